/*
 * Shows the current user's name in a title text view, formatted into a string resource template.
 * The view is filled once from the user manager in onActivityCreated and again whenever a
 * MainUserUpdatedEvent arrives on the main thread. Both paths go through showUserName, which needs
 * the fragment's view to exist.
 */
package com.dorlenia.android.activity.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlenia.android.MainApplication;
import com.dorlenia.android.activity.base.BaseFragment;
import com.dorlenia.android.entity.Guardian;
import com.dorlenia.android.entity.Student;
import com.dorlenia.android.entity.User;
import com.dorlenia.android.event.MainUserUpdatedEvent;
import com.dorlenia.teachers.R;

import java.util.List;

/**
 * 班级老师、家长名字
 */
public class UserTitleFragment extends BaseFragment {
    private void showUserName(User user) {
        final View v = getView().findViewById(R.id.title_user_name);
        // If the view is missing or is not a TextView, the title is left unchanged.
        if (v instanceof TextView) {
            // The template is chosen by MainApplication.teacherMode, not by the type of the user.
            String template = getString(MainApplication.teacherMode
                    ? R.string.title_teacher_name_template
                    : R.string.title_guardian_name_template);

            String text = user.getName();
            // For a Guardian, the first student's legal name replaces the guardian's own name, so
            // a guardian's title shows the child rather than the parent.
            if (user instanceof Guardian) {
                List<Student> students = ((Guardian)user).getStudents();
                Student student = students.get(0);
                text = student.getLegalName();
            }

            // A null name becomes an empty string before formatting, so the template's fixed text
            // still appears.
            text = String.format(template, (text == null ? "" : text));
            ((TextView)v).setText(text);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showUserName(getUserManager().getUser());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user, null);
    }

    public void onEventMainThread(MainUserUpdatedEvent e) {
        showUserName(e.getMainUser());
    }
}
