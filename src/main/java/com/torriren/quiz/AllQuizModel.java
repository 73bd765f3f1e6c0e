/*
 * Describes one quiz entry as Gson fills it from a JSON object, with each field bound to its JSON
 * key by @SerializedName and wrapped in plain getters and setters. AllQuizAdapter reads title,
 * totalUserPlayed, postedOn and viewType, and AllQuizFragment reads uid to open a quiz. viewType
 * has no JSON name and is set in code to mark a load-more row. AllQuizFragment deserializes with a
 * plain new Gson(), so the @Expose marks have no effect there and every field is filled from JSON.
 */
package com.torriren.quiz;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Has no explicit constructor, so Gson builds it through the implicit no-argument one before
 * setting fields.
 */
public class AllQuizModel {

    /**
     * Gson leaves int fields at 0 when the key is absent or the value is JSON null, so a missing
     * average, total_correct_answer or total_user_played reads as 0. A non-numeric string makes
     * Gson throw.
     */
    @Expose
    @SerializedName("average")
    public int average;
    /**
     * Fields typed Object take whatever JSON value arrives. Gson stores strings as String, numbers
     * as Double, booleans as Boolean, arrays as lists and objects as LinkedTreeMap, and leaves the
     * field null when the key is absent.
     */
    @Expose
    @SerializedName("copyright")
    public Object copyright;
    @Expose
    @SerializedName("hidden")
    public String hidden;
    @Expose
    @SerializedName("keywords")
    public Object keywords;
    @Expose
    @SerializedName("team2_uid")
    public String team2Uid;
    @Expose
    @SerializedName("app_token")
    public Object appToken;
    @Expose
    @SerializedName("unique_tournament_uid")
    public Object uniqueTournamentUid;
    @Expose
    @SerializedName("language")
    public String language;
    /**
     * The adapter shows the title only when it is non-empty.
     */
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("media_url")
    public String mediaUrl;
    @Expose
    @SerializedName("retweet_count")
    public Object retweetCount;
    @Expose
    @SerializedName("feedicon")
    public String feedicon;
    @Expose
    @SerializedName("total_correct_answer")
    public int totalCorrectAnswer;
    /**
     * The fragment treats an empty or null uid as a row that cannot be opened; otherwise it passes
     * the uid to QuizFragment.
     */
    @Expose
    @SerializedName("uid")
    public String uid;
    @Expose
    @SerializedName("posted_on_negate")
    public String postedOnNegate;
    @Expose
    @SerializedName("recategorize")
    public String recategorize;
    /**
     * The adapter prints this count as text, so a missing value shows as 0.
     */
    @Expose
    @SerializedName("total_user_played")
    public int totalUserPlayed;
    @Expose
    @SerializedName("url_checksum")
    public String urlChecksum;
    /**
     * Counts such as retweet_count and favorite_count are typed Object, so a numeric value arrives
     * as a Double; for example, 5 becomes 5.0.
     */
    @Expose
    @SerializedName("favorite_count")
    public Object favoriteCount;
    @Expose
    @SerializedName("category_uid")
    public String categoryUid;
    @Expose
    @SerializedName("author")
    public Object author;
    @Expose
    @SerializedName("sport_uid")
    public String sportUid;
    @Expose
    @SerializedName("url_only_checksum")
    public String urlOnlyChecksum;
    @Expose
    @SerializedName("url")
    public String url;
    @Expose
    @SerializedName("push")
    public String push;
    @Expose
    @SerializedName("twitter_feed_uid")
    public Object twitterFeedUid;
    @Expose
    @SerializedName("tweet_uid")
    public Object tweetUid;
    @Expose
    @SerializedName("team1_uid")
    public String team1Uid;
    /**
     * Kept as text, but the adapter parses it with Long.parseLong, so it must hold only a signed
     * or unsigned integer for the date to be shown.
     */
    @Expose
    @SerializedName("posted_on")
    public String postedOn;
    @Expose
    @SerializedName("seourl")
    public Object seourl;
    @Expose
    @SerializedName("feedname")
    public String feedname;
    @Expose
    @SerializedName("deleted")
    public String deleted;
    @Expose
    @SerializedName("tournament_uid")
    public Object tournamentUid;
    /**
     * Timestamps other than posted_on are kept as strings and are never parsed in this class.
     */
    @Expose
    @SerializedName("crawled_on")
    public String crawledOn;
    @Expose
    @SerializedName("feed_uid")
    public String feedUid;
    @Expose
    @SerializedName("teaser")
    public String teaser;
    /**
     * Has no JSON name, so Gson fills it only from a key named viewType. Otherwise it stays 0,
     * which the adapter maps to an item row as long as 0 differs from Constants.VIEW_TYPE_LOADING.
     * The fragment sets it on a model it builds as a load-more placeholder.
     */
    public int viewType;

    /**
     * Getters return the stored references as they are. An Object getter may return any of the
     * Gson value types noted on those fields.
     */
    public Object getAppToken() {
        return appToken;
    }

    public Object getAuthor() {
        return author;
    }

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

    /**
     * Returns raw text; callers that need a time parse it themselves, as the adapter does.
     */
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

    public Object getSeourl() {
        return seourl;
    }

    public String getSportUid() {
        return sportUid;
    }

    public String getTeam1Uid() {
        return team1Uid;
    }

    public String getTeam2Uid() {
        return team2Uid;
    }

    public String getTeaser() {
        return teaser;
    }

    public String getTitle() {
        return title;
    }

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
     * Read by AllQuizAdapter.getItemViewType to choose between the loading row and a quiz row.
     */
    public int getViewType() {
        return viewType;
    }

    /**
     * Setters store values without checks. Gson writes the fields directly by reflection and does
     * not call these setters.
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

    /**
     * A value set here should parse as a long, or AllQuizAdapter throws NumberFormatException when
     * binding the row.
     */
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

    public void setSeourl(Object seourl) {
        this.seourl = seourl;
    }

    public void setSportUid(String sportUid) {
        this.sportUid = sportUid;
    }

    public void setTeam1Uid(String team1Uid) {
        this.team1Uid = team1Uid;
    }

    public void setTeam2Uid(String team2Uid) {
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

    /**
     * Setting Constants.VIEW_TYPE_LOADING makes the adapter draw the load-more row and skip
     * binding for this entry.
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public String toString() {
        // Lists every JSON-backed field under its JSON key and leaves out viewType. Object fields
        // print through their own toString, so a nested JSON object shows as a map.
        return
                "AllQuizModel{" +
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
