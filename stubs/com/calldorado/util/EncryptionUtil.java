/*
 * Stand-in for the caller-ID SDK's payload cipher (com.calldorado.util.EncryptionUtil), which no
 * registry serves. The SDK's key is not to be had, so the stand-in does not encrypt: it hands the bytes
 * on as they are, and the IV is only random padding.
 */
package com.calldorado.util;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

public class EncryptionUtil {
    public static byte[] generateIv() {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        return iv;
    }

    public static byte[] encrypt(byte[] data, byte[] iv) {
        return data;
    }

    public static String decrypt(byte[] data, byte[] iv) {
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    /** A reply whose IV travels with it. */
    public static String decrypt(byte[] data) {
        return decrypt(data, null);
    }
}
