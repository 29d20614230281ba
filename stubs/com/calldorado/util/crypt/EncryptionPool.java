/*
 * Stand-in for the caller-ID SDK's payload cipher (com.calldorado.util.crypt.EncryptionPool), which no
 * registry serves. The SDK's key is not to be had: the stand-in hands the bytes on as they are.
 */
package com.calldorado.util.crypt;

public class EncryptionPool {
    public static EncryptionPool getCipher(String key, byte[] seed, byte[] iv, Object provider) {
        return new EncryptionPool();
    }

    public byte[] encrypt(byte[] data) {
        return data;
    }
}
