/*
 * Account data bundle that extends User with the password and the guardian, student and teacher
 * roles linked to the account. It holds one optional entry per role type, plus lists for the
 * student and teacher roles. It is a plain getter/setter bean, and nothing in it ties the single
 * and list forms together. Jackson's NON_NULL setting leaves any role that is not set out of the
 * serialized JSON.
 */
package com.dorlenia.android.entity;

import java.util.List;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Fields left null are omitted when serialized, so an account with only a teacher role serializes
 * without guardian or student keys.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class UserRoles extends User {
    private Guardian guardianRole;

    /**
     * Held next to the roles. Omitted from output whenever it is null.
     */
    private String password;

    /**
     * The single-role and list fields are set independently, so studentRole need not be an element
     * of studentRoles.
     */
    private Student studentRole;

    private List<Student> studentRoles;

    private Teacher teacherRole;

    private List<Teacher> teacherRoles;

    public Guardian getGuardianRole() {
        return guardianRole;
    }

    public String getPassword() {
        return password;
    }

    public Student getStudentRole() {
        return studentRole;
    }

    public List<Student> getStudentRoles() {
        return studentRoles;
    }

    public Teacher getTeacherRole() {
        return teacherRole;
    }

    public List<Teacher> getTeacherRoles() {
        return teacherRoles;
    }

    public void setGuardianRole(Guardian guardianRole) {
        this.guardianRole = guardianRole;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setStudentRole(Student studentRole) {
        this.studentRole = studentRole;
    }

    public void setStudentRoles(List<Student> studentRoles) {
        this.studentRoles = studentRoles;
    }

    public void setTeacherRole(Teacher teacherRole) {
        this.teacherRole = teacherRole;
    }

    public void setTeacherRoles(List<Teacher> teacherRoles) {
        this.teacherRoles = teacherRoles;
    }
}
