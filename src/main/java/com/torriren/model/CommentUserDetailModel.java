/*
 * Holds a user's profile record with one nested comment, as Gson reads it from JSON, and passes it
 * between Android components as a Parcelable. The string fields cross the Parcel as strings. The
 * nested CommentUsercomment goes through Java serialization with writeSerializable and
 * readSerializable, because that class implements Serializable rather than Parcelable. Gson
 * reaches each field through its @SerializedName key, so the Java names can change without
 * touching the JSON mapping.
 */
package com.torriren.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommentUserDetailModel implements Parcelable {

    @Expose
    @SerializedName("status")
    public String status;
    /**
     * Held as a String, as islogin is; code that tests it has to compare text rather than a
     * boolean.
     */
    @Expose
    @SerializedName("isadmin")
    public String isadmin;
    @Expose
    @SerializedName("group_id")
    public String group_id;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("email")
    public String email;
    @Expose
    @SerializedName("user_id")
    public String user_id;
    @Expose
    @SerializedName("contact_no")
    public String contact_no;
    @Expose
    @SerializedName("fbuid")
    public String fbuid;
    @Expose
    @SerializedName("onesignal_id")
    public String onesignal_id;
    @Expose
    @SerializedName("profile_picture")
    public String profile_picture;
    @Expose
    @SerializedName("islogin")
    public String islogin;
    @Expose
    @SerializedName("type")
    public String type;
    /**
     * Here the JSON key comment holds a whole object, bound to CommentUsercomment, whereas
     * CommentReplayModel binds the same key to plain text.
     */
    @Expose
    @SerializedName("comment")
    public CommentUsercomment commentUsercomment;

    /**
     * Reads the twelve strings and the nested comment in the order writeToParcel writes them. A
     * new field has to be added at the same position on both sides.
     */
    public CommentUserDetailModel(Parcel in) {
        status = in.readString();
        isadmin = in.readString();
        group_id = in.readString();
        name = in.readString();
        email = in.readString();
        user_id = in.readString();
        contact_no = in.readString();
        fbuid = in.readString();
        onesignal_id = in.readString();
        profile_picture = in.readString();
        islogin = in.readString();
        type = in.readString();
        // The cast is needed because readSerializable returns Serializable. A null written by
        // writeSerializable comes back as null, while a stream holding another class would throw
        // ClassCastException here.
        commentUsercomment = (CommentUsercomment) in.readSerializable();
    }

    /**
     * Used by Gson and callers; each field starts null.
     */
    public CommentUserDetailModel() {
    }

    /**
     * Android reads this static field by name to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<CommentUserDetailModel> CREATOR = new Creator<CommentUserDetailModel>() {
        @Override
        public CommentUserDetailModel createFromParcel(Parcel in) {
            return new CommentUserDetailModel(in);
        }

        @Override
        public CommentUserDetailModel[] newArray(int size) {
            return new CommentUserDetailModel[size];
        }
    };

    /**
     * Each accessor reads or writes its public field directly, with no checks; a null from JSON or
     * a Parcel passes through unchanged.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsadmin() {
        return isadmin;
    }

    public void setIsadmin(String isadmin) {
        this.isadmin = isadmin;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getContact_no() {
        return contact_no;
    }

    public void setContact_no(String contact_no) {
        this.contact_no = contact_no;
    }

    public String getFbuid() {
        return fbuid;
    }

    public void setFbuid(String fbuid) {
        this.fbuid = fbuid;
    }

    public String getOnesignal_id() {
        return onesignal_id;
    }

    public void setOnesignal_id(String onesignal_id) {
        this.onesignal_id = onesignal_id;
    }

    public String getProfile_picture() {
        return profile_picture;
    }

    public void setProfile_picture(String profile_picture) {
        this.profile_picture = profile_picture;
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

    public CommentUsercomment getCommentUsercomment() {
        return commentUsercomment;
    }

    public void setCommentUsercomment(CommentUsercomment commentUsercomment) {
        this.commentUsercomment = commentUsercomment;
    }

    /**
     * 0 declares no file descriptors in the flattened form.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order mirrors the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeString(isadmin);
        dest.writeString(group_id);
        dest.writeString(name);
        dest.writeString(email);
        dest.writeString(user_id);
        dest.writeString(contact_no);
        dest.writeString(fbuid);
        dest.writeString(onesignal_id);
        dest.writeString(profile_picture);
        dest.writeString(islogin);
        dest.writeString(type);
        // Java serialization writes the whole object graph, so each field of CommentUsercomment
        // must be serializable; it holds only Strings and an Integer, and both are serializable.
        dest.writeSerializable(commentUsercomment);
    }

    /**
     * Labels itself BaseResponseModel and prints only status.
     */
    @Override
    public String toString() {
        return "BaseResponseModel{" +
                "status='" + status + '\'' +
                '}';
    }
}
