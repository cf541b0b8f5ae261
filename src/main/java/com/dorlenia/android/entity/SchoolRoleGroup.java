/*
 * A data holder for a named role group within a school. It carries a group type, plain Integer
 * permission codes in permissions, and PermissionState entries in permissionsToChoose. The list
 * getters and setters hand over the list itself, so changes a caller makes to a returned list show
 * up in this object.
 */
package com.dorlenia.android.entity;

import java.util.List;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * NON_NULL makes Jackson omit null properties when it writes JSON. groupType, id and schoolId are
 * primitives that are never null, so they are always written, as 0 when unset.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class SchoolRoleGroup {
	private String groupComments;
	private String groupName;
	private int groupType;
	private long id;
	private List<Integer> permissions;
	private List<PermissionState> permissionsToChoose;
	private long schoolId;
	public String getGroupComments() {
		return groupComments;
	}

	public String getGroupName() {
		return groupName;
	}
	public int getGroupType() {
		return this.groupType;
	}
	public long getId() {
		return id;
	}

	public List<Integer> getPermissions() {
		return permissions;
	}

	public List<PermissionState> getPermissionsToChoose() {
		return permissionsToChoose;
	}

	public long getSchoolId() {
		return schoolId;
	}
	
	

	public void setGroupComments(String groupComments) {
		this.groupComments = groupComments;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public void setGroupType(int type) {
		this.groupType = type;
	}
	public void setId(long id) {
		this.id = id;
	}

	public void setPermissions(List<Integer> permissions) {
		this.permissions = permissions;
	}

	public void setPermissionsToChoose(List<PermissionState> permissionsToChoose) {
		this.permissionsToChoose = permissionsToChoose;
	}

	public void setSchoolId(long schoolId) {
		this.schoolId = schoolId;
	}
}
