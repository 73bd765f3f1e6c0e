package com.torriren.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Model class for TeamTournament item.
 */
public class TeamTournamentModel implements Parcelable {

  /**
   * betradar_uid is kept as a String, so this key is never parsed as a number.
   */
  @Expose
  @SerializedName("betradar_uid")
  public String betradarUid;
  @Expose
  @SerializedName("name")
  public String name;

  /**
   * Instantiates a new Team tournament model.
   */
  public TeamTournamentModel() {
  }

  /**
   * Instantiates a new Team tournament model from a parcel.
   *
   * @param in the in
   */
  public TeamTournamentModel(Parcel in) {
    // Reads betradarUid and then name, matching writeToParcel. Swapping either side swaps the two
    // values after a round trip.
    betradarUid = in.readString();
    name = in.readString();

  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Gets betradar uid.
   *
   * @return the betradar uid
   */
  public String getBetradarUid() {
    return betradarUid;
  }

  /**
   * Gets name.
   *
   * @return the name
   */
  public String getName() {
    return name;
  }

  /**
   * Sets betradar uid.
   *
   * @param betradarUid the betradar uid
   */
  public void setBetradarUid(String betradarUid) {
    this.betradarUid = betradarUid;
  }

  /**
   * Sets name.
   *
   * @param name the name
   */
  public void setName(String name) {
    this.name = name;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(betradarUid);
    parcel.writeString(name);

  }

  /**
   * The constant CREATOR.
   */
  public static final Creator<TeamTournamentModel> CREATOR = new Creator<TeamTournamentModel>() {
    @Override
    public TeamTournamentModel createFromParcel(Parcel in) {
      return new TeamTournamentModel(in);
    }

    @Override
    public TeamTournamentModel[] newArray(int size) {
      return new TeamTournamentModel[size];
    }
  };

  @Override
  public String toString() {
    // Labels use the JSON key names rather than the Java field names.
    return "TeamTournamentModel{" +
        "betradar_uid = '" + betradarUid + '\'' +
        ",name = '" + name + '\'' +
        "}";
  }
}
