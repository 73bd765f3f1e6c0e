/*
 * Maps a like/unlike response from JSON through Gson keys into integer tallies, an error text and
 * a boolean status. It is a plain holder with no Parcelable support.
 */
package com.torriren.model;

import com.google.gson.annotations.SerializedName;

public class LikeDislikeRespModel {

    @SerializedName("total_like")
    public int totalLike;
    @SerializedName("like")
    public int like;
    @SerializedName("unlike")
    public int unlike;
    @SerializedName("error")
    public String error;
    @SerializedName("status")
    public boolean status;

    public String getError() {
        return error;
    }

    public int getLike() {
        return like;
    }

    public int getTotalLike() {
        return totalLike;
    }

    public int getUnlike() {
        return unlike;
    }

    /**
     * Returns false both when the server sent false and when the status key was missing.
     */
    public boolean isStatus() {
        return status;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setTotalLike(int totalLike) {
        this.totalLike = totalLike;
    }

    public void setUnlike(int unlike) {
        this.unlike = unlike;
    }

    @Override
    public String toString() {
        // Primitive values print in quotes too, so a like count of 3 appears as like = '3'.
        return "LikeDislikeRespModel{" +
                "total_like = '" + totalLike + '\'' +
                ",like = '" + like + '\'' +
                ",unlike = '" + unlike + '\'' +
                ",error = '" + error + '\'' +
                ",status = '" + status + '\'' +
                "}";
    }
}
