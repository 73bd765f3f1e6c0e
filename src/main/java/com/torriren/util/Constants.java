/*
 * Holds the app-wide keys and values shared between screens: Bundle and Intent keys, web address
 * prefixes, match and quiz status values, chat socket event names, and analytics event names. Most
 * members are public static final literals, which Java inlines into every caller at compile time,
 * so changing one means rebuilding the code that uses it. A few public static fields are not
 * final. They act as process-wide mutable state that any class can read or overwrite, with no
 * synchronization. Only the live chat terms address is computed at run time, when the class is
 * initialized.
 */
package com.torriren.util;

/**
 * Class to define constants
 */

public class Constants {

    /**
     * Platform label as a plain string; callers that compare it must use equals, because it is not
     * an enum.
     */
    public static final String PLATFORM = "Android";

    /**
     * Keys for values put into and read from Android Bundles or Intents. The string value is what
     * is stored, so the sender and the receiver must both use the same constant, or the lookup
     * finds nothing.
     */
    public static final String BUNDLE_USER = "BUNDLE_USER";
    public static final String BUNDLE_VIDEO_MODEL = "BUNDLE_VIDEO_MODEL";
    public static final String BUNDLE_NEWS_MODEL = "BUNDLE_NEWS_MODEL";
    public static final String BUNDLE_QUIZ_UID = "BUNDLE_QUIZ_UID";
    public static final String BUNDLE_LOAD_URL = "BUNDLE_LOAD_URL";
    public static final String BUNDLE_AUTH_RESULT = "BUNDLE_AUTH_RESULT";
    public static final String BUNDLE_CONTAINDERID = "BUNDLE_CONTAINDERID";
    public static final String BUNDLE_USERDETAIL_MODEL = "BUNDLE_USERDETAIL_MODEL";
    public static final String BUNDLE_MATCHES_MODEL = "BUNDLE_MATCHES_MODEL";
    public static final String BUNDLE_NEXT_MATCHES_MODEL = "BUNDLE_NEXT_MATCHES_MODEL";
    /**
     * The stored key is "BUNDLE_REPLY_MODEL", not the constant's name. Code that builds the key by
     * hand instead of using this constant must use that exact value.
     */
    public static final String BUNDLE_NEXT_REPLY_MODEL = "BUNDLE_REPLY_MODEL";
    public static final String BUNDLE_REPLY_USERDETAIL_MODEL = "BUNDLE_REPLY_USERDETAIL_MODEL";
    public static final String BUNDLE_FEEDBACK_COUNT_LIST = "BUNDLE_FEEDBACK_COUNT_LIST";
    public static final String BUNDLE_TEAM_TOURNAMENT_MODEL = "BUNDLE_TEAM_TOURNAMENT_MODEL";
    /**
     * This key and the next have no BUNDLE_ prefix in their values. Only the value matters for
     * lookups, and the prefix on the constant name is not part of it.
     */
    public static final String BUNDLE_QUIZ_LIST = "QUIZ_SUMMERY_LIST";
    public static final String BUNDLE_OPEN_CHANNEL_URL = "OPEN_CHANNEL_URL";
    public static final String BUNDLE_REQUEST_FEED_TYPE = "BUNDLE_REQUEST_FEED_TYPE";
    public static final String BUNDLE_REQUEST_FEED_NAME = "BUNDLE_REQUEST_FEED_NAME";

    /**
     * Base address for the live score page. It ends with a slash, so callers are expected to
     * append a path segment.
     */
    public static final String LIVE_TRACKER_WEB_URL = "https://www.sportsapp.example/livescores/";
    /**
     * This is the one value not fixed at compile time. It runs
     * Preference.getInstance().getLanguage() once, when Constants is first initialized. Later
     * language changes are not reflected. Preference must also be usable before the first access
     * that triggers that initialization, such as reading any non-final field here.
     */
    public static final String LIVE_CHAT_TERM_CONDITION_WEB_URL = "https://www.sportsnews.example/chat.php?teamId=2673&lang=" + Preference.getInstance().getLanguage();
    /**
     * Ends with "matchId=", so the caller appends a match identifier to form the complete widget
     * address.
     */
    public static final String TAB_1_LINEUP_WEB_URL = "https://cs.betradar.com/ls/widgets/?/sportsapp/en/page/widgets_lmts#matchId=";
    /**
     * Ends with "betradar=", so a caller appends the matching identifier as the last query value.
     */
    public static final String TAB_2_LINEUP_WEB_URL = "https://dev.sportsapp.example/bookies/lineup.php?betradar=";

