/*
 * Maps one feed or quiz entry from a JSON response onto public fields through Gson's serialized
 * keys, so snake_case keys such as total_user_played land in camelCase fields. The getters and
 * setters read and write the fields with no checks or side effects. toString lists every field
 * under its JSON key for logging. The class is not Parcelable, so unlike the sibling models it
 * cannot be put into a Bundle as a Parcelable.
 */
package com.torriren.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LatestQuizRespModel {

    /**
     * The int fields average, total_correct_answer and total_user_played keep Java's default of 0
     * when their key is missing or null. A stored 0 therefore cannot be told apart from an absent
     * value.
     */
    @SerializedName("average")
    @Expose
    public int average;
    /**
     * Object-typed fields take whatever JSON shape arrives. Under Gson's default handling a string
     * stays a String, a number becomes a Double, an object becomes a map, an array becomes a list,
     * and JSON null leaves null.
     */
    @SerializedName("copyright")
    @Expose
    public Object copyright;
    /**
     * hidden, deleted and push are typed String, so a number or boolean sent by the server is kept
     * in its text form and no boolean conversion takes place.
     */
    @SerializedName("hidden")
    @Expose
    public String hidden;
    @SerializedName("keywords")
    @Expose
    public Object keywords;
    @SerializedName("team2_uid")
    @Expose
    public Object team2Uid;
    @SerializedName("app_token")
    @Expose
    public Object appToken;
    @SerializedName("unique_tournament_uid")
    @Expose
    public Object uniqueTournamentUid;
    @SerializedName("language")
    @Expose
    public String language;
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("media_url")
    @Expose
    public String mediaUrl;
    /**
     * Because retweet_count is an Object, a JSON value of 12 arrives as the Double 12.0 and prints
     * as 12.0. Callers must convert it before treating it as a whole number.
     */
    @SerializedName("retweet_count")
    @Expose
    public Object retweetCount;
    @SerializedName("feedicon")
    @Expose
    public String feedicon;
    /**
     * Unlike the Object-typed counters, this field is an int and Gson parses it directly. A
     * fractional value such as 3.5 makes parsing of the whole response fail.
     */
    @SerializedName("total_correct_answer")
    @Expose
    public int totalCorrectAnswer;
    @SerializedName("uid")
    @Expose
    public String uid;
    /**
     * posted_on and posted_on_negate are both kept as raw strings, and this class does no date
     * parsing on them.
     */
    @SerializedName("posted_on_negate")
    @Expose
    public String postedOnNegate;
    @SerializedName("recategorize")
    @Expose
    public String recategorize;
    @SerializedName("total_user_played")
    @Expose
    public int totalUserPlayed;
    /**
     * Both checksum values are stored as the strings received; nothing in this class computes or
     * compares them.
     */
    @SerializedName("url_checksum")
    @Expose
    public String urlChecksum;
    @SerializedName("favorite_count")
    @Expose
    public Object favoriteCount;
    @SerializedName("category_uid")
    @Expose
    public String categoryUid;
    @SerializedName("author")
    @Expose
    public Object author;
    @SerializedName("sport_uid")
    @Expose
    public String sportUid;
    @SerializedName("url_only_checksum")
    @Expose
    public String urlOnlyChecksum;
    @SerializedName("url")
    @Expose
    public String url;
    @SerializedName("push")
    @Expose
    public String push;
    @SerializedName("twitter_feed_uid")
    @Expose
    public Object twitterFeedUid;
    @SerializedName("tweet_uid")
    @Expose
    public Object tweetUid;
    /**
     * team1_uid is a String while team2_uid is an Object. A numeric JSON 42 therefore yields the
     * String "42" in team1Uid but the Double 42.0 in team2Uid.
     */
    @SerializedName("team1_uid")
    @Expose
    public String team1Uid;
    @SerializedName("posted_on")
    @Expose
    public String postedOn;
    @SerializedName("seourl")
    @Expose
    public String seourl;
    @SerializedName("feedname")
    @Expose
    public String feedname;
    @SerializedName("deleted")
    @Expose
    public String deleted;
    @SerializedName("tournament_uid")
    @Expose
    public Object tournamentUid;
    @SerializedName("crawled_on")
    @Expose
    public String crawledOn;
    @SerializedName("feed_uid")
    @Expose
    public String feedUid;
    @SerializedName("teaser")
    @Expose
    public String teaser;

    /**
     * Getters for Object-typed fields return whatever Gson produced. Callers need an instanceof
     * check before casting, for example to Double for a numeric value or to Map for a JSON object.
     */
    public Object getAppToken() {
        return appToken;
    }

    public Object getAuthor() {
        return author;
    }

    /**
     * Returns 0 when the response had no average key.
     */
    public int getAverage() {
        return average;
    }

    public String getCategoryUid() {
        return categoryUid;
    }

    public Object getCopyright() {
        return copyright;
    }

    public String getCrawledOn() {
        return crawledOn;
    }

    public String getDeleted() {
        return deleted;
    }

    public Object getFavoriteCount() {
        return favoriteCount;
    }

    public String getFeedUid() {
        return feedUid;
    }

    public String getFeedicon() {
        return feedicon;
    }

    public String getFeedname() {
        return feedname;
    }

    public String getHidden() {
        return hidden;
    }

    public Object getKeywords() {
        return keywords;
    }

    public String getLanguage() {
        return language;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getPostedOn() {
        return postedOn;
    }

    public String getPostedOnNegate() {
        return postedOnNegate;
    }

    public String getPush() {
        return push;
    }

    public String getRecategorize() {
        return recategorize;
    }

    public Object getRetweetCount() {
        return retweetCount;
    }

    public String getSeourl() {
        return seourl;
    }

    public String getSportUid() {
        return sportUid;
    }

    public String getTeam1Uid() {
        return team1Uid;
    }

    public Object getTeam2Uid() {
        return team2Uid;
    }

    public String getTeaser() {
        return teaser;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the parsed int, or 0 when the key was absent.
     */
    public int getTotalCorrectAnswer() {
        return totalCorrectAnswer;
    }

    public int getTotalUserPlayed() {
        return totalUserPlayed;
    }

    public Object getTournamentUid() {
        return tournamentUid;
    }

    public Object getTweetUid() {
        return tweetUid;
    }

    public Object getTwitterFeedUid() {
        return twitterFeedUid;
    }

    public String getUid() {
        return uid;
    }

    public Object getUniqueTournamentUid() {
        return uniqueTournamentUid;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlChecksum() {
        return urlChecksum;
    }

    public String getUrlOnlyChecksum() {
        return urlOnlyChecksum;
    }

    /**
     * Each setter stores the given value as is, with no null or range check, and nothing else in
     * the class reacts to the change.
     */
    public void setAppToken(Object appToken) {
        this.appToken = appToken;
    }

    public void setAuthor(Object author) {
        this.author = author;
    }

    public void setAverage(int average) {
        this.average = average;
    }

    public void setCategoryUid(String categoryUid) {
        this.categoryUid = categoryUid;
    }

    public void setCopyright(Object copyright) {
        this.copyright = copyright;
    }

    public void setCrawledOn(String crawledOn) {
        this.crawledOn = crawledOn;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    public void setFavoriteCount(Object favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public void setFeedUid(String feedUid) {
        this.feedUid = feedUid;
    }

    public void setFeedicon(String feedicon) {
        this.feedicon = feedicon;
    }

    public void setFeedname(String feedname) {
        this.feedname = feedname;
    }

    public void setHidden(String hidden) {
        this.hidden = hidden;
    }

    public void setKeywords(Object keywords) {
        this.keywords = keywords;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public void setPostedOn(String postedOn) {
        this.postedOn = postedOn;
    }

    public void setPostedOnNegate(String postedOnNegate) {
        this.postedOnNegate = postedOnNegate;
    }

    public void setPush(String push) {
        this.push = push;
    }

    public void setRecategorize(String recategorize) {
        this.recategorize = recategorize;
    }

    public void setRetweetCount(Object retweetCount) {
        this.retweetCount = retweetCount;
    }

    public void setSeourl(String seourl) {
        this.seourl = seourl;
    }

    public void setSportUid(String sportUid) {
        this.sportUid = sportUid;
    }

    public void setTeam1Uid(String team1Uid) {
        this.team1Uid = team1Uid;
    }

    public void setTeam2Uid(Object team2Uid) {
        this.team2Uid = team2Uid;
    }

    public void setTeaser(String teaser) {
        this.teaser = teaser;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalCorrectAnswer(int totalCorrectAnswer) {
        this.totalCorrectAnswer = totalCorrectAnswer;
    }

    /**
     * Any int is accepted unchanged, including a negative one.
     */
    public void setTotalUserPlayed(int totalUserPlayed) {
        this.totalUserPlayed = totalUserPlayed;
    }

    public void setTournamentUid(Object tournamentUid) {
        this.tournamentUid = tournamentUid;
    }

    public void setTweetUid(Object tweetUid) {
        this.tweetUid = tweetUid;
    }

    public void setTwitterFeedUid(Object twitterFeedUid) {
        this.twitterFeedUid = twitterFeedUid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUniqueTournamentUid(Object uniqueTournamentUid) {
        this.uniqueTournamentUid = uniqueTournamentUid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlChecksum(String urlChecksum) {
        this.urlChecksum = urlChecksum;
    }

    public void setUrlOnlyChecksum(String urlOnlyChecksum) {
        this.urlOnlyChecksum = urlOnlyChecksum;
    }

    @Override
    public String toString() {
        // Each entry is labelled with its JSON key and wraps the value in quotes, following the
        // field declaration order. An unset field prints as 'null', and a numeric Object field
        // prints as, for example, '12.0'.
        return "LatestQuizRespModel{" +
                "average = '" + average + '\'' +
                ",copyright = '" + copyright + '\'' +
                ",hidden = '" + hidden + '\'' +
                ",keywords = '" + keywords + '\'' +
                ",team2_uid = '" + team2Uid + '\'' +
                ",app_token = '" + appToken + '\'' +
                ",unique_tournament_uid = '" + uniqueTournamentUid + '\'' +
                ",language = '" + language + '\'' +
                ",title = '" + title + '\'' +
                ",media_url = '" + mediaUrl + '\'' +
                ",retweet_count = '" + retweetCount + '\'' +
                ",feedicon = '" + feedicon + '\'' +
                ",total_correct_answer = '" + totalCorrectAnswer + '\'' +
                ",uid = '" + uid + '\'' +
                ",posted_on_negate = '" + postedOnNegate + '\'' +
                ",recategorize = '" + recategorize + '\'' +
                ",total_user_played = '" + totalUserPlayed + '\'' +
                ",url_checksum = '" + urlChecksum + '\'' +
                ",favorite_count = '" + favoriteCount + '\'' +
                ",category_uid = '" + categoryUid + '\'' +
                ",author = '" + author + '\'' +
                ",sport_uid = '" + sportUid + '\'' +
                ",url_only_checksum = '" + urlOnlyChecksum + '\'' +
                ",url = '" + url + '\'' +
                ",push = '" + push + '\'' +
                ",twitter_feed_uid = '" + twitterFeedUid + '\'' +
                ",tweet_uid = '" + tweetUid + '\'' +
                ",team1_uid = '" + team1Uid + '\'' +
                ",posted_on = '" + postedOn + '\'' +
                ",seourl = '" + seourl + '\'' +
                ",feedname = '" + feedname + '\'' +
                ",deleted = '" + deleted + '\'' +
                ",tournament_uid = '" + tournamentUid + '\'' +
                ",crawled_on = '" + crawledOn + '\'' +
                ",feed_uid = '" + feedUid + '\'' +
                ",teaser = '" + teaser + '\'' +
                "}";
    }
}
