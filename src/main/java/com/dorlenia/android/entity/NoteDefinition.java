/*
 * Describes a note definition with name, description, score type and default score, plus an op, id
 * and school id, and reports errors through ICodeMessage. Tags travel in two lists: tagIdsToUpdate
 * holds plain Long ids, while tagIdsOutput holds IDOutput results that each carry their own id or
 * error. The convenience constructor fills only the fields it takes.
 */
package com.dorlenia.android.entity;

import com.dorlenia.android.entity.base.ICodeMessage;

import java.util.List;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class NoteDefinition implements ICodeMessage {
	/**
	 * Primitive float, so it is always serialized and reads 0.0 until set.
	 */
	private float defaultScore;
	private String description;
	private Integer errorCode;
	private String errorMessage;
	private Long id;
	/**
	 * The capitalised field is reached only through getName and setName, and those accessors are
	 * what a bean serializer sees.
	 */
	private String Name;
	private String op;
	private long schoolId;
	private String scoreType;
	private List<IDOutput> tagIdsOutput;
	private List<Long> tagIdsToUpdate;

	public NoteDefinition() {

	}

	/**
	 * The tagIds argument becomes tagIdsToUpdate by reference; defaultScore and schoolId stay 0,
	 * and description and tagIdsOutput stay null.
	 */
	public NoteDefinition(String op, Long id, String name, String scoreType,
			List<Long> tagIds) {
		setOp(op);
		setId(id);
		setName(name);
		setScoreType(scoreType);
		setTagIdsToUpdate(tagIds);
	}

	public float getDefaultScore() {
		return defaultScore;
	}

	public String getDescription() {
		return description;
	}

	@Override
	public Integer getErrorCode() {
		return errorCode;
	}

	@Override
	public String getErrorMessage() {
		return errorMessage;
	}

	public Long getId() {
		return id;
	}

	public String getName() {
		return Name;
	}

	public String getOp() {
		return op;
	}

	public long getSchoolId() {
		return schoolId;
	}

	public String getScoreType() {
		return scoreType;
	}

	public List<IDOutput> getTagIdsOutput() {
		return tagIdsOutput;
	}

	public List<Long> getTagIdsToUpdate() {
		return tagIdsToUpdate;
	}

	public void setDefaultScore(float defaultScore) {
		this.defaultScore = defaultScore;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public void setErrorCode(Integer errorCode) {
		this.errorCode = errorCode;
	}

	@Override
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setOp(String op) {
		this.op = op;
	}

	public void setSchoolId(long schoolId) {
		this.schoolId = schoolId;
	}

	public void setScoreType(String scoreType) {
		this.scoreType = scoreType;
	}

	public void setTagIdsOutput(List<IDOutput> tagIdsOutput) {
		this.tagIdsOutput = tagIdsOutput;
	}

	public void setTagIdsToUpdate(List<Long> tagIdsToUpdate) {
		this.tagIdsToUpdate = tagIdsToUpdate;
	}

}