    /**
     * Generic extra key with the value "type". Any screen reading it must agree with its sender on
     * what the value means.
     */
    public static final String EXTRA_TYPE = "type";


    /**
     * Mutable global flag, false until some code sets it. It stays set for the life of the process
     * unless code resets it, so readers see the last write from any screen.
     */
    public static boolean isFROMMATCHDIALOG = false;
    /**
     * Fixed placeholder image and page addresses used where real content is not supplied.
     */
    public static final String DUMMY_IMG1 = "https://picsum.photos/500/500/?555";
    public static final String DUMMY_IMG2 = "https://picsum.photos/200/300";
    public static final String DUMMY_IMG3 = "https://picsum.photos/300/300";
    public static final String DUMMY_WEB_URL = "https://www.sportsapp.example";
    /**
     * Pattern in the SimpleDateFormat style with millisecond precision, giving 23-character
     * stamps. It is not final, so any reassignment changes formatting for every later user.
     */
    public static String TIME_STAMP_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";
    public static final String EXTRA_ANOTHER_APP = "ANOTHER_APP";
    /**
     * Declared long so these values mix with long timestamps without casts. They rise from 1000 to
     * 6000 to 10000.
     */
    public static final long MAX_CLICK_INTERVAL = 1000;
    public static final long MAX_SPLASH_INTERVAL = 6000;
    public static final long MAX_REPEAT_CALL_INTERVAL = 10000;
    /**
     * Int request code. Any result handler must compare against this same value, and it must not
     * collide with other request codes used on the same screen.
     */
    public static final int REQUEST_CODE_DIALOG_DISPLAY = 100;
    /**
     * Bare size limit whose unit the code does not state. Keep it separate from
     * MAX_ALLOWED_IMAGE_SIZE_IN_KB, which names kilobytes.
     */
    public static final int MAX_FILESIZE = 32;
    /**
     * Numeric codes stored as strings. Comparisons need equals on the text, and "4" will not equal
     * an int 4 without conversion.
     */
    public static final String EXTRA_4 = "4";
    public static final String EXTRA_9 = "9";
    public static final String EXTRA_11 = "11";
    public static final String EXTRA_50 = "50";
    public static final String EXTRA_51 = "51";
    public static final String EXTRA_512 = "512";
    /**
     * Int flag compared with a server status; a value of 1 marks the forced case.
     */
    public static final int FORCE_UPDATE_STATUS_TRUE = 1;
    /**
     * Action string that identifies an Intent or broadcast. It must match exactly on both the
     * sending and receiving side.
     */
    public static final String ACTION_NEXT_MATCHES = "ACTION_NEXT_MATCHES";

    /**
     * Mutable global holding the current notification type. Any screen may overwrite it, and its
     * value persists until the process ends.
     */
    public static String NOTIFICATION_TYPE = "";

    /**
     * Mutable global used to carry a player name and a detail-dialog flag between screens. Both
     * keep their last written value.
     */
    public static String TempPlayerName = "";
    public static boolean isFromDetailDialog = false;

    /**
     * Login-type codes kept as strings "0", "1", "2", "3" and "5", and they are not final.
     * CURRENT_USER_LOGIN below is an int, so comparing the two needs a parse or conversion.
     */
    public static String LOGIN_UESR_GUEST = "0";
    public static String LOGIN_USER_FACEBOOK = "1";
    public static String LOGIN_USER_TWITTER = "2";
    public static String LOGIN_USER_GOOGLE = "3";
    public static String LOGIN_USER_EMAIL = "5";
    /**
     * Message kind codes, "1" for comments and "2" for chat, compared as strings.
     */
    public static final String MESSAGE_TYPE_COMMENT = "1";
    public static final String MESSAGE_TYPE_CHAT = "2";


    /**
     * Quiz state codes 1, 2 and 3. They are not final, so a reassignment would silently change
     * every comparison that reads them.
     */
    public static int QUIZ_START = 1;
    public static int QUIZ_NOT_STARTED = 2;
    public static int QUIZ_END = 3;

    /**
     * List row kinds for a paging list: a normal item row is 1 and the loading footer row is 2.
     */
    public static final int VIEW_TYPE_ITEM = 1;
    public static final int VIEW_TYPE_LOADING = 2;

