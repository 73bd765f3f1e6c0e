/*
 * Wraps a user response made of a status, a message and a nested result object. Gson fills these
 * from the JSON keys status, msg and result, and the class is Parcelable so it can be passed
 * between components. writeToParcel and the Parcel constructor share one sequence: status,
 * message, then result.
 */
package com.torriren.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetUserModel implements Parcelable {


    /**
     * Gson matches on the annotation value rather than the field name, so the JSON key has to stay
     * msg even though the field is called message.
     */
    @SerializedName("msg")
    @Expose
    public String message;
    @SerializedName("result")
    @Expose
    public SetUserResultModel resultModel;
    @SerializedName("status")
    @Expose
    public String status;


    public GetUserModel() {
    }

    /**
     * Reads status, message and resultModel in the order written.
     */
    public GetUserModel(Parcel in) {
        status = in.readString();
        message = in.readString();
        // readValue returns Object, which is why the cast is needed. writeValue stored a type tag
        // ahead of the value, and a null result reads back as null.
        resultModel = (SetUserResultModel) in.readValue(SetUserResultModel.class.getClassLoader());
    }

    public static final Creator<GetUserModel> CREATOR = new Creator<GetUserModel>() {
        @Override
        public GetUserModel createFromParcel(Parcel in) {
            return new GetUserModel(in);
        }

        @Override
        public GetUserModel[] newArray(int size) {
            return new GetUserModel[size];
        }
    };

    public String getMessage() {
        return message;
    }

    public SetUserResultModel getResultModel() {
        return resultModel;
    }

    public String getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResultModel(SetUserResultModel resultModel) {
        this.resultModel = resultModel;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeString(message);
        // writeValue records what kind of value follows, and readValue on the other side relies on
        // that record to choose how to rebuild the result.
        dest.writeValue(resultModel);
    }

    @Override
    public String toString() {
        // Prints only status and message; the nested result does not appear in the output.
        return "BaseResponseModel{" +
                "status='" + status + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
