/*
 * Declares the app's HTTP endpoints as a Retrofit service interface, so a Retrofit instance can
 * turn each method into a request whose URL, method and body encoding come from the annotations.
 * Every method returns an unexecuted Call of raw ResponseBody, so callers must enqueue or execute
 * it and parse the payload themselves. Endpoints with an absolute URL ignore the Retrofit base
 * URL, while those with a relative path depend on it. Write endpoints send form fields or
 * multipart parts, and most read endpoints take caller-built header and query maps.
 */
package com.torriren.webservice;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

/**
 * Retrofit builds one implementation of this interface per Retrofit instance, keyed by each Method
 * object, so the overloaded editComment and insertComment variants are distinct endpoints even
 * though they share a URL. Each returned Call can be executed only once; a retry needs clone().
 */
public interface WSCallback {

    @FormUrlEncoded
    @POST("https://www.sportsfeed.example/sportsnews/de/api/user_service/setUser")
    Call<ResponseBody> setUser(@Field("apikey") String apikey,
                               @Field("name") String name,
                               @Field("email") String email,
                               @Field("contact_no") String contact_no,
                               @Field("fbuid") String fbuid,
                               @Field("profile_picture") String profile_picture,
                               @Field("onesignal_id") String onesignal_id,
                               @Field("type") String type,
                               @Field("group_id") String group_id);

    /**
     * Plain-text variant of comment posting; use the multipart overload below when attachments are
     * needed, since this one can carry no file parts.
     */
    @FormUrlEncoded
    @POST("https://www.sportsfeed.example/sportsnews/de/api/article_comments_service/setArticleComments")
    Call<ResponseBody> insertComment(@Field("apikey") String apikey,
                                     @Field("app_token") String app_token,
                                     @Field("post_uid") String post_uid,
                                     @Field("parent_uid") String parent_uid,
                                     @Field("comment") String comment,
                                     @Field("user_id") String user_id,
                                     @Field("team_id") String team_id);

    /**
     * Same URL as the multipart overload that follows; which one runs is decided by the argument
     * types the caller passes (String here, RequestBody there).
     */
    @FormUrlEncoded
    @POST("https://www.sportsfeed.example/sportsnews/de/api/article_comments_service/editArticleComments")
    Call<ResponseBody> editComment(@Field("uid") String uid,
                                   @Field("apikey") String apikey,
                                   @Field("app_token") String app_token,
                                   @Field("post_uid") String post_uid,
                                   @Field("parent_uid") String parent_uid,
                                   @Field("comment") String comment,
                                   @Field("user_id") String user_id,
                                   @Field("team_id") String team_id);

    @Multipart
    @POST("https://www.sportsfeed.example/sportsnews/de/api/article_comments_service/editArticleComments")
    Call<ResponseBody> editComment(@Part("uid") RequestBody uid,
                                   @Part("apikey") RequestBody apikey,
                                   @Part("app_token") RequestBody app_token,
                                   @Part("post_uid") RequestBody post_uid,
                                   @Part("parent_uid") RequestBody parent_uid,
                                   @Part("comment") RequestBody comment,
                                   @Part("user_id") RequestBody user_id,
                                   @Part("team_id") RequestBody team_id,
                                   @Part MultipartBody.Part fileToUpload1,
                                   @Part MultipartBody.Part fileToUpload2,
                                   @Part MultipartBody.Part fileToUpload3,
                                   @Part("name") RequestBody name);

    /**
     * Multipart counterpart of the form-encoded insertComment above, sharing its URL; unused
     * attachment slots can be passed as null and are omitted from the request.
     */
    @Multipart
    @POST("https://www.sportsfeed.example/sportsnews/de/api/article_comments_service/setArticleComments")
    Call<ResponseBody> insertComment(@Part("apikey") RequestBody apikey,
                                     @Part("app_token") RequestBody app_token,
                                     @Part("post_uid") RequestBody post_uid,
                                     @Part("parent_uid") RequestBody parent_uid,
                                     @Part("comment") RequestBody comment,
                                     @Part("user_id") RequestBody user_id,
                                     @Part("team_id") RequestBody team_id,
                                     @Part MultipartBody.Part fileToUpload1,
                                     @Part MultipartBody.Part fileToUpload2,
                                     @Part MultipartBody.Part fileToUpload3,
                                     @Part("name") RequestBody name);