    /**
     * A second set of row kinds that reuses the same numbers: header is 1, which equals
     * VIEW_TYPE_ITEM, and normal is 2, which equals VIEW_TYPE_LOADING. One adapter must use only
     * one of these sets, or different rows become indistinguishable.
     */
    public static final int VIEW_TYPE_HEADER = 1;
    public static final int VIEW_TYPE_NORMAL = 2;
    public static final int VIEW_TYPE_TWITTER = 3;
    public static final int VIEW_TYPE_INSTAGRAM = 4;

    /**
     * Used to check the Comment visibility status
     */
    public static String COMMENT_ONPAGE_IN = "1";
    /**
     * String flags "1" for in and "0" for out. They are not final, and they are compared as text.
     */
    public static String COMMENT_ONPAGE_OUT = "0";



    /**
     * News Filter
     */
    public static final String FILTER_ALL = "ALL";
    /**
     * Filter names for the news list, together with FILTER_ALL above. Matching is case-sensitive,
     * so "twitter" would not equal FILTER_TWITTER.
     */
    public static final String FILTER_REGULAR = "REGULAR";
    public static final String FILTER_TWITTER = "TWITTER";
    public static final String FILTER_INSTAGRAM = "INSTAGRAM";

    /**
     * Used to read the article status
     */
    public static final String READ_ARTICLE = "READ_";
    /**
     * READ_ARTICLE is a prefix ending in an underscore, meant to be joined with another value.
     * READ_STATUS is the stored marker value.
     */
    public static final String READ_STATUS = "READ";

    /**
     * Used to handle the live match tracker
     */
    public static final String STATUS_AET = "AET";
    /**
     * Short tracker codes, together with STATUS_AET above, compared by exact string. STATUS_ENDED
     * uses mixed case, so "ENDED" would not match it.
     */
    public static final String STATUS_AP = "AP";
    public static final String STATUS_HT1 = "HT1";
    public static final String STATUS_HT2 = "HT2";
    public static final String STATUS_LCA = "LCA";
    public static final String STATUS_ENDED = "Ended";


    /**
     * Image size ceiling stated in kilobytes. For example, a 350 KB image exceeds it and a 300 KB
     * image does not.
     */
    public static final int MAX_ALLOWED_IMAGE_SIZE_IN_KB = 300;

    /**
     * Socket Events
     */

    public static String SOCKET_EVENT_ADD_USER = "add user";
    /**
     * Socket event names, including "add user" above. They contain spaces and must equal the event
     * names used on the other end of the socket, character for character. They are not final, so
     * reassigning one changes both emitted and listened-for events.
     */
    public static String SOCKET_JOIN_ROOM = "join room";
    public static String SOCKET_LOGIN = "login";
    public static String SOCKET_NEW_MESSAGE = "new message";
    public static String SOCKET_DELETE_MESSAGE = "delete message";
    public static String SOCKET_USER_JOINED = "user joined";
    public static String SOCKET_USER_LEFT = "user left";
    public static String SOCKET_TYPING = "typing";
    public static String SOCKET_STOP_TYPING = "stop typing";


    /**
     * Contains a non-ASCII character. The source must be compiled with the same encoding it was
     * saved in, or this string will differ at run time.
     */
    public static final String APP_NAME = "Löwengrube 1860";


