/*
 * Wraps a JSON reply with a status string, a message read from the "msg" key and a nested
 * SetUserResultModel under "result", and lets the whole reply be passed between components as a
 * Parcel. The two strings go first and the nested object last. The nested object is written with
 * writeValue and read back with readValue and a cast, so writeToParcel and the Parcel constructor
 * must keep the same order.
 */
package com.torriren.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Status, message and resultModel travel through the Parcel.
 */
public class BlockUserModel implements Parcelable {

    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("result")
    @Expose
    public SetUserResultModel resultModel;
    @SerializedName("msg")
    @Expose
    public String message;

    public BlockUserModel() {
    }

    public BlockUserModel(Parcel in) {
        status = in.readString();
        message = in.readString();
        // The cast expects a SetUserResultModel, or null, at this position; that type's class
        // loader is passed so readValue can rebuild it.
        resultModel = (SetUserResultModel) in.readValue(SetUserResultModel.class.getClassLoader());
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

    public SetUserResultModel getResultModel() {
        return resultModel;
    }

    public void setResultModel(SetUserResultModel resultModel) {
        this.resultModel = resultModel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(status);
        dest.writeString(message);
        dest.writeValue(resultModel);
    }

    public static final Creator<BlockUserModel> CREATOR = new Creator<BlockUserModel>() {
        @Override
        public BlockUserModel createFromParcel(Parcel in) {
            return new BlockUserModel(in);
        }

        @Override
        public BlockUserModel[] newArray(int size) {
            return new BlockUserModel[size];
        }
    };

    /**
     * Prints status and message only; resultModel is left out.
     */
    @Override
    public String toString() {
        return "BaseResponseModel{" +
                "status='" + status + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