    /**
     * The Java parameter indicator is sent under the part name message_indicator; only the
     * annotation string reaches the server, so renaming the parameter is harmless but changing the
     * annotation changes the wire format.
     */
    @Multipart
    @POST("https://www.sportsfeed.example/sportsnews/de/api/chat_service/setChat")
    Call<ResponseBody> insertChat(@Part("apikey") RequestBody apikey,
                                  @Part("team_id") RequestBody team_id,
                                  @Part("date") RequestBody date,
                                  @Part("message") RequestBody message,
                                  @Part("message_type") RequestBody message_type,
                                  @Part("onesignal_id") RequestBody onesignal_id,
                                  @Part("room_name") RequestBody room_name,
                                  @Part("user_id") RequestBody user_id,
                                  @Part("mime_type") RequestBody mime_type,
                                  @Part("message_indicator") RequestBody indicator);


    /**
     * Headers and query come entirely from the two maps; Retrofit rejects a null map, a null key
     * or a null value with an IllegalArgumentException when the call is built, so callers must
     * drop absent entries instead of inserting nulls.
     */
    @GET("https://www.sportsfeed.example/sportsnews/de/api/article_comments_service/getArticleComments")
    Call<ResponseBody> getComments(@HeaderMap Map<String, String> authorization,
                                   @QueryMap Map<String, String> parameter);


    /**
     * Same map rules as getComments: every key and value must be non-null.
     */
    @GET("https://www.sportsfeed.example/sportsnews/de/api/article_comments_service/getCommentsReply")
    Call<ResponseBody> getCommentsReply(@HeaderMap Map<String, String> authorization,
                                        @QueryMap Map<String, String> parameter);

    /**
     * Relative path with no leading slash, so Retrofit appends it to the path of the configured
     * base URL; a base URL without a trailing slash would make the last base segment be replaced.
     */
    @GET("sportsnews/de/api/chat_service/getChat")
    Call<ResponseBody> getChat(@HeaderMap Map<String, String> authorization,
                               @QueryMap Map<String, String> parameter);

    @FormUrlEncoded
    @POST("https://www.sportsfeed.example/sportsnews/de/api/article_comments_service/setCommentslike")
    Call<ResponseBody> likeComment(@Field("apikey") String apikey,
                                   @Field("comment_id") String comment_id,
                                   @Field("user_id") String user_id,
                                   @Field("type") String type);

    /**
     * Multipart version used when a file accompanies the profile update; the absolute URL matches
     * updateUserSimple, so the two differ only in encoding and the extra file part.
     */
    @Multipart
    @POST("https://www.sportsfeed.example/sportsnews/de/api/user_service/updateUser")
    Call<ResponseBody> updateUser(@Part("apikey") RequestBody apikey,
                                  @Part("user_id") RequestBody user_id,
                                  @Part("name") RequestBody name,
                                  @Part("email") RequestBody email,
                                  @Part("contact_no") RequestBody contact_no,
                                  @Part("fbuid") RequestBody fbuid,
                                  @Part("onesignal_id") RequestBody onesignal_id,
                                  @Part MultipartBody.Part file);

    /**
     * Form-encoded counterpart of updateUser without the file part, for updates that change only
     * text fields.
     */
    @FormUrlEncoded
    @POST("https://www.sportsfeed.example/sportsnews/de/api/user_service/updateUser")
    Call<ResponseBody> updateUserSimple(@Field("apikey") String apikey,
                                        @Field("user_id") String user_id,
                                        @Field("name") String name,
                                        @Field("email") String email,
                                        @Field("contact_no") String contact_no,
                                        @Field("fbuid") String fbuid,
                                        @Field("onesignal_id") String onesignal_id);

