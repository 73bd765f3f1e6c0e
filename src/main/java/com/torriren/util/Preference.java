/*
 * Keeps the user session, settings and one-time tutorial flags in a private Android
 * SharedPreferences file, with a typed getter and setter per key and generic string methods for
 * callers that bring their own key. Callers normally go through getInstance, which opens the file
 * once and returns the same object, so every accessor reads and writes the same SharedPreferences.
 * Every write uses apply(), so later reads see the value at once while the disk write happens in
 * the background. The nested FCMPreference keeps its two tokens in a separate file named FCM, so
 * clearing the main file leaves them in place.
 */
package com.torriren.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.torriren.BIBApplication;
import com.torriren.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Locale;
import java.util.Set;

public class Preference {

    /**
     * Stays null until the first getInstance call, which sets it; after that the same object is
     * returned for the life of the process.
     */
    public static Preference preference;

    /**
     * Opened by the constructor and used by every instance accessor, so it must be set before any
     * of them run.
     */
    public SharedPreferences sharedPreferences;

    /**
     * These keys are instance fields, not static, so reading a key name needs an object such as
     * getInstance(). The strings are the names under which values are stored, and changing one
     * makes the matching getter fall back to its default.
     */
    public final String PREFERENCE_USER_ID = "USER_ID";
    public final String PREFERENCE_ACCESS_TOKEN = "ACCESS_TOKEN";
    public final String PREFERENCE_IS_LOGIN = "IS_LOGIN";
    public final String PREFERENCE_IS_SHOW_WIDGET = "IS_SHOW_WIDGET";
    public final String PREFERENCE_IS_FIRST_TIME = "PREFERENCE_IS_FIRST_TIME";
    public final String PREFERENCE_IS_UNREAD_MESSAGE = "PREFERENCE_IS_UNREAD_MESSAGE";
    public final String PREFERENCE_IS_UNREAD_COMMENT = "PREFERENCE_IS_UNREAD_COMMENT";
    public final String PREFERENCE_USER_NAME = "USER_NAME";
    public final String PREFERENCE_USER_FIRST_NAME = "USER_FIRST_NAME";
    public final String PREFERENCE_USER_LAST_NAME = "USER_LAST_NAME";
    public final String PREFERENCE_USER_EMAIL = "USER_EMAIL";
    public final String PREFERENCE_USER_PROFILE_URL = "USER_PROFILE_URL";
    public final String PREFERENCE_LOGIN_USER_ID = "LOGIN_USER_ID";
    public final String PREFERENCE_MOBILE = "PREFERENCE_MOBILE";
    public final String PREFERENCE_FACEBOOK_ID = "PREFERENCE_FACEBOOK_ID";

