/*
 * Holds a user record that Gson fills from a JSON object through the @SerializedName keys, such as
 * user_id, contact_no and profile_picture. All twelve fields are public Strings with matching
 * getters and setters and no checks. The class implements no Parcelable methods. toString prints
 * each field under its JSON key rather than its Java name.
 */
package com.torriren.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Bean for userDetail.
 */
public class UserDetail {

  @Expose
  @SerializedName("onesignal_id")
  public String onesignalId;
  /**
   * Flag-like values such as isadmin and islogin are kept as text, so callers compare strings
   * rather than booleans. This class does not check which values are allowed.
   */
  @Expose
  @SerializedName("isadmin")
  public String isadmin;
  @Expose
  @SerializedName("user_id")
  public String userId;
  @Expose
  @SerializedName("group_id")
  public String groupId;
  @Expose
  @SerializedName("contact_no")
  public String contactNo;
  @Expose
  @SerializedName("name")
  public String name;
  @Expose
  @SerializedName("profile_picture")
  public String profilePicture;
  @Expose
  @SerializedName("type")
  public String type;
  @Expose
  @SerializedName("email")
  public String email;
  @Expose
  @SerializedName("islogin")
  public String islogin;
  @Expose
  @SerializedName("fbuid")
  public String fbuid;
  @Expose
  @SerializedName("status")
  public String status;

  /**
   * No constructor is declared, so the implicit no-argument one leaves every field null until Gson
   * or a setter fills it.
   */
  public String getContactNo() {
    return contactNo;
  }

  public String getEmail() {
    return email;
  }

  public String getFbuid() {
    return fbuid;
  }

  public String getGroupId() {
    return groupId;
  }

  public String getIsadmin() {
    return isadmin;
  }

  public String getIslogin() {
    return islogin;
  }

  public String getName() {
    return name;
  }

  public String getOnesignalId() {
    return onesignalId;
  }

  public String getProfilePicture() {
    return profilePicture;
  }

  public String getStatus() {
    return status;
  }

  public String getType() {
    return type;
  }

  public String getUserId() {
    return userId;
  }

  /**
   * Each setter replaces the public field directly, so a value set here and one set through the
   * field are the same state.
   */
  public void setContactNo(String contactNo) {
    this.contactNo = contactNo;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void setFbuid(String fbuid) {
    this.fbuid = fbuid;
  }

  public void setGroupId(String groupId) {
    this.groupId = groupId;
  }

  public void setIsadmin(String isadmin) {
    this.isadmin = isadmin;
  }

  public void setIslogin(String islogin) {
    this.islogin = islogin;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setOnesignalId(String onesignalId) {
    this.onesignalId = onesignalId;
  }

  public void setProfilePicture(String profilePicture) {
    this.profilePicture = profilePicture;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public void setType(String type) {
    this.type = type;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  /**
   * Each value is wrapped in single quotes, and a field that is null prints as the text null.
   */
  @Override
  public String toString() {
    return "UserDetail{" +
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