    /**
     * Method name and endpoint path differ; the server path is what the request uses, and the
     * response shape is whatever that endpoint returns as raw ResponseBody.
     */
    @GET("https://www.sportsfeed.example/sportsnews/de/api/chat_service/getReadIndication")
    Call<ResponseBody> getUnreadCount(@HeaderMap Map<String, String> authorization,
                                      @QueryMap Map<String, String> parameter);

    @FormUrlEncoded
    @POST("https://www.sportsfeed.example/sportsnews/de/api/user_service/reportUserMessage")
    Call<ResponseBody> reportMessage(@Field("apikey") String apikey,
                                     @Field("message_id") String message_id,
                                     @Field("from_user") String from_user,
                                     @Field("message_type") String message_type,
                                     @Field("reason") String reason,
                                     @Field("to_user") String to_user);

    /**
     * Sends only the two user identifiers plus the key as form fields.
     */
    @FormUrlEncoded
    @POST("https://www.sportsfeed.example/sportsnews/de/api/user_service/reportUser")
    Call<ResponseBody> reportUser(@Field("apikey") String apikey,
                                  @Field("from_user") String from_user,
                                  @Field("to_user") String to_user);


    /**
     * Read-only GET whose whole request state lives in the header and query maps supplied by the
     * caller.
     */
    @GET("https://www.sportsfeed.example/sportsnews/de/api/user_service/getUserStatus")
    Call<ResponseBody> getIsBlockUser(@HeaderMap Map<String, String> authorization,
                                      @QueryMap Map<String, String> parameter);


    /**
     * Same pattern as the neighbouring GETs: caller-built headers and query parameters, raw body
     * returned.
     */
    @GET("https://www.sportsfeed.example/sportsnews/de/api/user_service/onUser")
    Call<ResponseBody> getOnUser(@HeaderMap Map<String, String> authorization,
                                 @QueryMap Map<String, String> parameter);

    /**
     * Null values in either map throw when the request is created, before any network work.
     */
    @GET("https://www.sportsfeed.example/sportsnews/de/api/user_service/getUser")
    Call<ResponseBody> getUser(@HeaderMap Map<String, String> authorization,
                               @QueryMap Map<String, String> parameter);

    @GET("https://www.sportsfeed.example/sportsnews/de/api/user_service/getUserDetailOnTeamAndDeviceId")
    Call<ResponseBody> getUserDetailOnTeamAndDeviceId(@HeaderMap Map<String, String> authorization,
                                                      @QueryMap Map<String, String> parameter);

    /**
     * Performs a deletion through a GET, so all inputs travel in the query string and are visible
     * in request URLs.
     */
    @GET("https://www.sportsfeed.example/sportsnews/de/api/chat_service/UserDelete")
    Call<ResponseBody> deleteUserChatMessage(@HeaderMap Map<String, String> authorization,
                                             @QueryMap Map<String, String> parameter);

    /**
     * Comment-side counterpart of deleteUserChatMessage, also a GET carrying its inputs as query
     * parameters.
     */
    @GET("https://www.sportsfeed.example/sportsnews/de/api/article_comments_service/UserDelete")
    Call<ResponseBody> deleteUserComment(@HeaderMap Map<String, String> authorization,
                                         @QueryMap Map<String, String> parameter);

    /**
     * Absolute URL, so the base URL has no effect; the path text is sent exactly as written here.
     */
    @GET("https://www.sportsfeed.example//sportsnews/de/api/user_service/blockUser")
    Call<ResponseBody> adminBlockuser(@HeaderMap Map<String, String> authorization,
                                      @QueryMap Map<String, String> parameter);

    /**
     * This and the following endpoints use a different language segment in the path from the user
     * and comment endpoints above; each URL is fixed independently per method.
     */
    @GET("https://www.sportsfeed.example/sportsnews/en/api/v1/latestUpdateIndicator")
    Call<ResponseBody> latestUpdateIndicator(@HeaderMap Map<String, String> authorization,
                                             @QueryMap Map<String, String> parameter);

    /**
     * Caller-built headers and query map, raw response body returned unparsed.
     */
    @GET("https://www.sportsfeed.example/sportsnews/en/api/user_service/onUserComment")
    Call<ResponseBody> getCommentUnreadCount(@HeaderMap Map<String, String> authorization,
                                             @QueryMap Map<String, String> parameter);

