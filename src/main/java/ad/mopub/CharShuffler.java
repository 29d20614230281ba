/*
 * Moves characters whose bit in used is set into slots 0 to 3 and the rest into slots from 4 on;
 * once slots from 4 run out, later characters go low.
 */
package ad.mopub;

public final class CharShuffler
{
    public static char[] shuffle(long used, char[] chs) {
        char[] result = new char[chs.length];
        int i = 0;
        int freeIndex = 4;
        for(int j = 0; j < chs.length; j++)
        {
            // Example with used = 0b1010 and "abcdef": a goes to 4, b to 0, c to 5, d to 1, then e
            // and f go to 2 and 3, giving "bdefac"; from index 64 on, the shift distance wraps
            // modulo 64.
            if(((used >>> j) & 1L) == 1L && i < 4 || freeIndex >= result.length)
                result[i++] = chs[j];
            else
                result[freeIndex++] = chs[j];
        }
        return result;
    }
}
