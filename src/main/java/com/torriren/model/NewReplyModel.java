/*
 * Holds a reply record with nine fields, bound to JSON keys by @SerializedName, and carries it
 * between Android components as a Parcelable. Seven strings are parcelled first and the reply and
 * media lists last. Unlike the comment model, the lists go through writeList and readArrayList.
 * These tag every element with its type and class name, so elements are rebuilt through the class
 * loader rather than through a named CREATOR.
 */
package com.torriren.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NewReplyModel implements Parcelable {
	@SerializedName("date")
	@Expose
	public String date;

	@SerializedName("post_uid")
	@Expose
	public String postUid;

	@SerializedName("comment")
	@Expose
	public String comment;

	@SerializedName("uid")
	@Expose
	public String uid;

	@SerializedName("parent_uid")
	@Expose
	public String parent_uid;

	@SerializedName("reply")
	@Expose
	public ArrayList<CommentReplayModel> replylist;

	@SerializedName("media")
	@Expose
	public ArrayList<CommentMediaModel> mediaList;

	@SerializedName("status")
	@Expose
	public String status;

	@SerializedName("user_id")
	@Expose
	public String user_id;

	/**
	 * Public static field the Android framework looks up to rebuild instances, and newArray only
	 * allocates the array.
	 */
	public static final Creator<NewReplyModel> CREATOR = new Creator<NewReplyModel>() {
		public NewReplyModel createFromParcel(Parcel in) {
			return new NewReplyModel(in);
		}

		public NewReplyModel[] newArray(int size) {
			return new NewReplyModel[size];
		}
	};

	/**
	 * No-argument constructor that Gson can use before it fills the fields from JSON.
	 */
	public NewReplyModel() {
	}

	/**
	 * Reads seven strings and then the two lists, in the same order writeToParcel writes them.
	 * Moving any line on one side only misaligns every later value.
	 */
	public NewReplyModel(Parcel in) {
		date = in.readString();
		uid = in.readString();
		postUid = in.readString();
		comment = in.readString();
		status = in.readString();
		parent_uid = in.readString();
		user_id = in.readString();
		// readArrayList returns null for a list written as null, and the class loader lets it
		// resolve the element classes whose names writeList stored.
		replylist = in.readArrayList(CommentReplayModel.class.getClassLoader());
		mediaList = in.readArrayList(CommentMediaModel.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getComment() {
		return comment;
	}

	public String getDate() {
		return date;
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

	public String getUid() {
		return uid;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setDate(String date) {
		this.date = date;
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

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	/**
	 * Prints only date, uid, post_uid and comment, under the same CommentModel label the comment
	 * class uses.
	 */
	@Override
	public String toString() {
		return "CommentModel{" + "date = '" + date + '\'' + ",uid = '" + uid + '\''
				+ ",post_uid = '" + postUid + '\'' + ",comment = '" + comment + '\'' + "}";
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(date);
		parcel.writeString(uid);
		parcel.writeString(postUid);
		parcel.writeString(comment);
		parcel.writeString(status);
		parcel.writeString(parent_uid);
		parcel.writeString(user_id);
		// writeList writes each element with a type marker, so the elements must be a type Parcel
		// can write, such as a Parcelable. The constructor's readArrayList expects this same
		// layout.
		parcel.writeList(replylist);
		parcel.writeList(mediaList);
	}
}
