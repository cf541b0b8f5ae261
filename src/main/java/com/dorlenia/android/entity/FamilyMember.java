/*
 * Extends User with family-member details: age, employer and its address, job title, political
 * status, relationship and an op string. Every added field is a reference type, age included as
 * Integer, so under the NON_NULL rule any of them left unset is omitted from the JSON instead of
 * appearing as null or zero.
 */
package com.dorlenia.android.entity;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class FamilyMember extends User {
	/**
	 * Boxed, so an unset age is null and left out of the JSON rather than written as 0.
	 */
	private Integer age;
	private String company;
	private String companyAddress;
	private String jobTitle;
	private String op;
	private String politicalStatus;
	private String relationship;

	public Integer getAge() {
		return age;
	}

	public String getCompany() {
		return company;
	}

	public String getCompanyAddress() {
		return companyAddress;
	}

	public String getJobTitle() {
		return jobTitle;
	}

	public String getOp() {
		return op;
	}

	public String getPoliticalStatus() {
		return politicalStatus;
	}

	public String getRelationship() {
		return relationship;
	}

	public void setAge(Integer age) {
		this.age = age;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public void setCompanyAddress(String companyAddress) {
		this.companyAddress = companyAddress;
	}

	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}

	public void setOp(String op) {
		this.op = op;
	}

	public void setPoliticalStatus(String politicalStatus) {
		this.politicalStatus = politicalStatus;
	}

	public void setRelationship(String relationship) {
		this.relationship = relationship;
	}
}
