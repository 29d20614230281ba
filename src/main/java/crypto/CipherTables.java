package crypto;

/**
 * The four substitution tables XteaCipher's round function reads. The table material is not part
 * of this project, so the tables are declared but hold nothing.
 */
public final class CipherTables {
    public static int[][] sBoxes;
}
