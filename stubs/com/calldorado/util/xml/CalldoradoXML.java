/*
 * Stand-in for the caller-ID SDK's server-sent layout attributes (com.calldorado.util.xml.CalldoradoXML),
 * which no registry serves.
 */
package com.calldorado.util.xml;

public class CalldoradoXML {
    public int getReturnCode() {
        return 0;
    }
}
