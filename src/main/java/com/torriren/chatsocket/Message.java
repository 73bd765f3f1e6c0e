/*
 * Holds one chat message as Gson maps it to and from JSON. Each annotated field binds to the JSON
 * key named in its @SerializedName, and @Expose marks it for a Gson built to skip unexposed
 * fields. The two fields without @Expose, messageStatus and viewType, carry client-side state that
 * such a Gson neither reads nor writes. Every JSON-backed field is a String, including flags like
 * isadmin and deleted_by_admin, so callers compare text rather than booleans. The getters and
 * setters only read and write the public fields.
 */
package com.torriren.chatsocket;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Fields are public, so code may bypass the accessors; both paths touch the same storage.
 */
public class Message {
    // region @SerializedName && @Expose
    @SerializedName("date")
    @Expose
    public String dateTime;

    @SerializedName("message")
    @Expose
    public String mMessage;

    @SerializedName("username")
    @Expose
    public String mUsername;

    @SerializedName("profile_picture")
    @Expose
    public String userImage;

    @SerializedName("user_id")
    @Expose
    public String userId;

    @SerializedName("uid")
    @Expose
    public String uid;

    @SerializedName("message_type")
    @Expose
    public String messageType;

    @SerializedName("message_indicator")
    @Expose
    public String message_indicator;

    @SerializedName("onesignal_id")
    @Expose
    public String onesignal_id;

    @SerializedName("room_name")
    @Expose
    public String room_name;

    @SerializedName("team_id")
    @Expose
    public String team_id;

    @SerializedName("isadmin")
    @Expose
    public String isadmin;

    @SerializedName("deleted_by_admin")
    @Expose
    public String deleted_by_admin;

    @SerializedName("sourcefrom")
    @Expose
    public String sourcefrom;

    @SerializedName("en_text")
    @Expose
    public String en_text;

    @SerializedName("de_text")
    @Expose
    public String de_text;
    // endregion

    // region Other
    public String messageStatus;
    /**
     * viewType starts at -1, a value none of the constants below use, so a message whose type was
     * never assigned can be told apart from one set to 0.
     */
    public int viewType = -1;

    /**
     * The TYPE_ values 0 to 2 and the VIEW_TYPE_ values 10, 11, 22, 23 and 30 are all distinct, so
     * one int can hold any of them without clashing.
     */
    public static final int TYPE_MESSAGE = 0;
    public static final int TYPE_LOG = 1;
    public static final int TYPE_ACTION = 2;
    public static final int VIEW_TYPE_USER_MESSAGE_ME = 10;
    public static final int VIEW_TYPE_USER_MESSAGE_OTHER = 11;
    public static final int VIEW_TYPE_ADMIN_MESSAGE = 30;
    public static final int VIEW_TYPE_FILE_MESSAGE_IMAGE_ME = 22;
    public static final int VIEW_TYPE_FILE_MESSAGE_IMAGE_OTHER = 23;

    // endregion

    // region Getter Setter

    public String getDe_text() {
        return de_text;
    }

    public void setDe_text(String de_text) {
        this.de_text = de_text;
    }

    public String getEn_text() {
        return en_text;
    }

    public void setEn_text(String en_text) {
        this.en_text = en_text;
    }

    /**
     * Returns -1 until setViewType is called, since no JSON key fills this field.
     */
    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getOnesignal_id() {
        return onesignal_id;
    }

    public void setOnesignal_id(String onesignal_id) {
        this.onesignal_id = onesignal_id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMessage_indicator() {
        return message_indicator;
    }

    public void setMessage_indicator(String message_indicator) {
        this.message_indicator = message_indicator;
    }

    public String getTeam_id() {
        return team_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public String getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(String messageStatus) {
        this.messageStatus = messageStatus;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    /**
     * getMessage and getmMessage both read mMessage, and setMessage and setmMessage both write it,
     * so the two name pairs are interchangeable.
     */
    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    /**
     * getUsername and getmUsername return the same field, and apart from Gson the only writer is
     * setmUsername.
     */
    public String getUsername() {
        return mUsername;
    }

    public String getmMessage() {
        return mMessage;
    }

    public String getmUsername() {
        return mUsername;
    }

    public String getIsadmin() {
        return isadmin;
    }

    public void setIsadmin(String isadmin) {
        this.isadmin = isadmin;
    }

    public String getDeleted_by_admin() {
        return deleted_by_admin;
    }

    public void setDeleted_by_admin(String deleted_by_admin) {
        this.deleted_by_admin = deleted_by_admin;
    }

    public String getSourcefrom() {
        return sourcefrom;
    }

    public void setSourcefrom(String sourcefrom) {
        this.sourcefrom = sourcefrom;
    }

    public void setmMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    public void setmUsername(String mUsername) {
        this.mUsername = mUsername;
    }

    // endregion
}
