/*
 * Holds one ad-reporting record that Room stores as a row of table custom_tb and that Gson can
 * turn into JSON under hyphenated keys such as "cdo-version". The constructor fills the reported
 * fields and stamps the local creation time. Room assigns rowId on insert. eventStatus tracks the
 * row's state, starts at AVAILABLE, and has no Expose or SerializedName annotation, so it is a
 * stored column that Gson skips whenever Gson is set to honour Expose.
 */
package ad.mopub;

import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

@Entity(tableName="custom_tb")
public class CustomAdReporting implements Serializable {

    public static final String TAG = CustomAdReporting.class.getSimpleName();


    @Expose
    @SerializedName("clid")
    @ColumnInfo(name = "clid")
    public String clid;
    @Expose
    @SerializedName("cdo-version")
    @ColumnInfo(name = "cdo_version")
    public String cdoVersion;
    @Expose
    @SerializedName("app-version")
    @ColumnInfo(name = "app_version")
    public String appVersion;
    /**
     * Embedded flattens AdData's fields into columns of this same table, while in JSON the ad
     * stays a nested object under "ad".
     */
    @Expose
    @SerializedName("ad")
    @Embedded
    public AdData ad;
    @Expose
    @SerializedName("mcc")
    @ColumnInfo(name = "mcc")
    public Integer mcc;
    @Expose
    @SerializedName("app-id")
    @ColumnInfo(name = "app_id")
    public String appId;
    @Expose
    @SerializedName("local-timestamp")
    @ColumnInfo(name = "local_timestamp")
    public String localTimestamp;

    /**
     * Boxed Integer so that null, the value before insert, lets Room generate the key; after
     * insert or load it holds the row's id.
     */
    @PrimaryKey( autoGenerate = true)
    @Expose
    @SerializedName("id")
    public Integer rowId;

    @ColumnInfo( name = "event_status")
    public EventStatus eventStatus = EventStatus.AVAILABLE;

    public CustomAdReporting(String clid, String cdoVersion, String appVersion, AdData ad, Integer mcc, String appId) {
        this.clid = clid;
        this.cdoVersion = cdoVersion;
        this.appVersion = appVersion;
        this.ad = ad;
        this.mcc = mcc;
        this.appId = appId;
        // The time is formatted in the device's default time zone with no zone marker and a
        // 24-hour clock. When Room loads a row it calls this constructor, whose parameter names
        // match the fields, and then sets the other columns, so the stored timestamp replaces this
        // fresh one.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        this.localTimestamp = sdf.format(new Date(System.currentTimeMillis()));
    }

    public final String getCdoVersion() {
        return this.cdoVersion;
    }

    public final String getAppVersion() {
        return this.appVersion;
    }

    public final String getAppId() {
        return this.appId;
    }

    public final Integer getMcc() {
        return this.mcc;
    }

    public final EventStatus getEventStatus() {
        return this.eventStatus;
    }

    public final void setEventStatus(EventStatus status) {
        this.eventStatus = status;
    }

    public final String getClid() {
        return this.clid;
    }

    public final AdData getAd() {
        return this.ad;
    }

    public final String getLocalTimestamp() {
        return this.localTimestamp;
    }

    public final void setLocalTimestamp(String ts) {
        this.localTimestamp = ts;
    }

    public final Integer getRowId() {
        return this.rowId;
    }

    public final void setRowId(Integer rowIdParam) {
        this.rowId = rowIdParam;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and ad and mcc are not; a null value prints
        // as the word null.
        return "CustomAdReporting{id='" 
                + this.rowId + '\''
                + ", clid='" + this.clid + '\'' 
                + ", cdoVersion='" + this.cdoVersion +  '\''
                + ", appVersion='" + this.appVersion + '\''
                + ", ad=" + this.ad
                + ", mcc=" + this.mcc
                + ", appId='" + this.appId
                + '\''
                + ", localTimestamp='" 
                + this.localTimestamp + '\'' 
                + '}';
    }
}
