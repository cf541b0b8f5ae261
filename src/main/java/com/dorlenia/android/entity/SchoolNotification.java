/*
 * Describes a school-wide notification: title, keywords, content list, audience, type, priority,
 * request and response types, school year and semester, four lifecycle dates and a list of
 * per-user Notification records. Nearly every code is a boxed Integer, so unset values stay null,
 * while schoolId and userId are primitives that read 0 until set. It has no JsonSerialize rule,
 * and nothing here validates or derives any field.
 */
package com.dorlenia.android.entity;

import java.util.Date;
import java.util.List;

public class SchoolNotification {
  private Integer audienceType;
  /**
   * Content entries are kept in the list exactly as passed to setContentList; null until set.
   */
  private List<SchoolNotificationContent> contentList;
  /**
   * The four Date fields are stored and returned as the same mutable instances, and nothing checks
   * their order, such as scheduled before expired.
   */
  private Date dateCompleted;
  private Date dateExpired;
  private Date dateScheduled;
  private Date dateStarted;
  private Long id;
  private String keywords;
  private Integer notificationType;
  /**
   * Each Notification can also point back here through its own schoolNotification field, so the
   * two types can reference each other; nothing here keeps both sides in step.
   */
  private List<Notification> notifications;
  private String op;
  private Integer priority;
  private Integer requestType;
  private Integer responseType;
  private long schoolId;
  /**
   * Year and semester are boxed and independent of each other; no range is checked.
   */
  private Integer schoolYear;
  private Integer semester;
  /**
   * Held separately from status; the class ties neither value to the other or to a fixed set of
   * codes.
   */
  private Integer state;
  private Integer status;
  private String title;
  private long userId;

  /**
   * Leaves schoolId and userId at 0 and every other field null.
   */
  public SchoolNotification() {}

  public Integer getAudienceType() {
    return this.audienceType;
  }

  public List<SchoolNotificationContent> getContentList() {
    return this.contentList;
  }

  public Date getDateCompleted() {
    return this.dateCompleted;
  }

  public Date getDateExpired() {
    return this.dateExpired;
  }

  public Date getDateScheduled() {
    return this.dateScheduled;
  }

  public Date getDateStarted() {
    return this.dateStarted;
  }

  public Long getId() {
    return this.id;
  }

  public String getKeywords() {
    return this.keywords;
  }

  public Integer getNotificationType() {
    return this.notificationType;
  }

  public List<Notification> getNotifications() {
    return this.notifications;
  }

  public String getOp() {
    return this.op;
  }

  public Integer getPriority() {
    return this.priority;
  }

  public Integer getRequestType() {
    return this.requestType;
  }

  public Integer getResponseType() {
    return this.responseType;
  }

  public long getSchoolId() {
    return this.schoolId;
  }

  public Integer getSchoolYear() {
    return this.schoolYear;
  }

  public Integer getSemester() {
    return this.semester;
  }

  public Integer getState() {
    return this.state;
  }

  public Integer getStatus() {
    return this.status;
  }

  public String getTitle() {
    return this.title;
  }

  public long getUserId() {
    return this.userId;
  }

  public void setAudienceType(Integer audienceType) {
    this.audienceType = audienceType;
  }

  public void setContentList(List<SchoolNotificationContent> contentList) {
    this.contentList = contentList;
  }

  public void setDateCompleted(Date dateCompleted) {
    this.dateCompleted = dateCompleted;
  }

  public void setDateExpired(Date dateExpired) {
    this.dateExpired = dateExpired;
  }

  public void setDateScheduled(Date dateScheduled) {
    this.dateScheduled = dateScheduled;
  }

  public void setDateStarted(Date dateStarted) {
    this.dateStarted = dateStarted;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setKeywords(String keywords) {
    this.keywords = keywords;
  }

  public void setNotificationType(Integer notificationType) {
    this.notificationType = notificationType;
  }

  public void setNotifications(List<Notification> notifications) {
    this.notifications = notifications;
  }

  public void setOp(String op) {
    this.op = op;
  }

  public void setPriority(Integer priority) {
    this.priority = priority;
  }

  public void setRequestType(Integer requestType) {
    this.requestType = requestType;
  }

  public void setResponseType(Integer responseType) {
    this.responseType = responseType;
  }

  public void setSchoolId(long schoolId) {
    this.schoolId = schoolId;
  }

  public void setSchoolYear(Integer schoolYear) {
    this.schoolYear = schoolYear;
  }

  public void setSemester(Integer semester) {
    this.semester = semester;
  }

  public void setState(Integer state) {
    this.state = state;
  }

  public void setStatus(Integer status) {
    this.status = status;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setUserId(long userId) {
    this.userId = userId;
  }

}
