/*
 * Request for the profile update action carrying six profile fields. Each FormParam annotation
 * names the form field its value maps to, so these are form parameters rather than query
 * parameters as in the other requests.
 */
package com.dorlenia.android.webservice.parameters;

import com.dorlenia.android.webservice.parameters.base.RequestParametersBase;

import javax.ws.rs.FormParam;

public class UserResourceUpdateUserProfileRequest extends RequestParametersBase {

	@FormParam("email")
	private String email;
	/**
	 * gender is a primitive int, so it always has a value and is 0 unless set, while the string
	 * fields stay null until set.
	 */
	@FormParam("gender")
	private int gender;
	@FormParam("legalName")
	private String legalName;
	@FormParam("mobileNumber")
	private String mobileNumber;
	@FormParam("nickname")
	private String nickname;
	@FormParam("phoneNumber")
	private String phoneNumber;

	@Override
	public String getAction() {
		return "users/updateUserProfile";
	}

	public String getEmail() {
		return email;
	}

	public int getGender() {
		return gender;
	}

	public String getLegalName() {
		return legalName;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setLegalName(String legalName) {
		this.legalName = legalName;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

}
