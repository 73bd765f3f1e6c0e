/*
 * Represents one standings row parsed by Gson from keys such as positionTotal, goalsForTotal and
 * pointsTotal, all kept as strings. Two more fields, viewType and tournamentTitle, carry no Gson
 * annotation. The Parcel form writes the eleven annotated values first, then viewType, then
 * tournamentTitle, and the Parcel constructor reads them back in that exact sequence.
 */
package com.torriren.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServiceTableModel implements Parcelable {

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * This is -1 for any row built through the no-arg constructor. Gson leaves it there unless the
     * JSON holds a key named viewType and the Gson instance accepts unannotated fields.
     */
    public int viewType=-1;
    public String getTournamentTitle() {
        return tournamentTitle;
    }

    public void setTournamentTitle(String tournamentTitle) {
        this.tournamentTitle = tournamentTitle;
    }

    /**
     * This stays null until it is set. It has no annotation, so it is not bound to a JSON key the
     * way the fields below are.
     */
    public String tournamentTitle;

    /**
     * Gson runs this constructor, and running it is what applies viewType's -1 initializer to
     * parsed rows.
     */
    public ServiceTableModel() {
    }

    /**
     * changeTotal through promotion are all Strings. Numbers therefore compare as text: "9" ranks
     * above "10" when compared as text, so ordering by points or goals needs parsed integers.
     */
    @SerializedName("changeTotal")
    @Expose
    public String changeTotal;
    @SerializedName("betradar_uid")
    @Expose
    public String betradarUid;
    @SerializedName("leaguename")
    @Expose
    public String leaguename;
    @SerializedName("goalsAgainstTotal")
    @Expose
    public String goalsAgainstTotal;
    @SerializedName("positionTotal")
    @Expose
    public String positionTotal;
    @SerializedName("leagueid")
    @Expose
    public String leagueid;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("goalsForTotal")
    @Expose
    public String goalsForTotal;
    @SerializedName("matchesTotal")
    @Expose
    public String matchesTotal;
    @SerializedName("pointsTotal")
    @Expose
    public String pointsTotal;
    @SerializedName("promotion")
    @Expose
    public String promotion;


    /**
     * @return The changeTotal
     */
    public String getChangeTotal() {
        return changeTotal;
    }

    /**
     * @param changeTotal The changeTotal
     */
    public void setChangeTotal(String changeTotal) {
        this.changeTotal = changeTotal;
    }

    /**
     * @return The betradarUid
     */
    public String getBetradarUid() {
        return betradarUid;
    }

    /**
     * @param betradarUid The betradar_uid
     */
    public void setBetradarUid(String betradarUid) {
        this.betradarUid = betradarUid;
    }

    /**
     * @return The leaguename
     */
    public String getLeaguename() {
        return leaguename;
    }

    /**
     * @param leaguename The leaguename
     */
    public void setLeaguename(String leaguename) {
        this.leaguename = leaguename;
    }

    /**
     * @return The goalsAgainstTotal
     */
    public String getGoalsAgainstTotal() {
        return goalsAgainstTotal;
    }

    /**
     * @param goalsAgainstTotal The goalsAgainstTotal
     */
    public void setGoalsAgainstTotal(String goalsAgainstTotal) {
        this.goalsAgainstTotal = goalsAgainstTotal;
    }

    /**
     * @return The positionTotal
     */
    public String getPositionTotal() {
        return positionTotal;
    }

    /**
     * @param positionTotal The positionTotal
     */
    public void setPositionTotal(String positionTotal) {
        this.positionTotal = positionTotal;
    }

    /**
     * @return The leagueid
     */
    public String getLeagueid() {
        return leagueid;
    }

    /**
     * @param leagueid The leagueid
     */
    public void setLeagueid(String leagueid) {
        this.leagueid = leagueid;
    }

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return The goalsForTotal
     */
    public String getGoalsForTotal() {
        return goalsForTotal;
    }

    /**
     * @param goalsForTotal The goalsForTotal
     */
    public void setGoalsForTotal(String goalsForTotal) {
        this.goalsForTotal = goalsForTotal;
    }

    /**
     * @return The matchesTotal
     */
    public String getMatchesTotal() {
        return matchesTotal;
    }

    /**
     * @param matchesTotal The matchesTotal
     */
    public void setMatchesTotal(String matchesTotal) {
        this.matchesTotal = matchesTotal;
    }

    /**
     * @return The pointsTotal
     */
    public String getPointsTotal() {
        return pointsTotal;
    }

    /**
     * @param pointsTotal The pointsTotal
     */
    public void setPointsTotal(String pointsTotal) {
        this.pointsTotal = pointsTotal;
    }

    /**
     * @return The promotion
     */
    public String getPromotion() {
        return promotion;
    }

    /**
     * @param promotion The promotion
     */
    public void setPromotion(String promotion) {
        this.promotion = promotion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes thirteen values. viewType is the only int and sits twelfth, between promotion and
     * tournamentTitle, so the reader must call readInt at exactly that slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.changeTotal);
        dest.writeString(this.betradarUid);
        dest.writeString(this.leaguename);
        dest.writeString(this.goalsAgainstTotal);
        dest.writeString(this.positionTotal);
        dest.writeString(this.leagueid);
        dest.writeString(this.name);
        dest.writeString(this.goalsForTotal);
        dest.writeString(this.matchesTotal);
        dest.writeString(this.pointsTotal);
        dest.writeString(this.promotion);
        dest.writeInt(this.viewType);
        dest.writeString(this.tournamentTitle);
    }

    /**
     * Mirrors the write order one for one. Two swapped readString calls would quietly exchange two
     * fields rather than fail, since both values are strings.
     */
    public ServiceTableModel(Parcel in) {
        this.changeTotal = in.readString();
        this.betradarUid = in.readString();
        this.leaguename = in.readString();
        this.goalsAgainstTotal = in.readString();
        this.positionTotal = in.readString();
        this.leagueid = in.readString();
        this.name = in.readString();
        this.goalsForTotal = in.readString();
        this.matchesTotal = in.readString();
        this.pointsTotal = in.readString();
        this.promotion = in.readString();
        this.viewType = in.readInt();
        this.tournamentTitle = in.readString();
    }

    /**
     * Android rebuilds rows through this CREATOR. newArray only sizes an empty array.
     */
    public static final Creator<ServiceTableModel> CREATOR = new Creator<ServiceTableModel>() {
        @Override
        public ServiceTableModel createFromParcel(Parcel source) {
            return new ServiceTableModel(source);
        }

        @Override
        public ServiceTableModel[] newArray(int size) {
            return new ServiceTableModel[size];
        }
    };
}
