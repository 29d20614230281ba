/*
 * Gson model for one promoted entry, with title, subtitle, icon, link and show status as strings.
 */
package app.remote.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PromoItem {


    @SerializedName("title")
    @Expose
    public String title;

    @SerializedName("sub_title")
    @Expose
    public String subTitle;

    @SerializedName("icon")
    @Expose
    public String icon;

    /**
     * The JSON key is capitalised as Link, and Gson matches names exactly, so a lowercase link key
     * would not be read.
     */
    @SerializedName("Link")
    @Expose
    public String link;

    @SerializedName("show_status")
    @Expose
    public String showStatus;


}
