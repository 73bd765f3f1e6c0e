/*
 * Pairs a list of NewsModel items with the status that BaseResponseModel holds, and moves both
 * through an Android Parcel. The parent's part is always written and read before the list, so the
 * subclass data follows the parent's data in the Parcel.
 */
package com.torriren.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RespNewsModel extends BaseResponseModel {

	@SerializedName("result")
	@Expose
	public List<NewsModel> result;

	public List<NewsModel> getResult() {
		return result;
	}

	public void setResult(List<NewsModel> result) {
		this.result = result;
	}

	@Override
	public String toString() {
		return 
				"RespNewsModel{" + 
				"result = '" + result + '\'' + 
				",status = '" + getStatus() + '\'' + 
				"}";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// This call must stay after super.writeToParcel so it matches the constructor's read
		// order. A null list is written as a marker and comes back from createTypedArrayList as
		// null.
		dest.writeTypedList(this.result);
	}

	public RespNewsModel() {
	}

	public RespNewsModel(Parcel in) {
		super(in);
		this.result = in.createTypedArrayList(NewsModel.CREATOR);
	}

	public static final Parcelable.Creator<RespNewsModel> CREATOR = new Parcelable.Creator<RespNewsModel>() {
		@Override
		public RespNewsModel createFromParcel(Parcel source) {
			return new RespNewsModel(source);
		}

		@Override
		public RespNewsModel[] newArray(int size) {
			return new RespNewsModel[size];
		}
	};
}
