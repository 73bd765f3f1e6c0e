/*
 * Pairs a feedback count string with a Drawable and makes the pair Parcelable. Unlike the sibling
 * models it carries no JSON mapping, so its values come only from the setters or the public
 * fields.
 */
package com.torriren.model;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

public class FeedbackReactionCountModel implements Parcelable {
    public String feedbackCount;
    public Drawable feedbackTypeImage;

    public FeedbackReactionCountModel() {
    }

    public FeedbackReactionCountModel(Parcel in) {
        // Reads the image first and the count second, matching the write order in writeToParcel.
        this.feedbackTypeImage = in.readParcelable(Drawable.class.getClassLoader());
        this.feedbackCount = in.readString();
    }

    public static final Creator<FeedbackReactionCountModel> CREATOR = new Creator<FeedbackReactionCountModel>() {
        @Override
        public FeedbackReactionCountModel createFromParcel(Parcel in) {
            return new FeedbackReactionCountModel(in);
        }

        @Override
        public FeedbackReactionCountModel[] newArray(int size) {
            return new FeedbackReactionCountModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getFeedbackCount() {
        return feedbackCount;
    }

    public Drawable getFeedbackTypeImage() {
        return feedbackTypeImage;
    }

    public void setFeedbackCount(String feedbackCount) {
        this.feedbackCount = feedbackCount;
    }

    public void setFeedbackTypeImage(Drawable feedbackTypeImage) {
        this.feedbackTypeImage = feedbackTypeImage;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // A Drawable is written only when it also implements Parcelable; any other drawable is
        // written as null. In that case the image comes back null after unparcelling, and only the
        // count string is carried across.
        dest.writeParcelable(this.feedbackTypeImage instanceof Parcelable ? (Parcelable) this.feedbackTypeImage : null, i);
        dest.writeString(this.feedbackCount);
    }
}
