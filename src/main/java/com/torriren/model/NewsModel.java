/*
 * Holds one news item's details, filled by Gson from JSON through the per-field @SerializedName
 * keys and passed between Android components as a Parcelable. Every field is public and also has a
 * plain getter and setter, so callers may use either. Parcel transport is sequential:
 * writeToParcel lets the superclass write first and then writes every field in one fixed order,
 * and the Parcel constructor reads them back in exactly that order. The order is not the
 * declaration order, so adding a field means adding it to both methods at the same position. Every
 * field except totalFeedbackCount is a String, counts included.
 */
package com.torriren.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Model class to hold news details
 */
public class NewsModel extends BaseResponseModel implements Parcelable {


    @Expose
    @SerializedName("topThreeFeedback")
    public String topThreeFeedback;
    /**
     * Kept as a String although it is a count. Gson stores a JSON number here as its text, so 12
     * arrives as "12", and callers must parse it before doing arithmetic.
     */
    @Expose
    @SerializedName("favorite_count")
    public String favoriteCount;
    @Expose
    @SerializedName("untnname")
    public String untnname;
    @Expose
    @SerializedName("uid")
    public String uid;
    @Expose
    @SerializedName("unique_tournament_uid")
    public String uniqueTournamentUid;
    /**
     * Unlike its neighbours, this field keeps the snake-case JSON spelling, and so do
     * getTotal_count and setTotal_count. Renaming the field would not change the JSON key, which
     * the annotation fixes.
     */
    @Expose
    @SerializedName("total_count")
    public String total_count;
    @Expose
    @SerializedName("copyright")
    public String copyright;
    @Expose
    @SerializedName("url_only_checksum")
    public String urlOnlyChecksum;
    /**
     * A count held as text, like favoriteCount; a null here means the key was absent or null in
     * the JSON.
     */
    @Expose
    @SerializedName("retweet_count")
    public String retweetCount;
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("sport_uid")
    public String sportUid;
    @Expose
    @SerializedName("category_uid")
    public String categoryUid;

    /**
     * The only primitive field. Gson accepts a JSON number or a numeric string such as "7" here,
     * throws while parsing on a non-numeric string, and leaves the value at 0 when the key is
     * missing, so 0 does not prove the item had no feedback.
     */
    @Expose
    @SerializedName("totalFeedbackCount")
    public int totalFeedbackCount;
    @Expose
    @SerializedName("crawled_on")
    public String crawledOn;
    @Expose
    @SerializedName("tn1uid")
    public String tn1uid;
    @Expose
    @SerializedName("feed_uid")
    public String feedUid;
    @Expose
    @SerializedName("seourl")
    public String seourl;
    @Expose
    @SerializedName("teaser")
    public String teaser;
    @Expose
    @SerializedName("teamseourl")
    public String teamseourl;
    @Expose
    @SerializedName("team1seourl")
    public String team1seourl;
    @Expose
    @SerializedName("recategorize")
    public String recategorize;
    @Expose
    @SerializedName("push")
    public String push;
    @Expose
    @SerializedName("tweet_uid")
    public String tweetUid;
    @Expose
    @SerializedName("sportname")
    public String sportname;
    @Expose
    @SerializedName("team2_uid")
    public String team2Uid;
    @Expose
    @SerializedName("catname")
    public String catname;
    @Expose
    @SerializedName("team1_betradaruid")
    public String team1Betradaruid;
    @Expose
    @SerializedName("hidden")
    public String hidden;
    @Expose
    @SerializedName("media_url")
    public String mediaUrl;
    @Expose
    @SerializedName("trnmntname")
    public String trnmntname;
    @Expose
    @SerializedName("comment")
    public String comment;
    @Expose
    @SerializedName("url")
    public String url;
    @Expose
    @SerializedName("team2_betradaruid")
    public String team2Betradaruid;
    @Expose
    @SerializedName("language")
    public String language;
    @Expose
    @SerializedName("keywords")
    public String keywords;
    @Expose
    @SerializedName("tn2uid")
    public String tn2uid;
    @Expose
    @SerializedName("feedname")
    public String feedname;
    @Expose
    @SerializedName("deleted")
    public String deleted;
    @Expose
    @SerializedName("url_checksum")
    public String urlChecksum;
    @Expose
    @SerializedName("team2seourl")
    public String team2seourl;
    /**
     * Kept separately from postedOn and never derived from it; each is taken as-is from its own
     * JSON key.
     */
    @Expose
    @SerializedName("posted_on_negate")
    public String postedOnNegate;
    @Expose
    @SerializedName("posted_on")
    public String postedOn;
    @Expose
    @SerializedName("tournament_uid")
    public String tournamentUid;
    @Expose
    @SerializedName("team1_uid")
    public String team1Uid;
    @Expose
    @SerializedName("team1_name")
    public String team1Name;
    @Expose
    @SerializedName("twitter_feed_uid")
    public String twitterFeedUid;
    @Expose
    @SerializedName("team2_name")
    public String team2Name;
    @Expose
    @SerializedName("feedicon")
    public String feedicon;
    @Expose
    @SerializedName("author")
    public String author;

