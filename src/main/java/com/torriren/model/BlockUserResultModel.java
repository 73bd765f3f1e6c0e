/*
 * Describes one user record as eleven JSON string fields (status, user_id, name, email and others)
 * mapped by Gson and passed between components as a Parcel. The only constructor is private and
 * reads from a Parcel, so code outside the class cannot call new on it; CREATOR is the public way
 * to build one from a Parcel. The Parcel order differs from the field declaration order: status,
 * name, email, contact_no, fbuid, islogin, user_id, onesignal_id, profile_picture, type, isadmin.
 * writeToParcel and the constructor must both follow that order. Values such as islogin and
 * isadmin are kept as text.
 */
package com.torriren.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BlockUserResultModel implements Parcelable {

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

    @SerializedName("islogin")
    @Expose
    public String islogin;

    @SerializedName("onesignal_id")
    @Expose
    public String onesignal_id;

    @SerializedName("type")
    @Expose
    public String type;

    @SerializedName("profile_picture")
    @Expose
    public String profile_picture;

    @SerializedName("isadmin")
    @Expose
    public String isadmin;

    /**
     * Reads by position, so each readString must line up with the writeString at the same index in
     * writeToParcel; user_id comes seventh here, not second as in the field list.
     */
    private BlockUserResultModel(Parcel in) {
        status = in.readString();
        name = in.readString();
        email = in.readString();
        contact_no = in.readString();
        fbuid = in.readString();
        islogin = in.readString();
        user_id = in.readString();
        onesignal_id = in.readString();
        profile_picture = in.readString();
        type = in.readString();
        isadmin = in.readString();
    }

    public String getContact_no() {
        return contact_no;
    }

    public String getEmail() {
        return email;
    }

    public String getFbuid() {
        return fbuid;
    }

    public String getIsadmin() {
        return isadmin;
    }

    public String getIslogin() {
        return islogin;
    }

    public String getName() {
        return name;
    }

    public String getOnesignal_id() {
        return onesignal_id;
    }

    public String getProfile_picture() {
        return profile_picture;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setContact_no(String contact_no) {
        this.contact_no = contact_no;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFbuid(String fbuid) {
        this.fbuid = fbuid;
    }

    public void setIsadmin(String isadmin) {
        this.isadmin = isadmin;
    }

    public void setIslogin(String islogin) {
        this.islogin = islogin;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnesignal_id(String onesignal_id) {
        this.onesignal_id = onesignal_id;
    }

    public void setProfile_picture(String profile_picture) {
        this.profile_picture = profile_picture;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * fbuid is left out, and each pair follows the previous closing quote directly, as in
     * status='1'user_id='7'.
     */
    @NonNull
    @Override
    public String toString() {
        return "BlockUserResultModel{" +
                "status='" + status + '\'' +
                "user_id='" + user_id + '\'' +
                "name='" + name + '\'' +
                "email='" + email + '\'' +
                "contact_no='" + contact_no + '\'' +
                "type='" + type + '\'' +
                "profile_picture='" + profile_picture + '\'' +
                "onesignal_id='" + onesignal_id + '\'' +
                "isadmin='" + isadmin + '\'' +
                "islogin='" + islogin + '\'' +
                '}';
    }

    public static final Creator<BlockUserResultModel> CREATOR = new Creator<BlockUserResultModel>() {
        @Override
        public BlockUserResultModel createFromParcel(Parcel in) {
            return new BlockUserResultModel(in);
        }

        @Override
        public BlockUserResultModel[] newArray(int size) {
            return new BlockUserResultModel[size];
        }
    };

    /**
     * 0 means the Parcel holds no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Null fields are written as null strings and come back as null; these eleven writes must stay
     * in step with the constructor's eleven reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeString(name);
        dest.writeString(email);
        dest.writeString(contact_no);
        dest.writeString(fbuid);
        dest.writeString(islogin);
        dest.writeString(user_id);
        dest.writeString(onesignal_id);
        dest.writeString(profile_picture);
        dest.writeString(type);
        dest.writeString(isadmin);

    }
}
