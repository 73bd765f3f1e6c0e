/*
 * Holds one video entry that Gson fills from JSON through the serialized names on its seven string
 * fields, and lets it pass between Android components as a Parcelable. The parcel constructor and
 * writeToParcel work as a pair: they must read and write the same fields in the same order.
 * CREATOR is the hook the platform calls to rebuild instances from a parcel.
 */
package com.torriren.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoModel extends BaseResponseModel implements Parcelable {

    @Expose
    @SerializedName("uid")
    public String uid;
    @Expose
    @SerializedName("thumb")
    public String thumb;
    @Expose
    @SerializedName("videoid")
    public String videoid;
    @Expose
    @SerializedName("published")
    public String published;
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("team_uid")
    public String teamUid;
    @Expose
    @SerializedName("desc")
    public String desc;

    public VideoModel() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A mismatch would put values
     * into the wrong fields without any error, because every field is a string. Null strings
     * survive the round trip, since readString returns null where writeString was given null.
     */
    public VideoModel(Parcel parcel) {
        this.uid = parcel.readString();
        this.thumb = parcel.readString();
        this.videoid = parcel.readString();
        this.published = parcel.readString();
        this.title = parcel.readString();
        this.teamUid = parcel.readString();
        this.desc = parcel.readString();
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public String getPublished() {
        return published;
    }

    public void setPublished(String published) {
        this.published = published;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTeamUid() {
        return teamUid;
    }

    public void setTeamUid(String teamUid) {
        this.teamUid = teamUid;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public String toString() {
        // Labels teamUid with its JSON key team_uid rather than its field name.
        return "VideoModel{" +
                "uid = '" + uid + '\'' +
                ",thumb = '" + thumb + '\'' +
                ",videoid = '" + videoid + '\'' +
                ",published = '" + published + '\'' +
                ",title = '" + title + '\'' +
                ",team_uid = '" + teamUid + '\'' +
                ",desc = '" + desc + '\'' +
                "}";
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes only the seven fields declared here and no state inherited from
        // BaseResponseModel. The int flags argument is ignored.
        parcel.writeString(this.uid);
        parcel.writeString(this.thumb);
        parcel.writeString(this.videoid);
        parcel.writeString(this.published);
        parcel.writeString(this.title);
        parcel.writeString(this.teamUid);
        parcel.writeString(this.desc);
    }

    /**
     * Static field that Parcel uses to create instances and typed arrays. newArray only allocates
     * an array of nulls.
     */
    public static final Creator<VideoModel> CREATOR = new Creator<VideoModel>() {
        public VideoModel createFromParcel(Parcel source) {
            return new VideoModel(source);
        }

        public VideoModel[] newArray(int size) {
            return new VideoModel[size];
        }
    };
}