    /**
     * Human-readable match status values compared by exact text. "Half Time" here and "Halftime"
     * in STATUS_HALF_TIME_1 are distinct, so code meant to catch both must check both.
     */
    public static final String STATUS_NOT_STARTED = "Not started";
    public static final String STATUS_STARTED = "Started";
    public static final String STATUS_GOAL = "Goal";
    public static final String STATUS_FINAL_SCORE = "Final Score";
    /**
     * Final-score variants differ only by suffix. An equals check on STATUS_FINAL_SCORE does not
     * match "Final Score AET" or "Final Score AP".
     */
    public static final String STATUS_FINAL_SCORE_AET = "Final Score AET";
    public static final String STATUS_HALF_TIME = "Half Time";
    public static final String STATUS_FIRST_HALF = "1st half";
    public static final String STATUS_SECOND_HALF = "2nd half";
    public static final String STATUS_EXTRA_TIME = "Extra Time";
    public static final String STATUS_PENALTIES = "Penalties";
    public static final String STATUS_FINAL_SCORE_AP = "Final Score AP";
    public static final String STATUS_FIRST_EXTRA = "1st extra";
    public static final String STATUS_SECOND_EXTRA = "2nd extra";
    public static final String STATUS_ABANDONED = "Abandoned";
    public static final String STATUS_AWAITING_EXTRA_TIME = "Awaiting extra time";
    public static final String STATUS_AWAITING_PENALTIES = "Awaiting penalties";
    public static final String STATUS_CANCELLED = "Cancelled";
    public static final String STATUS_DEFAULTED = "Defaulted";
    public static final String STATUS_EXTRA_TIME_HALFTIME = "Extra time halftime";
    public static final String STATUS_HALFTIME_AET = "Halftime AET";
    public static final String STATUS_INTERRUPTED = "Interrupted";
    public static final String STATUS_LIVE_COVERAGE_ABANDONED = "Live coverage abandoned";
    public static final String STATUS_OVERTIME = "Overtime";
    public static final String STATUS_POSTPONED = "Postponed";
    public static final String STATUS_RETIRED = "Retired";
    public static final String STATUS_START_DELAYED = "Start delayed";
    public static final String STATUS_SUSPENDED = "Suspended";
    public static final String STATUS_WALKOVER = "Walkover";
    /**
     * STATUS_HALF_TIME_1 is an alternate spelling of half time. The W- codes that follow differ
     * from STATUS_HT1 and STATUS_HT2 only by their prefix.
     */
    public static final String STATUS_HALF_TIME_1 = "Halftime";
    public static final String STATUS_W_HT1 = "W-HT1";
    public static final String STATUS_W_HT2 = "W-HT2";


    /**
     * Analytics
     */

    public static final String ANALYTICS_App_Startup = "App_Startup";

    /*Chat*/
    public static final String ANALYTICS_Chat = "Chat";

    /* ChatProfile */
    public static final String ANALYTICS_ChatProfile = "ChatProfile";

    /* Countdown*/
    public static final String ANALYTICS_Countdown_MatchBtn_Button_Click = "Countdown_MatchBtn_Button_Click";
    /**
     * Analytics event names, including those just above. The string value is what gets logged, so
     * renaming the constant is harmless, but changing the value splits the event history in
     * reports.
     */
    public static final String ANALYTICS_Countdown_RadioBtn_Button_Click = "Countdown_RadioBtn_Button_Click";

    /* DeveloperDashboard*/
    public static final String ANALYTICS_DeveloperDashboard = "DeveloperDashboard";

    /* FeedbackReaction */
    public static final String ANALYTICS_FeedbackReaction = "FeedbackReaction";

    /* Home */
    public static final String ANALYTICS_Home = "Home";

    /* InAppBrowser */
    public static final String ANALYTICS_InAppBrowser = "InAppBrowser";

    /* Login */
    public static final String ANALYTICS_Login = "Login";

    /* MatchesOverview */
    public static final String ANALYTICS_MatchesOverview = "MatchesOverview";

    /*Match Detail Tab*/
    public static final String ANALYTICS_MatchDetail = "MatchDetail";
    /**
     * Names for the match detail tab events; each tab has its own distinct event string.
     */
    public static final String ANALYTICS_MatchDetail_Tab_Chat = "MatchDetail_Tab_Chat";
    public static final String ANALYTICS_MatchDetail_Tab_Cuptree = "MatchDetail_Tab_Cuptree";
    public static final String ANALYTICS_MatchDetail_Tab_LiveMatchTracker = "MatchDetail_Tab_LiveMatchTracker";
    public static final String ANALYTICS_MatchDetail_Tab_Lineup = "MatchDetail_Tab_Lineup";
    public static final String ANALYTICS_MatchDetail_Tab_PushNotification = "MatchDetail_Tab_PushNotification";
    public static final String ANALYTICS_MatchDetail_Tab_Stats = "MatchDetail_Tab_Stats";
    public static final String ANALYTICS_MatchDetail_Radio_Button_Click = "MatchDetail_Radio_Button_Click";

    /* NewsDetails */
    public static final String ANALYTICS_NewsDetails = "NewsDetails";

    /* NewsOverview */
    public static final String ANALYTICS_NewsOverview = "NewsOverview";

    /* OldQuiz*/
    public static final String ANALYTICS_OldQuiz_Display = "OldQuiz_Display";

    /* QuizSummery*/
    public static final String ANALYTICS_QuizSummery_Display = "QuizSummery_Display";

