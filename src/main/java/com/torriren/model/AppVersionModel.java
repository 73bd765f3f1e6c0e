/*
 * Carries app version details (uid, app name, os, version, team id and a force-update value) as
 * six strings that Gson fills from the JSON keys in the @SerializedName annotations, and that
 * cross component boundaries as a Parcel. writeToParcel and the Parcel constructor walk the fields
 * in the same fixed order, and CREATOR calls that constructor when the Parcel is read back. Every
 * value, including the force-update one, is kept as a String, so callers compare text rather than
 * booleans or numbers.
 */
package com.torriren.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppVersionModel implements Parcelable {

    @SerializedName("uid")
    @Expose
    public String uid;

    @SerializedName("app_name")
    @Expose
    public String appName;

    @SerializedName("os")
    @Expose
    public String os;

    /**
     * The annotation string must match the incoming JSON key exactly as spelled here; renaming the
     * Java field is harmless, but changing this string would leave appVeersion null after parsing.
     */
    @SerializedName("app_veersion")
     @Expose
    public String appVeersion;

    @SerializedName("teamId")
    @Expose
    public String teamId;

    /**
     * Kept as raw text from JSON; any reading of its value as true or false is left to the caller.
     */
    @SerializedName("Force_Update_Required")
    @Expose
    public String forceUpdateRequired;

    public AppVersionModel() {
    }

    public AppVersionModel(Parcel in) {
        uid = in.readString();
        appName = in.readString();
        os = in.readString();
        appVeersion = in.readString();
        teamId = in.readString();
        forceUpdateRequired = in.readString();
    }


    public String getAppName() {
        return appName;
    }

    public String getAppVeersion() {
        return appVeersion;
    }

    public String getForceUpdateRequired() {
        return forceUpdateRequired;
    }

    public String getOs() {
        return os;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getUid() {
        return uid;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppVeersion(String appVeersion) {
        this.appVeersion = appVeersion;
    }

    public void setForceUpdateRequired(String forceUpdateRequired) {
        this.forceUpdateRequired = forceUpdateRequired;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public static final Creator<AppVersionModel> CREATOR = new Creator<AppVersionModel>() {
        @Override
        public AppVersionModel createFromParcel(Parcel in) {
            return new AppVersionModel(in);
        }

        @Override
        public AppVersionModel[] newArray(int size) {
            return new AppVersionModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order must stay uid, appName, os, appVeersion, teamId, forceUpdateRequired, the same as the
     * Parcel constructor, because Parcel values are read back by position, not by name.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(uid);
        dest.writeString(appName);
        dest.writeString(os);
        dest.writeString(appVeersion);
        dest.writeString(teamId);
        dest.writeString(forceUpdateRequired);
    }

    @Override
    public String toString() {
        return "AppVersionModel{" +
                "uid = '" + uid + '\'' +
                ",app_name = '" + appName + '\'' +
                ",os = '" + os + '\'' +
                ",app_veersion = '" + appVeersion + '\'' +
                ",teamId = '" + teamId + '\'' +
                ",force_Update_Required = '" + forceUpdateRequired + '\'' +
                "}";
    }

}
