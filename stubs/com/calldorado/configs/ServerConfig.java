/*
 * Stand-in for the caller-ID SDK's parsed handshake reply (com.calldorado.configs.ServerConfig), which no
 * registry serves. Its fields keep what the reply carried; the stand-in's server never sends one, so
 * each field keeps its default (return code 0, nothing else set).
 */
package com.calldorado.configs;

import java.util.HashMap;
import java.util.Map;

public class ServerConfig {
    /** The reply's fields by their short names. */
    public final Map<String, Object> fields = new HashMap<>();

    private Object f(String name) {
        return fields.get(name);
    }

    public Object A() { return f("A"); }
    public Object A0() { return f("A0"); }
    public Object B() { return f("B"); }
    public int B0() { Object v = f("B0"); return v == null ? -1 : (Integer) v; }
    public Object C() { return f("C"); }
    public Object C0() { return f("C0"); }
    public Object D() { return f("D"); }
    public Object D0() { return f("D0"); }
    public Object E() { return f("E"); }
    public Object E0() { return f("E0"); }
    public boolean F() { return Boolean.TRUE.equals(f("F")); }
    public Object F0() { return f("F0"); }
    public Object G() { return f("G"); }
    public Object G0() { return f("G0"); }
    public Object H() { return f("H"); }
    public Object H0() { return f("H0"); }
    public Object I() { return f("I"); }
    public Object I0() { return f("I0"); }
    public int getReturnCode() { Object v = f("J"); return v == null ? 0 : (Integer) v; }
    public Object J0() { return f("J0"); }
    public Object K0() { return f("K0"); }
    public boolean L() { return Boolean.TRUE.equals(f("L")); }
    public Object L0() { return f("L0"); }
    public Object M() { return f("M"); }
    public Object M0() { return f("M0"); }
    public Object N() { return f("N"); }
    public Object N0() { return f("N0"); }
    public Object O() { return f("O"); }
    public Object O0() { return f("O0"); }
    public Object P() { return f("P"); }
    public Object P0() { return f("P0"); }
    public Object Q() { return f("Q"); }
    public Object Q0() { return f("Q0"); }
    public Object R() { return f("R"); }
    public Object R0() { return f("R0"); }
    public Object S() { return f("S"); }
    public Object S0() { return f("S0"); }
    public Object T() { return f("T"); }
    public Object T0() { return f("T0"); }
    public Object U() { return f("U"); }
    public int U0() { Object v = f("U0"); return v == null ? 0 : (Integer) v; }
    public Object V() { return f("V"); }
    public Object V0() { return f("V0"); }
    public Object W() { return f("W"); }
    public Object W0() { return f("W0"); }
    public Object X() { return f("X"); }
    public int X0() { Object v = f("X0"); return v == null ? 0 : (Integer) v; }
    public Object Y() { return f("Y"); }
    public int Y0() { Object v = f("Y0"); return v == null ? 0 : (Integer) v; }
    public Object Z() { return f("Z"); }
    public Object Z0() { return f("Z0"); }
    public Object a() { return f("a"); }
    public Object a0() { return f("a0"); }
    public Object a1() { return f("a1"); }
    public Object b() { return f("b"); }
    public Object b0() { return f("b0"); }
    public Object b1() { return f("b1"); }
    public Object c() { return f("c"); }
    public Object c0() { return f("c0"); }
    public Object d() { return f("d"); }
    public Object d0() { return f("d0"); }
    public Object e0() { return f("e0"); }
    public Object f0() { return f("f0"); }
    public Object g0() { return f("g0"); }
    public Object h() { return f("h"); }
    public Object h0() { return f("h0"); }
    public Object i() { return f("i"); }
    public Object i0() { return f("i0"); }
    public Object j() { return f("j"); }
    public Object j0() { return f("j0"); }
    public Object k() { return f("k"); }
    public Object k0() { return f("k0"); }
    public Object l() { return f("l"); }
    public Object l0() { return f("l0"); }
    public Object m() { return f("m"); }
    public String m0() { return (String) f("m0"); }
    public Object n() { return f("n"); }
    public Object n0() { return f("n0"); }
    public boolean o() { return Boolean.TRUE.equals(f("o")); }
    public Object o0() { return f("o0"); }
    public Object p() { return f("p"); }
    public Object p0() { return f("p0"); }
    public Object q() { return f("q"); }
    public Object q0() { return f("q0"); }
    public Object r() { return f("r"); }
    public Object r0() { return f("r0"); }
    public Object s() { return f("s"); }
    public Object s0() { return f("s0"); }
    public Object t() { return f("t"); }
    public Object t0() { return f("t0"); }
    public Object u() { return f("u"); }
    public Object u0() { return f("u0"); }
    public Object v() { return f("v"); }
    public Object v0() { return f("v0"); }
    public Object w() { return f("w"); }
    public Object w0() { return f("w0"); }
    public Object x() { return f("x"); }
    public Object x0() { return f("x0"); }
    public Object y() { return f("y"); }
    public String y0() { return (String) f("y0"); }
    public Object z() { return f("z"); }
    public Object z0() { return f("z0"); }
}
