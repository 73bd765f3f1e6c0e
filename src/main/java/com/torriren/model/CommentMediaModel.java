/*
 * Describes one media item linked to a comment by comment_uid, with a media id, a name, a type and
 * a status mapped by Gson, plus an unannotated viewType int, and passes it between components as a
 * Parcel. Fields are written and read in declaration order: five strings, then the int. Several
 * accessors are aliases. getImageURL and setImageURL read and write name, getMediaUID and
 * setMediaUID act on media_uid, and getcomment_uid and setcomment_uid act on comment_uid, so a
 * change made through one name is seen through the other.
 */
package com.torriren.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommentMediaModel implements Parcelable {

    @SerializedName("media_uid")
    @Expose
    public String media_uid;

    @SerializedName("comment_uid")
    @Expose
    public String comment_uid;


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
     * Zero after the no-argument constructor; the Parcel constructor sets it from the final int.
     */
    public  int viewType;


    public CommentMediaModel() {
    }

    /**
     * Reads media_uid, comment_uid, name, type, status, then viewType; this must mirror
     * writeToParcel exactly because Parcel values carry no names.
     */
    public CommentMediaModel(Parcel in) {
        media_uid = in.readString();
        comment_uid = in.readString();
        name = in.readString();
        type = in.readString();
        status = in.readString();
        viewType = in.readInt();

    }

    public static final Creator<CommentMediaModel> CREATOR = new Creator<CommentMediaModel>() {
        @Override
        public CommentMediaModel createFromParcel(Parcel in) {
            return new CommentMediaModel(in);
        }

        @Override
        public CommentMediaModel[] newArray(int size) {
            return new CommentMediaModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(media_uid);
        dest.writeString(comment_uid);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(status);
        dest.writeInt(viewType);
    }

    public String getComment_uid() {
        return comment_uid;
    }

    /**
     * Returns name, the same value as getName; the class has no separate URL field.
     */
    public String getImageURL() {
        return name;
    }

    public String getMediaUID() {
        return media_uid;
    }

    public String getMedia_uid() {
        return media_uid;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public int getViewType() {
        return viewType;
    }

    public String getcomment_uid() {
        return comment_uid;
    }

    public void setComment_uid(String comment_uid) {
        this.comment_uid = comment_uid;
    }

    /**
     * Overwrites name, so setName and setImageURL replace each other's value.
     */
    public void setImageURL(String name) {
        this.name = name;
    }

    public void setMediaUID(String media_uid) {
        this.media_uid = media_uid;
    }

    public void setMedia_uid(String media_uid) {
        this.media_uid = media_uid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setcomment_uid(String comment_uid) {
        this.comment_uid = comment_uid;
    }

    /**
     * viewType is not printed.
     */
    @Override
    public String toString() {
        return "CommentModel{" +
                "media_uid = '" + media_uid + '\'' +
                ",comment_uid = '" + comment_uid + '\'' +
                ",name = '" + name + '\'' +
                ",type = '" + type + '\'' +
                ",status = '" + status + '\'' +
                "}";
    }



}
