package ad.mopub;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The packages of other caller-ID apps that were removed or had their data cleared, with their
 * count and the config version the list belongs to.
 */
public class AccountConfig implements Serializable {
    /**
     * Set on its own, apart from packages; nothing here keeps the count and the list in step.
     */
    private int count;
    private int version;
    /**
     * Starts empty, so getPackages returns null only after setPackages was given null.
     */
    private ArrayList<String> packages = new ArrayList<>();

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<String> getPackages() {
        return packages;
    }

    public void setPackages(ArrayList<String> packages) {
        this.packages = packages;
    }

    public int getVersion() {
        return version;
    }
}
