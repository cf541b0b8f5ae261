/*
 * Holds a user's account and profile data, plus an error code and message, and is the base class
 * of Teacher and SurveyParticipant. Accessors read and write fields directly, and update copies
 * only certain profile fields from another User, leaving identity, login and token fields
 * untouched. The class is Java-serializable. Under NON_NULL it leaves null fields out of JSON but
 * always writes the primitives gender, expiredAt and hasToChangePassword.
 */
package com.dorlenia.android.entity;

import com.dorlenia.android.entity.base.Actor;
import com.dorlenia.android.entity.base.ICodeMessage;

import java.io.Serializable;
import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * 用户信息
 * 
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class User implements Actor, ICodeMessage, Serializable {

	/**
	 * Keeping this constant fixed lets serialized User objects stay readable after compatible
	 * edits to the class; changing it makes older serialized forms fail to load.
	 */
	private static final long serialVersionUID = -8039686696076337053L;

	public User() {
	}

	/**
	 * id is autoboxed to Long, and loginId and every other field except nickName stay at their
	 * defaults.
	 */
	public User(final long id, final String nickName) {
		this.id = id;
		this.nickName = nickName;
	}

	/**
	 * Sets loginId instead of id, which stays null; this differs from the other two-argument
	 * constructor only in which identifier it fills.
	 */
	public User(final String loginId, final String nickName) {
		this.loginId = loginId;
		this.nickName = nickName;
	}

	/**
	 * Static, so it belongs to the class rather than to any user object, and it returns the
	 * constant above.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public String getAccessTokenGenerated() {
		return accessTokenGenerated;
	}

	/**
	 * Reads the field AccessTokenSecret, whose capitalised name differs from the property name
	 * this getter and its setter use.
	 */
	public String getAccessTokenSecret() {
		return AccessTokenSecret;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public Date getBirthDay() {
		return birthDay;
	}

	public Date getDateCreated() {
		return dateCreated;
	}

	public Date getDateUpdated() {
		return dateUpdated;
	}

	public String getEmail() {
		return email;
	}

	public Integer getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public long getExpiredAt() {
		return expiredAt;
	}

	public int getGender() {
		return gender;
	}

	public Long getId() {
		return id;
	}

	/**
	 * full name of the user.
	 */
	public String getLegalName() {
		return legalName;
	}

	public String getLoginId() {
		return loginId;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public String getName() {
		return name;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public Long getUserId() {
		return userId;
	}

	/**
	 * The is prefix with a primitive boolean means the property defaults to false and is never
	 * null.
	 */
	public boolean isHasToChangePassword() {
		return hasToChangePassword;
	}

	public void setAccessTokenGenerated(String accessTokenGenerated) {
		this.accessTokenGenerated = accessTokenGenerated;
	}

	/**
	 * Assigns without this. because the field name starts with a capital letter and so is not
	 * shadowed by the parameter.
	 */
	public void setAccessTokenSecret(String accessTokenSecret) {
		AccessTokenSecret = accessTokenSecret;
	}

	public void setAvatarUrl(final String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public void setBirthDay(final Date birthDay) {
		this.birthDay = birthDay;
	}

	public void setDateCreated(Date dateCreated) {
		this.dateCreated = dateCreated;
	}

	public void setDateUpdated(Date dateUpdated) {
		this.dateUpdated = dateUpdated;
	}

	public void setEmail(final String email) {
		this.email = email;
	}

	public void setErrorCode(Integer errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public void setExpiredAt(long expiredAt) {
		this.expiredAt = expiredAt;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setHasToChangePassword(boolean hasToChangePassword) {
		this.hasToChangePassword = hasToChangePassword;
	}

	public void setId(final Long id) {
		this.id = id;
	}

	public void setLegalName(final String legalName) {
		this.legalName = legalName;
	}

	public void setLoginId(final String loginId) {
		this.loginId = loginId;
	}

	public void setMobileNumber(final String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public void setNickName(final String nickName) {
		this.nickName = nickName;
	}

	public void setPhoneNumber(final String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setUserId(final Long userId) {
		this.userId = userId;
	}

	/**
	 * Copy the information that could be updated from another object to current
	 * object.
	 * 
	 * @param from
	 *            the object that updated fields will be copied from.
	 */
	public void update(final User from) {
		// Copies eight fields as they are, nulls included; for example, if from has a null email,
		// this user's email becomes null. id, userId, loginId, name, the token fields, dates,
		// error fields, expiredAt and hasToChangePassword are left as they were. A null from
		// throws NullPointerException here.
		setEmail(from.getEmail());
		setLegalName(from.getLegalName());
		setMobileNumber(from.getMobileNumber());
		setAvatarUrl(from.getAvatarUrl());
		setPhoneNumber(from.getPhoneNumber());
		setNickName(from.getNickName());
		setBirthDay(from.getBirthDay());
		// gender is a primitive, so it is always copied; a from whose gender was never set resets
		// this one to 0.
		setGender(from.getGender());
	}

	private String AccessTokenSecret;

	private String accessTokenGenerated;

	private String avatarUrl;

	private Date birthDay;

	private Date dateCreated;

	private Date dateUpdated;

	private String email;

	private Integer errorCode;

	private String errorMessage;

	private long expiredAt;

	private int gender;

	private boolean hasToChangePassword;

	private Long id;

	private String legalName;

	private String loginId;

	private String mobileNumber;

	private String name;

	private String nickName;

	private String phoneNumber;

	private Long userId;
}