    /**
     * These keys are static but not final, so any code can reassign them; a reassignment changes
     * which stored entry the matching accessors touch from then on.
     */
    public static String PREFERENCE_BURGERMENU = "PREFERENCE_BURGERMENU";
    public static String PREFERENCE_MATCH_DETAIL_DIALOG = "PREFERENCE_MATCH_DETAIL_DIALOG";
    public static String PREFERENCE_MATCHES_SUBSCRIBE = "PREFERENCE_MATCHES_SUBSCRIBE";
    public static String PREFERENCE_MATCHE = "PREFERENCE_MATCHE";
    public static String PREFERENCE_NEWS_SUBSCRIBE = "PREFERENCE_NEWS_SUBSCRIBE";
    public static String PREFERENCE_COMMENT_TUTORIAL = "PREFERENCE_COMMENT_TUTORIAL";
    /**
     * This key holds an int written by SetLastAttemptedQuestion. Reading it through getData or
     * getString throws ClassCastException, which SharedPreferences does for any key stored under
     * another type.
     */
    public static String PREFERENCE_QUIZ_ANS_NO = "ANSWERNO";
    public static String PREFERENCE_QUIZ_TUTORIAL = "PREFERENCE_QUIZ_TUTORIAL";
    public static String PREFERENCE_ROSTERPLAYERFRAGMENT = "PREFERENCE_ROSTERPLAYERFRAGMENT";
    public static String PREFERENCE_ROSTERTEAMFRAGMENT = "PREFERENCE_ROSTERTEAMFRAGMENT";
    public static String PREFERENCE_SQUARD = "PREFERENCE_SQUARD";
    public static String PREFERENCE_VIDEO = "PREFERENCE_VIDEO";
    public static String PREFERENCE_USER_NICK_NAME = "PREFERENCE_USER_NICK_NAME";
    public static String PREFERENCE_QUIZ_NEWS_ARTICAL = "QUIZ_NEWS_ARTICAL";
    public static String PREFERENCE_THREAD_ENTITY_ID = "PREFERENCE_THREAD_ENTITY_ID";
    /**
     * No method in this class reads or writes these event-type keys; whatever reads them must use
     * the same type they were written with.
     */
    public static String PREFERENCE_TYPE_MATCHWARNING = "PREFERENCE_TYPEMATCHWARNING";
    public static String PREFERENCE_TYPE_GOALS = "PREFERENCE_TYPEGOALS";
    public static String PREFERENCE_TYPE_YELLOWCARDS = "PREFERENCE_TYPEYELLOWCARDS";
    public static String PREFERENCE_TYPE_REDCARDS = "PREFERENCE_TYPEREDCARDS";
    public static String PREFERENCE_TYPE_SUBSTITUTIONS = "PREFERENCE_TYPESUBSTITUTIONS";
    public static String PREFERENCE_TYPE_HALFTIMESTART = "PREFERENCE_TYPEHALFTIMESTART";
    public static String PREFERENCE_TYPE_HALFTIMESCORE = "PREFERENCE_TYPEHALFTIMESCORE";
    public static String PREFERENCE_TYPE_ENDEDSCORE = "PREFERENCE_TYPEENDEDSCORE";
    public static String PREFERENCE_TYPE_NEWS = "PREFERENCE_TYPENEWS";

    public static String PREFERENCE_SUBSCRIPTION_MATCHES_LIST = "PREFERENCE_SUBSCRIPTION_MATCHES_LIST";

    public static String PREFERENCE_TYPE_LIVE_EVENT_GOAL = "PREFERENCE_TYPE_LIVE_EVENT_GOAL";
    public static String PREFERENCE_TYPE_MATCH_EVENT = "PREFERENCE_TYPE_MATCH_EVENT";
    /**
     * PREFERENCE_CHANNELURL, PREFERENCE_STORE_CHAT_MESSAGE and the two email-login keys below stay
     * reassignable, but the static final keys in this group cannot be changed.
     */
    public static final String PREFERENCE_NEWS_GERMAN = "PREFERENCE_NEWS_GERMAN";
    public static final String PREFERENCE_NEWS_ENGLISH = "PREFERENCE_NEWS_ENGLISH";
    public static String PREFERENCE_CHANNELURL = "PREFERENCE_CHANNELURL";
    public static final String PREFERENCE_COUNTDOWN = "PREFERENCE_COUNTDOWN";
    public static final String PREFERENCE_CHAT_CHANNELURL = "PREFERENCE_CHAT_CHANNELURL";
    public static final String PREFERENCE_CALENDAR_ID = "CALENDAR_ID";
    public static final String PREFERENCE_FILTER_NEWS = "FILTER_NEWS";
    public static final String PREFERENCE_APP_RATE_COUNT = "PREFERENCE_APP_RATE_COUNT";
    public static final String PREFERENCE_IS_APP_RATE = "PREFERENCE_IS_APP_RATE";
    public static final String PREFERENCE_LANGUAGE = "PREFERENCE_LANGUAGE";
    public static String PREFERENCE_STORE_CHAT_MESSAGE = "CHATMESSAGE";
    public static String PREFERENCE_LOGIN_VIA_EMAIL = "PREFERENCE_LOGIN_VIA_EMAIL";
    public static String PREFERENCE_LOGIN_VIA_EMAIL_LINK = "PREFERENCE_LOGIN_VIA_EMAIL_LINK";

