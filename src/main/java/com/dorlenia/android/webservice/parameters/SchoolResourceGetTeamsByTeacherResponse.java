/*
 * Reply carrying a list of teams beside the inherited error code and message. teams has no setter,
 * so it stays null unless the field is written directly.
 */
package com.dorlenia.android.webservice.parameters;

import com.dorlenia.android.entity.Team;
import com.dorlenia.android.webservice.parameters.base.ResponseParametersBase;

import java.util.List;

public class SchoolResourceGetTeamsByTeacherResponse extends ResponseParametersBase {

	private List<Team> teams;

	public List<Team> getTeams() {
		return teams;
	}
}
