/*
 * Holds a read/unread record for a chat room: status, room, team and user ids, an onpage value, an
 * is_unread value and a total count, all mapped by Gson from JSON, plus a viewType int that
 * carries no JSON annotations. The only constructor reads a Parcel, so ordinary code needs a
 * Parcel to create one, and CREATOR uses that path. The Parcel order is status, team_id, user_id,
 * room_id, is_unread, onpage, total_count, then viewType, which differs from the declaration
 * order. Counts and flags stay as strings, so total_count must be parsed by callers before any
 * arithmetic.
 */
package com.torriren.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChatReadUnreadMessageModel implements Parcelable {

    @SerializedName("status")
    @Expose
    public String status;

    @SerializedName("room_id")
    @Expose
    public String room_id;

    @SerializedName("team_id")
    @Expose
    public String team_id;

    @SerializedName("user_id")
    @Expose
    public String user_id;

    @SerializedName("onpage")
    @Expose
    public String onpage;

    @SerializedName("is_unread")
    @Expose
    public String is_unread;

    @SerializedName("total_count")
    @Expose
    public String total_count;

    /**
     * Starts at -1 before any assignment; the Parcel constructor then replaces it with the int
     * read last, and setViewType can change it later. It is not annotated, so unlike the fields
     * above it is not tied to a JSON key.
     */
    public  int viewType=-1;

    /**
     * Swapping two readString calls here would silently swap their values, for example team_id and
     * user_id, since a Parcel keeps no field names.
     */
    public ChatReadUnreadMessageModel(Parcel in) {
        status = in.readString();
        team_id = in.readString();
        user_id = in.readString();
        room_id = in.readString();
        is_unread = in.readString();
        onpage = in.readString();
        total_count = in.readString();
        viewType = in.readInt();

    }

    public String getIs_unread() {
        return is_unread;
    }

    public String getOnpage() {
        return onpage;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getStatus() {
        return status;
    }

    public String getTeam_id() {
        return team_id;
    }

    public String getTotal_count() {
        return total_count;
    }

    public String getUser_id() {
        return user_id;
    }

    public int getViewType() {
        return viewType;
    }

    public void setIs_unread(String is_unread) {
        this.is_unread = is_unread;
    }

    public void setOnpage(String onpage) {
        this.onpage = onpage;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Same order as the Parcel constructor reads
        dest.writeString(status);
        dest.writeString(team_id);
        dest.writeString(user_id);
        dest.writeString(room_id);
        dest.writeString(is_unread);
        dest.writeString(onpage);
        dest.writeString(total_count);
        // viewType is written last as an int, so it must stay the final readInt in the
        // constructor.
        dest.writeInt(viewType);

    }

    public static final Creator<ChatReadUnreadMessageModel> CREATOR = new Creator<ChatReadUnreadMessageModel>() {
        @Override
        public ChatReadUnreadMessageModel createFromParcel(Parcel in) {
            return new ChatReadUnreadMessageModel(in);
        }

        @Override
        public ChatReadUnreadMessageModel[] newArray(int size) {
            return new ChatReadUnreadMessageModel[size];
        }
    };

    @Override
    public String toString() {
        return "ChatReadUnreadMessageModel{" +
                "status='" + status + '\'' +
                ", room_is='" + room_id + '\'' +
                ", team_id='" + team_id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", onpage='" + onpage + '\'' +
                ", is_unread='" + is_unread + '\'' +
                ", total_count='" + total_count + '\'' +
                ", viewType=" + viewType +
                '}';
    }
}