    /**
     * Stores the given text under the CHATMESSAGE key.
     */
    public void setChatMessage(String message) {
        // Passing null to putString removes the entry, so a null message later reads back through
        // getChatMessage as an empty string.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PREFERENCE_STORE_CHAT_MESSAGE, message);
        editor.apply();
    }

    /**
     * This flag drives isLoggedIn and is stored apart from the access token. Setting it false
     * leaves the token and user fields in place until they are overwritten or
     * clearAllPreferenceData runs.
     */
    public void setLoggedIn(boolean status) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PREFERENCE_IS_LOGIN, status);
        editor.apply();
    }

    public Preference() {
        // The file name is the app_name string resource resolved for the current configuration, so
        // that resource must keep one value for stored data to be found again. The application
        // instance must already exist when this runs.
        this.sharedPreferences = BIBApplication.getInstance().getSharedPreferences(BIBApplication.getInstance().getString(R.string.app_name), Context.MODE_PRIVATE);
    }

    public String getAccessToken() {
        // Returns an empty string, not null, when no token was saved, so callers test for
        // emptiness.
        return sharedPreferences.getString(PREFERENCE_ACCESS_TOKEN, "");
    }

    public String getChatMessage() {
        return sharedPreferences.getString(PREFERENCE_STORE_CHAT_MESSAGE, "");
    }

    /**
     * Creates the instance lazily on first use. The constructor is public, but any other instance
     * opens the same named file, and Android returns one cached SharedPreferences object per file
     * name within a process.
     */
    public static Preference getInstance() {

        if (preference == null) {
            preference = new Preference();
        }
        return preference;
    }

    public boolean isLoggedIn() {
        // Reads false until setLoggedIn(true) is stored, and false again after
        // clearAllPreferenceData.
        return sharedPreferences.getBoolean(PREFERENCE_IS_LOGIN, false);
    }

    public String getUserId() {
        return sharedPreferences.getString(PREFERENCE_USER_ID, "");
    }

    public String getUserName() {
        return sharedPreferences.getString(PREFERENCE_USER_NAME, "");
    }

    public String getUserEmail() {
        return sharedPreferences.getString(PREFERENCE_USER_EMAIL, "");
    }


    public String getUserProfileUrl() {
        return sharedPreferences.getString(PREFERENCE_USER_PROFILE_URL, "");
    }

    public String getLoginUserId() {
        // Unlike the other user getters, this one falls back to "0", so a missing login id reads
        // as "0" rather than an empty string.
        return sharedPreferences.getString(PREFERENCE_LOGIN_USER_ID, "0");
    }

    public void setUserProfileUrl(String url) {
        sharedPreferences.edit().putString(PREFERENCE_USER_PROFILE_URL, url).apply();
    }

    public void setAppRate(boolean appRate) {
        sharedPreferences.edit().putBoolean(PREFERENCE_IS_APP_RATE, appRate).apply();
    }

    public boolean isAppRating() {
        return sharedPreferences.getBoolean(PREFERENCE_IS_APP_RATE, false);
    }

    public void setCountDown(boolean value) {
        sharedPreferences.edit().putBoolean(PREFERENCE_COUNTDOWN, value).apply();
    }

    public boolean isCountDown() {
        return sharedPreferences.getBoolean(PREFERENCE_COUNTDOWN, false);
    }

    /**
     * Stores the argument under LOGIN_USER_ID.
     */
    public void setLoginUserId(String loginUserId) {
        sharedPreferences.edit().putString(PREFERENCE_LOGIN_USER_ID, loginUserId).apply();
    }

    public void setUserId(String userId) {
        sharedPreferences.edit().putString(PREFERENCE_USER_ID, userId).apply();
    }

    public void setUserName(String userName) {
        sharedPreferences.edit().putString(PREFERENCE_USER_NAME, userName).apply();
    }

    public void setUserEmail(String userEmail) {
        sharedPreferences.edit().putString(PREFERENCE_USER_EMAIL, userEmail).apply();
    }

    public void setMobile(String mobileNumber) {
        sharedPreferences.edit().putString(PREFERENCE_MOBILE, mobileNumber).apply();
    }

    public void setFacebookId(String facebookId) {
        sharedPreferences.edit().putString(PREFERENCE_FACEBOOK_ID, facebookId).apply();
    }

    public void setFilterNews(String filter) {
        sharedPreferences.edit().putString(PREFERENCE_FILTER_NEWS, filter).apply();
    }

    public String getFilterNews() {
        // Returns an empty string when no filter has been stored.
        return sharedPreferences.getString(PREFERENCE_FILTER_NEWS, "");
    }

    public String getFacebookId() {
        return sharedPreferences.getString(PREFERENCE_FACEBOOK_ID, "");
    }

    public String getUserMobile() {
        return sharedPreferences.getString(PREFERENCE_MOBILE, "");
    }

    public void setAccessToken(String token) {
        // Overwrites the value that getAccessToken returns; a null token removes the entry, after
        // which the getter yields an empty string.
        sharedPreferences.edit().putString(PREFERENCE_ACCESS_TOKEN, token).apply();
    }


    public void clearAllPreferenceData() {
        // Removes every entry of the main file in one edit. Afterwards isFirstTime, isShowWidget
        // and every tutorial flag read true again, isLoggedIn reads false, getLoginUserId reads
        // "0" and getLanguage falls back to English. Entries in the FCM file are not touched.
        sharedPreferences.edit().clear().apply();
    }


    public boolean isFirstTime() {
        // Defaults to true, so a fresh install or a cleared file counts as first time until
        // setFirstTime(false) is stored.
        return sharedPreferences.getBoolean(PREFERENCE_IS_FIRST_TIME, true);
    }

    public void setFirstTime(boolean status) {
        sharedPreferences.edit().putBoolean(PREFERENCE_IS_FIRST_TIME, status).apply();
    }

    public void setGermanNews(boolean status) {
        sharedPreferences.edit().putBoolean(PREFERENCE_NEWS_GERMAN, status).apply();
    }

    public void setEnglishNews(boolean status) {
        sharedPreferences.edit().putBoolean(PREFERENCE_NEWS_ENGLISH, status).apply();
    }

    public boolean isGermanNews() {
        // Both news language flags default to false, so with nothing stored neither German nor
        // English reads as enabled.
        return sharedPreferences.getBoolean(PREFERENCE_NEWS_GERMAN, false);
    }

    public boolean isEnglishNews() {
        return sharedPreferences.getBoolean(PREFERENCE_NEWS_ENGLISH, false);
    }


    public void setQuizNewsArtical(String newsArtical) {
        sharedPreferences.edit().putString(PREFERENCE_QUIZ_NEWS_ARTICAL, newsArtical).apply();
    }

    public String getQuizNewsArtical() {
        return sharedPreferences.getString(PREFERENCE_QUIZ_NEWS_ARTICAL, "");
    }

    public boolean isUnreadMessage() {
        return sharedPreferences.getBoolean(PREFERENCE_IS_UNREAD_MESSAGE, false);
    }

    public void setUnreadMessage(boolean status) {
        sharedPreferences.edit().putBoolean(PREFERENCE_IS_UNREAD_MESSAGE, status).apply();

    }

    public boolean isUnreadComment() {
        return sharedPreferences.getBoolean(PREFERENCE_IS_UNREAD_COMMENT, false);
    }

    public void setUnreadComment(boolean status) {
        sharedPreferences.edit().putBoolean(PREFERENCE_IS_UNREAD_COMMENT, status).apply();
    }

    public void setShowWidget(boolean status) {
        sharedPreferences.edit().putBoolean(PREFERENCE_IS_SHOW_WIDGET, status).apply();
    }

    public boolean isShowWidget() {
        // Defaults to true, so the widget counts as shown until false is stored.
        return sharedPreferences.getBoolean(PREFERENCE_IS_SHOW_WIDGET, true);
    }

    public void setData(String key, String value) {
        // Writes under any caller-supplied key in the same namespace as the typed keys. A null
        // value removes the entry. A string written under a key that a typed getter reads as
        // boolean or int makes that getter throw ClassCastException.
        sharedPreferences.edit().putString(key, value).apply();
    }

    public String getData(String key, String defaultValue) {
        // Does the same lookup as getString below. defaultValue comes back only when the key is
        // absent, not when an empty string was stored.
        return sharedPreferences.getString(key, defaultValue);
    }

    public void removeString(String key) {
        sharedPreferences.edit().remove(key).apply();
    }

    public void setLanguage(String language) {
        sharedPreferences.edit().putString(PREFERENCE_LANGUAGE, language).apply();
    }

    public String getLanguage() {
        // Falls back to Locale.ENGLISH.getLanguage(), which is "en", when no language has been
        // saved.
        return sharedPreferences.getString(PREFERENCE_LANGUAGE, Locale.ENGLISH.getLanguage());
    }

    /**
     * Gson writes the set as a JSON array string in the set's iteration order; for example, a set
     * of "12" and "34" is stored as ["12","34"]. Reading it back goes through getArrayList with
     * the same key.
     */
    public void saveArrayList(Set<String> list, String key) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString(key, json);
        editor.apply();
    }

    public Set<String> getArrayList(String key) {
        Gson gson = new Gson();
        // A missing key yields null here, and Gson's fromJson returns null for a null string, so
        // callers then get null rather than an empty set.
        String json = sharedPreferences.getString(key, null);
        // The anonymous TypeToken subclass keeps the Set<String> type argument that erasure would
        // otherwise drop, so Gson builds a set of strings.
        Type type = new TypeToken<Set<String>>() {
        }.getType();
        // Gson throws JsonSyntaxException when the stored text is not JSON for a string set, for
        // example text written under the same key through setData.
        return gson.fromJson(json, type);
    }

    public int GetLastAttemptedQuestion() {
        // Returns 0 when no question number has been stored.
        return sharedPreferences.getInt(PREFERENCE_QUIZ_ANS_NO, 0);
    }


    public void SetLastAttemptedQuestion(int ansNo) {
        // Stored as an int, so it must be read back with GetLastAttemptedQuestion and not with the
        // string getters.
        sharedPreferences.edit().putInt(PREFERENCE_QUIZ_ANS_NO, ansNo).apply();
    }

    public String getString(String Key, String strValue) {
        return sharedPreferences.getString(Key, strValue);
    }

    /**
     * These static helpers open the file named FCM on every call instead of using the shared
     * instance, so they work without getInstance and clearAllPreferenceData leaves them untouched.
     */
    public static class FCMPreference {
        public static final String PREFERENCE_FCM_FILE_NAME = "FCM";

        public static final String PREFERENCE_FCM_TOKEN = "FCM_TOKEN";
        public static final String PREFERENCE_ONE_SIGNAL_USER_ID = "ONE_SIGNAL_USER_ID";

        public static void setFcmToken(String fcmToken) {
            // Each setter and getter here fetches the FCM file through the application instance,
            // so the application must exist before any call.
            SharedPreferences.Editor editor = BIBApplication.getInstance().getSharedPreferences(PREFERENCE_FCM_FILE_NAME, Context.MODE_PRIVATE).edit();
            editor.putString(PREFERENCE_FCM_TOKEN, fcmToken);
            editor.apply();
        }

        public static String getFcmToken() {
            // Returns an empty string when no token has been stored.
            return BIBApplication.getInstance().getSharedPreferences(PREFERENCE_FCM_FILE_NAME, Context.MODE_PRIVATE).getString(PREFERENCE_FCM_TOKEN, "");
        }

        public static void setOneSignalUserID(String oneSignalUserID) {
            SharedPreferences.Editor editor = BIBApplication.getInstance().getSharedPreferences(PREFERENCE_FCM_FILE_NAME, Context.MODE_PRIVATE).edit();
            editor.putString(PREFERENCE_ONE_SIGNAL_USER_ID, oneSignalUserID);
            editor.apply();
        }

        public static String getOneSignalUserId() {
            return BIBApplication.getInstance().getSharedPreferences(PREFERENCE_FCM_FILE_NAME
                    , Context.MODE_PRIVATE).getString(PREFERENCE_ONE_SIGNAL_USER_ID, "");
        }
    }

    /**
     * The parameter is a boxed Boolean, so passing null fails with NullPointerException when it is
     * unboxed for putBoolean; the same holds for every tutorial setter below.
     */
    public void SetShowTutorialBurgermenu(Boolean isShowTutorialBurgermenu) {
        sharedPreferences.edit().putBoolean(PREFERENCE_BURGERMENU, isShowTutorialBurgermenu).apply();
    }

    public Boolean isShowTutorialBurgermenu() {
        // Each tutorial flag defaults to true, so the tutorial counts as shown until its setter
        // stores false. The returned Boolean is boxed from getBoolean and is never null.
        return sharedPreferences.getBoolean(PREFERENCE_BURGERMENU, true);
    }

    public void SetShowTutorialCommentScreen(Boolean isShowTutorialCommentScreen) {
        sharedPreferences.edit().putBoolean(PREFERENCE_COMMENT_TUTORIAL, isShowTutorialCommentScreen).apply();
    }

    public Boolean isShowTutorialCommentScreen() {
        return sharedPreferences.getBoolean(PREFERENCE_COMMENT_TUTORIAL, true);
    }

    public void SetShowTutorialMatchDetailDialog(Boolean isShowTutorialMatchDetailDialog) {
        sharedPreferences.edit().putBoolean(PREFERENCE_MATCH_DETAIL_DIALOG, isShowTutorialMatchDetailDialog).apply();
    }

    public Boolean isShowTutorialMatchDetailDialog() {
        return sharedPreferences.getBoolean(PREFERENCE_MATCH_DETAIL_DIALOG, true);
    }

    public void SetShowTutorialMatcheFragment(Boolean isShowTutorialMatcheFragment) {
        sharedPreferences.edit().putBoolean(PREFERENCE_MATCHE, isShowTutorialMatcheFragment).apply();
    }

    public Boolean isShowTutorialMatcheFragment() {
        return sharedPreferences.getBoolean(PREFERENCE_MATCHE, true);
    }

    public void SetShowTutorialQuizScreen(Boolean isShowTutorialQuizScreen) {
        sharedPreferences.edit().putBoolean(PREFERENCE_QUIZ_TUTORIAL, isShowTutorialQuizScreen).apply();
    }

    public Boolean isShowTutorialQuizScreen() {
        return sharedPreferences.getBoolean(PREFERENCE_QUIZ_TUTORIAL, true);
    }

    public void SetShowTutorialRosterPlayerFragment(Boolean isShowTutorialRosterPlayer) {
        sharedPreferences.edit().putBoolean(PREFERENCE_ROSTERPLAYERFRAGMENT, isShowTutorialRosterPlayer).apply();
    }

    public Boolean isShowTutorialRosterPlayerFragment() {
        return sharedPreferences.getBoolean(PREFERENCE_ROSTERPLAYERFRAGMENT, true);
    }

    public void SetShowTutorialRosterTeamFragment(Boolean isShowTutorialRosterTeam) {
        sharedPreferences.edit().putBoolean(PREFERENCE_ROSTERTEAMFRAGMENT, isShowTutorialRosterTeam).apply();
    }

    public Boolean isShowTutorialRosterTeamFragment() {
        return sharedPreferences.getBoolean(PREFERENCE_ROSTERTEAMFRAGMENT, true);
    }

    public void SetShowTutorialSquardFragment(Boolean isShowTutorialSquardFragment) {
        sharedPreferences.edit().putBoolean(PREFERENCE_SQUARD, isShowTutorialSquardFragment).apply();
    }

    public Boolean isShowTutorialSquardFragment() {
        return sharedPreferences.getBoolean(PREFERENCE_SQUARD, true);
    }

    public void SetShowTutorialVideoScreen(Boolean isShowTutorialVideoScreen) {
        sharedPreferences.edit().putBoolean(PREFERENCE_VIDEO, isShowTutorialVideoScreen).apply();
    }

    public Boolean isShowTutorialVideoScreen() {
        // Follows the same rule as the other tutorial flags: it reads true until
        // SetShowTutorialVideoScreen(false) is stored or after the main file is cleared.
        return sharedPreferences.getBoolean(PREFERENCE_VIDEO, true);
    }

}
