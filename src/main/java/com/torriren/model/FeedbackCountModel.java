/*
 * Groups a top-three feedback object, the per-type feedback counts and an overall total, mapped
 * from JSON by Gson and passed between components as a Parcelable. writeToParcel stores the two
 * nested objects and then the total. The Parcel constructor reads them back in that same sequence,
 * and each nested object is rebuilt from the class name stored alongside it.
 */
package com.torriren.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeedbackCountModel implements Parcelable {

    @SerializedName("topThreeFeedback")
    @Expose
    public TopThreeFeedback topThreeFeedback;
    @SerializedName("feedbackCount")
    @Expose
    public FeedbackCount feedbackCount;
    /**
     * This is a primitive int, so a response without this key leaves 0 rather than null.
     */
    @SerializedName("totalFeedbackCount")
    @Expose
    public int totalFeedbackCount;


    public FeedbackCountModel() {
    }

    public FeedbackCountModel(Parcel in) {
        // Each readParcelable uses the nested class's loader to resolve the class name that
        // writeParcelable stored. A null nested object written on the other side comes back as
        // null.
        this.topThreeFeedback = in.readParcelable(TopThreeFeedback.class.getClassLoader());
        this.feedbackCount = in.readParcelable(FeedbackCount.class.getClassLoader());
        this.totalFeedbackCount = in.readInt();
    }

    public static final Creator<FeedbackCountModel> CREATOR = new Creator<FeedbackCountModel>() {
        @Override
        public FeedbackCountModel createFromParcel(Parcel in) {
            return new FeedbackCountModel(in);
        }

        @Override
        public FeedbackCountModel[] newArray(int size) {
            return new FeedbackCountModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public FeedbackCount getFeedbackCount() {
        return feedbackCount;
    }

    public TopThreeFeedback getTopThreeFeedback() {
        return topThreeFeedback;
    }

    public int getTotalFeedbackCount() {
        return totalFeedbackCount;
    }

    public void setFeedbackCount(FeedbackCount feedbackCount) {
        this.feedbackCount = feedbackCount;
    }

    public void setTopThreeFeedback(TopThreeFeedback topThreeFeedback) {
        this.topThreeFeedback = topThreeFeedback;
    }

    public void setTotalFeedbackCount(int totalFeedbackCount) {
        this.totalFeedbackCount = totalFeedbackCount;
    }

    @Override
    public String toString() {
        // Nested objects print through their own toString, so the output embeds a full
        // FeedbackCount{...} string inside quotes. A total of 7 prints as totalFeedbackCount =
        // '7'.
        return "FeedbackCountModel{" +
                "topThreeFeedback = '" + topThreeFeedback + '\'' +
                ",feedbackCount = '" + feedbackCount + '\'' +
                ",totalFeedbackCount = '" + totalFeedbackCount + '\'' +
                "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // The flags received here are passed on to each nested object's writeToParcel, so the
        // children see the same write context as the parent.
        dest.writeParcelable(this.topThreeFeedback, i);
        dest.writeParcelable(this.feedbackCount, i);
        dest.writeInt(this.totalFeedbackCount);
    }
}
