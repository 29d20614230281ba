package app.core.server.data;

/**
 * Package names that get the primary exit prompt. This app knows none.
 */
public class PackageLists {
    /**
     * Empty, so no package ever matches the primary list.
     */
    public static final String[] primaryPackages = {};
}
