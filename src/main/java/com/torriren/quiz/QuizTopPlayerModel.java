/*
 * Holds one leaderboard entry as Gson maps it from the response, with every server value kept as a
 * string, plus a local viewType that marks placeholder rows. The Parcel constructor reads fields
 * in exactly the order writeToParcel writes them, so the two must change together.
 */
package com.torriren.quiz;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuizTopPlayerModel implements Parcelable {

    /**
     * Numeric values such as average, rank and the counts also arrive as strings, and callers
     * parse them where needed.
     */
    @Expose
    @SerializedName("user_id")
    public String user_id;
    @Expose
    @SerializedName("average")
    public String average;
    @Expose
    @SerializedName("uid")
    public String uid;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("profile_picture")
    public String profile_picture;
    @Expose
    @SerializedName("total_question_attended")
    public String total_question_attended;
    @Expose
    @SerializedName("total_question_right")
    public String total_question_right;
    @Expose
    @SerializedName("total_quiz_attended")
    public String total_quiz_attended;

    @Expose
    @SerializedName("rank")
    public String rank;

    /**
     * Marks the signed-in user's own entry; the quiz screen treats "1", in any case, as true.
     */
    @Expose
    @SerializedName("self")
    public String self;

    /**
     * Local row type that is not mapped from JSON. It defaults to -1 for parsed entries, and the
     * screen sets it to the loading view type only for its placeholder.
     */
    public int viewType = -1;

    /**
     * Reads viewType first, then the strings in declaration order, mirroring writeToParcel; a
     * mismatch would shift every later field.
     */
    public QuizTopPlayerModel(Parcel in) {
        viewType = in.readInt();
        user_id = in.readString();
        average = in.readString();
        uid = in.readString();
        name = in.readString();
        profile_picture = in.readString();
        total_question_attended = in.readString();
        total_question_right = in.readString();
        total_quiz_attended = in.readString();
        rank = in.readString();
        self = in.readString();
    }

    public QuizTopPlayerModel() {

    }

    /**
     * Rebuilds entries through the Parcel constructor for Parcelable consumers.
     */
    public static final Creator<QuizTopPlayerModel> CREATOR = new Creator<QuizTopPlayerModel>() {
        @Override
        public QuizTopPlayerModel createFromParcel(Parcel in) {
            return new QuizTopPlayerModel(in);
        }

        @Override
        public QuizTopPlayerModel[] newArray(int size) {
            return new QuizTopPlayerModel[size];
        }
    };

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getAverage() {
        return average;
    }

    public void setAverage(String average) {
        this.average = average;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfile_picture() {
        return profile_picture;
    }

    /**
     * Not written to the parcel, so it is false on any entry recreated from one.
     */
    public boolean isDisplay = false;

    public void setProfile_picture(String profile_picture) {
        this.profile_picture = profile_picture;
    }

    public String getTotal_question_attended() {
        return total_question_attended;
    }

    public void setTotal_question_attended(String total_question_attended) {
        this.total_question_attended = total_question_attended;
    }

    public String getTotal_question_right() {
        return total_question_right;
    }

    public void setTotal_question_right(String total_question_right) {
        this.total_question_right = total_question_right;
    }

    public String getTotal_quiz_attended() {
        return total_quiz_attended;
    }

    public void setTotal_quiz_attended(String total_quiz_attended) {
        this.total_quiz_attended = total_quiz_attended;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getSelf() {
        return self;
    }

    public void setSelf(String self) {
        this.self = self;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(viewType);
        parcel.writeString(user_id);
        parcel.writeString(average);
        parcel.writeString(uid);
        parcel.writeString(name);
        parcel.writeString(profile_picture);
        parcel.writeString(total_question_attended);
        parcel.writeString(total_question_right);
        parcel.writeString(total_quiz_attended);
        parcel.writeString(rank);
        parcel.writeString(self);
    }
}
