package com.torriren.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The status and message every answer of the server carries, and the row type the lists give
 * their items. Only status and message travel through the Parcel, in that order; subclasses write
 * their own fields after them.
 */
public class BaseResponseModel implements Parcelable {

    @SerializedName("status")
    @Expose
    public String status;

    @SerializedName("msg")
    @Expose
    public String message;

    /**
     * Set by the app (2 marks the load-more row), never read from JSON.
     */
    public transient int viewType;

    public BaseResponseModel() {
    }

    protected BaseResponseModel(Parcel in) {
        status = in.readString();
        message = in.readString();
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeString(message);
    }

    @Override
    public String toString() {
        return "BaseResponseModel{status = '" + status + "', message = '" + message + "'}";
    }
}
