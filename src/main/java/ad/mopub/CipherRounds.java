/*
 * Runs Feistel-style rounds on two 32-bit halves: each round XORs the left half with a subkey,
 * mixes its four bytes through four 256-entry tables, and swaps the halves. The last two subkeys
 * whiten the output. Decryption reverses the subkey array in place and restores it before
 * returning.
 */
package ad.mopub;

public final class CipherRounds {

    public static void crypt(int left, int right, boolean forward, int rounds, int[] subkeys, int[][] sBoxes, int[] out) {
        if (!forward) {
            reverse(subkeys);
        }
        for (int round = 0; round < rounds; round++) {
            int mixed = left ^ subkeys[round];
            left = right ^ (((sBoxes[0][mixed >>> 24] + sBoxes[1][(mixed >>> 16) & 255]) ^ sBoxes[2][(mixed >>> 8) & 255]) + sBoxes[3][mixed & 255]);
            right = mixed;
        }
        int outRight = left ^ subkeys[subkeys.length - 2];
        left = right ^ subkeys[subkeys.length - 1];
        if (!forward) {
            reverse(subkeys);
        }
        out[0] = left;
        out[1] = outRight;
    }

    public static void reverse(int[] values) {
        // Swaps pairs from the ends inward: length 5 swaps 0 with 4 and 1 with 3, leaving the
        // middle.
        for (int i = 0; i < values.length / 2; i++) {
            int swap = values[i];
            values[i] = values[(values.length - i) - 1];
            values[(values.length - i) - 1] = swap;
        }
    }
}