    /* Quiz*/
    public static final String ANALYTICS_Quiz_Display = "Quiz_Display";
    /**
     * Quiz and quiz result events. ANALYTICS_QUIZ_RESET_SCREEN logs "QuizResetVC", which does not
     * follow the constant's own name.
     */
    public static final String ANALYTICS_Quiz_Comment_Button_Click = "Quiz_Comment_Button_Click";
    public static final String ANALYTICS_QuizResult_Share_Button_Click = "QuizResult_Share_Button_Click";
    public static final String ANALYTICS_QuizResult_Finish_Button_Click = "QuizResult_Finish_Button_Click";
    public static final String ANALYTICS_QuizResult_OldQuiz_Button_Click = "QuizResult_OldQuiz_Button_Click";
    public static final String ANALYTICS_QuizTopPlayers_Display = "QuizTopPlayers_Display";
    public static final String ANALYTICS_QUIZ_RESET_SCREEN = "QuizResetVC";

    /*Settings*/
    public static final String ANALYTICS_Settings = "Settings";
    /**
     * Settings toggle events for news language, countdown visibility and logout.
     */
    public static final String ANALYTICS_Settings_Show_GermanNews_OnOff_Button_Click = "Settings_Show_GermanNews_OnOff_Button_Click";
    public static final String ANALYTICS_Settings_Show_EngNews_OnOff_Button_Click = "Settings_Show_EngNews_OnOff_Button_Click";
    public static final String ANALYTICS_Settings_Showhide_Countdown_Button_Click = "Settings_Showhide_Countdown_Button_Click";
    public static final String ANALYTICS_Settings_Logout_Button_Click = "Settings_Logout_Button_Click";
    //Filter
    public static final String ANALYTICS_Settings_Filter_AllNews_Button_Click = "Settings_Filter_AllNews_Button_Click";
    /**
     * Filter choice events for the settings filter dialog, together with the all-news event above.
     * ANALYTICS_VIDEO_SCREEN logs just "Videos".
     */
    public static final String ANALYTICS_Settings_Filter_InstagramNews_Button_Click = "Settings_Filter_InstagramNews_Button_Click";
    public static final String ANALYTICS_Settings_Filter_RegularNews_Button_Click = "Settings_Filter_RegularNews_Button_Click";
    public static final String ANALYTICS_Settings_Filter_Cancel_Button_Click = "Settings_Filter_Cancel_Button_Click";
    public static final String ANALYTICS_Settings_Filter_TwitterNews_Button_Click = "Settings_Filter_TwitterNews_Button_Click";
    public static final String ANALYTICS_VIDEO_SCREEN = "Videos";

    /* StatsTable */
    public static final String ANALYTICS_StatsTable = "StatsTable";

    /* More*/
    public static final String ANALYTICS_BurgerMenu = "BurgerMenu";
    /**
     * Side-menu events: push toggles, follow links, sharing, feedback and navigation entries.
     */
    public static final String ANALYTICS_BurgerMenu_AllApp_betITBest_Button_Click = "BurgerMenu_AllApp_betITBest_Button_Click";
    public static final String ANALYTICS_BurgerMenu_AllPush_OnOff_Button_Click = "BurgerMenu_AllPush_OnOff_Button_Click";
    public static final String ANALYTICS_BurgerMenu_Export_MatchEvent_Button_Click = "BurgerMenu_Export_MatchEvent_Button_Click";
    public static final String ANALYTICS_BurgerMenu_FollowUs_FB_Button_Click = "BurgerMenu_FollowUs_FB_Button_Click";
    public static final String ANALYTICS_BurgerMenu_FollowUs_GPlus_Button_Click = "BurgerMenu_FollowUs_GPlus_Button_Click";
    public static final String ANALYTICS_BurgerMenu_FollowUs_Twitter_Button_Click = "BurgerMenu_FollowUs_Twitter_Button_Click";
    public static final String ANALYTICS_BurgerMenu_FollowUs_YouTube_Button_Click = "BurgerMenu_FollowUs_YouTube_Button_Click";
    public static final String ANALYTICS_BurgerMenu_WhatsNew_LeaveFeedback_Button_Click = "BurgerMenu_WhatsNew_LeaveFeedback_Button_Click";
    public static final String ANALYTICS_BurgerMenu_ILoveLiveScore_Button_Click = "BurgerMenu_ILoveLiveScore_Button_Click";
    public static final String ANALYTICS_BurgerMenu_ILoveSportsNews_Button_Click = "BurgerMenu_ILoveSportsNews_Button_Click";
    public static final String ANALYTICS_BurgerMenu_MatchesPush_OnOff_Button_Click = "BurgerMenu_MatchesPush_OnOff_Button_Click";
    public static final String ANALYTICS_BurgerMenu_More = "BurgerMenu_More";
    public static final String ANALYTICS_BurgerMenu_More_Button_Click = "BurgerMenu_More_Button_Click";
    public static final String ANALYTICS_BurgerMenu_NewsPush_OnOff_Button_Click = "BurgerMenu_NewsPush_OnOff_Button_Click";
    public static final String ANALYTICS_BurgerMenu_Settings_Button_Click = "BurgerMenu_Settings_Button_Click";
    public static final String ANALYTICS_BurgerMenu_ShareTargetApp_Button_Click = "BurgerMenu_ShareTargetApp_Button_Click";
    public static final String ANALYTICS_BurgerMenu_WhatsNew_Button_Click = "BurgerMenu_WhatsNew_Button_Click";

