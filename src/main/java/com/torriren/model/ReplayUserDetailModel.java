/*
 * Holds a user record that Gson decodes, including a nested comment object under the JSON key
 * "comment", and is Parcelable. Twelve string fields go into the Parcel with writeString. The
 * nested object goes through Java serialization with writeSerializable, so its class must
 * implement Serializable, as must every non-transient object it references. CREATOR passes each
 * Parcel to the reading constructor, which keeps the order documented on it.
 */
package com.torriren.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReplayUserDetailModel implements Parcelable {

    @SerializedName("status")
    @Expose
    public String status;

    /**
     * Values such as isadmin and islogin are kept as text, so callers compare the string values.
     */
    @SerializedName("isadmin")
    @Expose
    public String isadmin;

    @SerializedName("group_id")
    @Expose
    public String group_id;

    @SerializedName("type")
    @Expose
    public String type;

    @SerializedName("onesignal_id")
    @Expose
    public String onesignal_id;

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("email")
    @Expose
    public String email;

    @SerializedName("user_id")
    @Expose
    public String user_id;

    @SerializedName("contact_no")
    @Expose
    public String contact_no;

    @SerializedName("fbuid")
    @Expose
    public String fbuid;

    @SerializedName("profile_picture")
    @Expose
    public String profile_picture;

    @SerializedName("islogin")
    @Expose
    public String islogin;

    /**
     * The JSON key "comment" maps to this object, not to a string. A payload with a plain string
     * under that key makes Gson throw instead of filling the field.
     */
    @SerializedName("comment")
    @Expose
    public CommentUsercomment commentUsercomment;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOnesignal_id() {
        return onesignal_id;
    }

    public void setOnesignal_id(String onesignal_id) {
        this.onesignal_id = onesignal_id;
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

    public CommentUsercomment getCommentUsercomment() {
        return commentUsercomment;
    }

    public void setCommentUsercomment(CommentUsercomment commentUsercomment) {
        this.commentUsercomment = commentUsercomment;
    }

    @Override
    public String toString() {
        // Reports only status, so logs of this object show none of the other fields or the nested
        // comment.
        return "BaseResponseModel{" +
                "status='" + status + '\'' +
                '}';
    }

    /**
     * Gson can use this no-argument constructor; every field starts null.
     */
    public ReplayUserDetailModel() {
    }

    /**
     * Reads the strings from status to islogin, then the nested comment, in the same order
     * writeToParcel writes them. Any change to one list must be made in the other at the same
     * position.
     */
    public ReplayUserDetailModel(Parcel in) {

        status = in.readString();
        isadmin = in.readString();
        group_id = in.readString();
        type = in.readString();
        onesignal_id = in.readString();
        name = in.readString();
        email = in.readString();
        user_id = in.readString();
        contact_no = in.readString();
        fbuid = in.readString();
        profile_picture = in.readString();
        islogin = in.readString();
        // readSerializable returns a Serializable, hence the cast. A null written by
        // writeSerializable is read back as null.
        commentUsercomment = (CommentUsercomment) in.readSerializable();

    }

    /**
     * The platform looks this field up by name when it unparcels, and each Parcel goes to the
     * reading constructor.
     */
    public static final Creator<ReplayUserDetailModel> CREATOR = new Creator<ReplayUserDetailModel>() {
        @Override
        public ReplayUserDetailModel createFromParcel(Parcel source) {
            return new ReplayUserDetailModel(source);
        }

        @Override
        public ReplayUserDetailModel[] newArray(int size) {
            return new ReplayUserDetailModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the Parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The order must match the Parcel constructor: the twelve strings first, then the
        // serialized comment.
        dest.writeString(this.status);
        dest.writeString(this.isadmin);
        dest.writeString(this.group_id);
        dest.writeString(this.type);
        dest.writeString(this.onesignal_id);
        dest.writeString(this.name);
        dest.writeString(this.email);
        dest.writeString(this.user_id);
        dest.writeString(this.contact_no);
        dest.writeString(this.fbuid);
        dest.writeString(this.profile_picture);
        dest.writeString(this.islogin);
        // Java serialization of the nested object is larger and slower than writing fields one by
        // one. If any object reachable from it is not serializable, this call throws at runtime.
        dest.writeSerializable(this.commentUsercomment);

    }
}
