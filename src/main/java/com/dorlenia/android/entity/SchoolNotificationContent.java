/*
 * A mutable data holder for one piece of notification content. It carries channel, app, template
 * and content-data values, plus id, media type, op, schoolNotificationId and updatedBy fields.
 * Objects are filled either through the four-argument constructor or field by field through
 * setters. Nothing is validated, copied or derived on the way in or out.
 */
package com.dorlenia.android.entity;

public class SchoolNotificationContent {
	private String appId;
	private Integer channelId;
	private String contentData;
	private String contentFormat;
	private Long id;
	private Integer mediaType;
	private String op;
	private Long schoolNotificationId;
	private String template;
	private Long updatedBy;
	/**
	 * Leaves every field null so the object can be filled by setters afterwards.
	 */
	public SchoolNotificationContent() {
		
	}
	/**
	 * The parameter order is channelId, appId, template, contentData, but the setters run in a
	 * different order. Both of the last two arguments are String, so swapping them still compiles.
	 * contentFormat, id, mediaType, op, schoolNotificationId and updatedBy stay null.
	 */
	public SchoolNotificationContent(Integer channelId, String appId, String template, String contentData) {
		this.setChannelId(channelId);
		this.setAppId(appId);
		this.setContentData(contentData);
		this.setTemplate(template);
	}
	public String getAppId() {
		return appId;
	}
	public Integer getChannelId() {
		return channelId;
	}
	public String getContentData() {
		return contentData;
	}
	public String getContentFormat() {
		return contentFormat;
	}
	public Long getId() {
		return id;
	}
	public Integer getMediaType() {
		return mediaType;
	}
	public String getOp() {
		return op;
	}
	public Long getSchoolNotificationId() {
		return schoolNotificationId;
	}
	public String getTemplate() {
		return template;
	}
	public Long getUpdatedBy() {
		return updatedBy;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public void setChannelId(Integer channelId) {
		this.channelId = channelId;
	}
	public void setContentData(String contentData) {
		this.contentData = contentData;
	}
	public void setContentFormat(String contentFormat) {
		this.contentFormat = contentFormat;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setMediaType(Integer mediaType) {
		this.mediaType = mediaType;
	}
	public void setOp(String op) {
		this.op = op;
	}
	public void setSchoolNotificationId(Long schoolNotificationId) {
		this.schoolNotificationId = schoolNotificationId;
	}
	public void setTemplate(String template) {
		this.template = template;
	}
	public void setUpdatedBy(Long updatedBy) {
		this.updatedBy = updatedBy;
	}
}