    /**
     * Same GET pattern; the result is the raw body for the caller to read.
     */
    @GET("https://www.sportsfeed.example/sportsnews/en/api/user_service/CommentTotal")
    Call<ResponseBody> getTotalComment(@HeaderMap Map<String, String> authorization,
                                       @QueryMap Map<String, String> parameter);


    /**
     * Absolute URL; the query map must hold every parameter the endpoint needs, since nothing is
     * added here.
     */
    @GET("https://www.sportsfeed.example/sportsnews/en/api/v1/getSingleNews")
    Call<ResponseBody> getSingleNewsDetail(@HeaderMap Map<String, String> authorization,
                                           @QueryMap Map<String, String> parameter);

    /**
     * Relative path resolved against the Retrofit base URL, unlike the absolute sportsnews
     * endpoints around it.
     */
    @GET("sportsnews/en/api/news_article_details_service/getArticleFeedbackCount")
    Call<ResponseBody> getArticleFeedbakCount(@HeaderMap Map<String, String> authorization,
                                              @QueryMap Map<String, String> parameter);

    /**
     * Also relative, so this request goes to whatever host the Retrofit instance was built with.
     */
    @GET("MobileApps/PHPImporters/serviceArticlesUserFeedback.php")
    Call<ResponseBody> articlaesFeedback(@HeaderMap Map<String, String> authorization,
                                         @QueryMap Map<String, String> parameter);


    /**
     * Absolute URL; headers and query parameters come only from the caller's maps.
     */
    @GET("https://www.sportsfeed.example/sportsnews/en/api/v1/topPlayersV2")
    Call<ResponseBody> getQuizTopPlayer(@HeaderMap Map<String, String> authorization,
                                        @QueryMap Map<String, String> parameter);

    /**
     * Same GET pattern with caller-supplied maps.
     */
    @GET("https://www.sportsfeed.example/sportsnews/en/api/v1/latestQuiz")
    Call<ResponseBody> getLatestQuiz(@HeaderMap Map<String, String> authorization,
                                     @QueryMap Map<String, String> parameter);

    /**
     * Same GET pattern with caller-supplied maps.
     */
    @GET("https://www.sportsfeed.example/sportsnews/en/api/v1/oldQuiz")
    Call<ResponseBody> getQuizList(@HeaderMap Map<String, String> authorization,
                                   @QueryMap Map<String, String> parameter);

    /**
     * Form POST of three fields and no apikey field, unlike most other write endpoints here.
     */
    @FormUrlEncoded
    @POST("https://www.sportsfeed.example/MobileApps/PHPImporters/serviceSetQuiz.php")
    Call<ResponseBody> SetQuizAnswer(@Field("user_id") String user_id,
                                     @Field("question_id") String question_id,
                                     @Field("ans_id") String ans_id);


    /**
     * Absolute URL for a script endpoint; query parameters are supplied wholly by the caller.
     */
    @GET("https://www.sportsfeed.example/MobileApps/PHPImporters/serviceGetQuiz.php")
    Call<ResponseBody> getQuizQuestion(@HeaderMap Map<String, String> authorization,
                                       @QueryMap Map<String, String> parameter);

    /**
     * Issued as a GET, so any inputs for the reset go in the query map.
     */
    @GET("https://www.sportsfeed.example/MobileApps/PHPImporters/serviceResetQuiz.php")
    Call<ResponseBody> getQuizReset(@HeaderMap Map<String, String> authorization,
                                    @QueryMap Map<String, String> parameter);

    /**
     * Relative path; resolved against the base URL of the Retrofit instance.
     */
    @GET("MobileApps/PHPImporters/serviceGetAppVersion.php")
    Call<ResponseBody> getLatestVersion(@HeaderMap Map<String, String> authorization,
                                        @QueryMap Map<String, String> parameter);


    /**
     * Relative path; the match, squad, table and live-score endpoints below follow the same
     * base-URL resolution.
     */
    @GET("MobileApps/PHPImporters/serviceMatchesAll_new3.php")
    Call<ResponseBody> getServiceMatchesAll(@HeaderMap Map<String, String> authorization,
                                            @QueryMap Map<String, String> parameter);

