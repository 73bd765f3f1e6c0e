/*
 * Holds a like response made of a status, an error and a total like count, all stored as strings.
 * Gson fills the fields from JSON, and the class is Parcelable. writeToParcel and the Parcel
 * constructor both use the order status, error, total_like, and CREATOR rebuilds an instance from
 * that sequence.
 */
package com.torriren.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LikeModel implements Parcelable {


    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("error")
    @Expose
    public String error;
    /**
     * The total is kept as a String, so a JSON 5 becomes "5" and must be parsed before any
     * arithmetic.
     */
    @SerializedName("total_like")
    @Expose
    public String total_like;

    public LikeModel() {}

    /**
     * Reads the three strings in the same order writeToParcel writes them; a null written on
     * either field comes back as null.
     */
    public LikeModel(Parcel in) {
        status = in.readString();
        error = in.readString();
        total_like = in.readString();
    }

    public static final Creator<LikeModel> CREATOR = new Creator<LikeModel>() {
        @Override
        public LikeModel createFromParcel(Parcel in) {
            return new LikeModel(in);
        }

        @Override
        public LikeModel[] newArray(int size) {
            return new LikeModel[size];
        }
    };

    public String getError() {
        return error;
    }

    public String getStatus() {
        return status;
    }

    public String getTotal_like() {
        return total_like;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotal_like(String total_like) {
        this.total_like = total_like;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeString(error);
        dest.writeString(total_like);
    }

    @Override
    public String toString() {
        // total_like is printed without surrounding quotes, while status and error are quoted.
        return "BaseResponseModel{" +
                "status='" + status + '\'' +
                ", error='" + error + '\'' +
                ", total_like=" + total_like +
                '}';
    }
}
