/*
 * Holds one notification record for a user: channel and app identifiers, message id, title, type,
 * status, confirmation details, sent and responded dates and an unread flag. It implements
 * IObjectWithId through getId and can carry its parent SchoolNotification both as an object and as
 * a separate primitive id. Unlike the annotated entities here it has no JsonSerialize rule of its
 * own, and its errorMessage stands without an error code or ICodeMessage.
 */
package com.dorlenia.android.entity;

import com.dorlenia.android.entity.base.IObjectWithId;

import java.util.Date;

public class Notification implements IObjectWithId {
  private String appId;
  private Integer channelId;
  private String channelUserId;
  private String confirmText;
  private Integer confirmType;
  private Date dateResponded;
  private Date dateSent;
  private String errorMessage;
  /**
   * Boxed, so a new instance has a null id until one is assigned.
   */
  private Long id;
  private String messageId;
  private String op;
  /**
   * Stored separately from schoolNotificationId, so setting either one leaves the other unchanged.
   * SchoolNotification in turn lists Notification objects, so the two types can reference each
   * other.
   */
  private SchoolNotification schoolNotification;
  private long schoolNotificationId;
  private Integer status;
  private String title;
  private Integer type;
  /**
   * Exposed as isUnread, the boolean getter form, and false on a new instance.
   */
  private boolean unread;
  private long userId;
  private String userName;

  /**
   * Leaves userId and schoolNotificationId at 0, unread false and every other field null.
   */
  public Notification() {}

  public String getAppId() {
    return this.appId;
  }

  public Integer getChannelId() {
    return this.channelId;
  }

  public String getChannelUserId() {
    return this.channelUserId;
  }

  public String getConfirmText() {
    return this.confirmText;
  }

  public Integer getConfirmType() {
    return this.confirmType;
  }

  /**
   * Date fields are returned and stored as the same mutable instances, so changing a returned Date
   * changes this object.
   */
  public Date getDateResponded() {
    return this.dateResponded;
  }

  public Date getDateSent() {
    return this.dateSent;
  }

  public String getErrorMessage() {
    return this.errorMessage;
  }

  @Override
  public Long getId() {
    return this.id;
  }

  public String getMessageId() {
    return this.messageId;
  }

  public String getOp() {
    return this.op;
  }

  public SchoolNotification getSchoolNotification() {
    return this.schoolNotification;
  }

  public long getSchoolNotificationId() {
    return this.schoolNotificationId;
  }

  public Integer getStatus() {
    return this.status;
  }

  public String getTitle() {
    return this.title;
  }

  public Integer getType() {
    return this.type;
  }

  public long getUserId() {
    return this.userId;
  }

  public String getUserName() {
    return this.userName;
  }

  public boolean isUnread() {
    return this.unread;
  }

  public void setAppId(String appId) {
    this.appId = appId;
  }

  public void setChannelId(Integer channelId) {
    this.channelId = channelId;
  }

  public void setChannelUserId(String channelUserId) {
    this.channelUserId = channelUserId;
  }

  public void setConfirmText(String confirmText) {
    this.confirmText = confirmText;
  }

  public void setConfirmType(Integer confirmType) {
    this.confirmType = confirmType;
  }

  public void setDateResponded(Date dateResponded) {
    this.dateResponded = dateResponded;
  }

  public void setDateSent(Date dateSent) {
    this.dateSent = dateSent;
  }

  public void setErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setMessageId(String messageId) {
    this.messageId = messageId;
  }

  public void setOp(String op) {
    this.op = op;
  }

  public void setSchoolNotification(SchoolNotification schoolNotification) {
    this.schoolNotification = schoolNotification;
  }

  public void setSchoolNotificationId(long schoolNotificationId) {
    this.schoolNotificationId = schoolNotificationId;
  }

  public void setStatus(Integer status) {
    this.status = status;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setType(Integer type) {
    this.type = type;
  }

  public void setUnread(boolean unread) {
    this.unread = unread;
  }

  public void setUserId(long userId) {
    this.userId = userId;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }
}
