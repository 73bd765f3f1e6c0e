package com.torriren.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Bean holding subscription parameters.
 */
public class SubscribeModel implements Parcelable {

  @Expose
  @SerializedName("app_id")
  public String appId;

  /**
   * Int fields stay 0 when their key is absent from the JSON, because Gson keeps the Java default
   * for missing keys.
   */
  @Expose
  @SerializedName("matchid")
  public int matchid;

  @Expose
  @SerializedName("typeHalftimeStart")
  public int typeHalftimeStart;

  @Expose
  @SerializedName("status")
  public String status;
  @Expose
  @SerializedName("betradar_teamid")
  public int betradarTeamid;
  @Expose
  @SerializedName("app_token")
  public String appToken;

  /**
   * teamid is a String while betradarTeamid is an int. They map to separate keys, and neither
   * value is converted into the other here.
   */
  @Expose
  @SerializedName("teamid")
  public String teamid;
  @Expose
  @SerializedName("sportuid")
  public int sportuid;

  @Expose
  @SerializedName("typeNews")
  public int typeNews;

  @Expose
  @SerializedName("apikey")
  public String apikey;
  @Expose
  @SerializedName("typeEndedScore")
  public int typeEndedScore;
  @Expose
  @SerializedName("typeTeamMatches")
  public int typeTeamMatches;
  @Expose
  @SerializedName("typeHalftimeScore")
  public int typeHalftimeScore;
  @Expose
  @SerializedName("typeMatchWarning")
  public int typeMatchWarning;
  @Expose
  @SerializedName("typeGoals")
  public int typeGoals;
  @Expose
  @SerializedName("typeBets")
  public int typeBets;

  /**
   * Instantiates a new Subscribe model.
   */
  public SubscribeModel() {
  }

  /**
   * Instantiates a new Subscribe model from a parcel.
   *
   * @param in the in
   */
  public SubscribeModel(Parcel in) {
    // The read order must match writeToParcel exactly, because a Parcel holds values by position
    // and not by name. This order differs from the declaration order, so a new field must take the
    // same slot in both methods or every later value shifts.
    typeNews = in.readInt();
    apikey = in.readString();
    appToken = in.readString();
    typeMatchWarning = in.readInt();
    betradarTeamid = in.readInt();
    typeGoals = in.readInt();
    typeHalftimeScore = in.readInt();
    typeTeamMatches = in.readInt();
    typeEndedScore = in.readInt();
    teamid = in.readString();
    sportuid = in.readInt();
    typeBets = in.readInt();
    appId = in.readString();
    matchid = in.readInt();
    typeHalftimeStart = in.readInt();
    status = in.readString();

  }

  /**
   * No field holds a file descriptor, so this returns 0.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Gets apikey.
   *
   * @return the apikey
   */
  public String getApikey() {
    return apikey;
  }

  /**
   * Gets app id.
   *
   * @return the app id
   */
  public String getAppId() {
    return appId;
  }

  /**
   * Gets app token.
   *
   * @return the app token
   */
  public String getAppToken() {
    return appToken;
  }

  /**
   * Gets betradar teamid.
   *
   * @return the betradar teamid
   */
  public int getBetradarTeamid() {
    return betradarTeamid;
  }

  /**
   * Gets matchid.
   *
   * @return the matchid
   */
  public int getMatchid() {
    return matchid;
  }

  /**
   * Gets sportuid.
   *
   * @return the sportuid
   */
  public int getSportuid() {
    return sportuid;
  }

  /**
   * Gets status.
   *
   * @return the status
   */
  public String getStatus() {
    return status;
  }

  /**
   * Gets teamid.
   *
   * @return the teamid
   */
  public String getTeamid() {
    return teamid;
  }

  /**
   * Gets type bets.
   *
   * @return the type bets
   */
  public int getTypeBets() {
    return typeBets;
  }

  /**
   * Gets type ended score.
   *
   * @return the type ended score
   */
  public int getTypeEndedScore() {
    return typeEndedScore;
  }

  /**
   * Gets type goals.
   *
   * @return the type goals
   */
  public int getTypeGoals() {
    return typeGoals;
  }

  /**
   * Gets type halftime score.
   *
   * @return the type halftime score
   */
  public int getTypeHalftimeScore() {
    return typeHalftimeScore;
  }

  /**
   * Gets type halftime start.
   *
   * @return the type halftime start
   */
  public int getTypeHalftimeStart() {
    return typeHalftimeStart;
  }

  /**
   * Gets type match warning.
   *
   * @return the type match warning
   */
  public int getTypeMatchWarning() {
    return typeMatchWarning;
  }

