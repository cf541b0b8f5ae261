/*
 * Survey list built on RefreshListFragment. Rows come from SurveyAdapter, and tapping one opens
 * the Survey in its tag through the host BaseActivity. onCreateView sets the survey empty and
 * error texts and inflates an empty view that refreshes on tap, which the parent class then adds
 * beside the list.
 */
package com.dorlenia.android.activity.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.dorlenia.android.adapter.SurveyAdapter;
import com.dorlenia.android.entity.Survey;
import com.dorlenia.teachers.R;

public abstract class SurveyListFragment extends RefreshListFragment {
    @Override
    protected void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
        // Taps on rows without a Survey tag, or in hosts other than BaseActivity, do nothing.
        Object temp = view.getTag(R.id.survey);
        if (temp instanceof Survey) {
            Survey survey = (Survey) temp;
            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).openSurvey(survey);
            }
        }
    }

    @Override
    protected ArrayAdapter createAdapter() {
        return new SurveyAdapter(getContext());
    }

    @Override
    protected int getEmptyLayoutId() {
        return R.layout.view_loading_empty;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        emptyTextId = R.string.empty_survey;
        errorTextId = R.string.error_survey;

        emptyView = inflater.inflate(R.layout.empty_surveys, null);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });

        return inflater.inflate(R.layout.fragment_survey_list, null);
    }
}
