/*
 * Holds one reply to a comment as Gson reads it from JSON, and carries it between Android
 * components as a Parcelable. Gson fills the annotated fields by their JSON keys, including the
 * nested user_detail object and the media list. The Parcel constructor and writeToParcel must
 * visit the same fields in the same sequence, and that sequence differs from the declaration
 * order: user_detail sits between user_image and image_url, and viewType and usertype come last.
 * The getters and setters read and write the public fields directly, so code using either path
 * sees the same state.
 */
package com.torriren.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CommentReplayModel implements Parcelable {
    public int viewType;
    @Expose
    @SerializedName("date")
    public String date;
    /**
     * Kept as a String here, while CommentUsercomment binds the same deleted_by_admin key to an
     * Integer.
     */
    @Expose
    @SerializedName("deleted_by_admin")
    public String deleted_by_admin;
    @Expose
    @SerializedName("en_text")
    public String en_text;
    @Expose
    @SerializedName("de_text")
    public String de_text;
    @Expose
    @SerializedName("status")
    public String status;
    @Expose
    @SerializedName("app_token")
    public String app_token;
    @Expose
    @SerializedName("uid")
    public String uid;
    @Expose
    @SerializedName("parent_uid")
    public String parent_uid;
    @Expose
    @SerializedName("post_uid")
    public String postUid;
    @Expose
    @SerializedName("comment")
    public String comment;
    @Expose
    @SerializedName("username")
    public String username;
    @Expose
    @SerializedName("user_image")
    public String user_image;
    @Expose
    @SerializedName("usertype")
    public String usertype;
    /**
     * Parceled with writeParcelable, which stores the object's class name before its contents, so
     * ReplayUserDetailModel must be Parcelable with its own CREATOR.
     */
    @Expose
    @SerializedName("user_detail")
    public ReplayUserDetailModel user_detail;
    @Expose
    @SerializedName("image_url")
    public String image_url;
    @Expose
    @SerializedName("user_id")
    public String user_id;
    /**
     * Two accessor pairs, getMedia/setMedia and getMediaList/setMediaList, share this one field.
     * writeTypedList stores the list's size before its items, and a null list is read back as
     * null.
     */
    @Expose
    @SerializedName("media")
    public ArrayList<ReplyMediaModel> media;

    /**
     * Leaves each reference field null and viewType 0 for Gson or callers to fill.
     */
    public CommentReplayModel() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, since Parcel values carry no names. For
     * example, reading viewType before media would take the list's size as viewType and shift
     * every later value.
     */
    public CommentReplayModel(Parcel in) {
        date = in.readString();
        deleted_by_admin = in.readString();
        en_text = in.readString();
        de_text = in.readString();
        status = in.readString();
        app_token = in.readString();
        uid = in.readString();
        parent_uid = in.readString();
        postUid = in.readString();
        comment = in.readString();
        username = in.readString();
        user_image = in.readString();
        // The class loader lets Parcel resolve the class name that writeParcelable stored ahead of
        // user_detail.
        user_detail = in.readParcelable(ReplayUserDetailModel.class.getClassLoader());
        image_url = in.readString();
        user_id = in.readString();
        // ReplyMediaModel.CREATOR rebuilds each element of the list.
        media = in.createTypedArrayList(ReplyMediaModel.CREATOR);
        viewType = in.readInt();
        usertype = in.readString();
    }

    /**
     * Android finds this static field by name when it rebuilds instances or arrays from a Parcel.
     */
    public static final Creator<CommentReplayModel> CREATOR = new Creator<CommentReplayModel>() {
        @Override
        public CommentReplayModel createFromParcel(Parcel in) {
            return new CommentReplayModel(in);
        }

        @Override
        public CommentReplayModel[] newArray(int size) {
            return new CommentReplayModel[size];
        }
    };

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDeleted_by_admin() {
        return deleted_by_admin;
    }

    public void setDeleted_by_admin(String deleted_by_admin) {
        this.deleted_by_admin = deleted_by_admin;
    }

    public String getEn_text() {
        return en_text;
    }

    public void setEn_text(String en_text) {
        this.en_text = en_text;
    }

    public String getDe_text() {
        return de_text;
    }

    public void setDe_text(String de_text) {
        this.de_text = de_text;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getApp_token() {
        return app_token;
    }

    public void setApp_token(String app_token) {
        this.app_token = app_token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getParent_uid() {
        return parent_uid;
    }

    public void setParent_uid(String parent_uid) {
        this.parent_uid = parent_uid;
    }

    public String getPostUid() {
        return postUid;
    }

    public void setPostUid(String postUid) {
        this.postUid = postUid;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUser_image() {
        return user_image;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    public ReplayUserDetailModel getUser_detail() {
        return user_detail;
    }

    public void setUser_detail(ReplayUserDetailModel user_detail) {
        this.user_detail = user_detail;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Returns the field itself, the same list that getMedia returns, so changes made to it show up
     * on this object.
     */
    public ArrayList<ReplyMediaModel> getMediaList() {
        return media;
    }

    public void setMediaList(ArrayList<ReplyMediaModel> mediaList) {
        this.media = mediaList;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public ArrayList<ReplyMediaModel> getMedia() {
        return media;
    }

    public void setMedia(ArrayList<ReplyMediaModel> media) {
        this.media = media;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    /**
     * 0 declares that the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is passed on to writeParcelable so the nested user_detail is written with the same
     * flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeString(deleted_by_admin);
        dest.writeString(en_text);
        dest.writeString(de_text);
        dest.writeString(status);
        dest.writeString(app_token);
        dest.writeString(uid);
        dest.writeString(parent_uid);
        dest.writeString(postUid);
        dest.writeString(comment);
        dest.writeString(username);
        dest.writeString(user_image);
        dest.writeParcelable(user_detail, flags);
        dest.writeString(image_url);
        dest.writeString(user_id);
        dest.writeTypedList(media);
        dest.writeInt(viewType);
        dest.writeString(usertype);
    }

    /**
     * Labels itself CommentModel and prints only date, uid, post_uid and comment; media,
     * user_detail and the remaining strings are left out.
     */
    @Override
    public String toString() {
        return "CommentModel{" +
                "date = '" + date + '\'' + ',' +
                "uid = '" + uid + '\'' + ',' +
                "post_uid = '" + postUid + '\'' + ',' +
                "comment = '" + comment + '\'' +
                "}";
    }
}
