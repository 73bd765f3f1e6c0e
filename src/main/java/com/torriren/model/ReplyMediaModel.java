/*
 * Holds one media item attached to a reply, decoded by Gson from JSON, plus an int viewType that
 * no JSON key names. It is Parcelable: the Parcel constructor and writeToParcel copy six strings
 * and then viewType in one order. Several accessor pairs are aliases that read or write the same
 * field under another name.
 */
package com.torriren.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReplyMediaModel implements Parcelable {

    @SerializedName("media_uid")
    @Expose
    public String media_uid;

    @SerializedName("comment_uid")
    @Expose
    public String comment_uid;

    @SerializedName("thumb_name")
    @Expose
    public String thumb_name;

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("type")
    @Expose
    public String type;

    @SerializedName("status")
    @Expose
    public String status;

    /**
     * Has no annotation and no initializer, so it starts at 0, unlike the -1 in NotificationModel.
     * It is the only non-String field and goes into the Parcel last, with writeInt.
     */
    public int viewType;


    public String getMedia_uid() {
        return media_uid;
    }

    public void setMedia_uid(String media_uid) {
        this.media_uid = media_uid;
    }

    public String getComment_uid() {
        return comment_uid;
    }

    public void setComment_uid(String comment_uid) {
        this.comment_uid = comment_uid;
    }

    public String getThumb_name() {
        return thumb_name;
    }

    public void setThumb_name(String thumb_name) {
        this.thumb_name = thumb_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public String toString() {
        // Prints five of the annotated fields and leaves out thumb_name and viewType.
        return "CommentModel{" +
                "media_uid = '" + media_uid + '\'' +
                ",comment_uid = '" + comment_uid + '\'' +
                ",name = '" + name + '\'' +
                ",type = '" + type + '\'' +
                ",status = '" + status + '\'' +
                "}";
    }

    /**
     * An alias over the name field: setImageURL overwrites name, and setName changes what
     * getImageURL returns.
     */
    public String getImageURL() {
        return  name;
    }

    public void setImageURL(String imageURL) {
        this.name = imageURL;
    }

    /**
     * An alias of getMedia_uid that reads and writes the same field.
     */
    public String getMediaUID() {
        return  media_uid;
    }

    public void setMediaUID(String mediaUID) {
        this.media_uid = mediaUID;
    }

    /**
     * Differs from getComment_uid only in case; both pairs read and write comment_uid.
     */
    public String getcomment_uid() {
        return  comment_uid;
    }

    public void setcomment_uid(String comment_uid) {
        this.comment_uid = comment_uid;
    }

    public ReplyMediaModel() {
    }

    /**
     * Reads six strings and then an int, matching writeToParcel. A mismatch in order or type makes
     * every later read pick up the wrong value.
     */
    public ReplyMediaModel(Parcel in) {

        media_uid = in.readString();
        comment_uid = in.readString();
        thumb_name = in.readString();
        name = in.readString();
        type = in.readString();
        status = in.readString();
        viewType = in.readInt();

    }

    public static final Creator<ReplyMediaModel> CREATOR = new Creator<ReplyMediaModel>() {
        @Override
        public ReplyMediaModel createFromParcel(Parcel source) {
            return new ReplyMediaModel(source);
        }

        @Override
        public ReplyMediaModel[] newArray(int size) {
            return new ReplyMediaModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.media_uid);
        dest.writeString(this.comment_uid);
        dest.writeString(this.thumb_name);
        dest.writeString(this.name);
        dest.writeString(this.type);
        dest.writeString(this.status);
        // Written last as an int so that the constructor's readInt picks it up after the six
        // strings.
        dest.writeInt(this.viewType);

    }
}
