/*
 * Holds one quiz question with its four answer choices, the correct answer, ids, timestamps and
 * three fields for a player's attempt, all as strings. Gson fills each field from the JSON key
 * named in its @SerializedName, and @Expose also keeps the field when Gson is set to use only
 * exposed fields. As a Parcelable, an instance can travel through a Bundle: writeToParcel writes
 * the seventeen strings and CREATOR rebuilds the object through the Parcel constructor. Both must
 * list the fields in the same order.
 */
package com.torriren.quiz;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuizModel implements Parcelable {

  @Expose
  @SerializedName("uid")
  public String uid;

  @Expose
  @SerializedName("team_id")
  public String team_id;

  @Expose
  @SerializedName("category_id")
  public String category_id;

  @Expose
  @SerializedName("status")
  public String status;

  @Expose
  @SerializedName("correct_answer")
  public String correct_answer;

  @Expose
  @SerializedName("ans_1")
  public String ans_1;

  @Expose
  @SerializedName("ans_2")
  public String ans_2;

  @Expose
  @SerializedName("ans_3")
  public String ans_3;

  @Expose
  @SerializedName("ans_4")
  public String ans_4;

  @Expose
  @SerializedName("question")
  public String question;


  @Expose
  @SerializedName("created_on")
  public String created_on;

  @Expose
  @SerializedName("updated_on")
  public String updated_on;

  @Expose
  @SerializedName("sport_id")
  public String sport_id;

  @Expose
  @SerializedName("quizcategory_id")
  public String quizcategory_id;

  /**
   * The three attempt fields come last in both parcel lists, after quizcategory_id. A new field
   * must be added at the same position in writeToParcel and in the Parcel constructor.
   */
  @Expose
  @SerializedName("is_correct")
  public String is_correct;

  @Expose
  @SerializedName("is_attempted")
  public String is_attempted;

  @Expose
  @SerializedName("given_answer")
  public String given_answer;

  /**
   * Each getter and setter passes the reference through unchecked, so a null from the JSON or the
   * parcel stays null.
   */
  public String getIs_correct() {
    return is_correct;
  }

  public void setIs_correct(String is_correct) {
    this.is_correct = is_correct;
  }

  public String getIs_attempted() {
    return is_attempted;
  }

  public void setIs_attempted(String is_attempted) {
    this.is_attempted = is_attempted;
  }

  public String getGiven_answer() {
    return given_answer;
  }

  public void setGiven_answer(String given_answer) {
    this.given_answer = given_answer;
  }

  public String getQuizcategory_id() {
    return quizcategory_id;
  }

  public void setQuizcategory_id(String quizcategory_id) {
    this.quizcategory_id = quizcategory_id;
  }

  public String getUid() {
    return uid;
  }

  public void setUid(String uid) {
    this.uid = uid;
  }

  public String getTeam_id() {
    return team_id;
  }

  public void setTeam_id(String team_id) {
    this.team_id = team_id;
  }

  public String getCategory_id() {
    return category_id;
  }

  public void setCategory_id(String category_id) {
    this.category_id = category_id;
  }

  public String getSport_id() {
    return sport_id;
  }

  public void setSport_id(String sport_id) {
    this.sport_id = sport_id;
  }

  public String getUpdated_on() {
    return updated_on;
  }

  public void setUpdated_on(String updated_on) {
    this.updated_on = updated_on;
  }

  public String getCreated_on() {
    return created_on;
  }

  public void setCreated_on(String created_on) {
    this.created_on = created_on;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public String getCorrect_answer() {
    return correct_answer;
  }

  public void setCorrect_answer(String correct_answer) {
    this.correct_answer = correct_answer;
  }

  public String getAns_1() {
    return ans_1;
  }

  public void setAns_1(String ans_1) {
    this.ans_1 = ans_1;
  }

  public String getAns_2() {
    return ans_2;
  }

  public void setAns_2(String ans_2) {
    this.ans_2 = ans_2;
  }

  public String getAns_3() {
    return ans_3;
  }

  public void setAns_3(String ans_3) {
    this.ans_3 = ans_3;
  }

  public String getAns_4() {
    return ans_4;
  }

  public void setAns_4(String ans_4) {
    this.ans_4 = ans_4;
  }

  public String getQuestion() {
    return question;
  }

  public void setQuestion(String question) {
    this.question = question;
  }

  @Override
  public String toString() {
    // The label "teamId" differs from the JSON key "team_id". The quiz category and the three
    // attempt fields are left out here.
    return "QuizModel{" +
            "uid = '" + uid + '\'' +
            ",teamId = '" + team_id + '\'' +
            ",category_id = '" + category_id + '\'' +
            ",sport_id = '" + sport_id + '\'' +
            ",updated_on = '" + updated_on + '\'' +
            ",created_on = '" + created_on + '\'' +
            ",question = '" + question + '\'' +
            ",correct_answer = '" + correct_answer + '\'' +
            ",ans_1 = '" + ans_1 + '\'' +
            ",ans_2 = '" + ans_2 + '\'' +
            ",ans_3 = '" + ans_3 + '\'' +
            ",ans_4 = '" + ans_4 + '\'' +
            ",status = '" + status + '\'' +
            "}";
  }

  /**
   * Gson uses a no-argument constructor when one exists, so any key missing from the JSON leaves
   * its field null.
   */
  public QuizModel() {
  }

  /**
   * Reads the strings in write order, which differs from declaration order: correct_answer comes
   * after ans_4, and question comes after sport_id. Reading one step out of order would shift
   * every later value into the wrong field, because a parcel carries no names.
   */
  public QuizModel(Parcel in) {
    uid = in.readString();
    team_id = in.readString();
    category_id = in.readString();
    status = in.readString();
    ans_1 = in.readString();
    ans_2 = in.readString();
    ans_3 = in.readString();
    ans_4 = in.readString();
    correct_answer = in.readString();
    created_on = in.readString();
    updated_on = in.readString();
    sport_id = in.readString();
    question = in.readString();
    quizcategory_id = in.readString();
    is_correct = in.readString();
    is_attempted = in.readString();
    given_answer = in.readString();
  }

  /**
   * Returns the same shared CREATOR instance that Android looks up by field name.
   */
  public static Parcelable.Creator<QuizModel> getCREATOR() {
    return CREATOR;
  }

  @Override
  public int describeContents() {
    // Zero means the parcel holds no file descriptors, which is true here since only strings are
    // written.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Same order as read in QuizModel(Parcel)
    dest.writeString(uid);
    dest.writeString(team_id);
    dest.writeString(category_id);
    dest.writeString(status);
    dest.writeString(ans_1);
    dest.writeString(ans_2);
    dest.writeString(ans_3);
    dest.writeString(ans_4);
    dest.writeString(correct_answer);
    dest.writeString(created_on);
    dest.writeString(updated_on);
    dest.writeString(sport_id);
    dest.writeString(question);
    dest.writeString(quizcategory_id);
    dest.writeString(is_correct);
    dest.writeString(is_attempted);
    dest.writeString(given_answer);
  }

  /**
   * Android finds this public static field by its name CREATOR when it unparcels. createFromParcel
   * hands off to the Parcel constructor. newArray returns an array of the requested length filled
   * with nulls.
   */
  public static final Creator<QuizModel> CREATOR = new Creator<QuizModel>() {
    @Override
    public QuizModel createFromParcel(Parcel in) {
      return new QuizModel(in);
    }

    @Override
    public QuizModel[] newArray(int size) {
      return new QuizModel[size];
    }
  };
}
