/*
 * Holds the single "success" string that Gson maps from JSON and that Android's Parcel mechanism
 * carries between components. The Parcel constructor, writeToParcel and CREATOR form the round
 * trip, and success is the only value written and read.
 */
package com.torriren.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppRatingModel implements Parcelable {

    @SerializedName("success")
    @Expose
    public String success;

    public AppRatingModel() {
    }

    public AppRatingModel(Parcel in) {
        success = in.readString();

    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public static final Creator<AppRatingModel> CREATOR = new Creator<AppRatingModel>() {
        @Override
        public AppRatingModel createFromParcel(Parcel in) {
            return new AppRatingModel(in);
        }

        @Override
        public AppRatingModel[] newArray(int size) {
            return new AppRatingModel[size];
        }
    };

    /**
     * Writes only success, matching the one readString in the Parcel constructor; a null success
     * is written and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(success);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
