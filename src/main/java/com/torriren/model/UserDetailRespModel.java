package com.torriren.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The Class UserDetailRespModel.
 */
public class UserDetailRespModel {

	/** The onesignal id. */
	@Expose
	@SerializedName("onesignal_id")
	public String onesignalId;
	
	/** The isadmin. */
	@Expose
	@SerializedName("isadmin")
	public String isadmin;
	
	/** The user id. */
	@Expose
	@SerializedName("user_id")
	public String userId;
	
	/** The group id. */
	@Expose
	@SerializedName("group_id")
	public String groupId;
	
	/** The contact no. */
	@Expose
	@SerializedName("contact_no")
	public String contactNo;
	
	/** The name. */
	@Expose
	@SerializedName("name")
	public String name;
	
	/** The profile picture. */
	@Expose
	@SerializedName("profile_picture")
	public String profilePicture;
	
	/** The type. */
	@Expose
	@SerializedName("type")
	public String type;
	
	/** The email. */
	@Expose
	@SerializedName("email")
	public String email;
	
	/** The islogin. */
	@Expose
	@SerializedName("islogin")
	public String islogin;
	
	/** The fbuid. */
	@Expose
	@SerializedName("fbuid")
	public String fbuid;
	
	/** The status. */
	@Expose
	@SerializedName("status")
	public String status;

	/**
	 * Gets the onesignal id.
	 *
	 * @return the onesignal id
	 */
	public String getOnesignalId() {
		// Uses the same keys and types as UserDetail, which is a separate class. A change to the
		// key set has to be made in both if they are meant to stay aligned.
		return onesignalId;
	}

	/**
	 * Sets the onesignal id.
	 *
	 * @param onesignalId the new onesignal id
	 */
	public void setOnesignalId(String onesignalId) {
		this.onesignalId = onesignalId;
	}

	/**
	 * Gets the isadmin.
	 *
	 * @return the isadmin
	 */
	public String getIsadmin() {
		// isadmin is held as text exactly as sent and is never converted to a boolean here.
		return isadmin;
	}

	/**
	 * Sets the isadmin.
	 *
	 * @param isadmin the new isadmin
	 */
	public void setIsadmin(String isadmin) {
		this.isadmin = isadmin;
	}

	/**
	 * Gets the user id.
	 *
	 * @return the user id
	 */
	public String getUserId() {
		// user_id is a String, so identifiers must be compared with equals, not ==.
		return userId;
	}

	/**
	 * Sets the user id.
	 *
	 * @param userId the new user id
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Gets the group id.
	 *
	 * @return the group id
	 */
	public String getGroupId() {
		return groupId;
	}

	/**
	 * Sets the group id.
	 *
	 * @param groupId the new group id
	 */
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	/**
	 * Gets the contact no.
	 *
	 * @return the contact no
	 */
	public String getContactNo() {
		return contactNo;
	}

	/**
	 * Sets the contact no.
	 *
	 * @param contactNo the new contact no
	 */
	public void setContactNo(String contactNo) {
		this.contactNo = contactNo;
	}

	/**
	 * Gets the name.
	 *
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the name.
	 *
	 * @param name the new name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Gets the profile picture.
	 *
	 * @return the profile picture
	 */
	public String getProfilePicture() {
		return profilePicture;
	}

	/**
	 * Sets the profile picture.
	 *
	 * @param profilePicture the new profile picture
	 */
	public void setProfilePicture(String profilePicture) {
		this.profilePicture = profilePicture;
	}

	/**
	 * Gets the type.
	 *
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * Sets the type.
	 *
	 * @param type the new type
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Gets the email.
	 *
	 * @return the email
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * Sets the email.
	 *
	 * @param email the new email
	 */
	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * Gets the islogin.
	 *
	 * @return the islogin
	 */
	public String getIslogin() {
		// Like isadmin, islogin keeps whatever text the server sends.
		return islogin;
	}

	/**
	 * Sets the islogin.
	 *
	 * @param islogin the new islogin
	 */
	public void setIslogin(String islogin) {
		this.islogin = islogin;
	}

	/**
	 * Gets the fbuid.
	 *
	 * @return the fbuid
	 */
	public String getFbuid() {
		// fbuid is kept as a String, so no numeric range applies to it.
		return fbuid;
	}

	/**
	 * Sets the fbuid.
	 *
	 * @param fbuid the new fbuid
	 */
	public void setFbuid(String fbuid) {
		this.fbuid = fbuid;
	}

	/**
	 * Gets the status.
	 *
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * Sets the status.
	 *
	 * @param status the new status
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Prints all twelve fields under their JSON key names. Fields missing from the response print
	 * as null.
	 */
	@Override
	public String toString() {
		return "UserDetailRespModel{" +
				"onesignal_id = '" + onesignalId + '\'' +
				",isadmin = '" + isadmin + '\'' +
				",user_id = '" + userId + '\'' +
				",group_id = '" + groupId + '\'' +
				",contact_no = '" + contactNo + '\'' +
				",name = '" + name + '\'' +
				",profile_picture = '" + profilePicture + '\'' +
				",type = '" + type + '\'' +
				",email = '" + email + '\'' +
				",islogin = '" + islogin + '\'' +
				",fbuid = '" + fbuid + '\'' +
				",status = '" + status + '\'' +
				"}";
	}
}
