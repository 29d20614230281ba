/*
 * Gson model for one cross-promotion campaign: name, package, image, click link, start and exit
 * flags, a navigation count and a start day, all kept as strings.
 */
package app.remote.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CrossPromoCampaign {

    @SerializedName("cpname")
    @Expose
    public String campaignName;

    @SerializedName("package_name")
    public String packageName;

    @SerializedName("camp_img")
    @Expose
    public String campaignImage;

    @SerializedName("camp_click_link")
    @Expose
    public String campaignClickLink;

    @SerializedName("is_start")
    @Expose
    public String isStart;

    @SerializedName("is_exit")
    @Expose
    public String isExit;


    @SerializedName("navigation_count")
    @Expose
    public String navigationCount;

    @SerializedName("startday")
    @Expose
    public String startDay;


}
