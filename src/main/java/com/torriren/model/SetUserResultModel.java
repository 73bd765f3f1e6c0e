/*
 * Holds one user record from JSON (ids, name, contact details, picture reference, flags and type),
 * all as strings that Gson binds through the snake_case keys in their annotations, and copies the
 * record across an Android Parcel. The Parcel order differs from the declaration order: status,
 * name, email, contact_no, fbuid, islogin, user_id, onesignal_id, profile_picture, isadmin, then
 * type. writeToParcel and the private Parcel constructor both follow that sequence, and code
 * outside the class must rebuild an instance through CREATOR.
 */
package com.torriren.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SetUserResultModel implements Parcelable {
    @SerializedName("status")
    @Expose
    public String status;

    @SerializedName("user_id")
    @Expose
    public String user_id;

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("email")
    @Expose
    public String email;

    @SerializedName("contact_no")
    @Expose
    public String contact_no;

    @SerializedName("fbuid")
    @Expose
    public String fbuid;

    @SerializedName("profile_picture")
    @Expose
    public String profile_picture;

    @SerializedName("onesignal_id")
    @Expose
    public String onesignal_id;

    /**
     * isadmin and islogin are kept as strings, not booleans. Whatever text arrives is stored
     * unchanged, so any check on them has to compare text.
     */
    @SerializedName("isadmin")
    @Expose
    public String isadmin;

    @SerializedName("islogin")
    @Expose
    public String islogin;

    @SerializedName("type")
    @Expose
    public String type;

    public String getFbuid() {
        return fbuid;
    }

    public void setFbuid(String fbuid) {
        this.fbuid = fbuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getContact_no() {
        return contact_no;
    }

    public void setContact_no(String contact_no) {
        this.contact_no = contact_no;
    }

    public String getProfile_picture() {
        return profile_picture;
    }

    public void setProfile_picture(String profile_picture) {
        this.profile_picture = profile_picture;
    }

    public String getOnesignal_id() {
        return onesignal_id;
    }

    public void setOnesignal_id(String onesignal_id) {
        this.onesignal_id = onesignal_id;
    }

    public String getIsadmin() {
        return isadmin;
    }

    public void setIsadmin(String isadmin) {
        this.isadmin = isadmin;
    }

    public String getIslogin() {
        return islogin;
    }

    public void setIslogin(String islogin) {
        this.islogin = islogin;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Runs the pairs together, for example status='a'user_id='b'name='c', and leaves fbuid out of
     * the output.
     */
    @Override
    public String toString() {
        return
                "ResultModel{" +
                        "status='" + status + '\'' +
                        "user_id='" + user_id + '\'' +
                        "name='" + name + '\'' +
                        "email='" + email + '\'' +
                        "contact_no='" + contact_no + '\'' +
                        "profile_picture='" + profile_picture + '\'' +
                        "onesignal_id='" + onesignal_id + '\'' +
                        "isadmin='" + isadmin + '\'' +
                        "islogin='" + islogin + '\'' +
                        "type='" + type + '\'' +
                        "}";
    }

    /**
     * A public no-arg constructor for Gson and for callers. It leaves every field null.
     */
    public SetUserResultModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes eleven strings in the Parcel order listed at the top. A field change means editing
     * this list and the private constructor at the same position, since every value is a string
     * and a misalignment would not throw.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.status);
        dest.writeString(this.name);
        dest.writeString(this.email);
        dest.writeString(this.contact_no);
        dest.writeString(this.fbuid);
        dest.writeString(this.islogin);
        dest.writeString(this.user_id);
        dest.writeString(this.onesignal_id);
        dest.writeString(this.profile_picture);
        dest.writeString(this.isadmin);
        dest.writeString(this.type);
    }

    /**
     * Private, so instances come from a Parcel only through CREATOR or code in this class.
     * SetUserModel reaches it through readValue, which looks up CREATOR for this class.
     */
    private SetUserResultModel(Parcel in) {
        this.status = in.readString();
        this.name = in.readString();
        this.email = in.readString();
        this.contact_no = in.readString();
        this.fbuid = in.readString();
        this.islogin = in.readString();
        this.user_id = in.readString();
        this.onesignal_id = in.readString();
        this.profile_picture = in.readString();
        this.isadmin = in.readString();
        this.type = in.readString();
    }

    public static final Creator<SetUserResultModel> CREATOR = new Creator<SetUserResultModel>() {
        @Override
        public SetUserResultModel createFromParcel(Parcel source) {
            return new SetUserResultModel(source);
        }

        @Override
        public SetUserResultModel[] newArray(int size) {
            return new SetUserResultModel[size];
        }
    };
}
