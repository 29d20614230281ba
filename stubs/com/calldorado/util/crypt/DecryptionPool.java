/*
 * Stand-in for the caller-ID SDK's payload decipher (com.calldorado.util.crypt.DecryptionPool), which no
 * registry serves. The SDK's key is not to be had: a decryptor made without key material gives
 * nothing back, one made with it hands the bytes on as they are.
 */
package com.calldorado.util.crypt;

public class DecryptionPool {
    private final boolean keyed;

    private DecryptionPool(boolean keyed) {
        this.keyed = keyed;
    }

    public static DecryptionPool getDecryptor(String key, byte[] seed, byte[] iv, Object provider) {
        return new DecryptionPool(key != null && !key.isEmpty());
    }

    public byte[] decrypt(byte[] data) {
        return keyed ? data : null;
    }
}
