/*
 * Holds six feedback-type values from a JSON payload as strings and carries them between Android
 * components as a Parcelable. Gson fills the public fields through their serialized keys. The
 * Parcel constructor and writeToParcel move the same six values in one fixed sequence, and that
 * sequence has to be identical on both sides. The platform calls CREATOR to rebuild an instance
 * from a Parcel, and CREATOR hands the Parcel to the Parcel constructor.
 */
package com.torriren.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeedbackCount implements Parcelable {

    /**
     * Fields are declared in the order 1, 3, 2, 5, 4, 6, and both parcelling and toString follow
     * this declaration order rather than the numeric one.
     */
    @SerializedName("FeedbackType_1")
    @Expose
    public String feedbackType1;
    @SerializedName("FeedbackType_3")
    @Expose
    public String feedbackType3;
    @SerializedName("FeedbackType_2")
    @Expose
    public String feedbackType2;
    @SerializedName("FeedbackType_5")
    @Expose
    public String feedbackType5;
    @SerializedName("FeedbackType_4")
    @Expose
    public String feedbackType4;
    @SerializedName("FeedbackType_6")
    @Expose
    public String feedbackType6;

    public FeedbackCount() {
    }

    /**
     * Reads strings in exactly the sequence writeToParcel writes them. Swapping any two reads
     * would put one type's value into another type's field without any error.
     */
    public FeedbackCount(Parcel in) {
        this.feedbackType1 = in.readString();
        this.feedbackType3 = in.readString();
        this.feedbackType2 = in.readString();
        this.feedbackType5 = in.readString();
        this.feedbackType4 = in.readString();
        this.feedbackType6 = in.readString();
    }

    public static final Creator<FeedbackCount> CREATOR = new Creator<FeedbackCount>() {
        @Override
        public FeedbackCount createFromParcel(Parcel in) {
            return new FeedbackCount(in);
        }

        @Override
        public FeedbackCount[] newArray(int size) {
            return new FeedbackCount[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcelled data holds no file descriptors, since only strings are written.
        return 0;
    }

    /**
     * Values stay strings as received, so a value such as "4" must be parsed by callers before any
     * arithmetic, and a key missing from the JSON leaves null.
     */
    public String getFeedbackType1() {
        return feedbackType1;
    }

    public String getFeedbackType2() {
        return feedbackType2;
    }

    public String getFeedbackType3() {
        return feedbackType3;
    }

    public String getFeedbackType4() {
        return feedbackType4;
    }

    public String getFeedbackType5() {
        return feedbackType5;
    }

    public String getFeedbackType6() {
        return feedbackType6;
    }

    public void setFeedbackType1(String feedbackType1) {
        this.feedbackType1 = feedbackType1;
    }

    public void setFeedbackType2(String feedbackType2) {
        this.feedbackType2 = feedbackType2;
    }

    public void setFeedbackType3(String feedbackType3) {
        this.feedbackType3 = feedbackType3;
    }

    public void setFeedbackType4(String feedbackType4) {
        this.feedbackType4 = feedbackType4;
    }

    public void setFeedbackType5(String feedbackType5) {
        this.feedbackType5 = feedbackType5;
    }

    public void setFeedbackType6(String feedbackType6) {
        this.feedbackType6 = feedbackType6;
    }

    @Override
    public String toString() {
        // Labels keep the JSON key spelling, so an instance with only type 1 set to "3" prints
        // feedbackType_1 = '3' followed by 'null' for each of the other five.
        return "FeedbackCount{" +
                "feedbackType_1 = '" + feedbackType1 + '\'' +
                ",feedbackType_3 = '" + feedbackType3 + '\'' +
                ",feedbackType_2 = '" + feedbackType2 + '\'' +
                ",feedbackType_5 = '" + feedbackType5 + '\'' +
                ",feedbackType_4 = '" + feedbackType4 + '\'' +
                ",feedbackType_6 = '" + feedbackType6 + '\'' +
                "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // This order must match the Parcel constructor. A null field is written as a null string
        // and read back as null.
        dest.writeString(this.feedbackType1);
        dest.writeString(this.feedbackType3);
        dest.writeString(this.feedbackType2);
        dest.writeString(this.feedbackType5);
        dest.writeString(this.feedbackType4);
        dest.writeString(this.feedbackType6);
    }
}
