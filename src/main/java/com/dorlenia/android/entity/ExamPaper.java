/*
 * Holds the data for an exam paper: its questions, videos, course, grade and school, plus the
 * ICodeMessage error pair. With NON_NULL inclusion, Jackson drops null fields when writing the
 * object. schoolId is a primitive long, so it always appears, as 0 if never set; every other field
 * is boxed or a reference and may be left out.
 */
package com.dorlenia.android.entity;

import com.dorlenia.android.entity.base.ICodeMessage;

import java.util.List;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class ExamPaper implements ICodeMessage {
	/**
	 * category is an Integer with no range enforced here.
	 */
	private Integer category;
    private String course;
    private Integer errorCode;
    private String errorMessage;
    private Long gradeId;
    private Long id;
    private String op;
    /**
     * questionList and videos are held by reference, and the getters hand back the same list, so
     * edits made through either side are shared.
     */
    private List<ExamQuestion> questionList;
    private long schoolId;
    private String title;
    private List<VideoInfo> videos;
    
	public Integer getCategory() {
		return this.category;
	}

	public String getCourse() {
		return this.course;
	}

	@Override
	public Integer getErrorCode() {
		return this.errorCode;
	}

	@Override
	public String getErrorMessage() {
		return this.errorMessage;
	}

	public Long getGradeId() {
		return this.gradeId;
	}

	public Long getId() {
		return this.id;
	}

	public String getOp() {
		return this.op;
	}

	public List<ExamQuestion> getQuestionList() {
		return this.questionList;
	}

	public long getSchoolId() {
		return this.schoolId;
	}

	public String getTitle() {
		return this.title;
	}

	public List<VideoInfo> getVideos() {
		return this.videos;
	}

	public void setCategory(Integer category) {
		this.category = category;
	}

	public void setCourse(String course) {
		this.course = course;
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

	public void setOp(String op) {
		this.op = op;
	}

	public void setQuestionList(List<ExamQuestion> questionList) {
		this.questionList = questionList;
	}

	public void setSchoolId(long schoolId) {
		this.schoolId = schoolId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setVideos(List<VideoInfo> videos) {
		this.videos = videos;
	}
	

}
