/*
 * Process-wide holder for the billing product list, created eagerly as a static instance. The
 * getter returns the live list, so edits through it change the stored one.
 */
package app.remote.model;

import java.util.ArrayList;

public class BillingStore {

    public static final BillingStore instance = new BillingStore();

    public ArrayList<BillingProduct> billingProducts = new ArrayList<>();

    public BillingStore() {
    }

    public static BillingStore getInstance() {
        return instance;
    }

    public ArrayList<BillingProduct> getBillingProducts() {
        return billingProducts;
    }

    public void setBillingProducts(ArrayList<BillingProduct> billingProducts) {
        this.billingProducts = billingProducts;
    }

}
