/*
 * Holds one live-match record parsed from JSON: Gson fills each annotated public field from the
 * JSON key named in its @SerializedName. Three fields, viewType, tournamentTitle and teamImage,
 * have no JSON mapping and are set through their setters or by direct field writes. Every field is
 * public and also has a getter and setter, so both routes read and write the same state. The class
 * implements Parcelable: writeToParcel writes all fields in one fixed order, and CREATOR rebuilds
 * an instance through the Parcel constructor, which reads them back in that same order. toString
 * renders every field in one string.
 */
package com.torriren.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Keeps nine int fields and 47 String fields from JSON, plus the three unmapped fields. Scores,
 * minutes and times stay as Strings exactly as received, so any arithmetic or comparison on them
 * needs parsing first. A String field whose key is missing from the JSON stays null, except the
 * two fields that have initialisers.
 */
public class LiveMatcheModel implements Parcelable {

    /**
     * The subscribeType ints and isSubscribed are plain ints, not Integers, so a JSON object
     * without the key leaves the field at 0 rather than null. A value of 0 therefore cannot tell
     * "sent as 0" apart from "not sent".
     */
    @SerializedName("subscribeType5")
    @Expose
    public int subscribeType5;

    @SerializedName("subscribeType4")
    @Expose
    public int subscribeType4;

    @SerializedName("subscribeType7")
    @Expose
    public int subscribeType7;

    @SerializedName("subscribeType6")
    @Expose
    public int subscribeType6;

    @SerializedName("subscribeType8")
    @Expose
    public int subscribeType8;

    /**
     * Stored as an int beside the subscribeType flags; like them, it reads 0 when the key is
     * absent.
     */
    @SerializedName("isSubscribed")
    @Expose
    public int isSubscribed;

    @SerializedName("subscribeType1")
    @Expose
    public int subscribeType1;

    @SerializedName("subscribeType3")
    @Expose
    public int subscribeType3;

    @SerializedName("subscribeType2")
    @Expose
    public int subscribeType2;

    @SerializedName("country")
    @Expose
    public String country;

    /**
     * Gson builds this object through the public no-arg constructor, so this initialiser runs
     * first. A JSON object that omits "lastgoaltime" leaves "0" in place, while an explicit JSON
     * null replaces it with null.
     */
    @SerializedName("lastgoaltime")
    @Expose
    public String lastgoaltime = "0";

    @SerializedName("RefereeName")
    @Expose
    public String refereeName;

    @SerializedName("SubstitutionPlayerIn")
    @Expose
    public String substitutionPlayerIn;

    /**
     * The JSON key uses an underscore and the field uses camel case; only the annotation links
     * them, and the same holds for the other half-time score fields.
     */
    @SerializedName("firsthalf_scorehome")
    @Expose
    public String firsthalfScorehome;

    @SerializedName("VenueCountryName")
    @Expose
    public String venueCountryName;

    @SerializedName("VenueCityName")
    @Expose
    public String venueCityName;

    @SerializedName("RefereeCountryId")
    @Expose
    public String refereeCountryId;

    @SerializedName("uniquetournamentid")
    @Expose
    public String uniquetournamentid;

    @SerializedName("SubstitutionTime")
    @Expose
    public String substitutionTime;

    @SerializedName("CardPlayer")
    @Expose
    public String cardPlayer;

    @SerializedName("scoremin")
    @Expose
    public String scoremin;

    /**
     * Has the same "0" default and the same rules as lastgoaltime: the default survives only when
     * the key is missing from the JSON.
     */
    @SerializedName("lastperioddate")
    @Expose
    public String lastperioddate = "0";

    @SerializedName("VenueCityId")
    @Expose
    public String venueCityId;

    @SerializedName("matchdate")
    @Expose
    public String matchdate;

    @SerializedName("CardType")
    @Expose
    public String cardType;

    @SerializedName("matchstatus")
    @Expose
    public String matchstatus;

    @SerializedName("CardMinute")
    @Expose
    public String cardMinute;

