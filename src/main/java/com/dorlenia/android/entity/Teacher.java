/*
 * Extends User with an employee id, a school id, a teacher user id and a list of role groups.
 * NON_NULL drops a null employeeId or roleGroups, but schoolId and teacherUserId are primitive
 * longs and are always serialized, as 0 when unset.
 */
package com.dorlenia.android.entity;

import java.util.List;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class Teacher extends User {

	public String getEmployeeId() {
		return employeeId;
	}

	public List<SchoolRoleGroup> getRoleGroups() {
		return roleGroups;
	}

	public long getSchoolId() {
		return schoolId;
	}

	public long getTeacherUserId() {
		return teacherUserId;
	}

	public void setEmployeeId(String employeeId) {
		this.employeeId = employeeId;
	}

	public void setRoleGroups(List<SchoolRoleGroup> roleGroups) {
		this.roleGroups = roleGroups;
	}

	public void setSchoolId(long schoolId) {
		this.schoolId = schoolId;
	}

	public void setTeacherUserId(long teacherUserId) {
		this.teacherUserId = teacherUserId;
	}

	private String employeeId;

	private List<SchoolRoleGroup> roleGroups;

	private long schoolId;

	private long teacherUserId;
}
