/*
 * Holds one channel record from JSON (uid, teamId, url and status, all Strings) and is Parcelable
 * so it can travel in an Intent or Bundle. Gson fills the fields by their keys. The Parcel
 * constructor and writeToParcel copy the four strings in one shared order, and CREATOR turns a
 * Parcel into a new instance.
 */
package com.torriren.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RadioChannelModel implements Parcelable {

    @SerializedName("uid")
    @Expose
    public String uid;

    /**
     * The key is camel case "teamId", and Gson matches it exactly.
     */
    @SerializedName("teamId")
    @Expose
    public String teamId;

    @SerializedName("url")
    @Expose
    public String url;

    @SerializedName("status")
    @Expose
    public String status;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "RadioChannelModel{" +
                "uid = '" + uid + '\'' +
                ",teamId = '" + teamId + '\'' +
                ",url = '" + url + '\'' +
                ",status = '" + status + '\'' +
                "}";
    }

    public RadioChannelModel() {
    }

    /**
     * Reads uid, teamId, url and status in the same order writeToParcel writes them; a change to
     * either method must be made in the other at the same position, or values land in the wrong
     * fields.
     */
    public RadioChannelModel(Parcel in) {
        this.uid = in.readString();
        this.teamId = in.readString();
        this.url = in.readString();
        this.status = in.readString();
    }

    public static final Creator<RadioChannelModel> CREATOR = new Creator<RadioChannelModel>() {
        @Override
        public RadioChannelModel createFromParcel(Parcel source) {
            return new RadioChannelModel(source);
        }

        @Override
        public RadioChannelModel[] newArray(int size) {
            return new RadioChannelModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the Parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.uid);
        dest.writeString(this.teamId);
        dest.writeString(this.url);
        dest.writeString(this.status);
    }
}
