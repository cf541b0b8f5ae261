/*
 * Reply describing a user together with its school and role objects: one Guardian, and lists of
 * Student and Teacher entries. Getters and setters pass the objects through unchanged.
 */
package com.dorlenia.android.webservice.parameters;

import com.dorlenia.android.entity.Guardian;
import com.dorlenia.android.entity.School;
import com.dorlenia.android.entity.Student;
import com.dorlenia.android.entity.Teacher;
import com.dorlenia.android.entity.User;
import com.dorlenia.android.webservice.parameters.base.ResponseParametersBase;

import java.util.List;

public class UserResourceGetMeResponse extends ResponseParametersBase {

	private Guardian guardianRole;
	private School school;
	private List<Student> studentRoles;
	private List<Teacher> teacherRoles;
	private User user;

	public Guardian getGuardianRole() {
		return guardianRole;
	}
	
	public School getSchool() {
		return school;
	}
	
	/**
	 * Returns the stored list itself rather than a copy, so changes made by the caller show in
	 * this response; the same holds for getTeacherRoles.
	 */
	public List<Student> getStudentRoles() {
		return studentRoles;
	}
	
	public List<Teacher> getTeacherRoles() {
		return teacherRoles;
	}
	
	public User getUser() {
		return user;
	}
	
	public void setGuardianRole(Guardian guardianRole) {
		this.guardianRole = guardianRole;
	}
	public void setSchool(School school) {
		this.school = school;
	}
	
	public void setStudentRoles(List<Student> studentRoles) {
		this.studentRoles = studentRoles;
	}
	
	public void setTeacherRoles(List<Teacher> teacherRoles) {
		this.teacherRoles = teacherRoles;
	}
	
	public void setUser(User user) {
		this.user = user;
	}

}