    /* Videos */
    public static final String ANALYTICS_Videos_Play_Button_Click = "Videos_Play_Button_Click";
    /**
     * Video share event; it pairs with the play event just above.
     */
    public static final String ANALYTICS_Videos_Share_Button_Click = "Videos_Share_Button_Click";

    /* VideoPlayer */
    public static final String ANALYTICS_VideoPlayer = "VideoPlayer";

    /**
     * Single screen event for the radio feature.
     */
    public static final String ANALYTICS_Radio = "Radio";


    /**
     * Login method button events on the login screen. The chat screen has separate events for the
     * same choices further down, so the two screens can be told apart.
     */
    public static final String ANALYTICS_Login_LoginAsFB_Button_Click = "Login_LoginAsFB_Button_Click";
    public static final String ANALYTICS_Login_LoginAsTwitter_Button_Click = "Login_LoginAsTwitter_Button_Click";
    public static final String ANALYTICS_Login_LoginAsGuest_Button_Click = "Login_LoginAsGuest_Button_Click";
    public static final String ANALYTICS_Login_LoginAsGmail_Button_Click = "Login_LoginAsGmail_Button_Click";


    /**
     * News overview interactions: filter, share, row taps split by article kind, and feedback
     * actions.
     */
    public static final String ANALYTICS_News_Overview_Filter_Button_Click = "News_Overview_Filter_Button_Click";
    public static final String ANALYTICS_News_Overview_Article_Share_Button_Click = "News_Overview_Article_Share_Button_Click";
    public static final String ANALYTICS_News_Overview_Regular_News_Artical_Row_Click = "News_Overview_Regular_News_Artical_Row_Click";
    public static final String ANALYTICS_News_Overview_InstaTwitterNews_Artical_Row_Click = "News_Overview_InstaTwitterNews_Artical_Row_Click";
    public static final String ANALYTICS_Matches_Row_Selection = "Matches_Row_Selection";
    public static final String ANALYTICS_News_Overview_FeedbackCount_ShowHide_Click = "News_Overview_FeedbackCount_ShowHide_Click";
    public static final String ANALYTICS_News_Overview_FeedbackLike_Button_Click = "News_Overview_FeedbackLike_Button_Click";

    /**
     * Stats view and news detail share events.
     */
    public static final String ANALYTICS_Matches_Stats_View = "Matches_Stats_View";
    public static final String ANALYTICS_NewsDetails_Share_Button_Click = "NewsDetails_Share_Button_Click";

    /**
     * News detail feedback and comment events. ANALYTICS_UserProfile and the chat post events
     * after them log image and text posts under separate names.
     */
    public static final String ANALYTICS_NewsDetails_FeedbackLike_Button_Click = "NewsDetails_FeedbackLike_Button_Click";
    public static final String ANALYTICS_NewsDetails_FeedbackCount_ShowHide_Click = "NewsDetails_FeedbackCount_ShowHide_Click";
    public static final String ANALYTICS_NewsDetails_Feedback_Emoji_Button_Click = "NewsDetails_Feedback_Emoji_Button_Click";
    public static final String ANALYTICS_NewsDetails_PostComment_Button_Click = "NewsDetails_PostComment_Button_Click";
    public static final String ANALYTICS_NewsDetails_CommentReply_PostComment_Button_Click = "NewsDetails_CommentReply_PostComment_Button_Click";
    public static final String ANALYTICS_UserProfile_Update_Image_Action = "UserProfile_Update_Image_Action";
    public static final String ANALYTICS_UserProfile_Update_Name_Action = "UserProfile_Update_Name_Action";
    public static final String ANALYTICS_Chat_PostText_Message_Action = "Chat_PostText_Message_Action";
    public static final String ANALYTICS_Chat_PostImg_Message_Action = "Chat_PostImg_Message_Action";

