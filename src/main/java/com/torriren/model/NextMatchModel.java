/*
 * Holds one match record that Gson decodes from JSON, and lets it pass between Android components
 * as a Parcelable. Gson fills the public fields by the keys given in @SerializedName. The Parcel
 * constructor and writeToParcel copy the same 24 String fields in one fixed order, and CREATOR is
 * how the platform rebuilds an instance from a Parcel. Every value is kept as a String, scores and
 * ids included, so any numeric use needs parsing by the caller. The getters and setters only read
 * and assign the fields, with no checks.
 */
package com.torriren.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NextMatchModel implements Parcelable {

    @SerializedName("date")
    @Expose
    public String date;

    /**
     * Kept as the raw JSON text; nothing in this class converts it.
     */
    @SerializedName("neutral_ground")
    @Expose
    public String neutralGround;

    @SerializedName("otherTeamBetradarID")
    @Expose
    public String otherTeamBetradarID;

    @SerializedName("otherTeamID")
    @Expose
    public String otherTeamID;

    @SerializedName("matchlivestatus")
    @Expose
    public String matchlivestatus;

    /**
     * Scores are Strings, so Gson reads a JSON number such as 2 as "2". A missing key leaves null,
     * not 0.
     */
    @SerializedName("scoreaway")
    @Expose
    public String scoreaway;
    @SerializedName("type")
    @Expose
    public String type;
    /**
     * This JSON key starts with a capital T, and Gson compares keys case-sensitively, so a payload
     * key "teamID" would leave this field null.
     */
    @SerializedName("TeamID")
    @Expose
    public String teamID;
    @SerializedName("hometeam")
    @Expose
    public String hometeam;
    @SerializedName("awayteamid")
    @Expose
    public String awayteamid;
    @SerializedName("uid")
    @Expose
    public String uid;
    @SerializedName("betradar_uid")
    @Expose
    public String betradarUid;
    @SerializedName("hometeamid")
    @Expose
    public String hometeamid;
    @SerializedName("betradar_tournament_uid")
    @Expose
    public String betradarTournamentUid;
    @SerializedName("tournament_uid")
    @Expose
    public String tournamentUid;
    @SerializedName("round")
    @Expose
    public String round;
    @SerializedName("season_uid")
    @Expose
    public String seasonUid;
    @SerializedName("tournament_name")
    @Expose
    public String tournamentName;
    @SerializedName("otherTeamName")
    @Expose
    public String otherTeamName;
    @SerializedName("awayteam")
    @Expose
    public String awayteam;
    /**
     * As with TeamID, the capitalised key must match exactly.
     */
    @SerializedName("TeamBetradarID")
    @Expose
    public String teamBetradarID;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("scorehome")
    @Expose
    public String scorehome;

    /**
     * Rebuilds an instance from a Parcel written by writeToParcel, reading one string per field in
     * exactly the order they were written. A Parcel carries no field names, so any read that is
     * reordered, added or dropped here without the same change in writeToParcel shifts every later
     * value into the wrong field.
     */
    public NextMatchModel(Parcel source) {
        // A null written by writeString comes back as null, so fields that were absent in the JSON
        // stay null after the round trip.
        this.date = source.readString();
        this.neutralGround = source.readString();
        this.otherTeamBetradarID = source.readString();
        this.otherTeamID = source.readString();
        this.matchlivestatus = source.readString();
        this.scoreaway = source.readString();
        this.type = source.readString();
        this.teamID = source.readString();
        this.hometeam = source.readString();
        this.awayteamid = source.readString();
        this.uid = source.readString();
        this.betradarUid = source.readString();
        this.hometeamid = source.readString();
        this.betradarTournamentUid = source.readString();
        this.tournamentUid = source.readString();
        this.round = source.readString();
        this.seasonUid = source.readString();
        this.tournamentName = source.readString();
        this.otherTeamName = source.readString();
        this.awayteam = source.readString();
        this.teamBetradarID = source.readString();
        this.name = source.readString();
        this.status = source.readString();
        // This is the last of the 24 reads and pairs with the last write; after it the Parcel
        // position sits past this object's data.
        this.scorehome = source.readString();
    }

    /**
     * Gson can call this no-argument constructor before it sets fields, and code that fills the
     * object through setters uses it too; every field starts null.
     */
    public NextMatchModel() {
    }

    /**
     * Each accessor pair reads or assigns its public field directly, so writing the field itself
     * and calling the setter have the same effect.
     */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getNeutralGround() {
        return neutralGround;
    }

    public void setNeutralGround(String neutralGround) {
        this.neutralGround = neutralGround;
    }

    public String getOtherTeamBetradarID() {
        return otherTeamBetradarID;
    }

    public void setOtherTeamBetradarID(String otherTeamBetradarID) {
        this.otherTeamBetradarID = otherTeamBetradarID;
    }

    public String getOtherTeamID() {
        return otherTeamID;
    }

    public void setOtherTeamID(String otherTeamID) {
        this.otherTeamID = otherTeamID;
    }

    public String getMatchlivestatus() {
        return matchlivestatus;
    }

    public void setMatchlivestatus(String matchlivestatus) {
        this.matchlivestatus = matchlivestatus;
    }

    public String getScoreaway() {
        return scoreaway;
    }

    public void setScoreaway(String scoreaway) {
        this.scoreaway = scoreaway;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTeamID() {
        return teamID;
    }

    public void setTeamID(String teamID) {
        this.teamID = teamID;
    }

    public String getHometeam() {
        return hometeam;
    }

    public void setHometeam(String hometeam) {
        this.hometeam = hometeam;
    }

    public String getAwayteamid() {
        return awayteamid;
    }

    public void setAwayteamid(String awayteamid) {
        this.awayteamid = awayteamid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getBetradarUid() {
        return betradarUid;
    }

    public void setBetradarUid(String betradarUid) {
        this.betradarUid = betradarUid;
    }

    public String getHometeamid() {
        return hometeamid;
    }

    public void setHometeamid(String hometeamid) {
        this.hometeamid = hometeamid;
    }

    public String getBetradarTournamentUid() {
        return betradarTournamentUid;
    }

    public void setBetradarTournamentUid(String betradarTournamentUid) {
        this.betradarTournamentUid = betradarTournamentUid;
    }

    public String getTournamentUid() {
        return tournamentUid;
    }

    public void setTournamentUid(String tournamentUid) {
        this.tournamentUid = tournamentUid;
    }

    public String getRound() {
        return round;
    }

    public void setRound(String round) {
        this.round = round;
    }

    public String getSeasonUid() {
        return seasonUid;
    }

    public void setSeasonUid(String seasonUid) {
        this.seasonUid = seasonUid;
    }

    public String getTournamentName() {
        return tournamentName;
    }

    public void setTournamentName(String tournamentName) {
        this.tournamentName = tournamentName;
    }

    public String getOtherTeamName() {
        return otherTeamName;
    }

    public void setOtherTeamName(String otherTeamName) {
        this.otherTeamName = otherTeamName;
    }

    public String getAwayteam() {
        return awayteam;
    }

    public void setAwayteam(String awayteam) {
        this.awayteam = awayteam;
    }

    public String getTeamBetradarID() {
        return teamBetradarID;
    }

    public void setTeamBetradarID(String teamBetradarID) {
        this.teamBetradarID = teamBetradarID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getScorehome() {
        return scorehome;
    }

    public void setScorehome(String scorehome) {
        this.scorehome = scorehome;
    }

    @Override
    public String toString() {
        // Builds a debug string that uses the JSON key names for most fields and prints all 24.
        // For example, a record with date "x" and round null gives date = 'x' and round = 'null'.
        return "NextMatchModel{" +
                "date = '" + date + '\'' +
                ",neutral_ground = '" + neutralGround + '\'' +
                ",otherTeamBetradarID = '" + otherTeamBetradarID + '\'' +
                ",otherTeamID = '" + otherTeamID + '\'' +
                ",matchlivestatus = '" + matchlivestatus + '\'' +
                ",scoreaway = '" + scoreaway + '\'' +
                ",type = '" + type + '\'' +
                ",teamID = '" + teamID + '\'' +
                ",hometeam = '" + hometeam + '\'' +
                ",awayteamid = '" + awayteamid + '\'' +
                ",uid = '" + uid + '\'' +
                ",betradar_uid = '" + betradarUid + '\'' +
                ",hometeamid = '" + hometeamid + '\'' +
                ",betradar_tournament_uid = '" + betradarTournamentUid + '\'' +
                ",tournament_uid = '" + tournamentUid + '\'' +
                ",round = '" + round + '\'' +
                ",season_uid = '" + seasonUid + '\'' +
                ",tournament_name = '" + tournamentName + '\'' +
                ",otherTeamName = '" + otherTeamName + '\'' +
                ",awayteam = '" + awayteam + '\'' +
                ",teamBetradarID = '" + teamBetradarID + '\'' +
                ",name = '" + name + '\'' +
                ",status = '" + status + '\'' +
                ",scorehome = '" + scorehome + '\'' +
                "}";
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the 24 fields in the order the Parcel constructor reads them. The flags argument
        // is never used here, since no field is itself a Parcelable.
        dest.writeString(this.date);
        dest.writeString(this.neutralGround);
        dest.writeString(this.otherTeamBetradarID);
        dest.writeString(this.otherTeamID);
        dest.writeString(this.matchlivestatus);
        dest.writeString(this.scoreaway);
        dest.writeString(this.type);
        dest.writeString(this.teamID);
        dest.writeString(this.hometeam);
        dest.writeString(this.awayteamid);
        dest.writeString(this.uid);
        dest.writeString(this.betradarUid);
        dest.writeString(this.hometeamid);
        dest.writeString(this.betradarTournamentUid);
        dest.writeString(this.tournamentUid);
        dest.writeString(this.round);
        dest.writeString(this.seasonUid);
        dest.writeString(this.tournamentName);
        dest.writeString(this.otherTeamName);
        dest.writeString(this.awayteam);
        dest.writeString(this.teamBetradarID);
        dest.writeString(this.name);
        dest.writeString(this.status);
        // scorehome is written last and must stay last to match the final read in the constructor.
        dest.writeString(this.scorehome);
    }

    /**
     * The platform finds this public static field by the name CREATOR when it unparcels, so it
     * must keep that name and stay static.
     */
    public static final Creator<NextMatchModel> CREATOR = new Creator<NextMatchModel>() {
        @Override
        public NextMatchModel createFromParcel(Parcel source) {
            // Hands the Parcel to the constructor, which reads exactly the data writeToParcel
            // wrote.
            return new NextMatchModel(source);
        }

        @Override
        public NextMatchModel[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the platform uses when it
            // unparcels arrays of this type.
            return new NextMatchModel[size];
        }
    };
}
