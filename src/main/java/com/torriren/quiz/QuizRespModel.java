/*
 * Wraps the averages response: the all-user average and the player's own average as strings, and
 * the questions under the key "result" as a list of QuizModel. Gson fills these from JSON. The
 * Parcelable code writes the two strings and then the list, and reads them back in that same
 * order.
 */
package com.torriren.quiz;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class QuizRespModel implements Parcelable {

  @Expose
  @SerializedName("alluser_avg")
  public String alluser_avg;

  @Expose
  @SerializedName("self_avg")
  public String self_avg;

  @Expose
  @SerializedName("result")
  public ArrayList<QuizModel> resultArray;


  public String getAlluser_avg() {
    return alluser_avg;
  }

  public void setAlluser_avg(String alluser_avg) {
    this.alluser_avg = alluser_avg;
  }

  public String getSelf_avg() {
    return self_avg;
  }

  public void setSelf_avg(String self_avg) {
    this.self_avg = self_avg;
  }

  public ArrayList<QuizModel> getResultArray() {
    return resultArray;
  }

  public void setResultArray(ArrayList<QuizModel> resultArray) {
    this.resultArray = resultArray;
  }

  public QuizRespModel() {
  }

  public QuizRespModel(Parcel in) {
    alluser_avg = in.readString();
    self_avg = in.readString();
    // The QuizModel class loader lets the parcel find QuizModel's CREATOR for each element. A list
    // written as null comes back as null.
    resultArray = in.readArrayList(QuizModel.class.getClassLoader());
  }

  public static Parcelable.Creator<QuizRespModel> getCREATOR() {
    return CREATOR;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(alluser_avg);
    dest.writeString(self_avg);
    // writeList parcels each QuizModel through its own writeToParcel, tagged with its class name
    // for reading back.
    dest.writeList(resultArray);
  }

  public static final Creator<QuizRespModel> CREATOR = new Creator<QuizRespModel>() {
    @Override
    public QuizRespModel createFromParcel(Parcel in) {
      return new QuizRespModel(in);
    }

    @Override
    public QuizRespModel[] newArray(int size) {
      return new QuizRespModel[size];
    }
  };
}
