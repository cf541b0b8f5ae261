package com.dorlenia.android.activity.main;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrobex.android.common.task.TaskEvent;
import com.zenrobex.android.common.task.TaskListener;
import com.zenrobex.android.common.task.TaskResult;
import com.zenrobex.android.common.task.TaskStatus;
import com.dorlenia.android.MainApplication;
import com.dorlenia.android.activity.base.BaseFragment;
import com.dorlenia.android.entity.Guardian;
import com.dorlenia.android.entity.Student;
import com.dorlenia.android.entity.Teacher;
import com.dorlenia.android.entity.Team;
import com.dorlenia.android.entity.User;
import com.dorlenia.android.event.MainUserUpdatedEvent;
import com.dorlenia.android.webservice.calls.TeamsByTeacherCall;
import com.dorlenia.android.webservice.calls.TeamsByTeacherResponseHolder;
import com.dorlenia.teachers.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HomeFragment extends BaseFragment {

	/**
	 * Stays null until the first successful fetch. Once set, loadTeams sends no more requests for
	 * this fragment instance.
	 */
	private List<Team> teams;
    /**
     * True from sending a request until its callback runs, whatever the outcome.
     */
    private boolean teamsLoading;

	public HomeFragment() {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		User mainUser = getUserManager().getUser();
        showUserInfo(mainUser);

        // On first entry this usually starts a fetch and returns null, so showTeams does nothing
        // until the callback fills the lines.
        List<Team> teams = getTeams();
        showTeams(teams);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        View view;
        // teacherMode picks the teacher or parent layout. Both layouts must provide text_line_21
        // to text_line_24.
        if (MainApplication.teacherMode) {
            view = inflater.inflate(R.layout.fragment_home_teachers, null);
        } else {
            view = inflater.inflate(R.layout.fragment_home_parents, null);
        }

        return view;
	}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
	}

    /**
     * The teacherMode block and the guardianMode block write the same four lines. When both flags
     * are on and the user matches, the second block's values stay.
     */
    private void showUserInfo(User mainUser) {

        View formView = getView();

        // Nothing is drawn while there is no user or no view.
        if (mainUser != null && formView != null) {

            if (MainApplication.teacherMode) {
                if (mainUser instanceof Teacher) {
                    Teacher teacher = (Teacher) mainUser;

                    TextView tv = (TextView) formView.findViewById(R.id.text_line_21);
                    tv.setText(teacher.getName());

                    String employeeId = teacher.getEmployeeId();

                    //null和空字符串分别显示
                    if (employeeId == null) {
                        employeeId = "（无）";
                    } else if (employeeId.length() == 0) {
                        employeeId = "（空）";
                    }

                    tv = (TextView) formView.findViewById(R.id.text_line_22);
                    tv.setText(employeeId);

                    getPreferences().edit().putString("key_emp_id", employeeId).apply();

                } else if (mainUser instanceof User) {
                    TextView tv = (TextView) formView.findViewById(R.id.text_line_21);
                    tv.setText(mainUser.getName());

                    String employeeId = getPreferences().getString("key_emp_id", "");
                    tv = (TextView) formView.findViewById(R.id.text_line_22);
                    tv.setText(employeeId);
                }

                //duties and teams
                TextView tv = (TextView) formView.findViewById(R.id.text_line_23);
                tv.setText(getPreferences().getString("key_duties", ""));
                tv = (TextView) formView.findViewById(R.id.text_line_24);
                tv.setText(getPreferences().getString("key_teams", ""));
            }

            if (MainApplication.guardianMode) {
                if (mainUser instanceof Guardian) {
                    Guardian guardian = (Guardian) mainUser;

                    SharedPreferences.Editor editor = getPreferences().edit();
                    // Each join helper returns "（无）" for a null or empty student list.
                    String childNames = joinStudentNames(guardian.getStudents());
                    TextView tv = (TextView) formView.findViewById(R.id.text_line_21);
                    tv.setText(childNames);
                    editor.putString("child_names", childNames);

                    String childTeamNames = joinPrimaryTeamNames(guardian.getStudents());
                    tv = (TextView) formView.findViewById(R.id.text_line_22);
                    tv.setText(childTeamNames);
                    editor.putString("child_team_names", childTeamNames);

                    String rollNumbers = joinRollNumbers(guardian.getStudents());
                    tv = (TextView) formView.findViewById(R.id.text_line_23);
                    tv.setText(rollNumbers);
                    editor.putString("child_numbers", rollNumbers);

                    String teacherNames = joinTeacherNames(guardian.getStudents());

                    tv = (TextView) formView.findViewById(R.id.text_line_24);
                    tv.setText(teacherNames);
                    editor.putString("child_teachers", teacherNames);

                    // One apply writes all four child keys together.
                    editor.apply();

                } else if (mainUser instanceof User) {

                    TextView tv;

                    SharedPreferences settings = getPreferences();

                    tv = (TextView) formView.findViewById(R.id.text_line_21);
                    tv.setText(settings.getString("child_names", ""));
                    tv = (TextView) formView.findViewById(R.id.text_line_22);
                    tv.setText(settings.getString("child_team_names", ""));
                    tv = (TextView) formView.findViewById(R.id.text_line_23);
                    tv.setText(settings.getString("child_numbers", ""));
                    tv = (TextView) formView.findViewById(R.id.text_line_24);
                    tv.setText(settings.getString("child_teachers", ""));
                }
            }
        }
    }

    private void showTeams(List<Team> teams) {

        View formView = getView();

        if (teams != null && formView != null) {

            String duties = formatDuties(teams);
            TextView tv = (TextView) formView.findViewById(R.id.text_line_23);
            tv.setText(duties);
            getPreferences().edit().putString("key_duties", duties).apply();

            String teamNames = joinTeamNames(teams);
            tv = (TextView) formView.findViewById(R.id.text_line_24);
            tv.setText(teamNames);
            getPreferences().edit().putString("key_teams", teamNames).apply();
        }
    }

    /**
     * Students with no primary team, or whose team has no teacher names, are skipped. If every
     * student is skipped, the result is empty rather than "（无）".
     */
    private String joinTeacherNames(List<Student> students) {
        String str;
        if (students == null || students.size() == 0) {
            str = "（无）";
        } else {
            List<String> teacherNames = new ArrayList<String>(students.size());
            for (Student student : students) {
                Team team = student.getPrimaryTeam();
                if (team != null && team.getTeacherNamesInCharge() != null) {
                    teacherNames.add(team.getTeacherNamesInCharge());
                }
            }
            str = TextUtils.join(", ", teacherNames);
        }
        return str;
    }

	/**
	 * Example: team A has roleType 3 and duties "Math", and team B has roleType 1 and duties
	 * "班主任". 3 & 1 = 1 sets isHomeRoom; roles {Math, 班主任} becomes {Math}; the result is "班主任,
	 * Math". With two or more roles left, their order follows the HashSet and is not fixed.
	 */
	private String formatDuties(List<Team> teams) {
		String str;

		if (teams == null || teams.size() == 0) {
			str = "（无）";
		} else {
            //a team should not have duplicated roles
            //we will use Set to make sure there is no duplicates
            Set<String> roles = new HashSet<String>(teams.size() + 1);
            boolean isHomeRoom = false;
            for (Team team : teams) {
                if (team != null) {
                    //isHomeRoom判断
                    Integer roleType = team.getRoleType();
                    // Bit 0 of roleType marks a home-room role; other bits are ignored here.
                    if (roleType != null && ((roleType & 1 )> 0)) {
                        isHomeRoom = true;
                    }

                    if (team.getDuties() != null) {
                        roles.add(team.getDuties());
                    }
                }
            }

            if (isHomeRoom) {
                if (roles.contains("班主任")) {
                    roles.remove("班主任");
                }
                // The home-room label always comes first, and the remove above keeps it from
                // appearing twice.
                str = roles.isEmpty() ? "班主任" : "班主任" + ", " + TextUtils.join(", ", roles);
			} else {
				str = TextUtils.join(", ", roles);
			}
		}

		return str;
	}

	private String joinTeamNames(List<Team> teams) {
		String str;
		if (teams == null || teams.size() == 0) {
			str = "（无）";
		} else {
			List<String> names = new ArrayList<String>(teams.size());
			for (Team team : teams) {
				// Null teams and teams without a name are skipped.
				if (team != null && team.getName() != null) {
					names.add(team.getName());
				}
			}
			str = TextUtils.join(", ", names);
		}
		return str;
	}

    private String joinPrimaryTeamNames(List<Student> students) {
        String str;
        if (students == null || students.size() == 0) {
            str = "（无）";
        } else {
            List<String> names = new ArrayList<String>(students.size());
            for (Student student : students) {
                Team team = student.getPrimaryTeam();
                if (team != null && team.getName() != null) {
                    names.add(team.getName());
                }
            }
            str = TextUtils.join(", ", names);
        }
        return str;
    }
    private String joinStudentNames(List<Student> students) {
        String str;
        if (students == null || students.size() == 0) {
            str = "（无）";
        } else {
            List<String> studentNames = new ArrayList<String>(students.size());
            for (Student student : students) {                 
                // Every student is added, including those whose legal name is null.
                studentNames.add(student.getLegalName());
            }
            str = TextUtils.join(", ", studentNames);
        }
        return str;
    }

    private String joinRollNumbers(List<Student> students) {
        String str;
        if (students == null || students.size() == 0) {
            str = "（无）";
        } else {
            List<String> rollNumbers = new ArrayList<String>(students.size());

            for (Student student : students) {
                rollNumbers.add(student.getRollNumber());
            }
            str = TextUtils.join(", ", rollNumbers);
        }

        return str;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This runs on both show and hide. loadTeams filters out repeats and returns early once
        // teams are cached.
        super.setUserVisibleHint(isVisibleToUser);

        if (getTaskManager() != null) {
            //(re)load data on ViewPager scrolled
            loadTeams();
        }
    }

    //load data
    private List<Team> getTeams() {
        if (teams == null) {
            loadTeams();
        }

        return teams;
    }

    private void loadTeams() {
        // A request is sent only when the user is logged in, in teacher mode, the task manager
        // exists, nothing is cached and no request is in flight. teamsLoading stops repeated
        // visibility and event calls from sending duplicates.
        if(getUserManager().isLoggedIn() && MainApplication.teacherMode &&
                getTaskManager() != null && teams == null && !teamsLoading) {
            teamsLoading = true;
            TeamsByTeacherCall call = new TeamsByTeacherCall
                    (MainApplication.schoolId, MainApplication.schoolYear, MainApplication.semester);

            call.addListener(new TaskListener() {
                @Override
                public void onTaskEvent(TaskResult event) {
                    // On failure teams stays null, so the next visibility change or user event
                    // retries.
                    if (event.getStatus() == TaskStatus.SUCCESS) {
                        // The task value is cast straight to the response holder.
                        TeamsByTeacherResponseHolder resp = (TeamsByTeacherResponseHolder) event.getValue();
                        teams = resp.getTeamsByTeacherResponse().getTeams();
                        showTeams(teams);
                    }
                    // This is reset for every status, so a failed request does not block later
                    // ones.
                    teamsLoading = false;
                }

                @Override
                public void onTaskEvent(TaskEvent event) {
                }
            });

            getTaskManager().execute(call);
        }
    }

    public void onEventMainThread(MainUserUpdatedEvent event) {
        // Redraws user info from the event's user, then shows cached teams or starts a fetch if
        // none are cached.
        showUserInfo(event.getMainUser());
        showTeams(getTeams());
    }

}