  /**
   * Gets type news.
   *
   * @return the type news
   */
  public int getTypeNews() {
    return typeNews;
  }

  /**
   * Gets type team matches.
   *
   * @return the type team matches
   */
  public int getTypeTeamMatches() {
    return typeTeamMatches;
  }

  /**
   * Sets apikey.
   *
   * @param apikey the apikey
   */
  public void setApikey(String apikey) {
    this.apikey = apikey;
  }

  /**
   * Sets app id.
   *
   * @param appId the app id
   */
  public void setAppId(String appId) {
    this.appId = appId;
  }

  /**
   * Sets app token.
   *
   * @param appToken the app token
   */
  public void setAppToken(String appToken) {
    this.appToken = appToken;
  }

  /**
   * Sets betradar teamid.
   *
   * @param betradarTeamid the betradar teamid
   */
  public void setBetradarTeamid(int betradarTeamid) {
    this.betradarTeamid = betradarTeamid;
  }

  /**
   * Sets matchid.
   *
   * @param matchid the matchid
   */
  public void setMatchid(int matchid) {
    this.matchid = matchid;
  }

  /**
   * Sets sportuid.
   *
   * @param sportuid the sportuid
   */
  public void setSportuid(int sportuid) {
    this.sportuid = sportuid;
  }

  /**
   * Sets status.
   *
   * @param status the status
   */
  public void setStatus(String status) {
    this.status = status;
  }

  /**
   * Sets teamid.
   *
   * @param teamid the teamid
   */
  public void setTeamid(String teamid) {
    this.teamid = teamid;
  }

  /**
   * Sets type bets.
   *
   * @param typeBets the type bets
   */
  public void setTypeBets(int typeBets) {
    this.typeBets = typeBets;
  }

  /**
   * Sets type ended score.
   *
   * @param typeEndedScore the type ended score
   */
  public void setTypeEndedScore(int typeEndedScore) {
    this.typeEndedScore = typeEndedScore;
  }

  /**
   * Sets type goals.
   *
   * @param typeGoals the type goals
   */
  public void setTypeGoals(int typeGoals) {
    this.typeGoals = typeGoals;
  }

  /**
   * Sets type halftime score.
   *
   * @param typeHalftimeScore the type halftime score
   */
  public void setTypeHalftimeScore(int typeHalftimeScore) {
    this.typeHalftimeScore = typeHalftimeScore;
  }

  /**
   * Sets type halftime start.
   *
   * @param typeHalftimeStart the type halftime start
   */
  public void setTypeHalftimeStart(int typeHalftimeStart) {
    this.typeHalftimeStart = typeHalftimeStart;
  }

  /**
   * Sets type match warning.
   *
   * @param typeMatchWarning the type match warning
   */
  public void setTypeMatchWarning(int typeMatchWarning) {
    this.typeMatchWarning = typeMatchWarning;
  }

  /**
   * Sets type news.
   *
   * @param typeNews the type news
   */
  public void setTypeNews(int typeNews) {
    this.typeNews = typeNews;
  }

  /**
   * Sets type team matches.
   *
   * @param typeTeamMatches the type team matches
   */
  public void setTypeTeamMatches(int typeTeamMatches) {
    this.typeTeamMatches = typeTeamMatches;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    // Writes in the order the Parcel constructor reads. A null string survives writeString and
    // readString and comes back as null. A null int field cannot occur, so those values always
    // arrive as numbers.
    parcel.writeInt(typeNews);
    parcel.writeString(apikey);
    parcel.writeString(appToken);
    parcel.writeInt(typeMatchWarning);
    parcel.writeInt(betradarTeamid);
    parcel.writeInt(typeGoals);
    parcel.writeInt(typeHalftimeScore);
    parcel.writeInt(typeTeamMatches);
    parcel.writeInt(typeEndedScore);
    parcel.writeString(teamid);
    parcel.writeInt(sportuid);
    parcel.writeInt(typeBets);
    parcel.writeString(appId);
    parcel.writeInt(matchid);
    parcel.writeInt(typeHalftimeStart);
    parcel.writeString(status);

  }

  /**
   * The constant CREATOR.
   */
  public static final Creator<SubscribeModel> CREATOR = new Creator<SubscribeModel>() {
    // The framework rebuilds instances through this object. It only finds it as a public static
    // field named CREATOR.
    @Override
    public SubscribeModel createFromParcel(Parcel in) {
      return new SubscribeModel(in);
    }

    @Override
    public SubscribeModel[] newArray(int size) {
      return new SubscribeModel[size];
    }
  };

}