    /**
     * Events for the "more" menu, plus screen events for the pages it opens. Some, such as
     * "Impressum" and "AGB", do not repeat the constant's wording.
     */
    public static final String ANALYTICS_More_RateApp_Button_Click = "More_RateApp_Button_Click";
    public static final String ANALYTICS_More_FeedbackMail_Button_Click = "More_FeedbackMail_Button_Click";
    public static final String ANALYTICS_More_Imprint_Button_Click = "More_Imprint_Button_Click";
    public static final String ANALYTICS_More_AboutUs_Button_Click = "More_AboutUs_Button_Click";
    public static final String ANALYTICS_More_AGB_Button_Click = "More_AGB_Button_Click";
    public static final String ANALYTICS_Impressum = "Impressum";
    public static final String ANALYTICS_AboutUS = "AboutUS";
    public static final String ANALYTICS_AGB = "AGB";

    /**
     * Squad screen events, then chat moderation and report events, each with its own logged value.
     */
    public static final String ANALYTICS_Squads = "Squads";
    public static final String ANALYTICS_Squads_PlayerList_Button_Click = "Squads_PlayerList_Button_Click";
    public static final String ANALYTICS_Squads_Squad_League_Button_Click = "Squads_Squad_League_Button_Click";
    public static final String Analytics_News_Overview_Globe_Button_Click = "News_Overview_Globe_Button_Click";
    public static final String ANALYTICS_Chat_Message_Delete_Button_Click = "Chat_Message_Delete_Button_Click";
    public static final String ANALYTICS_Chat_Report_Message_Button_Click = "Chat_Report_Message_Button_Click";
    public static final String ANALYTICS_Chat_Block_User_By_Admin_Button_Click = "Chat_Block_User_By_Admin_Button_Click";
    public static final String ANALYTICS_Chat_Report_User_Button_Click = "Chat_Report_User_Button_Click";
    public static final String ANALYTICS_Chat_Report_Spam_Button_Click = "Chat_Report_Spam_Button_Click";

    /* Report Options on Chat */
    public static final String ANALYTICS_Chat_Report_Photo_Button_Click = "Chat_Report_Photo_Button_Click";
    /**
     * ANALYTICS_NEWSDETAIL_REPORT_MESSAGE_ACTION logs a "NewsDetailVC_" value, while the report
     * events that follow log "NewsDetails_" values. Reports on these two must be queried
     * separately.
     */
    public static final String ANALYTICS_NEWSDETAIL_REPORT_MESSAGE_ACTION = "NewsDetailVC_Comment_Report_Message_Action";
    public static final String ANALYTICS_NewsDetails_Comment_Report_Message_Button_Click = "NewsDetails_Comment_Report_Message_Button_Click";
    public static final String ANALYTICS_NewsDetails_Comment_Report_Spam_Button_Click = "NewsDetails_Comment_Report_Spam_Button_Click";
    public static final String ANALYTICS_NewsDetails_Comment_Report_User_Button_Click = "NewsDetails_Comment_Report_User_Button_Click";
    public static final String ANALYTICS_NewsDetails_Comment_Report_Photo_Button_Click = "NewsDetails_Comment_Report_Photo_Button_Click";

    /**
     * Comment image and like events. LikeUnlike and UnlikeBtn are separate events, so one tap can
     * be logged under either name depending on which constant the caller uses.
     */
    public static final String ANALYTICS_NewsDetails_Comment_ImgFullScreen_Click = "NewsDetails_Comment_ImgFullScreen_Click";
    public static final String ANALYTICS_NewsDetails_Comment_ImgSave_Button_Click = "NewsDetails_Comment_ImgSave_Button_Click";
    public static final String ANALYTICS_NewsDetails_Comment_LikeUnlike_Button_Click = "NewsDetails_Comment_LikeUnlike_Button_Click";
    public static final String ANALYTICS_NewsDetails_Comment_UnlikeBtn_Button_Click = "NewsDetails_Comment_UnlikeBtn_Button_Click";

    /**
     * Comment options, edit and admin block events. Constants in this group start with Analytics_,
     * but only the value reaches the log.
     */
    public static final String Analytics_NewsDetails_Comment_Options_Dialogue_Open = "NewsDetails_Comment_Options_Dialogue_Open";
    public static final String Analytics_NewsDetails_Edit_Comment_Button_Click = "NewsDetails_Edit_Comment_Button_Click";
    public static final String Analytics_NewsDetails_Block_User_By_Admin_Button_Click = "NewsDetails_Block_User_By_Admin_Button_Click";

