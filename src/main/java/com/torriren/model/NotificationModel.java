/*
 * Holds one notification record as Gson decodes it from JSON: comment text, the related post and
 * parent uids, a read flag, a nested user detail object and two integer times. It has no Parcel
 * support. viewType is not tied to any @SerializedName key and starts at -1.
 */
package com.torriren.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationModel {

    @SerializedName("date")
    @Expose
    public String date;

    @SerializedName("is_read")
    @Expose
    public String isRead;
    @SerializedName("uid")
    @Expose
    public String uid;
    /**
     * This is an int, not a String. A missing key leaves 0, and Gson accepts a numeric string such
     * as "12", but non-numeric text makes Gson throw and fails the whole parse.
     */
    @SerializedName("comment_time")
    @Expose
    public int commentTime;

    @SerializedName("parent_uid")
    @Expose
    public String parentUid;
    @SerializedName("post_uid")
    @Expose
    public String postUid;
    @SerializedName("app_token")
    @Expose
    public String appToken;
    @SerializedName("user_id")
    @Expose
    public String userId;
    /**
     * A nested object that Gson decodes from the user_detail JSON object; it is null when the key
     * is absent.
     */
    @SerializedName("user_detail")
    @Expose
    public UserDetail userDetail;
    @SerializedName("comment")
    @Expose
    public String comment;
    @SerializedName("status")
    @Expose
    public String status;
    /**
     * Follows the same int rules as commentTime, so a missing key gives 0.
     */
    @SerializedName("last_call")
    @Expose
    public int lastCall;
    /**
     * A boxed Boolean, so a missing key leaves null. Unboxing it into a boolean without a null
     * check throws NullPointerException.
     */
    @SerializedName("is_reply")
    @Expose
    public Boolean is_reply;

    /**
     * Has no annotation and starts at -1 from its initializer. In this class only setViewType
     * changes it.
     */
    public int viewType = -1;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(int commentTime) {
        this.commentTime = commentTime;
    }

    public String getParentUid() {
        return parentUid;
    }

    public void setParentUid(String parentUid) {
        this.parentUid = parentUid;
    }

    public String getPostUid() {
        return postUid;
    }

    public void setPostUid(String postUid) {
        this.postUid = postUid;
    }

    public String getAppToken() {
        return appToken;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public UserDetail getUserDetail() {
        return userDetail;
    }

    public void setUserDetail(UserDetail userDetail) {
        this.userDetail = userDetail;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getLastCall() {
        return lastCall;
    }

    public void setLastCall(int lastCall) {
        this.lastCall = lastCall;
    }

    public Boolean getIs_reply() {
        return is_reply;
    }

    public void setIs_reply(Boolean is_reply) {
        this.is_reply = is_reply;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public String toString() {
        // Lists the annotated fields except is_reply and leaves viewType out. user_detail is
        // printed through its own toString.
        return "NotificationModel{" +
                "date = '" + date + '\'' +
                ",is_read = '" + isRead + '\'' +
                ",uid = '" + uid + '\'' +
                ",comment_time = '" + commentTime + '\'' +
                ",parent_uid = '" + parentUid + '\'' +
                ",post_uid = '" + postUid + '\'' +
                ",app_token = '" + appToken + '\'' +
                ",user_id = '" + userId + '\'' +
                ",user_detail = '" + userDetail + '\'' +
                ",comment = '" + comment + '\'' +
                ",status = '" + status + '\'' +
                ",last_call = '" + lastCall + '\'' +
                "}";
    }
}
