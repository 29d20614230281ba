package ad.mopub;

/**
 * Mixes values held in two arrays of four characters.
 */
public final class CharMixer {

    /**
     * Mixes the two arrays in place; the positions used are picked by counter modulo 4.
     */
    public static void mix(char[] firstArray, char[] secondArray, int counter) {
        // The largest sum, 65535 * 32718 + 65535 = 2,144,239,665, still fits in an int. Both
        // results fit in a char. A negative counter gives a negative index.
        int aux0, aux1;
        aux0 = (int) ((firstArray[counter % 4] * 32718 + secondArray[(counter + 2) % 4]) % 65535);
        aux1 = (int) ((firstArray[(counter + 3) % 4] * 32718 + secondArray[(counter + 2) % 4]) /

                65535);
        // Both values are computed before either write, because firstArray[(counter + 3) % 4] is
        // read first and then overwritten.
        secondArray[(counter + 3) % 4] = (char) aux1;
        firstArray[(counter + 3) % 4] = (char) aux0;
    }

}