    @SerializedName("VenueCountryId")
    @Expose
    public String venueCountryId;

    @SerializedName("categoryid")
    @Expose
    public String categoryid;

    /**
     * The score arrives as a String, for example "2", and is never converted here; it is null when
     * the key is absent.
     */
    @SerializedName("scorehome")
    @Expose
    public String scorehome;

    @SerializedName("createtime")
    @Expose
    public String createtime;

    @SerializedName("lastupdatetime")
    @Expose
    public String lastupdatetime;

    @SerializedName("scoredby")
    @Expose
    public String scoredby;

    @SerializedName("league")
    @Expose
    public String league;

    @SerializedName("uniqueTeamHome")
    @Expose
    public String uniqueTeamHome;

    @SerializedName("lastchangeby")
    @Expose
    public String lastchangeby;

    @SerializedName("SubstitutionPlayerOut")
    @Expose
    public String substitutionPlayerOut;

    @SerializedName("firsthalf_scoreaway")
    @Expose
    public String firsthalfScoreaway;

    @SerializedName("scoreaway")
    @Expose
    public String scoreaway;

    @SerializedName("counter")
    @Expose
    public String counter;

    @SerializedName("hometeam")
    @Expose
    public String hometeam;

    @SerializedName("xmltime")
    @Expose
    public String xmltime;

    @SerializedName("CardTeam")
    @Expose
    public String cardTeam;

    @SerializedName("lastgoalteam")
    @Expose
    public String lastgoalteam;

    /**
     * Kept as a String, not a boolean, so callers compare its text rather than test it as a flag.
     */
    @SerializedName("IsGoalRetracted")
    @Expose
    public String isGoalRetracted;

    @SerializedName("secondhalf_scoreaway")
    @Expose
    public String secondhalfScoreaway;

    @SerializedName("SubstitutionPlayerTeam")
    @Expose
    public String substitutionPlayerTeam;

    @SerializedName("leagueid")
    @Expose
    public String leagueid;

    @SerializedName("VenueStadiumId")
    @Expose
    public String venueStadiumId;

    @SerializedName("RefereeId")
    @Expose
    public String refereeId;

    @SerializedName("awayteam")
    @Expose
    public String awayteam;

    @SerializedName("VenueStadiumName")
    @Expose
    public String venueStadiumName;

    @SerializedName("secondhalf_scorehome")
    @Expose
    public String secondhalfScorehome;

    @SerializedName("uniqueTeamAway")
    @Expose
    public String uniqueTeamAway;

    /**
     * The match id is a String, so two ids are equal only through equals on their text, not
     * through numeric comparison.
     */
    @SerializedName("matchid")
    @Expose
    public String matchid;

    @SerializedName("RefereeCountryName")
    @Expose
    public String refereeCountryName;

    public int viewType=-1;
    public String tournamentTitle;
    public String teamImage;

    /**
     * Gson calls this constructor, which is why the field initialisers for lastgoaltime,
     * lastperioddate and viewType take effect on parsed objects.
     */
    public LiveMatcheModel() {
    }

