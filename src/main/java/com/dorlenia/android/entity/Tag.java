/*
 * Names a tag within a school and domain, with its own id and a list of ids. All accessors assign
 * or return fields directly, and the list is kept by reference.
 */
package com.dorlenia.android.entity;

import java.util.List;

public class Tag {

	public int getDomain() {
		return domain;
	}

	public Long getId() {
		return id;
	}

	public List<Long> getIdList() {
		return idList;
	}

	public String getName() {
		return name;
	}

	/**
	 * schoolId and domain are primitives, so a new tag reports 0 for both until they are set.
	 */
	public long getSchoolId() {
		return schoolId;
	}

	public void setDomain(int domain) {
		this.domain = domain;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setIdList(List<Long> idList) {
		this.idList = idList;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSchoolId(long schoolId) {
		this.schoolId = schoolId;
	}

	private int domain;

	private Long id;

	private List<Long> idList;

	private String name;

	private long schoolId;
}
