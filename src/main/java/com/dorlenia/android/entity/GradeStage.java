/*
 * Describes a grade stage by id and name, the first and final sequence numbers it spans, a diploma
 * and certificate string and a typical age. The sequence and age fields are boxed Integers. The
 * no-argument constructor leaves them null, so NON_NULL keeps them out of the JSON, whereas
 * stageId is a primitive and is always written.
 */
package com.dorlenia.android.entity;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class GradeStage {
	private String certificate;
	private String diploma;
	private Integer finalSequence;
	private Integer firstSequence;
	private String name;
	private long stageId;
	private Integer typicalAge;

	public GradeStage() {

	}

	/**
	 * Takes primitive ints for both sequences and the age, which autobox in the setters, so an
	 * object built here always has those three fields set.
	 */
	public GradeStage(long stageId, String name, int firstSequence,
			int finalSequence, String diploma, String certificate, int typicalAge) {
		setStageId(stageId);
		setName(name);
		setFirstSequence(firstSequence);
		setFinalSequence(finalSequence);
		setDiploma(diploma);
		setCertificate(certificate);
		setTypicalAge(typicalAge);
	}

	public String getCertificate() {
		return certificate;
	}

	public String getDiploma() {
		return diploma;
	}

	public Integer getFinalSequence() {
		return finalSequence;
	}

	public Integer getFirstSequence() {
		return firstSequence;
	}

	public String getName() {
		return name;
	}

	public long getStageId() {
		return stageId;
	}

	public Integer getTypicalAge() {
		return typicalAge;
	}

	public void setCertificate(String certificate) {
		this.certificate = certificate;
	}

	public void setDiploma(String diploma) {
		this.diploma = diploma;
	}

	public void setFinalSequence(Integer finalSequence) {
		this.finalSequence = finalSequence;
	}

	public void setFirstSequence(Integer firstSequence) {
		this.firstSequence = firstSequence;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStageId(long stageId) {
		this.stageId = stageId;
	}

	public void setTypicalAge(Integer typicalAge) {
		this.typicalAge = typicalAge;
	}

}
