/*
 * Maps one player's squad record from JSON through Gson, binding each annotated field to the key
 * named in its annotation, and carries the same record across an Android Parcel. Most values stay
 * as strings. The counts yellow, red, scored and yellow_red are ints, so a missing or null key
 * leaves them at 0 rather than null. positionPlayed has no Gson annotation but still rides in the
 * Parcel and in toString. Writing and reading the Parcel walk the fields in one shared order that
 * both sides must keep.
 */
package com.torriren.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServiceSquadModel implements Parcelable{
	@SerializedName("birthday")
	@Expose
	public String birthday;
	@SerializedName("minutes")
	@Expose
	public String minutes;
	/**
	 * Unlike the string stats around it, this count is an int. A missing or null key keeps 0, and
	 * a JSON value that cannot be read as a number makes Gson throw while parsing.
	 */
	@SerializedName("yellow")
	@Expose
	public int yellow;
	@SerializedName("weight")
	@Expose
	public String weight;
	/**
	 * This is held as text, so comparing "10" with "9" as strings puts "10" first. Any numeric use
	 * must parse the value first.
	 */
	@SerializedName("shirt_number")
	@Expose
	public String shirtNumber;
	@SerializedName("played")
	@Expose
	public String played;
	@SerializedName("pref_foot")
	@Expose
	public String prefFoot;
	/**
	 * This is an int like yellow, with the same 0 default and the same parsing failure on
	 * non-numeric JSON.
	 */
	@SerializedName("red")
	@Expose
	public int red;
	@SerializedName("uid")
	@Expose
	public String uid;
	@SerializedName("nationality")
	@Expose
	public String nationality;
	@SerializedName("assists")
	@Expose
	public String assists;
	/**
	 * This is an int, while assists just above is a String. Code that adds the two must parse
	 * assists first.
	 */
	@SerializedName("scored")
	@Expose
	public int scored;
	@SerializedName("missing_reason_id")
	@Expose
	public String missingReasonId;
	@SerializedName("name")
	@Expose
	public String name;
	@SerializedName("position")
	@Expose
	public String position;
	@SerializedName("starting")
	@Expose
	public String starting;
	@SerializedName("subs_out")
	@Expose
	public String subsOut;
	@SerializedName("height")
	@Expose
	public String height;
	/**
	 * This is the fourth int field. It sits between height and subsIn in both the Parcel write and
	 * the Parcel read.
	 */
	@SerializedName("yellow_red")
	@Expose
	public int yellowRed;
	@SerializedName("subs_in")
	@Expose
	public String subsIn;

	public String positionPlayed;

	/**
	 * @return The birthday
	 */
	public String getBirthday() {
		return birthday;
	}

	/**
	 * @param birthday The birthday
	 */
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	/**
	 * @return The minutes
	 */
	public String getMinutes() {
		return minutes;
	}

	/**
	 * @param minutes The minutes
	 */
	public void setMinutes(String minutes) {
		this.minutes = minutes;
	}

	/**
	 * @return The yellow
	 */
	public int getYellow() {
		return yellow;
	}

	/**
	 * @param yellow The yellow
	 */
	public void setYellow(int yellow) {
		this.yellow = yellow;
	}

	/**
	 * @return The weight
	 */
	public String getWeight() {
		return weight;
	}

	/**
	 * @param weight The weight
	 */
	public void setWeight(String weight) {
		this.weight = weight;
	}

	/**
	 * @return The shirtNumber
	 */
	public String getShirtNumber() {
		return shirtNumber;
	}

	/**
	 * @param shirtNumber The shirt_number
	 */
	public void setShirtNumber(String shirtNumber) {
		this.shirtNumber = shirtNumber;
	}

	/**
	 * @return The played
	 */
	public String getPlayed() {
		return played;
	}

	/**
	 * @param played The played
	 */
	public void setPlayed(String played) {
		this.played = played;
	}

	/**
	 * @return The prefFoot
	 */
	public String getPrefFoot() {
		return prefFoot;
	}

	/**
	 * @param prefFoot The prefFoot
	 */
	public void setPrefFoot(String prefFoot) {
		this.prefFoot = prefFoot;
	}

	/**
	 * @return The red
	 */
	public int getRed() {
		return red;
	}

	/**
	 * @param red The red
	 */
	public void setRed(int red) {
		this.red = red;
	}

	/**
	 * @return The uid
	 */
	public String getUid() {
		return uid;
	}

	/**
	 * @param uid The uid
	 */
	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * @return The nationality
	 */
	public String getNationality() {
		return nationality;
	}

	/**
	 * @param nationality The nationality
	 */
	public void setNationality(String nationality) {
		this.nationality = nationality;
	}

	/**
	 * @return The assists
	 */
	public String getAssists() {
		return assists;
	}

	/**
	 * @param assists The assists
	 */
	public void setAssists(String assists) {
		this.assists = assists;
	}

	/**
	 * @return The scored
	 */
	public int getScored() {
		return scored;
	}

	/**
	 * @param scored The scored
	 */
	public void setScored(int scored) {
		this.scored = scored;
	}

	/**
	 * @return The missingReasonId
	 */
	public String getMissingReasonId() {
		return missingReasonId;
	}

	/**
	 * @param missingReasonId The missing_reason_id
	 */
	public void setMissingReasonId(String missingReasonId) {
		this.missingReasonId = missingReasonId;
	}

	/**
	 * @return The name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name The name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return The position
	 */
	public String getPosition() {
		return position;
	}

	/**
	 * @param position The position
	 */
	public void setPosition(String position) {
		this.position = position;
	}

	/**
	 * @return The starting
	 */
	public String getStarting() {
		return starting;
	}

	/**
	 * @param starting The starting
	 */
	public void setStarting(String starting) {
		this.starting = starting;
	}

	/**
	 * @return The subsOut
	 */
	public String getSubsOut() {
		return subsOut;
	}

	/**
	 * @param subsOut The subs_out
	 */
	public void setSubsOut(String subsOut) {
		this.subsOut = subsOut;
	}

	/**
	 * @return The height
	 */
	public String getHeight() {
		return height;
	}

	/**
	 * @param height The height
	 */
	public void setHeight(String height) {
		this.height = height;
	}

	/**
	 * @return The yellowRed
	 */
	public int getYellowRed() {
		return yellowRed;
	}

	/**
	 * @param yellowRed The yellow_red
	 */
	public void setYellowRed(int yellowRed) {
		this.yellowRed = yellowRed;
	}

	/**
	 * @return The subsIn
	 */
	public String getSubsIn() {
		return subsIn;
	}

	/**
	 * @param subsIn The subs_in
	 */
	public void setSubsIn(String subsIn) {
		this.subsIn = subsIn;
	}

	/**
	 * positionPlayed is reached only through these accessors and the Parcel, not through an
	 * annotated JSON key.
	 */
	public String getPositionPlayed() {
		return positionPlayed;
	}

	public void setPositionPlayed(String positionPlayed) {
		this.positionPlayed = positionPlayed;
	}


	@Override
	public String toString() {
		// Lists every field, including positionPlayed and the int counts. A null string field
		// prints as the word null inside its quotes, because string concatenation turns null into
		// "null".
		return "ServiceSquadModel{" +
				"birthday='" + birthday + '\'' +
				", minutes='" + minutes + '\'' +
				", yellow=" + yellow +
				", weight='" + weight + '\'' +
				", shirtNumber='" + shirtNumber + '\'' +
				", played='" + played + '\'' +
				", prefFoot='" + prefFoot + '\'' +
				", red=" + red +
				", uid='" + uid + '\'' +
				", nationality='" + nationality + '\'' +
				", assists='" + assists + '\'' +
				", scored=" + scored +
				", missingReasonId='" + missingReasonId + '\'' +
				", name='" + name + '\'' +
				", position='" + position + '\'' +
				", starting='" + starting + '\'' +
				", subsOut='" + subsOut + '\'' +
				", height='" + height + '\'' +
				", yellowRed=" + yellowRed +
				", subsIn='" + subsIn + '\'' +
				", positionPlayed='" + positionPlayed + '\'' +
				'}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes 21 values, 17 strings and 4 ints, in the same order the Parcel constructor reads
	 * them. A new field must go in at the same position in both places, or later reads shift onto
	 * the wrong values and types.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.birthday);
		dest.writeString(this.minutes);
		dest.writeInt(this.yellow);
		dest.writeString(this.weight);
		dest.writeString(this.shirtNumber);
		dest.writeString(this.played);
		dest.writeString(this.prefFoot);
		dest.writeInt(this.red);
		dest.writeString(this.uid);
		dest.writeString(this.nationality);
		dest.writeString(this.assists);
		dest.writeInt(this.scored);
		dest.writeString(this.missingReasonId);
		dest.writeString(this.name);
		dest.writeString(this.position);
		dest.writeString(this.starting);
		dest.writeString(this.subsOut);
		dest.writeString(this.height);
		dest.writeInt(this.yellowRed);
		dest.writeString(this.subsIn);
		dest.writeString(this.positionPlayed);
	}

	/**
	 * Gson uses this no-arg constructor when it builds instances, so unset fields start at null or
	 * 0.
	 */
	public ServiceSquadModel() {
	}

	/**
	 * Reads back in write order. readString returns null wherever null was written, so a round
	 * trip keeps missing JSON values as null.
	 */
	public ServiceSquadModel(Parcel in) {
		this.birthday = in.readString();
		this.minutes = in.readString();
		this.yellow = in.readInt();
		this.weight = in.readString();
		this.shirtNumber = in.readString();
		this.played = in.readString();
		this.prefFoot = in.readString();
		this.red = in.readInt();
		this.uid = in.readString();
		this.nationality = in.readString();
		this.assists = in.readString();
		this.scored = in.readInt();
		this.missingReasonId = in.readString();
		this.name = in.readString();
		this.position = in.readString();
		this.starting = in.readString();
		this.subsOut = in.readString();
		this.height = in.readString();
		this.yellowRed = in.readInt();
		this.subsIn = in.readString();
		this.positionPlayed = in.readString();
	}

	/**
	 * Android rebuilds instances through this public static CREATOR. newArray only allocates an
	 * empty array of the requested size.
	 */
	public static final Parcelable.Creator<ServiceSquadModel> CREATOR = new Parcelable.Creator<ServiceSquadModel>() {
		@Override
		public ServiceSquadModel createFromParcel(Parcel source) {
			return new ServiceSquadModel(source);
		}

		@Override
		public ServiceSquadModel[] newArray(int size) {
			return new ServiceSquadModel[size];
		}
	};
}
