/*
 * Holds one comment record that Gson reads from and writes to JSON, and lets it travel between
 * Android components as a Parcelable. Each field is bound to a snake_case key by @SerializedName,
 * and every field carries @Expose, so nothing is dropped even when Gson is set to skip unexposed
 * fields. writeToParcel and the Parcel constructor form a pair. They handle sixteen strings, then
 * the nested user detail, then the reply and media lists, in one fixed order that differs from the
 * order the fields are declared. Every scalar value is kept as a String, so callers parse numbers
 * or flags themselves.
 */
package com.torriren.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NewCommentModel implements Parcelable {
	@SerializedName("app_token")
	@Expose
	public String app_token;

	@SerializedName("post_uid")
	@Expose
	public String postUid;

	@SerializedName("comment")
	@Expose
	public String comment;

	@SerializedName("uid")
	@Expose
	public String uid;

	@SerializedName("like")
	@Expose
	public String like;

	@SerializedName("unlike")
	@Expose
	public String unlike;

	@SerializedName("user_liked")
	@Expose
	public String user_liked;

	@SerializedName("parent_uid")
	@Expose
	public String parent_uid;

	/**
	 * Nested JSON array under the key "reply". Gson leaves it null when the key is absent, and it
	 * is parcelled as a typed list of CommentReplayModel.
	 */
	@SerializedName("reply")
	@Expose
	public ArrayList<CommentReplayModel> replylist;

	@SerializedName("date")
	@Expose
	public String date;

	@SerializedName("en_text")
	@Expose
	public String en_text;

	@SerializedName("de_text")
	@Expose
	public String de_text;

	@SerializedName("status")
	@Expose
	public String status;

	@SerializedName("user_id")
	@Expose
	public String user_id;

	@SerializedName("user_detail")
	@Expose
	public CommentUserDetailModel user_deail;

	@SerializedName("media")
	@Expose
	public ArrayList<CommentMediaModel> mediaList;

	@SerializedName("deleted_by_admin")
	@Expose
	public String deleted_by_admin;

	@SerializedName("user_is_liked")
	@Expose
	public String user_is_liked;

	@SerializedName("total_like")
	@Expose
	public String total_like;

	/**
	 * Android rebuilds instances through this public static field, and newArray only allocates an
	 * empty array of the requested size.
	 */
	public static final Creator<NewCommentModel> CREATOR = new Creator<NewCommentModel>() {
		public NewCommentModel createFromParcel(Parcel in) {
			return new NewCommentModel(in);
		}

		public NewCommentModel[] newArray(int size) {
			return new NewCommentModel[size];
		}
	};

	/**
	 * No-argument constructor that Gson can use to create the object before it fills the fields
	 * from JSON.
	 */
	public NewCommentModel() {
	}

	/**
	 * Must read in exactly the order writeToParcel writes: date first, then app_token, uid,
	 * postUid and so on, with like read after total_like. A swap on one side only shifts every
	 * later string into the wrong field and breaks the reading of the nested objects.
	 */
	public NewCommentModel(Parcel in) {
		date = in.readString();
		app_token = in.readString();
		uid = in.readString();
		postUid = in.readString();
		comment = in.readString();
		unlike = in.readString();
		user_liked = in.readString();
		user_is_liked = in.readString();
		total_like = in.readString();
		like = in.readString();
		parent_uid = in.readString();
		user_id = in.readString();
		status = in.readString();
		deleted_by_admin = in.readString();
		en_text = in.readString();
		de_text = in.readString();
		// readParcelable returns null when null was written, so a missing user detail comes back
		// from the round trip as null.
		user_deail = in.readParcelable(CommentUserDetailModel.class.getClassLoader());
		// createTypedArrayList builds each element through the element class's CREATOR, and a list
		// written as null comes back null rather than empty.
		replylist = in.createTypedArrayList(CommentReplayModel.CREATOR);
		mediaList = in.createTypedArrayList(CommentMediaModel.CREATOR);
	}

	/**
	 * Zero means the parcelled contents hold no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	public String getApp_token() {
		return app_token;
	}

	public String getComment() {
		return comment;
	}

	public String getDate() {
		return date;
	}

	public String getDe_text() {
		return de_text;
	}

	public String getDeleted_by_admin() {
		return deleted_by_admin;
	}

	public String getEn_text() {
		return en_text;
	}

	public String getLike() {
		return like;
	}

	public ArrayList<CommentMediaModel> getMediaList() {
		return mediaList;
	}

	public String getParent_uid() {
		return parent_uid;
	}

	public String getPostUid() {
		return postUid;
	}

	public ArrayList<CommentReplayModel> getReplylist() {
		return replylist;
	}

	public String getStatus() {
		return status;
	}

	public String getTotal_like() {
		return total_like;
	}

	public String getUid() {
		return uid;
	}

	public String getUnlike() {
		return unlike;
	}

	public CommentUserDetailModel getUser_deail() {
		return user_deail;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getUser_is_liked() {
		return user_is_liked;
	}

	public String getUser_liked() {
		return user_liked;
	}

	public void setApp_token(String app_token) {
		this.app_token = app_token;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDe_text(String de_text) {
		this.de_text = de_text;
	}

	public void setDeleted_by_admin(String deleted_by_admin) {
		this.deleted_by_admin = deleted_by_admin;
	}

	public void setEn_text(String en_text) {
		this.en_text = en_text;
	}

	public void setLike(String like) {
		this.like = like;
	}

	public void setMediaList(ArrayList<CommentMediaModel> mediaList) {
		this.mediaList = mediaList;
	}

	public void setParent_uid(String parent_uid) {
		this.parent_uid = parent_uid;
	}

	public void setPostUid(String postUid) {
		this.postUid = postUid;
	}

	public void setReplylist(ArrayList<CommentReplayModel> replylist) {
		this.replylist = replylist;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTotal_like(String total_like) {
		this.total_like = total_like;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUnlike(String unlike) {
		this.unlike = unlike;
	}

	public void setUser_deail(CommentUserDetailModel user_deail) {
		this.user_deail = user_deail;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setUser_is_liked(String user_is_liked) {
		this.user_is_liked = user_is_liked;
	}

	public void setUser_liked(String user_liked) {
		this.user_liked = user_liked;
	}

	/**
	 * Prints only date, uid, post_uid and comment, under the label CommentModel, so the other
	 * fields never show in log output.
	 */
	@Override
	public String toString() {
		return "CommentModel{" + "date = '" + date + '\'' + ",uid = '" + uid + '\''
				+ ",post_uid = '" + postUid + '\'' + ",comment = '" + comment + '\'' + "}";
	}

	/**
	 * The flags argument i is passed on only to the nested user detail; the strings and lists do
	 * not use it.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(date);
		parcel.writeString(app_token);
		parcel.writeString(uid);
		parcel.writeString(postUid);
		parcel.writeString(comment);
		parcel.writeString(unlike);
		parcel.writeString(user_liked);
		parcel.writeString(user_is_liked);
		parcel.writeString(total_like);
		parcel.writeString(like);
		parcel.writeString(parent_uid);
		parcel.writeString(user_id);
		parcel.writeString(status);
		parcel.writeString(deleted_by_admin);
		parcel.writeString(en_text);
		parcel.writeString(de_text);
		parcel.writeParcelable(user_deail, i);
		// writeTypedList writes each element through its own writeToParcel without storing class
		// names, which is why the reader must name CommentReplayModel.CREATOR explicitly.
		parcel.writeTypedList(replylist);
		parcel.writeTypedList(mediaList);
	}
}
