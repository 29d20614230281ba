/*
 * Describes one purchasable product from the remote billing list as Gson maps it: store id, price
 * and description text, an optional offer, button captions and details page content. Serializable
 * works here because every field is a String or a boolean.
 */
package app.remote.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BillingProduct implements Serializable {

    @SerializedName("billing_type")
    @Expose
    public String billingType;

    /**
     * Priority stays a String, so ordering by it means parsing first, because string order puts
     * "10" before "9".
     */
    @SerializedName("priority")
    @Expose
    public String priority;

    @SerializedName("product_id")
    @Expose
    public String productId;

    @SerializedName("product_price")
    @Expose
    public String productPrice;

    @SerializedName("product_description")
    @Expose
    public String productDescription;


    /**
     * This is the only non-String field, and a missing key leaves it false, the primitive default.
     */
    @SerializedName("product_offer_status")
    @Expose
    public boolean productOfferStatus;

    @SerializedName("product_offer_text")
    @Expose
    public String productOfferText;

    @SerializedName("product_offer_sub_text")
    @Expose
    public String productOfferSubText;

    @SerializedName("product_offer_src")
    @Expose
    public String productOfferSource;


    @SerializedName("button_text")
    @Expose
    public String buttonText;

    @SerializedName("button_sub_text")
    @Expose
    public String buttonSubText;


    @SerializedName("feature_src")
    @Expose
    public String featureSource;

    @SerializedName("details_page_type")
    @Expose
    public String detailsPageType;

    @SerializedName("details_src")
    @Expose
    public String detailsSource;

    @SerializedName("details_description")
    @Expose
    public String detailsDescription;


}
