package com.torriren.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The Class UserDetailModel.
 */
public class UserDetailModel {

	/** The user detail resp model. */
	@Expose
	@SerializedName("result")
	public UserDetailRespModel userDetailRespModel;
	
	/** The status. */
	@Expose
	@SerializedName("status")
	public String status;

	/**
	 * Sets the user detail resp model.
	 *
	 * @param userDetailRespModel the new user detail resp model
	 */
	public void setUserDetailRespModel(UserDetailRespModel userDetailRespModel) {
		this.userDetailRespModel = userDetailRespModel;
	}
	
	/**
	 * Gets the user detail resp model.
	 *
	 * @return the user detail resp model
	 */
	public UserDetailRespModel getUserDetailRespModel() {
		// Returns null when the response had no result key or set it to null.
		return userDetailRespModel;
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
	 * Gets the status.
	 *
	 * @return the status
	 */
	public String getStatus() {
		// Status is the raw string from the status key and is not interpreted here.
		return status;
	}

	/**
	 * Embeds the nested model's own toString inside quotes. A missing result therefore prints as
	 * 'null'.
	 */
	@Override
	public String toString() {
		return "UserDetailModel{" +
				"userDetailRespModel = '" + userDetailRespModel + '\'' +
				",status = '" + status + '\'' +
				"}";
	}
}
