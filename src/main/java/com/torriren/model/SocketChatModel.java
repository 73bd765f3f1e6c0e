/*
 * Pairs a username with a Message object, which Gson maps from the keys username and message. The
 * class implements no Parcelable, so it has no Parcel form here.
 */
package com.torriren.model;

import com.torriren.chatsocket.Message;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SocketChatModel {

    @SerializedName("username")
    @Expose
    public String username;
    @SerializedName("message")
    @Expose
    public Message message;

    /**
     *
     * @return
     * The username
     */
    public String getUsername() {
        return username;
    }

    /**
     *
     * @param username
     * The username
     */
    public void setUsername(String username) {
        this.username = username;
    }

    /**
     *
     * @return
     * The message
     */
    public Message getMessage() {
        return message;
    }

    /**
     *
     * @param message
     * The message
     */
    public void setMessage(Message message) {
        this.message = message;
    }

    /**
     * Relies on Message's own toString for the message part. A null message or username prints as
     * null.
     */
    @Override
    public String toString() {
        return 
                "SocketChatModel{" +
                        "message = '" +   message + '\'' + 
                        ",username = '" + username + '\'' +
                        "}";
    }
}
