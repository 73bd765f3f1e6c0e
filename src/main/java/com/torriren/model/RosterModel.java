/*
 * Holds one row of text fields plus a view type, and copies the row across an Android Parcel in a
 * fixed field order.
 */
package com.torriren.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RosterModel implements Parcelable {

	public int getViewType() {
		return viewType;
	}

	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

	/**
	 * This is -1 until a caller sets it. It travels through the Parcel after the five strings.
	 */
	public int viewType = -1;

	public String newsId = "";

	public String getNewsId() {
		return newsId;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	public String getDateTime() {
		return dateTime;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * These empty-string defaults apply only to objects made with the no-arg constructor. The
	 * Parcel constructor assigns whatever readString returns, which is null if null was written.
	 */
	public String dateTime = "";
	public String website = "";
	public String title = "";
	public String description = "";

	public RosterModel() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.newsId);
		dest.writeString(this.dateTime);
		dest.writeString(this.website);
		dest.writeString(this.title);
		dest.writeString(this.description);
		// viewType goes last. The Parcel constructor must read the same six values in this exact
		// order, or every field after the first mismatch gets the wrong data.
		dest.writeInt(this.viewType);
	}

	public RosterModel(Parcel in) {
		this.newsId = in.readString();
		this.dateTime = in.readString();
		this.website = in.readString();
		this.title = in.readString();
		this.description = in.readString();
		this.viewType = in.readInt();
	}

	public static final Creator<RosterModel> CREATOR = new Creator<RosterModel>() {
		@Override
		public RosterModel createFromParcel(Parcel source) {
			return new RosterModel(source);
		}

		@Override
		public RosterModel[] newArray(int size) {
			return new RosterModel[size];
		}
	};


}
