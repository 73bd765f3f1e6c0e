/*
 * Represents a comment with a date, ids, text, user image, image URL and username mapped by Gson,
 * plus an unannotated viewType int, and carries it between components as a Parcel. writeToParcel
 * and the Parcel constructor exchange nine values by position, eight strings and then viewType as
 * an int, so both must change together. Getters and setters exist only for comment, date, postUid,
 * uid and viewType; the other fields are public and are reached directly.
 */
package com.torriren.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommentFrgModel implements Parcelable {

    @SerializedName("date")
    @Expose
    public String date;

    @SerializedName("uid")
    @Expose
    public String uid;

    @SerializedName("post_uid")
     @Expose
    public String postUid;

    @SerializedName("comment")
    @Expose
    public String comment;

    @SerializedName("user_image")
    @Expose
    public String user_image;

    @SerializedName("image_url")
    @Expose
    public String image_url;

    @SerializedName("username")
    @Expose
    public String username;

    /**
     * Stays 0 when the no-argument constructor is used; otherwise it is filled from the Parcel's
     * last int.
     */
    public  int viewType;

    public CommentFrgModel() {
    }

    public CommentFrgModel(Parcel in) {
        date = in.readString();
        uid = in.readString();
        postUid = in.readString();
        comment = in.readString();
        image_url = in.readString();
        user_image = in.readString();
        username = in.readString();
        image_url = in.readString();
        viewType = in.readInt();
    }

    public String getComment() {
        return comment;
    }

    public String getDate() {
        return date;
    }

    public String getPostUid() {
        return postUid;
    }

    public String getUid() {
        return uid;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setPostUid(String postUid) {
        this.postUid = postUid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public static final Creator<CommentFrgModel> CREATOR = new Creator<CommentFrgModel>() {
        @Override
        public CommentFrgModel createFromParcel(Parcel in) {
            return new CommentFrgModel(in);
        }

        @Override
        public CommentFrgModel[] newArray(int size) {
            return new CommentFrgModel[size];
        }
    };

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

    /**
     * The int for viewType goes last; inserting a new string anywhere requires the same insertion
     * in the constructor, or viewType would be read from a string slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(date);
        dest.writeString(uid);
        dest.writeString(postUid);
        dest.writeString(comment);
        dest.writeString(image_url);
        dest.writeString(user_image);
        dest.writeString(username);
        dest.writeString(image_url);
        dest.writeInt(viewType);
    }

    /**
     * Only date, uid, post_uid and comment are printed; the image fields, username and viewType
     * are left out.
     */
    @Override
    public String toString() {
        return "CommentModel{" +
                "date = '" + date + '\'' +
                ",uid = '" + uid + '\'' +
                ",post_uid = '" + postUid + '\'' +
                ",comment = '" + comment + '\'' +
                "}";
    }
}