    /**
     * Relative path resolved against the base URL.
     */
    @GET("MobileApps/PHPImporters/serviceNext_match.php")
    Call<ResponseBody> getServiceNextMatch(@HeaderMap Map<String, String> authorization,
                                           @QueryMap Map<String, String> parameter);

    /**
     * Relative path resolved against the base URL.
     */
    @GET("MobileApps/PHPImporters/serviceSquad_new.php")
    Call<ResponseBody> getServiceSquadNew(@HeaderMap Map<String, String> authorization,
                                          @QueryMap Map<String, String> parameter);

    /**
     * Relative path resolved against the base URL.
     */
    @GET("MobileApps/PHPImporters/serviceTable.php")
    Call<ResponseBody> getServiceTable(@HeaderMap Map<String, String> authorization,
                                       @QueryMap Map<String, String> parameter);


    /**
     * Absolute URL on a separate host from the www endpoints, so this request ignores the base URL
     * and targets that host directly.
     */
    @GET("https://dev.sportsfeed.example/MobileApps/PHPImporters/serviceCupTree.php")
    Call<ResponseBody> getCupTreeView(@HeaderMap Map<String, String> authorization,
                                      @QueryMap Map<String, String> parameter);

    /**
     * Relative path resolved against the base URL.
     */
    @GET("MobileApps/PHPImporters/serviceAllMatchesDortmundLive.php")
    Call<ResponseBody> getLiveMatchesScores(@HeaderMap Map<String, String> authorization,
                                            @QueryMap Map<String, String> parameter);


    /**
     * Relative path resolved against the base URL.
     */
    @GET("MobileApps/PHPImporters/serviceTeamTournament.php")
    Call<ResponseBody> getSearviceTeamTournamentList(@HeaderMap Map<String, String> authorization,
                                                     @QueryMap Map<String, String> parameter);


    /**
     * Relative path; only this news endpoint goes through the base URL among the sportsnews paths
     * that fetch content lists.
     */
    @GET("sportsnews/en/api/euro_news_service_new/get_news")
    Call<ResponseBody> getNews(@HeaderMap Map<String, String> authorization,
                               @QueryMap Map<String, String> parameter);


    /**
     * Absolute URL returning the raw body for the caller to parse.
     */
    @GET("https://www.sportsfeed.example/sportsnews/en/api/v1/latestUpdate")
    Call<ResponseBody> getNotification(@HeaderMap Map<String, String> authorization,
                                       @QueryMap Map<String, String> parameter);


    /**
     * Relative path resolved against the base URL.
     */
    @GET("MobileApps/PHPImporters/serviceGetRadioChannel.php")
    Call<ResponseBody> getRadioChannel(@HeaderMap Map<String, String> authorization,
                                       @QueryMap Map<String, String> parameter);


    /**
     * Relative path resolved against the base URL.
     */
    @GET("MobileApps/PHPImporters/serviceYoutube.php")
    Call<ResponseBody> getVideos(@HeaderMap Map<String, String> authorization,
                                 @QueryMap Map<String, String> parameter);

    /**
     * Six form fields posted to an absolute URL; null arguments are omitted from the body.
     */
    @FormUrlEncoded
    @POST("https://www.sportsfeed.example/sportsnews/en/api/v1/insertRequestFeed")
    Call<ResponseBody> insertRequestFeed(@Field("apikey") String apikey,
                                         @Field("feed_type") String feed_type,
                                         @Field("feed_name") String feed_name,
                                         @Field("feed_url") String feed_url,
                                         @Field("user_id") String user_id,
                                         @Field("team_id") String team_id);

    /**
     * Relative form POST, so it goes to the base URL host; the field names here use a different
     * casing style from the other endpoints and must be kept exactly as written.
     */
    @FormUrlEncoded
    @POST("MobileApps/PHPImporters/serviceInsertAppRating.php")
    Call<ResponseBody> appRatting(@Field("teamId") String teamId,
                                  @Field("os") String os,
                                  @Field("apptoken") String apptoken,
                                  @Field("rating") String rating,
                                  @Field("review") String review);