    public static final String Analytics_NewsDetails_CommentReply = "NewsDetails_CommentReply";
    public static final String Analytics_NewsDetails_CommentReply_Block_User_By_Admin_Button_Click = "NewsDetails_CommentReply_Block_User_By_Admin_Button_Click";

    /**
     * Report, image and like events for replies, each kept apart from its top-level comment
     * counterpart by the CommentReply part of the value.
     */
    public static final String ANALYTICS_NewsDetails_CommentReply_Report_Message_Button_Click = "NewsDetails_CommentReply_Report_Message_Button_Click";
    public static final String ANALYTICS_NewsDetails_CommentReply_Report_Spam_Button_Click = "NewsDetails_CommentReply_Report_Spam_Button_Click";
    public static final String ANALYTICS_NewsDetails_CommentReply_Report_User_Button_Click = "NewsDetails_CommentReply_Report_User_Button_Click";
    public static final String ANALYTICS_NewsDetails_CommentReply_Report_Photo_Button_Click = "NewsDetails_CommentReply_Report_Photo_Button_Click";

    public static final String ANALYTICS_NewsDetails_CommentReply_ImgFullScreen_Click = "NewsDetails_CommentReply_ImgFullScreen_Click";
    public static final String ANALYTICS_NewsDetails_CommentReply_ImgSave_Button_Click = "NewsDetails_CommentReply_ImgSave_Button_Click";
    public static final String ANALYTICS_NewsDetails_CommentReply_Like_Button_Click = "NewsDetails_CommentReply_Like_Button_Click";
    public static final String ANALYTICS_NewsDetails_CommentReply_Unlike_Button_Click = "NewsDetails_CommentReply_Unlike_Button_Click";

    /**
     * Reply option, edit and delete events, plus the event for starting a reply from a comment.
     */
    public static final String Analytics_NewsDetails_CommentReply_Comment_Options_Dialogue_Open = "NewsDetails_CommentReply_Comment_Options_Dialogue_Open";
    public static final String Analytics_NewsDetails_CommentReply_Edit_Comment_Button_Click = "NewsDetails_CommentReply_Edit_Comment_Button_Click";
    public static final String Analytics_NewsDetails_CommentReply_Delete_Comment_Button_Click = "NewsDetails_CommentReply_Delete_Comment_Button_Click";
    public static final String ANALYTICS_NewsDetails_Comment_Reply_Button_Click = "NewsDetails_Comment_Reply_Button_Click";

    /**
     * Feed request and user profile screen events.
     */
    public static final String Analytics_BurgerMenu_RequestFeed = "BurgerMenu_RequestFeed";
    public static final String Analytics_UserProfile = "UserProfile";

    /**
     * Chat message options and full-article events.
     */
    public static final String Analytics_Chat_Message_Options_Dialogue_Open = "Chat_Message_Options_Dialogue_Open";
    public static final String ANALYTICS_NewsDetails_ReadFullArticle_Button_Click = "NewsDetails_ReadFullArticle_Button_Click";

    /* Globe Detail */
    public static final String Analytics_Globe_Item_Selection_Action = "Globe_Item_Selection_Action";

    /**
     * Analytics_Login logs "Login", the same value as ANALYTICS_Login. Events sent through either
     * constant cannot be told apart in reports.
     */
    public static final String ANALYTICS_Chat_LoginAsGuest_User_Button_Click = "Chat_LoginAsGuest_User_Button_Click";
    public static final String Analytics_Login = "Login";

    /**
     * CURRENT_USER_LOGIN has no initializer, so it starts at 0 as every static int does. That
     * equals the numeric form of the guest code "0" until some code assigns it.
     */
    public static final String Analytics_WhatsNew = "WhatsNew";
    public static int CURRENT_USER_LOGIN;

    /**
     * Chat-screen login method events. They mirror the login-screen events but log distinct
     * values.
     */
    public static final String ANALYTICS_Chat_LoginAsGmail_User_Button_Click = "Chat_LoginAsGmail_User_Button_Click";
    public static final String ANALYTICS_Chat_LoginAsFB_User_Button_Click = "Chat_LoginAsFB_User_Button_Click";
    public static final String ANALYTICS_Chat_LoginAsTwitter_User_Button_Click = "Chat_LoginAsTwitter_User_Button_Click";

}