    /**
     * Rebuilds an instance from a Parcel filled by writeToParcel. Reads must follow exactly the
     * order and types of the writes, because a Parcel has no field names. One extra or missing
     * read shifts every later value. For example, a read dropped here would make
     * refereeCountryName take the viewType bytes, and the readInt for viewType would then read
     * string data.
     */
    public LiveMatcheModel(Parcel in) {
        subscribeType5 = in.readInt();
        subscribeType4 = in.readInt();
        subscribeType7 = in.readInt();
        subscribeType6 = in.readInt();
        subscribeType8 = in.readInt();
        isSubscribed = in.readInt();
        subscribeType1 = in.readInt();
        subscribeType3 = in.readInt();
        subscribeType2 = in.readInt();
        country = in.readString();
        // This assignment overwrites the "0" initialiser with whatever was written, so a null
        // written for lastgoaltime comes back as null, not "0"; the same applies to lastperioddate
        // below.
        lastgoaltime = in.readString();
        refereeName = in.readString();
        substitutionPlayerIn = in.readString();
        firsthalfScorehome = in.readString();
        venueCountryName = in.readString();
        venueCityName = in.readString();
        refereeCountryId = in.readString();
        uniquetournamentid = in.readString();
        substitutionTime = in.readString();
        cardPlayer = in.readString();
        scoremin = in.readString();
        lastperioddate = in.readString();
        venueCityId = in.readString();
        matchdate = in.readString();
        cardType = in.readString();
        matchstatus = in.readString();
        cardMinute = in.readString();
        venueCountryId = in.readString();
        categoryid = in.readString();
        scorehome = in.readString();
        createtime = in.readString();
        lastupdatetime = in.readString();
        scoredby = in.readString();
        league = in.readString();
        uniqueTeamHome = in.readString();
        lastchangeby = in.readString();
        substitutionPlayerOut = in.readString();
        firsthalfScoreaway = in.readString();
        scoreaway = in.readString();
        counter = in.readString();
        hometeam = in.readString();
        xmltime = in.readString();
        cardTeam = in.readString();
        lastgoalteam = in.readString();
        isGoalRetracted = in.readString();
        secondhalfScoreaway = in.readString();
        substitutionPlayerTeam = in.readString();
        leagueid = in.readString();
        venueStadiumId = in.readString();
        refereeId = in.readString();
        awayteam = in.readString();
        venueStadiumName = in.readString();
        secondhalfScorehome = in.readString();
        uniqueTeamAway = in.readString();
        matchid = in.readString();
        refereeCountryName = in.readString();
        viewType=in.readInt();
        tournamentTitle = in.readString();
        teamImage = in.readString();
    }

    /**
     * Android finds this static CREATOR field by name to unparcel instances. It must stay public,
     * static and named CREATOR.
     */
    public static final Creator<LiveMatcheModel> CREATOR = new Creator<LiveMatcheModel>() {
        @Override
        public LiveMatcheModel createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, so every change to the field list must be made
            // there and in writeToParcel together.
            return new LiveMatcheModel(in);
        }

