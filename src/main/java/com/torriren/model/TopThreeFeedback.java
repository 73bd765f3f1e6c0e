/*
 * Holds six feedback strings, which Gson maps from the keys FeedbackType_1 to FeedbackType_6, and
 * passes them between components as a Parcelable. The Parcel constructor reads the six values in
 * the same numeric order that writeToParcel writes them, and the two must stay in step whenever a
 * field changes. Every field is marked with @Expose, so all six are kept even when Gson is set to
 * skip unexposed fields.
 */
package com.torriren.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopThreeFeedback implements Parcelable {
    @Expose
    @SerializedName("FeedbackType_1")
    public String feedbackType1;
    @Expose
    @SerializedName("FeedbackType_2")
    public String feedbackType2;
    @Expose
    @SerializedName("FeedbackType_3")
    public String feedbackType3;
    @Expose
    @SerializedName("FeedbackType_4")
    public String feedbackType4;
    @Expose
    @SerializedName("FeedbackType_5")
    public String feedbackType5;
    @Expose
    @SerializedName("FeedbackType_6")
    public String feedbackType6;

    /**
     * Leaves all six fields null until Gson or the setters fill them.
     */
    public TopThreeFeedback() {
    }

    /**
     * Instantiates a new Top three feedback from a parcel.
     *
     * @param in the in
     */
    public TopThreeFeedback(Parcel in) {
        feedbackType1 = in.readString();
        feedbackType2 = in.readString();
        feedbackType3 = in.readString();
        feedbackType4 = in.readString();
        feedbackType5 = in.readString();
        feedbackType6 = in.readString();

    }

    /**
     * createFromParcel hands the parcel to the Parcel constructor, and newArray returns an array
     * whose entries are all null.
     */
    public static final Creator<TopThreeFeedback> CREATOR = new Creator<TopThreeFeedback>() {
        @Override
        public TopThreeFeedback createFromParcel(Parcel in) {
            return new TopThreeFeedback(in);
        }

        @Override
        public TopThreeFeedback[] newArray(int size) {
            return new TopThreeFeedback[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * The getters and setters read and replace the public fields directly with no checks, so a
     * null set here is written to the parcel as null.
     */
    public String getFeedbackType1() {
        return feedbackType1;
    }

    public void setFeedbackType1(String feedbackType1) {
        this.feedbackType1 = feedbackType1;
    }

    public String getFeedbackType2() {
        return feedbackType2;
    }

    public void setFeedbackType2(String feedbackType2) {
        this.feedbackType2 = feedbackType2;
    }

    public String getFeedbackType3() {
        return feedbackType3;
    }

    public void setFeedbackType3(String feedbackType3) {
        this.feedbackType3 = feedbackType3;
    }

    public String getFeedbackType4() {
        return feedbackType4;
    }

    public void setFeedbackType4(String feedbackType4) {
        this.feedbackType4 = feedbackType4;
    }

    public String getFeedbackType5() {
        return feedbackType5;
    }

    public void setFeedbackType5(String feedbackType5) {
        this.feedbackType5 = feedbackType5;
    }

    public String getFeedbackType6() {
        return feedbackType6;
    }

    public void setFeedbackType6(String feedbackType6) {
        this.feedbackType6 = feedbackType6;
    }

    /**
     * Writes feedbackType1 through feedbackType6 in order, nulls included. The flags argument is
     * not used, and describeContents returns 0 because no file descriptors are written.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(feedbackType1);
        parcel.writeString(feedbackType2);
        parcel.writeString(feedbackType3);
        parcel.writeString(feedbackType4);
        parcel.writeString(feedbackType5);
        parcel.writeString(feedbackType6);

    }
}