    /**
     * Gives Gson and other callers an empty instance: the String fields start as null and
     * totalFeedbackCount as 0 until the parser or a setter fills them.
     */
    public NewsModel() {
    }

    public String getTopThreeFeedback() {
        return topThreeFeedback;
    }

    public void setTopThreeFeedback(String topThreeFeedback) {
        this.topThreeFeedback = topThreeFeedback;
    }

    public String getFavoriteCount() {
        return favoriteCount;
    }

    public void setFavoriteCount(String favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public String getUntnname() {
        return untnname;
    }

    public void setUntnname(String untnname) {
        this.untnname = untnname;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUniqueTournamentUid() {
        return uniqueTournamentUid;
    }

    public void setUniqueTournamentUid(String uniqueTournamentUid) {
        this.uniqueTournamentUid = uniqueTournamentUid;
    }

    /**
     * The getter and setter names follow the field's underscore spelling, so code looking for
     * getTotalCount will not find it.
     */
    public String getTotal_count() {
        return total_count;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public String getUrlOnlyChecksum() {
        return urlOnlyChecksum;
    }

    public void setUrlOnlyChecksum(String urlOnlyChecksum) {
        this.urlOnlyChecksum = urlOnlyChecksum;
    }

    public String getRetweetCount() {
        return retweetCount;
    }

    public void setRetweetCount(String retweetCount) {
        this.retweetCount = retweetCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSportUid() {
        return sportUid;
    }

    public void setSportUid(String sportUid) {
        this.sportUid = sportUid;
    }

    public String getCategoryUid() {
        return categoryUid;
    }

    public void setCategoryUid(String categoryUid) {
        this.categoryUid = categoryUid;
    }

    /**
     * Returns 0 both for an explicit zero and for an absent key, as described at the field.
     */
    public int getTotalFeedbackCount() {
        return totalFeedbackCount;
    }

    public void setTotalFeedbackCount(int totalFeedbackCount) {
        this.totalFeedbackCount = totalFeedbackCount;
    }

    public String getCrawledOn() {
        return crawledOn;
    }

    public void setCrawledOn(String crawledOn) {
        this.crawledOn = crawledOn;
    }

    public String getTn1uid() {
        return tn1uid;
    }

    public void setTn1uid(String tn1uid) {
        this.tn1uid = tn1uid;
    }

    public String getFeedUid() {
        return feedUid;
    }

    public void setFeedUid(String feedUid) {
        this.feedUid = feedUid;
    }

    public String getSeourl() {
        return seourl;
    }

    public void setSeourl(String seourl) {
        this.seourl = seourl;
    }

    public String getTeaser() {
        return teaser;
    }

    public void setTeaser(String teaser) {
        this.teaser = teaser;
    }

    public String getTeamseourl() {
        return teamseourl;
    }

    public void setTeamseourl(String teamseourl) {
        this.teamseourl = teamseourl;
    }

    public String getTeam1seourl() {
        return team1seourl;
    }

    public void setTeam1seourl(String team1seourl) {
        this.team1seourl = team1seourl;
    }

    public String getRecategorize() {
        return recategorize;
    }

    public void setRecategorize(String recategorize) {
        this.recategorize = recategorize;
    }

    public String getPush() {
        return push;
    }

    public void setPush(String push) {
        this.push = push;
    }

    public String getTweetUid() {
        return tweetUid;
    }

    public void setTweetUid(String tweetUid) {
        this.tweetUid = tweetUid;
    }

    public String getSportname() {
        return sportname;
    }

    public void setSportname(String sportname) {
        this.sportname = sportname;
    }

    public String getTeam2Uid() {
        return team2Uid;
    }

    public void setTeam2Uid(String team2Uid) {
        this.team2Uid = team2Uid;
    }

    public String getCatname() {
        return catname;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }

    public String getTeam1Betradaruid() {
        return team1Betradaruid;
    }

    public void setTeam1Betradaruid(String team1Betradaruid) {
        this.team1Betradaruid = team1Betradaruid;
    }

    public String getHidden() {
        return hidden;
    }

    public void setHidden(String hidden) {
        this.hidden = hidden;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getTrnmntname() {
        return trnmntname;
    }

    public void setTrnmntname(String trnmntname) {
        this.trnmntname = trnmntname;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTeam2Betradaruid() {
        return team2Betradaruid;
    }

    public void setTeam2Betradaruid(String team2Betradaruid) {
        this.team2Betradaruid = team2Betradaruid;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getTn2uid() {
        return tn2uid;
    }

    public void setTn2uid(String tn2uid) {
        this.tn2uid = tn2uid;
    }

    public String getFeedname() {
        return feedname;
    }

    public void setFeedname(String feedname) {
        this.feedname = feedname;
    }

    public String getDeleted() {
        return deleted;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    public String getUrlChecksum() {
        return urlChecksum;
    }

    public void setUrlChecksum(String urlChecksum) {
        this.urlChecksum = urlChecksum;
    }

    public String getTeam2seourl() {
        return team2seourl;
    }

    public void setTeam2seourl(String team2seourl) {
        this.team2seourl = team2seourl;
    }

    public String getPostedOnNegate() {
        return postedOnNegate;
    }

    public void setPostedOnNegate(String postedOnNegate) {
        this.postedOnNegate = postedOnNegate;
    }

    public String getPostedOn() {
        return postedOn;
    }

    public void setPostedOn(String postedOn) {
        this.postedOn = postedOn;
    }

    public String getTournamentUid() {
        return tournamentUid;
    }

    public void setTournamentUid(String tournamentUid) {
        this.tournamentUid = tournamentUid;
    }

    public String getTeam1Uid() {
        return team1Uid;
    }

    public void setTeam1Uid(String team1Uid) {
        this.team1Uid = team1Uid;
    }

    public String getTeam1Name() {
        return team1Name;
    }

    public void setTeam1Name(String team1Name) {
        this.team1Name = team1Name;
    }

    public String getTwitterFeedUid() {
        return twitterFeedUid;
    }

    public void setTwitterFeedUid(String twitterFeedUid) {
        this.twitterFeedUid = twitterFeedUid;
    }

    public String getTeam2Name() {
        return team2Name;
    }

    public void setTeam2Name(String team2Name) {
        this.team2Name = team2Name;
    }

    public String getFeedicon() {
        return feedicon;
    }

    public void setFeedicon(String feedicon) {
        this.feedicon = feedicon;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * Constructor to use when re-constructing object from a parcel
     *
     * @param in a parcel from which to read this object
     */
    public NewsModel(Parcel in) {
        // Runs first so the superclass consumes its own values before this class reads any,
        // mirroring writeToParcel, where super.writeToParcel runs before the fields are written.
        super(in);
        // From here each read must match the write at the same position in writeToParcel. A Parcel
        // has no field names, so one swapped or missing pair shifts every later value. If the
        // writer put a new String after teaser but the reader took it after comment, teaser would
        // receive the comment text and comment the new value.
        topThreeFeedback=in.readString();
        tn2uid= in.readString();
        copyright= in.readString();
        team1Betradaruid= in.readString();
        hidden= in.readString();
        keywords= in.readString();
        catname= in.readString();
        team2Uid= in.readString();
        team2seourl= in.readString();
        team2Betradaruid= in.readString();
        uniqueTournamentUid= in.readString();
        language= in.readString();
        title= in.readString();
        sportname= in.readString();
        mediaUrl= in.readString();
        // Position sixteen holds the one int, so readInt here must pair with writeInt at the same
        // position. Reading it with readString, or moving it, would misalign every field that
        // follows.
        totalFeedbackCount= in.readInt();
        retweetCount= in.readString();
        feedicon= in.readString();
        uid= in.readString();
        postedOnNegate= in.readString();
        recategorize= in.readString();
        untnname= in.readString();
        urlChecksum= in.readString();
        favoriteCount= in.readString();
        trnmntname= in.readString();
        team1seourl= in.readString();
        team1Name= in.readString();
        tn1uid= in.readString();
        categoryUid= in.readString();
        author= in.readString();
        sportUid= in.readString();
        urlOnlyChecksum= in.readString();
        url= in.readString();
        push= in.readString();
        twitterFeedUid= in.readString();
        tweetUid= in.readString();
        teamseourl= in.readString();
        team1Uid= in.readString();
        postedOn= in.readString();
        seourl= in.readString();
        feedname= in.readString();
        deleted= in.readString();
        tournamentUid= in.readString();
        team2Name= in.readString();
        crawledOn= in.readString();
        feedUid= in.readString();
        teaser= in.readString();
        comment= in.readString();
        // The last value written is the last read. Reading past it would hit data beyond this
        // object or the end of the Parcel.
        total_count=in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings and one int are written and no file descriptors go into
        // the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the superclass's state first, so the Parcel constructor's super(in) finds it at
        // the front.
        super.writeToParcel(dest, flags);
        // writeString accepts null and readString restores it as null, so fields the JSON never
        // set survive the round trip unchanged.
        dest.writeString(topThreeFeedback);
        dest.writeString(tn2uid);
        dest.writeString(copyright);
        dest.writeString(team1Betradaruid);
        dest.writeString(hidden);
        dest.writeString(keywords);
        dest.writeString(catname);
        dest.writeString(team2Uid);
        dest.writeString(team2seourl);
        dest.writeString(team2Betradaruid);
        dest.writeString(uniqueTournamentUid);
        dest.writeString(language);
        dest.writeString(title);
        dest.writeString(sportname);
        dest.writeString(mediaUrl);
        // The single int written, at the same position the constructor reads it with readInt.
        dest.writeInt(totalFeedbackCount);
        dest.writeString(retweetCount);
        dest.writeString(feedicon);
        dest.writeString(uid);
        dest.writeString(postedOnNegate);
        dest.writeString(recategorize);
        dest.writeString(untnname);
        dest.writeString(urlChecksum);
        dest.writeString(favoriteCount);
        dest.writeString(trnmntname);
        dest.writeString(team1seourl);
        dest.writeString(team1Name);
        dest.writeString(tn1uid);
        dest.writeString(categoryUid);
        dest.writeString(author);
        dest.writeString(sportUid);
        dest.writeString(urlOnlyChecksum);
        dest.writeString(url);
        dest.writeString(push);
        dest.writeString(twitterFeedUid);
        dest.writeString(tweetUid);
        dest.writeString(teamseourl);
        dest.writeString(team1Uid);
        dest.writeString(postedOn);
        dest.writeString(seourl);
        dest.writeString(feedname);
        dest.writeString(deleted);
        dest.writeString(tournamentUid);
        dest.writeString(team2Name);
        dest.writeString(crawledOn);
        dest.writeString(feedUid);
        dest.writeString(teaser);
        dest.writeString(comment);
        // Must stay the final write, matching the constructor's last read of total_count.
        dest.writeString(total_count);
    }


    /**
     * Creator for this model class
     */
    public static final Creator<NewsModel> CREATOR = new Creator<NewsModel>() {
        // Called by the Android framework when it unparcels a NewsModel, for example from an
        // Intent extra or a Bundle. It delegates to the Parcel constructor, which reads the fields
        // in writeToParcel's order.
        public NewsModel createFromParcel(Parcel in) {
            return new NewsModel(in);
        }

        // Lets the framework build a typed array for parcelled arrays. The array comes back filled
        // with nulls, and createFromParcel fills each slot.
        public NewsModel[] newArray(int size) {
            return new NewsModel[size];
        }
    };

    @Override
    public String toString() {
        // Lists the fields in roughly the Parcel order. String values are wrapped in single
        // quotes, and totalFeedbackCount is printed bare because it is an int. A null field prints
        // as null without quotes around it being special-cased, for example title='null'.
        return "NewsModel{" +
                "topThreeFeedback='" + topThreeFeedback + '\'' +
                ", tn2uid='" + tn2uid + '\'' +
                ", copyright='" + copyright + '\'' +
                ", team1Betradaruid='" + team1Betradaruid + '\'' +
                ", hidden='" + hidden + '\'' +
                ", keywords='" + keywords + '\'' +
                ", catname='" + catname + '\'' +
                ", team2Uid='" + team2Uid + '\'' +
                ", team2seourl='" + team2seourl + '\'' +
                ", team2Betradaruid='" + team2Betradaruid + '\'' +
                ", uniqueTournamentUid='" + uniqueTournamentUid + '\'' +
                ", language='" + language + '\'' +
                ", title='" + title + '\'' +
                ", sportname='" + sportname + '\'' +
                ", mediaUrl='" + mediaUrl + '\'' +
                ", totalFeedbackCount=" + totalFeedbackCount +
                ", retweetCount='" + retweetCount + '\'' +
                ", feedicon='" + feedicon + '\'' +
                ", uid='" + uid + '\'' +
                ", postedOnNegate='" + postedOnNegate + '\'' +
                ", recategorize='" + recategorize + '\'' +
                ", untnname='" + untnname + '\'' +
                ", urlChecksum='" + urlChecksum + '\'' +
                ", favoriteCount='" + favoriteCount + '\'' +
                ", trnmntname='" + trnmntname + '\'' +
                ", team1seourl='" + team1seourl + '\'' +
                ", team1Name='" + team1Name + '\'' +
                ", tn1uid='" + tn1uid + '\'' +
                ", categoryUid='" + categoryUid + '\'' +
                ", author='" + author + '\'' +
                ", sportUid='" + sportUid + '\'' +
                ", urlOnlyChecksum='" + urlOnlyChecksum + '\'' +
                ", url='" + url + '\'' +
                ", push='" + push + '\'' +
                ", twitterFeedUid='" + twitterFeedUid + '\'' +
                ", tweetUid='" + tweetUid + '\'' +
                ", teamseourl='" + teamseourl + '\'' +
                ", team1Uid='" + team1Uid + '\'' +
                ", postedOn='" + postedOn + '\'' +
                ", seourl='" + seourl + '\'' +
                ", feedname='" + feedname + '\'' +
                ", deleted='" + deleted + '\'' +
                ", tournamentUid='" + tournamentUid + '\'' +
                ", team2Name='" + team2Name + '\'' +
                ", crawledOn='" + crawledOn + '\'' +
                ", feedUid='" + feedUid + '\'' +
                ", teaser='" + teaser + '\'' +
                ", comment='" + comment + '\'' +
                '}';
    }
}
