/*
 * Extends User with a single studentId and a list of Student objects; the two are stored
 * independently of each other, and the list is kept exactly as passed in.
 */
package com.dorlenia.android.entity;

import java.util.List;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class Guardian extends User {
	private Long studentId;
	private List<Student> students;

	public Long getStudentId() {
		return studentId;
	}

	public List<Student> getStudents() {
		return students;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public void setStudents(List<Student> students) {
		this.students = students;
	}
}
