/*
 * Holds one record of a cup tree as Gson reads it from JSON: tournament, season, round, block and
 * match fields, each kept as a raw string, plus result, a list of string lists. It moves between
 * Android components as a Parcelable. writeToParcel writes 26 string fields and the Parcel
 * constructor reads them back in the same sequence, so those two methods define one fixed layout.
 * Three of the fields, cuptree_uid, tournament_id and cupround_order, are declared after CREATOR
 * yet occupy the last three slots of that layout.
 */
package com.torriren.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CupTreeViewModel implements Parcelable {
    @Expose
    @SerializedName("uid")
    public String uid;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("betradar_tournament_id")
    public String betradar_tournament_id;
    @Expose
    @SerializedName("tournament_uid")
    public String tournament_uid;
    @Expose
    @SerializedName("season_uid")
    public String season_uid;
    @Expose
    @SerializedName("season_description")
    public String season_description;
    /**
     * season_start, season_end and generated_at stay as raw strings; this class parses no dates,
     * so whoever reads them has to handle the format.
     */
    @Expose
    @SerializedName("season_start")
    public String season_start;
    @Expose
    @SerializedName("season_end")
    public String season_end;
    /**
     * hidden, like finished and winner, is a string rather than a boolean or number; callers must
     * compare or parse the text.
     */
    @Expose
    @SerializedName("hidden")
    public String hidden;
    @Expose
    @SerializedName("generated_at")
    public String generated_at;
    @Expose
    @SerializedName("cupround_uid")
    public String cupround_uid;
    @Expose
    @SerializedName("block_uid")
    public String block_uid;
    @Expose
    @SerializedName("betradar_match_id")
    public String betradar_match_id;
    /**
     * home and guest are separate strings, and nothing in this class ties winner to either of
     * them.
     */
    @Expose
    @SerializedName("home")
    public String home;
    @Expose
    @SerializedName("guest")
    public String guest;
    @Expose
    @SerializedName("home_betradar_id")
    public String home_betradar_id;
    @Expose
    @SerializedName("guest_betradar_id")
    public String guest_betradar_id;
    @Expose
    @SerializedName("winner")
    public String winner;
    @Expose
    @SerializedName("match_round")
    public String match_round;
    @Expose
    @SerializedName("match_round_name")
    public String match_round_name;
    @Expose
    @SerializedName("finished")
    public String finished;
    /**
     * Bound to the key order, which is separate from cupround_order further down; that field has
     * its own key and its own Parcel slot.
     */
    @Expose
    @SerializedName("order")
    public String order;
    @Expose
    @SerializedName("cupround_description")
    public String cupround_description;

    /**
     * Reads the strings in the order writeToParcel writes them; Parcel strings carry no names, so
     * position alone decides which field receives which value. For example, if season_start and
     * season_end were swapped on one side only, the start value would land in season_end and the
     * end value in season_start.
     */
    public CupTreeViewModel(Parcel in) {
        uid = in.readString();
        name = in.readString();
        betradar_tournament_id = in.readString();
        tournament_uid = in.readString();
        season_uid = in.readString();
        season_description = in.readString();
        season_start = in.readString();
        season_end = in.readString();
        hidden = in.readString();
        generated_at = in.readString();
        cupround_uid = in.readString();
        block_uid = in.readString();
        betradar_match_id = in.readString();
        home = in.readString();
        guest = in.readString();
        home_betradar_id = in.readString();
        guest_betradar_id = in.readString();
        winner = in.readString();
        match_round = in.readString();
        match_round_name = in.readString();
        finished = in.readString();
        order = in.readString();
        cupround_description = in.readString();
        // These three are declared below CREATOR but are read last; a new field has to be appended
        // at the same position in both methods, wherever it is declared.
        cuptree_uid = in.readString();
        tournament_id = in.readString();
        cupround_order = in.readString();
    }

    /**
     * Android reads this static field by name to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<CupTreeViewModel> CREATOR = new Creator<CupTreeViewModel>() {
        @Override
        public CupTreeViewModel createFromParcel(Parcel in) {
            return new CupTreeViewModel(in);
        }

        @Override
        public CupTreeViewModel[] newArray(int size) {
            return new CupTreeViewModel[size];
        }
    };

    /**
     * Declared here but parceled as the final three strings, after cupround_description.
     */
    @Expose
    @SerializedName("cuptree_uid")
    public String cuptree_uid;
    @Expose
    @SerializedName("tournament_id")
    public String tournament_id;
    @Expose
    @SerializedName("cupround_order")
    public String cupround_order;
    /**
     * Each element is a CupTreeResult, so Gson expects the JSON value to be an array of string
     * arrays.
     */
    @Expose
    @SerializedName("result")
    public ArrayList<CupTreeResult> result;

    /**
     * Returns the same static CREATOR that Android looks up for unparceling.
     */
    public static Creator<CupTreeViewModel> getCREATOR() {
        return CREATOR;
    }

    /**
     * The accessors below get and set the public fields directly with no checks or conversion; a
     * null from JSON or a Parcel is returned as is.
     */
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

    public String getBetradar_tournament_id() {
        return betradar_tournament_id;
    }

    public void setBetradar_tournament_id(String betradar_tournament_id) {
        this.betradar_tournament_id = betradar_tournament_id;
    }

    public String getTournament_uid() {
        return tournament_uid;
    }

    public void setTournament_uid(String tournament_uid) {
        this.tournament_uid = tournament_uid;
    }

    public String getSeason_uid() {
        return season_uid;
    }

    public void setSeason_uid(String season_uid) {
        this.season_uid = season_uid;
    }

    public String getSeason_description() {
        return season_description;
    }

    public void setSeason_description(String season_description) {
        this.season_description = season_description;
    }

    public String getSeason_start() {
        return season_start;
    }

    public void setSeason_start(String season_start) {
        this.season_start = season_start;
    }

    public String getSeason_end() {
        return season_end;
    }

    public void setSeason_end(String season_end) {
        this.season_end = season_end;
    }

    public String getHidden() {
        return hidden;
    }

    public void setHidden(String hidden) {
        this.hidden = hidden;
    }

    public String getGenerated_at() {
        return generated_at;
    }

    public void setGenerated_at(String generated_at) {
        this.generated_at = generated_at;
    }

    public String getCupround_uid() {
        return cupround_uid;
    }

    public void setCupround_uid(String cupround_uid) {
        this.cupround_uid = cupround_uid;
    }

    public String getBlock_uid() {
        return block_uid;
    }

    public void setBlock_uid(String block_uid) {
        this.block_uid = block_uid;
    }

    public String getBetradar_match_id() {
        return betradar_match_id;
    }

    public void setBetradar_match_id(String betradar_match_id) {
        this.betradar_match_id = betradar_match_id;
    }

    public String getHome() {
        return home;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public String getGuest() {
        return guest;
    }

    public void setGuest(String guest) {
        this.guest = guest;
    }

    public String getHome_betradar_id() {
        return home_betradar_id;
    }

    public void setHome_betradar_id(String home_betradar_id) {
        this.home_betradar_id = home_betradar_id;
    }

    public String getGuest_betradar_id() {
        return guest_betradar_id;
    }

    public void setGuest_betradar_id(String guest_betradar_id) {
        this.guest_betradar_id = guest_betradar_id;
    }

    public String getWinner() {
        return winner;
    }

    public void setWinner(String winner) {
        this.winner = winner;
    }

    public String getMatch_round() {
        return match_round;
    }

    public void setMatch_round(String match_round) {
        this.match_round = match_round;
    }

    public String getMatch_round_name() {
        return match_round_name;
    }

    public void setMatch_round_name(String match_round_name) {
        this.match_round_name = match_round_name;
    }

    public String getFinished() {
        return finished;
    }

    public void setFinished(String finished) {
        this.finished = finished;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getCupround_description() {
        return cupround_description;
    }

    public void setCupround_description(String cupround_description) {
        this.cupround_description = cupround_description;
    }

    public String getCuptree_uid() {
        return cuptree_uid;
    }

    public void setCuptree_uid(String cuptree_uid) {
        this.cuptree_uid = cuptree_uid;
    }

    public String getTournament_id() {
        return tournament_id;
    }

    public void setTournament_id(String tournament_id) {
        this.tournament_id = tournament_id;
    }

    public String getCupround_order() {
        return cupround_order;
    }

    public void setCupround_order(String cupround_order) {
        this.cupround_order = cupround_order;
    }

    /**
     * 0 declares no file descriptors in the flattened form.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags goes unused because only Strings are written. writeString records a null, so
     * readString returns null for that field on the other side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor
        dest.writeString(uid);
        dest.writeString(name);
        dest.writeString(betradar_tournament_id);
        dest.writeString(tournament_uid);
        dest.writeString(season_uid);
        dest.writeString(season_description);
        dest.writeString(season_start);
        dest.writeString(season_end);
        dest.writeString(hidden);
        dest.writeString(generated_at);
        dest.writeString(cupround_uid);
        dest.writeString(block_uid);
        dest.writeString(betradar_match_id);
        dest.writeString(home);
        dest.writeString(guest);
        dest.writeString(home_betradar_id);
        dest.writeString(guest_betradar_id);
        dest.writeString(winner);
        dest.writeString(match_round);
        dest.writeString(match_round_name);
        dest.writeString(finished);
        dest.writeString(order);
        dest.writeString(cupround_description);
        dest.writeString(cuptree_uid);
        dest.writeString(tournament_id);
        // Last slot of the layout; a field appended after it must be read after cupround_order in
        // the constructor.
        dest.writeString(cupround_order);
    }
}