        @Override
        public LiveMatcheModel[] newArray(int size) {
            // Returns an array of the requested length whose slots are all null; the elements are
            // filled afterwards by the caller.
            return new LiveMatcheModel[size];
        }
    };

    /**
     * Returns -1 until setViewType or a direct field write assigns another value; it is carried
     * through parcelling.
     */
    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * The getters and setters below only read or assign the matching public field, with no checks
     * or conversion. A null passed to a String setter is stored as is.
     */
    public int getSubscribeType5() {
        return subscribeType5;
    }

    public void setSubscribeType5(int subscribeType5) {
        this.subscribeType5 = subscribeType5;
    }

    public int getSubscribeType4() {
        return subscribeType4;
    }

    public void setSubscribeType4(int subscribeType4) {
        this.subscribeType4 = subscribeType4;
    }

    public int getSubscribeType7() {
        return subscribeType7;
    }

    public void setSubscribeType7(int subscribeType7) {
        this.subscribeType7 = subscribeType7;
    }

    public int getSubscribeType6() {
        return subscribeType6;
    }

    public void setSubscribeType6(int subscribeType6) {
        this.subscribeType6 = subscribeType6;
    }

    public int getSubscribeType8() {
        return subscribeType8;
    }

    public void setSubscribeType8(int subscribeType8) {
        this.subscribeType8 = subscribeType8;
    }

    /**
     * Returns the raw int from JSON, 0 when the key was absent or when it was never set.
     */
    public int getIsSubscribed() {
        return isSubscribed;
    }

    public void setIsSubscribed(int isSubscribed) {
        this.isSubscribed = isSubscribed;
    }

    public int getSubscribeType1() {
        return subscribeType1;
    }

    public void setSubscribeType1(int subscribeType1) {
        this.subscribeType1 = subscribeType1;
    }

    public int getSubscribeType3() {
        return subscribeType3;
    }

    public void setSubscribeType3(int subscribeType3) {
        this.subscribeType3 = subscribeType3;
    }

    public int getSubscribeType2() {
        return subscribeType2;
    }

    public void setSubscribeType2(int subscribeType2) {
        this.subscribeType2 = subscribeType2;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * Returns "0" for an object parsed from JSON without this key, but null if the JSON held an
     * explicit null or a null was parcelled.
     */
    public String getLastgoaltime() {
        return lastgoaltime;
    }

    public void setLastgoaltime(String lastgoaltime) {
        this.lastgoaltime = lastgoaltime;
    }

    public String getRefereeName() {
        return refereeName;
    }

    public void setRefereeName(String refereeName) {
        this.refereeName = refereeName;
    }

    public String getSubstitutionPlayerIn() {
        return substitutionPlayerIn;
    }

    public void setSubstitutionPlayerIn(String substitutionPlayerIn) {
        this.substitutionPlayerIn = substitutionPlayerIn;
    }

    public String getFirsthalfScorehome() {
        return firsthalfScorehome;
    }

    public void setFirsthalfScorehome(String firsthalfScorehome) {
        this.firsthalfScorehome = firsthalfScorehome;
    }

    public String getVenueCountryName() {
        return venueCountryName;
    }

    public void setVenueCountryName(String venueCountryName) {
        this.venueCountryName = venueCountryName;
    }

    public String getVenueCityName() {
        return venueCityName;
    }

    public void setVenueCityName(String venueCityName) {
        this.venueCityName = venueCityName;
    }

    public String getRefereeCountryId() {
        return refereeCountryId;
    }

    public void setRefereeCountryId(String refereeCountryId) {
        this.refereeCountryId = refereeCountryId;
    }

    public String getUniquetournamentid() {
        return uniquetournamentid;
    }

    public void setUniquetournamentid(String uniquetournamentid) {
        this.uniquetournamentid = uniquetournamentid;
    }

    public String getSubstitutionTime() {
        return substitutionTime;
    }

    public void setSubstitutionTime(String substitutionTime) {
        this.substitutionTime = substitutionTime;
    }

    public String getCardPlayer() {
        return cardPlayer;
    }

    public void setCardPlayer(String cardPlayer) {
        this.cardPlayer = cardPlayer;
    }

    public String getScoremin() {
        return scoremin;
    }

    public void setScoremin(String scoremin) {
        this.scoremin = scoremin;
    }

    /**
     * Follows the same default rules as getLastgoaltime, since the field has the same "0"
     * initialiser.
     */
    public String getLastperioddate() {
        return lastperioddate;
    }

    public void setLastperioddate(String lastperioddate) {
        this.lastperioddate = lastperioddate;
    }

    public String getVenueCityId() {
        return venueCityId;
    }

    public void setVenueCityId(String venueCityId) {
        this.venueCityId = venueCityId;
    }

    public String getMatchdate() {
        return matchdate;
    }

    public void setMatchdate(String matchdate) {
        this.matchdate = matchdate;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getMatchstatus() {
        return matchstatus;
    }

    public void setMatchstatus(String matchstatus) {
        this.matchstatus = matchstatus;
    }

    public String getCardMinute() {
        return cardMinute;
    }

    public void setCardMinute(String cardMinute) {
        this.cardMinute = cardMinute;
    }

    public String getVenueCountryId() {
        return venueCountryId;
    }

    public void setVenueCountryId(String venueCountryId) {
        this.venueCountryId = venueCountryId;
    }

    public String getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    /**
     * The score is returned as text; a caller wanting a number must parse it and handle null.
     */
    public String getScorehome() {
        return scorehome;
    }

    public void setScorehome(String scorehome) {
        this.scorehome = scorehome;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getLastupdatetime() {
        return lastupdatetime;
    }

    public void setLastupdatetime(String lastupdatetime) {
        this.lastupdatetime = lastupdatetime;
    }

    public String getScoredby() {
        return scoredby;
    }

    public void setScoredby(String scoredby) {
        this.scoredby = scoredby;
    }

    public String getLeague() {
        return league;
    }

    public void setLeague(String league) {
        this.league = league;
    }

    public String getUniqueTeamHome() {
        return uniqueTeamHome;
    }

    public void setUniqueTeamHome(String uniqueTeamHome) {
        this.uniqueTeamHome = uniqueTeamHome;
    }

    public String getLastchangeby() {
        return lastchangeby;
    }

    public void setLastchangeby(String lastchangeby) {
        this.lastchangeby = lastchangeby;
    }

    public String getSubstitutionPlayerOut() {
        return substitutionPlayerOut;
    }

    public void setSubstitutionPlayerOut(String substitutionPlayerOut) {
        this.substitutionPlayerOut = substitutionPlayerOut;
    }

    public String getFirsthalfScoreaway() {
        return firsthalfScoreaway;
    }

    public void setFirsthalfScoreaway(String firsthalfScoreaway) {
        this.firsthalfScoreaway = firsthalfScoreaway;
    }

    public String getScoreaway() {
        return scoreaway;
    }

    public void setScoreaway(String scoreaway) {
        this.scoreaway = scoreaway;
    }

    public String getCounter() {
        return counter;
    }

    public void setCounter(String counter) {
        this.counter = counter;
    }

    public String getHometeam() {
        return hometeam;
    }

    public void setHometeam(String hometeam) {
        this.hometeam = hometeam;
    }

    public String getXmltime() {
        return xmltime;
    }

    public void setXmltime(String xmltime) {
        this.xmltime = xmltime;
    }

    public String getCardTeam() {
        return cardTeam;
    }

    public void setCardTeam(String cardTeam) {
        this.cardTeam = cardTeam;
    }

    public String getLastgoalteam() {
        return lastgoalteam;
    }

    public void setLastgoalteam(String lastgoalteam) {
        this.lastgoalteam = lastgoalteam;
    }

    public String getIsGoalRetracted() {
        return isGoalRetracted;
    }

    public void setIsGoalRetracted(String isGoalRetracted) {
        this.isGoalRetracted = isGoalRetracted;
    }

    public String getSecondhalfScoreaway() {
        return secondhalfScoreaway;
    }

    public void setSecondhalfScoreaway(String secondhalfScoreaway) {
        this.secondhalfScoreaway = secondhalfScoreaway;
    }

    public String getSubstitutionPlayerTeam() {
        return substitutionPlayerTeam;
    }

    public void setSubstitutionPlayerTeam(String substitutionPlayerTeam) {
        this.substitutionPlayerTeam = substitutionPlayerTeam;
    }

    public String getLeagueid() {
        return leagueid;
    }

    public void setLeagueid(String leagueid) {
        this.leagueid = leagueid;
    }

    public String getVenueStadiumId() {
        return venueStadiumId;
    }

    public void setVenueStadiumId(String venueStadiumId) {
        this.venueStadiumId = venueStadiumId;
    }

    public String getRefereeId() {
        return refereeId;
    }

    public void setRefereeId(String refereeId) {
        this.refereeId = refereeId;
    }

    public String getAwayteam() {
        return awayteam;
    }

    public void setAwayteam(String awayteam) {
        this.awayteam = awayteam;
    }

    public String getVenueStadiumName() {
        return venueStadiumName;
    }

    public void setVenueStadiumName(String venueStadiumName) {
        this.venueStadiumName = venueStadiumName;
    }

    public String getSecondhalfScorehome() {
        return secondhalfScorehome;
    }

    public void setSecondhalfScorehome(String secondhalfScorehome) {
        this.secondhalfScorehome = secondhalfScorehome;
    }

    public String getUniqueTeamAway() {
        return uniqueTeamAway;
    }

    public void setUniqueTeamAway(String uniqueTeamAway) {
        this.uniqueTeamAway = uniqueTeamAway;
    }

    public String getMatchid() {
        return matchid;
    }

    public void setMatchid(String matchid) {
        this.matchid = matchid;
    }

    public String getRefereeCountryName() {
        return refereeCountryName;
    }

    public void setRefereeCountryName(String refereeCountryName) {
        this.refereeCountryName = refereeCountryName;
    }

    /**
     * Not filled by the annotated JSON mapping, so it is null until setTournamentTitle runs; its
     * value is preserved through writeToParcel and the Parcel constructor.
     */
    public String getTournamentTitle() {
        return tournamentTitle;
    }

    public void setTournamentTitle(String tournamentTitle) {
        this.tournamentTitle = tournamentTitle;
    }

    /**
     * Like tournamentTitle, it has no JSON annotation and stays null until set.
     */
    public String getTeamImage() {
        return teamImage;
    }

    public void setTeamImage(String teamImage) {
        this.teamImage = teamImage;
    }

    /**
     * Returns 0 because no field holds a file descriptor or other special object that the Parcel
     * needs to be told about.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument i is not consulted; every call writes the same 59 values in the same
     * order. The order of writes here is the format that the Parcel constructor reads, so the two
     * methods must change together.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(subscribeType5);
        parcel.writeInt(subscribeType4);
        parcel.writeInt(subscribeType7);
        parcel.writeInt(subscribeType6);
        parcel.writeInt(subscribeType8);
        parcel.writeInt(isSubscribed);
        parcel.writeInt(subscribeType1);
        parcel.writeInt(subscribeType3);
        parcel.writeInt(subscribeType2);
        // writeString accepts null and readString returns it as null, so null Strings survive a
        // round trip unchanged.
        parcel.writeString(country);
        parcel.writeString(lastgoaltime);
        parcel.writeString(refereeName);
        parcel.writeString(substitutionPlayerIn);
        parcel.writeString(firsthalfScorehome);
        parcel.writeString(venueCountryName);
        parcel.writeString(venueCityName);
        parcel.writeString(refereeCountryId);
        parcel.writeString(uniquetournamentid);
        parcel.writeString(substitutionTime);
        parcel.writeString(cardPlayer);
        parcel.writeString(scoremin);
        parcel.writeString(lastperioddate);
        parcel.writeString(venueCityId);
        parcel.writeString(matchdate);
        parcel.writeString(cardType);
        parcel.writeString(matchstatus);
        parcel.writeString(cardMinute);
        parcel.writeString(venueCountryId);
        parcel.writeString(categoryid);
        parcel.writeString(scorehome);
        parcel.writeString(createtime);
        parcel.writeString(lastupdatetime);
        parcel.writeString(scoredby);
        parcel.writeString(league);
        parcel.writeString(uniqueTeamHome);
        parcel.writeString(lastchangeby);
        parcel.writeString(substitutionPlayerOut);
        parcel.writeString(firsthalfScoreaway);
        parcel.writeString(scoreaway);
        parcel.writeString(counter);
        parcel.writeString(hometeam);
        parcel.writeString(xmltime);
        parcel.writeString(cardTeam);
        parcel.writeString(lastgoalteam);
        parcel.writeString(isGoalRetracted);
        parcel.writeString(secondhalfScoreaway);
        parcel.writeString(substitutionPlayerTeam);
        parcel.writeString(leagueid);
        parcel.writeString(venueStadiumId);
        parcel.writeString(refereeId);
        parcel.writeString(awayteam);
        parcel.writeString(venueStadiumName);
        parcel.writeString(secondhalfScorehome);
        parcel.writeString(uniqueTeamAway);
        parcel.writeString(matchid);
        parcel.writeString(refereeCountryName);
        parcel.writeInt(viewType);
        parcel.writeString(tournamentTitle);
        parcel.writeString(teamImage);
    }

    /**
     * Builds one string holding every field, in an order close to the parcel order but with
     * viewType, tournamentTitle and teamImage at the end.
     */
    @Override
    public String toString() {
        // Int fields are printed bare and String fields are wrapped in single quotes. A null
        // String prints as 'null', so it looks the same as the text "null". For example, a record
        // with scorehome "2", country null and an unset viewType includes scorehome='2',
        // country='null' and viewType=-1.
        return "LiveMatcheModel{" +
                "subscribeType5=" + subscribeType5 +
                ", subscribeType4=" + subscribeType4 +
                ", subscribeType7=" + subscribeType7 +
                ", subscribeType6=" + subscribeType6 +
                ", subscribeType8=" + subscribeType8 +
                ", isSubscribed=" + isSubscribed +
                ", subscribeType1=" + subscribeType1 +
                ", subscribeType3=" + subscribeType3 +
                ", subscribeType2=" + subscribeType2 +
                ", country='" + country + '\'' +
                ", lastgoaltime='" + lastgoaltime + '\'' +
                ", refereeName='" + refereeName + '\'' +
                ", substitutionPlayerIn='" + substitutionPlayerIn + '\'' +
                ", firsthalfScorehome='" + firsthalfScorehome + '\'' +
                ", venueCountryName='" + venueCountryName + '\'' +
                ", venueCityName='" + venueCityName + '\'' +
                ", refereeCountryId='" + refereeCountryId + '\'' +
                ", uniquetournamentid='" + uniquetournamentid + '\'' +
                ", substitutionTime='" + substitutionTime + '\'' +
                ", cardPlayer='" + cardPlayer + '\'' +
                ", scoremin='" + scoremin + '\'' +
                ", lastperioddate='" + lastperioddate + '\'' +
                ", venueCityId='" + venueCityId + '\'' +
                ", matchdate='" + matchdate + '\'' +
                ", cardType='" + cardType + '\'' +
                ", matchstatus='" + matchstatus + '\'' +
                ", cardMinute='" + cardMinute + '\'' +
                ", venueCountryId='" + venueCountryId + '\'' +
                ", categoryid='" + categoryid + '\'' +
                ", scorehome='" + scorehome + '\'' +
                ", createtime='" + createtime + '\'' +
                ", lastupdatetime='" + lastupdatetime + '\'' +
                ", scoredby='" + scoredby + '\'' +
                ", league='" + league + '\'' +
                ", uniqueTeamHome='" + uniqueTeamHome + '\'' +
                ", lastchangeby='" + lastchangeby + '\'' +
                ", substitutionPlayerOut='" + substitutionPlayerOut + '\'' +
                ", firsthalfScoreaway='" + firsthalfScoreaway + '\'' +
                ", scoreaway='" + scoreaway + '\'' +
                ", counter='" + counter + '\'' +
                ", hometeam='" + hometeam + '\'' +
                ", xmltime='" + xmltime + '\'' +
                ", cardTeam='" + cardTeam + '\'' +
                ", lastgoalteam='" + lastgoalteam + '\'' +
                ", isGoalRetracted='" + isGoalRetracted + '\'' +
                ", secondhalfScoreaway='" + secondhalfScoreaway + '\'' +
                ", substitutionPlayerTeam='" + substitutionPlayerTeam + '\'' +
                ", leagueid='" + leagueid + '\'' +
                ", venueStadiumId='" + venueStadiumId + '\'' +
                ", refereeId='" + refereeId + '\'' +
                ", awayteam='" + awayteam + '\'' +
                ", venueStadiumName='" + venueStadiumName + '\'' +
                ", secondhalfScorehome='" + secondhalfScorehome + '\'' +
                ", uniqueTeamAway='" + uniqueTeamAway + '\'' +
                ", matchid='" + matchid + '\'' +
                ", refereeCountryName='" + refereeCountryName + '\'' +
                ", viewType=" + viewType +
                ", tournamentTitle='" + tournamentTitle + '\'' +
                ", teamImage='" + teamImage + '\'' +
                '}';
    }
}
