/*
 * Describes a single comment nested inside CommentUserDetailModel, with Gson binding the
 * snake_case JSON keys to camelCase fields through @SerializedName. It implements Serializable
 * rather than Parcelable because CommentUserDetailModel passes it through a Parcel with
 * writeSerializable.
 */
package com.torriren.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class's structure. Adding,
 * removing or retyping a field changes that value, and bytes written under the previous structure
 * then fail to deserialize with InvalidClassException.
 */
public class CommentUsercomment implements Serializable {

    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("app_token")
    @Expose
    public String appToken;
    @SerializedName("uid")
    @Expose
    public String uid;
    @SerializedName("user_id")
    @Expose
    public String userId;
    @SerializedName("post_uid")
    @Expose
    public String postUid;
    @SerializedName("parent_uid")
    @Expose
    public String parentUid;
    @SerializedName("comment")
    @Expose
    public String comment;
    @SerializedName("en_text")
    @Expose
    public String enText;
    @SerializedName("de_text")
    @Expose
    public String deText;
    @SerializedName("date")
    @Expose
    public String date;

    /**
     * Boxed Integer, so an absent or null deleted_by_admin key leaves it null rather than 0.
     * Unboxing it into an int without a null check throws NullPointerException.
     */
    @SerializedName("deleted_by_admin")
    @Expose
    public Integer deletedByAdmin;

    /**
     * The accessors read and write the fields directly; none of them converts or validates a
     * value.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAppToken() {
        return appToken;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPostUid() {
        return postUid;
    }

    public void setPostUid(String postUid) {
        this.postUid = postUid;
    }

    public String getParentUid() {
        return parentUid;
    }

    public void setParentUid(String parentUid) {
        this.parentUid = parentUid;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getEnText() {
        return enText;
    }

    public void setEnText(String enText) {
        this.enText = enText;
    }

    public String getDeText() {
        return deText;
    }

    public void setDeText(String deText) {
        this.deText = deText;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Integer getDeletedByAdmin() {
        return deletedByAdmin;
    }

    public void setDeletedByAdmin(Integer deletedByAdmin) {
        this.deletedByAdmin = deletedByAdmin;
    }

}
