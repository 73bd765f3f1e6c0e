/*
 * Holds a comment's date, uid, post uid and text, which Gson fills from the keys date, uid,
 * post_uid and comment, and carries them as a Parcel of four strings. writeToParcel and the Parcel
 * constructor use the same order (date, uid, postUid, comment), and CREATOR rebuilds the object
 * from that order. The no-argument constructor leaves every field null.
 */
package com.torriren.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommentModel implements Parcelable {

    @SerializedName("date")
    @Expose
    public String date;

    @SerializedName("uid")
    @Expose
    public String uid;

    /**
     * The JSON key is post_uid while the Java field is postUid; this annotation is what links the
     * two.
     */
    @SerializedName("post_uid")
     @Expose
    public String postUid;

    @SerializedName("comment")
    @Expose
    public String comment;



    public CommentModel() {
    }

    public CommentModel(Parcel in) {
        date = in.readString();
        uid = in.readString();
        postUid = in.readString();
        comment = in.readString();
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

    public static final Creator<CommentModel> CREATOR = new Creator<CommentModel>() {
        @Override
        public CommentModel createFromParcel(Parcel in) {
            return new CommentModel(in);
        }

        @Override
        public CommentModel[] newArray(int size) {
            return new CommentModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Four strings in the order the Parcel constructor reads them; null fields round-trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(date);
        dest.writeString(uid);
        dest.writeString(postUid);
        dest.writeString(comment);
    }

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
