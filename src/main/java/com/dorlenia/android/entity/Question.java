/*
 * Describes one question with its content, course, comments, keywords, media links, list of Answer
 * objects and classification values, and reports errors through ICodeMessage. The boxed fields
 * category, difficulty, purpose, gradeId and id disappear from the JSON under NON_NULL when unset.
 * By contrast, ownerId, schoolId, subLevel and type are primitives and are always written, as 0 by
 * default. Media links and keywords are each held as one string.
 */
package com.dorlenia.android.entity;

import com.dorlenia.android.entity.base.ICodeMessage;

import java.util.List;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class Question implements ICodeMessage {
	/**
	 * Kept by reference as given to setAnswerList; null until set, and then omitted from the JSON.
	 */
	private List<Answer> answerList;
	private Integer category;
	private String comments;
	private String content;
	private String course;
	/**
	 * Boxed like category and purpose, so null means unset rather than 0.
	 */
	private Integer difficulty;
	private Integer errorCode;
	private String errorMessage;
	private Long gradeId;
	private Long id;
	private String keywords;
	private String mediaLinks;
	private String op;
	/**
	 * Primitive, so an unset owner reads 0 and is still serialized; nothing here tells that apart
	 * from an owner whose id is 0.
	 */
	private long ownerId;
	private Integer purpose;
	private long schoolId;
	private int subLevel;
	/**
	 * Plain int with no fixed set of values defined here; any int is accepted.
	 */
	private int type;

	public List<Answer> getAnswerList() {
		return answerList;
	}

	public Integer getCategory() {
		return category;
	}

	public String getComments() {
		return comments;
	}

	public String getContent() {
		return content;
	}

	public String getCourse() {
		return course;
	}

	public Integer getDifficulty() {
		return difficulty;
	}

	@Override
	public Integer getErrorCode() {
		return errorCode;
	}

	@Override
	public String getErrorMessage() {
		return errorMessage;
	}

	public Long getGradeId() {
		return gradeId;
	}

	public Long getId() {
		return id;
	}

	public String getKeywords() {
		return keywords;
	}

	public String getMediaLinks() {
		return mediaLinks;
	}

	public String getOp() {
		return op;
	}

	public long getOwnerId() {
		return ownerId;
	}

	public Integer getPurpose() {
		return purpose;
	}

	public long getSchoolId() {
		return schoolId;
	}

	public int getSubLevel() {
		return subLevel;
	}

	public int getType() {
		return type;
	}

	public void setAnswerList(List<Answer> answerList) {
		this.answerList = answerList;
	}

	public void setCategory(Integer category) {
		this.category = category;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCourse(String course) {
		this.course = course;
	}

	public void setDifficulty(Integer difficulty) {
		this.difficulty = difficulty;
	}

	@Override
	public void setErrorCode(Integer errorCode) {
		this.errorCode = errorCode;
	}

	@Override
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public void setGradeId(Long gradeId) {
		this.gradeId = gradeId;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public void setMediaLinks(String mediaLinks) {
		this.mediaLinks = mediaLinks;
	}

	public void setOp(String op) {
		this.op = op;
	}

	public void setOwnerId(long ownerId) {
		this.ownerId = ownerId;
	}

	public void setPurpose(Integer purpose) {
		this.purpose = purpose;
	}

	public void setSchoolId(long schoolId) {
		this.schoolId = schoolId;
	}

	public void setSubLevel(int subLevel) {
		this.subLevel = subLevel;
	}

	public void setType(int type) {
		this.type = type;
	}
}
