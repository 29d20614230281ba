package ad.mopub;

import crypto.CipherTables;

public final class XteaCipher {

    private static final int rounds = 16;

    public static void reverseInPlace(int[] array) {
        for (int i = 0; i < array.length / 2; i++) {
            int temp = array[i];
            array[i] = array[array.length - i - 1];
            array[array.length - i - 1] = temp;
        }
    }

    // Feistel round function over the four S-box tables.
    public static int roundFunction(final int l) {
        return ((CipherTables.sBoxes[0][l >>> 24] + CipherTables.sBoxes[1][(l >>> 16) & 0xFF])
                ^ CipherTables.sBoxes[2][(l >>> 8) & 0xFF]) + CipherTables.sBoxes[3][l & 0xFF];
    }

    /**
     * Encrypt/decrypt a block of size 8 bytes.
     */
    public static int[] cipherBlock(char[] buf, int[] keys, final boolean encipher) {
        int l = ((int) buf[0] << 16) + buf[1];
        int r = ((int) buf[2] << 16) + buf[3];
        /**
         * Deciphering uses the subkeys in reverse order.
         */
        if (!encipher) {
            reverseInPlace(keys);
        }
        for (int i = 0; i < rounds; i += 2) {
            l ^= keys[i];
            r ^= roundFunction(l);
            r ^= keys[i + 1];
            l ^= roundFunction(r);
        }
        // apply the last two subkeys
        l ^= keys[rounds];
        r ^= keys[rounds + 1];
        // reverse them so the final array corresponds to the char array in buf
        int[] out = new int[] {r, l};
        // now unpack the array into buf
        buf[0] = (char) (out[0] >>> 16);
        buf[1] = (char) out[0];
        buf[2] = (char) (out[1] >>> 16);
        buf[3] = (char) (out[1]);
        // if keys were reversed earlier, reverse them back.
        if (!encipher) {
            reverseInPlace(keys);
        }
        // return r and l
        return out;
    }


}
