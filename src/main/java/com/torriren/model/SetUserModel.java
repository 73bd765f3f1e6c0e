/*
 * Holds a reply made of a status string, a msg text and one nested SetUserResultModel, which Gson
 * fills from the keys status, msg and result. The whole reply, nested result included, can be
 * copied across an Android Parcel.
 */
package com.torriren.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SetUserModel implements Parcelable {

    @SerializedName("status")
    @Expose
    public String status;

    @SerializedName("result")
    @Expose
    public SetUserResultModel resultModel;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @SerializedName("msg")
    @Expose
    public String message;

    public SetUserResultModel getResultModel() {
        return resultModel;
    }

    public void setResultModel(SetUserResultModel resultModel) {
        this.resultModel = resultModel;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    /**
     * Prints status and message only. resultModel is not included in the text.
     */
    @Override
    public String toString() {
        return 
                "BaseResponseModel{" + 
                        "status='" + status + '\'' +
                        ", message='" + message + '\'' +
                        "}";
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes status, then message, then the nested result. The Parcel constructor reads in this
     * same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.status);
        dest.writeString(this.message);
        // writeValue stores a type tag ahead of the nested Parcelable's class name and data, so a
        // null resultModel also round-trips as null.
        dest.writeValue(this.resultModel);
    }

    public SetUserModel() {
    }

    public SetUserModel(Parcel in) {
        this.status = in.readString();
        this.message = in.readString();
        // readValue needs a class loader that can find SetUserResultModel in order to resolve its
        // CREATOR. The cast holds because writeToParcel stored that type, or null, in this slot.
        this.resultModel = (SetUserResultModel) in.readValue(SetUserResultModel.class.getClassLoader());
    }

    public static final Creator<SetUserModel> CREATOR = new Creator<SetUserModel>() {
        @Override
        public SetUserModel createFromParcel(Parcel source) {
            return new SetUserModel(source);
        }

        @Override
        public SetUserModel[] newArray(int size) {
            return new SetUserModel[size];
        }
    };
}
