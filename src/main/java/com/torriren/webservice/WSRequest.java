package com.torriren.webservice;

import com.torriren.BIBApplication;
import com.torriren.chatsocket.Message;
import com.torriren.model.TeamTournamentModel;
import com.torriren.util.Preference;
import com.torriren.util.Utils;

import java.util.HashMap;

/**
 * Query maps of the GET endpoints in WSCallback, one builder each. Every key is plain snake case
 * and means the same in every map: team_id (the app's team, "2673"), user_id (the logged-in user,
 * "0" when nobody is), device_id, app_token (the OneSignal id), lang ("de"/"en"), page (1-based;
 * 0 asks for the whole list), league_id.
 */
public class WSRequest {

    private static final String TEAM_ID = "2673";
    /**
     * Videos come in blocks of this size; the videos screen steps its start by the same amount.
     */
    private static final int VIDEO_BLOCK = 200;

    private static HashMap<String, String> teamMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("team_id", TEAM_ID);
        return map;
    }

    /**
     * Retrofit refuses null query values, so a missing argument goes out empty.
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }

    private static String loginUserId() {
        return Preference.getInstance().getLoginUserId();
    }

    private static String language() {
        return Preference.getInstance().getLanguage();
    }

    private static String deviceId() {
        return Utils.getDeviceId(BIBApplication.getInstance());
    }

    public static HashMap<String, String> getRadioChannelRequest() {
        return teamMap();
    }

    /**
     * Marks the user as online ("1") or offline ("0").
     */
    public static HashMap<String, String> getonUserRequestMap(String userId, String status) {
        HashMap<String, String> map = teamMap();
        map.put("user_id", text(userId));
        map.put("status", text(status));
        return map;
    }

    public static HashMap<String, String> getServiceNextMatchRequestMap() {
        HashMap<String, String> map = teamMap();
        map.put("lang", language());
        return map;
    }

    public static HashMap<String, String> getMatchesAllRequestMap(int page) {
        HashMap<String, String> map = teamMap();
        map.put("page", String.valueOf(page));
        map.put("lang", language());
        return map;
    }

    public static HashMap<String, String> getArticleFeedbakCountRequestMap(String articleId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("article_id", text(articleId));
        return map;
    }

    /**
     * Looks up a user who signed in with a social account; the server knows him by social id and
     * login type.
     */
    public static HashMap<String, String> getUser(String oneSignalId, String socialId, String loginType, String profileUrl,
                                                  String deviceId, String firstName, String userId) {
        HashMap<String, String> map = teamMap();
        map.put("onesignal_id", text(oneSignalId));
        map.put("fbuid", text(socialId));
        map.put("type", text(loginType));
        map.put("profile_picture", text(profileUrl));
        map.put("device_id", text(deviceId));
        map.put("name", text(firstName));
        map.put("user_id", text(userId));
        return map;
    }

    /**
     * Looks up a user who signs in by e-mail.
     */
    public static HashMap<String, String> getEmailUser(String userId, String email, String loginType, String deviceId) {
        HashMap<String, String> map = teamMap();
        map.put("user_id", text(userId));
        map.put("email", text(email));
        map.put("type", text(loginType));
        map.put("device_id", text(deviceId));
        return map;
    }

    public static HashMap<String, String> getUserDetailOnTeamAndDeviceIdRequestMap() {
        HashMap<String, String> map = teamMap();
        map.put("device_id", deviceId());
        return map;
    }

    /**
     * Whether the logged-in user is blocked in the chat, and whether he is an admin.
     */
    public static HashMap<String, String> blockUser() {
        HashMap<String, String> map = teamMap();
        map.put("user_id", loginUserId());
        return map;
    }

    /**
     * The logged-in admin blocks userId.
     */
    public static HashMap<String, String> adminBlockUser(String userId) {
        HashMap<String, String> map = teamMap();
        map.put("user_id", text(userId));
        map.put("admin_id", loginUserId());
        return map;
    }

    /**
     * A chat message is known by its server uid or, when sent in this session, by the indicator
     * the app gave it.
     */
    public static HashMap<String, String> deleteUserChatMessage(Message message, String deleteByAdmin) {
        HashMap<String, String> map = teamMap();
        map.put("uid", text(message.getUid()));
        map.put("message_indicator", text(message.getMessage_indicator()));
        map.put("user_id", loginUserId());
        map.put("deleted_by_admin", text(deleteByAdmin));
        return map;
    }

    public static HashMap<String, String> getChatRequestMap(int page) {
        HashMap<String, String> map = teamMap();
        map.put("page", String.valueOf(page));
        map.put("user_id", loginUserId());
        return map;
    }

    public static HashMap<String, String> getCupTreeViewRequest(String leagueId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("league_id", text(leagueId));
        map.put("lang", language());
        return map;
    }

    public static HashMap<String, String> getServiceTableRequestMap(String leagueId) {
        HashMap<String, String> map = teamMap();
        map.put("league_id", text(leagueId));
        return map;
    }

    public static HashMap<String, String> getLiveMatchesScoreRequestMap() {
        HashMap<String, String> map = teamMap();
        map.put("lang", language());
        return map;
    }

    /**
     * news_lang lists the languages switched on in the settings: "de", "en", "de,en" or "".
     */
    public static HashMap<String, String> getNewsRequestMap(int page) {
        HashMap<String, String> map = teamMap();
        map.put("page", String.valueOf(page));
        String newsLanguages = (Preference.getInstance().isGermanNews() ? "de," : "")
                + (Preference.getInstance().isEnglishNews() ? "en," : "");
        map.put("news_lang", newsLanguages.isEmpty() ? "" : newsLanguages.substring(0, newsLanguages.length() - 1));
        map.put("user_id", loginUserId());
        return map;
    }

    /**
     * The number of updates (replies to the user's comments) not yet fetched.
     */
    public static HashMap<String, String> latestUpdateIndicatorRequestMap() {
        HashMap<String, String> map = teamMap();
        map.put("user_id", loginUserId());
        map.put("app_token", Preference.FCMPreference.getOneSignalUserId());
        return map;
    }

    /**
     * One reaction per device and article: a new one replaces the earlier one.
     */
    public static HashMap<String, String> feedbackServiceRequestMap(int articleUid, int feedbackType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("article_id", String.valueOf(articleUid));
        map.put("feedback_type", String.valueOf(feedbackType));
        map.put("device_id", deviceId());
        return map;
    }

    public static HashMap<String, String> getNotificationRequestMap(int page) {
        HashMap<String, String> map = teamMap();
        map.put("page", String.valueOf(page));
        map.put("user_id", loginUserId());
        map.put("app_token", Preference.FCMPreference.getOneSignalUserId());
        return map;
    }

    public static HashMap<String, String> getSingleNewsDetailRequestMap(String newsUid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", text(newsUid));
        return map;
    }

    /**
     * The comments of one article, newest first; user_id gives each its like by the user.
     */
    public static HashMap<String, String> getCommentsRequestMap(String postUid, int page) {
        HashMap<String, String> map = teamMap();
        map.put("post_uid", text(postUid));
        map.put("page", String.valueOf(page));
        map.put("user_id", loginUserId());
        return map;
    }

    /**
     * The replies to one comment. Fetching them marks the replies to the user's own comment read.
     */
    public static HashMap<String, String> getCommentsReplyRequestMap(String parentUid) {
        HashMap<String, String> map = teamMap();
        map.put("parent_uid", text(parentUid));
        map.put("user_id", loginUserId());
        return map;
    }

    /**
     * The author removes his comment; an admin ("1") replaces anyone's by the deleted notice.
     */
    public static HashMap<String, String> deleteUserCommentRequestMap(String commentUid, String deleteByAdmin) {
        HashMap<String, String> map = teamMap();
        map.put("comment_id", text(commentUid));
        map.put("user_id", loginUserId());
        map.put("deleted_by_admin", text(deleteByAdmin));
        return map;
    }

    public static HashMap<String, String> getTotalCommentRequestMap(String postUid) {
        HashMap<String, String> map = teamMap();
        map.put("post_uid", text(postUid));
        return map;
    }

    /**
     * onPage "1" while the user reads the comments of postUid (replies written meanwhile count as
     * read), "0" once he leaves.
     */
    public static HashMap<String, String> getCommentUnreadCountRequestMap(String postUid, String onPage) {
        HashMap<String, String> map = teamMap();
        map.put("user_id", loginUserId());
        map.put("post_uid", text(postUid));
        map.put("onpage", text(onPage));
        return map;
    }

    public static HashMap<String, String> getSearviceTeamTournamentRequestMap() {
        return teamMap();
    }

    public static HashMap<String, String> getServiceSquadRequestMap(TeamTournamentModel model) {
        HashMap<String, String> map = teamMap();
        map.put("league_id", model == null ? "" : text(model.getBetradarUid()));
        return map;
    }

    /**
     * start is the 1-based position of the first video: 1, 201, 401, ...
     */
    public static HashMap<String, String> getVideoRequestMap(int start) {
        HashMap<String, String> map = teamMap();
        map.put("start", String.valueOf(start));
        map.put("limit", String.valueOf(VIDEO_BLOCK));
        return map;
    }

    public static HashMap<String, String> getQuizListRequestMap() {
        HashMap<String, String> map = teamMap();
        map.put("user_id", loginUserId());
        map.put("lang", language());
        return map;
    }

    /**
     * Serves both the questions of a quiz, with the user's answers, and the reset of those
     * answers.
     */
    public static HashMap<String, String> getQuizQuestion(String quizUid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("quiz_id", text(quizUid));
        map.put("user_id", loginUserId());
        map.put("lang", language());
        return map;
    }

    /**
     * The newest quiz, with the user's own score in it.
     */
    public static HashMap<String, String> getLatestQuizRequestMap() {
        HashMap<String, String> map = teamMap();
        map.put("user_id", loginUserId());
        map.put("lang", language());
        return map;
    }

    /**
     * The per-match push settings this device (its OneSignal id) has saved.
     */
    public static HashMap<String, String> getMatchSubscriptionDetailsRequestMap() {
        HashMap<String, String> map = teamMap();
        map.put("app_token", Preference.FCMPreference.getOneSignalUserId());
        return map;
    }

    public static HashMap<String, String> getTopPlayerMap(int page) {
        HashMap<String, String> map = teamMap();
        map.put("page", String.valueOf(page));
        map.put("user_id", loginUserId());
        return map;
    }
}
