/*
 * Holds a status string and a total_count string from a Gson-parsed response and carries them
 * between components as a Parcelable. Both directions handle status first and total_count second.
 */
package com.torriren.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TotalCommentModel implements Parcelable {

    @Expose
    @SerializedName("status")
    public String status;
    /**
     * Kept as the String that Gson received, so callers that need a number must parse it and
     * handle null or non-numeric text.
     */
    @Expose
    @SerializedName("total_count")
    public String total_count;

    public TotalCommentModel() {
    }

    /**
     * Instantiates a new Total comment model from a parcel.
     *
     * @param in the in
     */
    public TotalCommentModel(Parcel in) {
        status = in.readString();
        total_count = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getStatus() {
        return status;
    }

    public String getTotal_count() {
        return total_count;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    /**
     * Writes status before total_count, the order in which the Parcel constructor reads them back.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(status);
        parcel.writeString(total_count);
    }

    public static final Creator<TotalCommentModel> CREATOR = new Creator<TotalCommentModel>() {
        @Override
        public TotalCommentModel createFromParcel(Parcel in) {
            return new TotalCommentModel(in);
        }

        @Override
        public TotalCommentModel[] newArray(int size) {
            return new TotalCommentModel[size];
        }
    };


    /**
     * Both values are quoted, and a null field prints as the text null.
     */
    @Override
    public String toString() {
        return "BaseResponseModel{" +
                "status='" + status + '\'' +
                ", message='" + total_count + '\'' +
                '}';
    }
}