    @FormUrlEncoded
    @Headers({"Content-Type:application/x-www-form-urlencoded", "cache-control: no-cache"})
    @POST("https://dev.sportsfeed.example/bets/en/api/apns_subscribe/save_apns_subscribe")
    Call<ResponseBody> pushSubscribe(@Field("apikey") String apikey,
                                     @Field("app_token") String appToken,
                                     @Field("teamid") String team_id,
                                     @Field("app_id") String user_id,
                                     @Field("matchid") String matchid,
                                     @Field("sportUID") String sportUID,
                                     @Field("typeMatchWarning") String typeMatchWarning,
                                     @Field("typeHalftimeStart") String typeHalftimeStart,
                                     @Field("typeEndedScore") String typeEndedScore,
                                     @Field("typeGoals") String typeGoals,
                                     @Field("typeHalftimeScore") String typeHalftimeScore,
                                     @Field("typeYellowCards") String typeYellowCards,
                                     @Field("typeRedCards") String typeRedCards,
                                     @Field("typeSubstitutions") String typeSubstitutions,
                                     @Field("typeTeamMatches") String typeTeamMatches
    );

    /**
     * Posts to the same URL as pushSubscribe with fewer fields; the parameter named matchid is
     * sent as typeNews, so its value fills that field, not a match id.
     */
    @FormUrlEncoded
    @Headers({"Content-Type:application/x-www-form-urlencoded", "cache-control: no-cache"})
    @POST("https://dev.sportsfeed.example/bets/en/api/apns_subscribe/save_apns_subscribe")
    Call<ResponseBody> newsSubscribe(@Field("apikey") String apikey,
                                     @Field("app_token") String appToken,
                                     @Field("teamid") String team_id,
                                     @Field("app_id") String user_id,
                                     @Field("typeNews") String matchid,
                                     @Field("sportUID") String sportUID
    );

    /**
     * Parameter names and wire names differ: matchid is sent as typeMatches and sportUID as data;
     * callers must pass values matching the wire names.
     */
    @FormUrlEncoded
    @Headers({"Content-Type:application/x-www-form-urlencoded", "cache-control: no-cache"})
    @POST("https://dev.sportsfeed.example/bets/en/api/apns_subscribe/save_multi_subscribe_matches")
    Call<ResponseBody> matchesSubscribe(@Field("apikey") String apikey,
                                        @Field("app_token") String appToken,
                                        @Field("app_id") String user_id,
                                        @Field("typeMatches") String matchid,
                                        @Field("data") String sportUID
    );

    /**
     * Three-field form POST with the same static headers as the subscribe calls; user_id is sent
     * as app_id.
     */
    @FormUrlEncoded
    @Headers({"Content-Type:application/x-www-form-urlencoded", "cache-control: no-cache"})
    @POST("https://dev.sportsfeed.example/bets/en/api/apns_subscribe/save_apns_unsubscribe")
    Call<ResponseBody> unsubscribeALL(@Field("apikey") String apikey,
                                      @Field("app_token") String appToken,
                                      @Field("app_id") String user_id
    );

    /**
     * As in matchesSubscribe, the argument named matchid is sent under the field typeMatches.
     */
    @FormUrlEncoded
    @Headers({"Content-Type:application/x-www-form-urlencoded", "cache-control: no-cache"})
    @POST("https://dev.sportsfeed.example/bets/en/api/apns_subscribe/save_multi_unsubscribe_match")
    Call<ResponseBody> matchesUnSubscribe(@Field("apikey") String apikey,
                                          @Field("app_token") String appToken,
                                          @Field("app_id") String user_id,
                                          @Field("typeMatches") String matchid
    );

    /**
     * Absolute URL on the same separate host as the subscribe endpoints, so it reads from there
     * regardless of the base URL.
     */
    @GET("https://dev.sportsfeed.example/MobileApps/PHPImporters/getMatchSubscriptionDetails.php")
    Call<ResponseBody> getMatchSubscriptionDetails(@HeaderMap Map<String, String> authorization,
                                                   @QueryMap Map<String, String> parameter);


}
