/*
 * Opens one survey in a web view, using the id and participant state that start() puts into
 * extras. If the id extra is missing, it closes at once. When the screen finishes after being
 * opened in participant state 1, it posts SurveyVisitedEvent so listeners can learn the survey was
 * visited.
 */
package com.dorlenia.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.dorlenia.android.MainApplication;
import com.dorlenia.android.ServerUrls;
import com.dorlenia.android.activity.base.WebBaseActivity;
import com.dorlenia.android.entity.Survey;
import com.dorlenia.android.event.SurveyVisitedEvent;
import com.dorlenia.android.util.AuthUtils;
import com.dorlenia.teachers.R;

import java.util.HashMap;
import java.util.Map;

public class SurveyActivity extends WebBaseActivity {

	public static void start(Context ctx, Survey survey) {
		Intent intent = new Intent(ctx, SurveyActivity.class);
		intent.putExtra("id", survey.getId());
		intent.putExtra("title", survey.getName());
		intent.putExtra("state", survey.getParticipantState());
		intent.putExtra("type", survey.getType());

		ctx.startActivity(intent);
	}

	private long surveyId;

	private int participantState;

	private String surveyUrl;

	@Override
	protected void onPageLoaded(WebView view, String url) {

	}

	@Override
	public void finish() {
		super.finish();

		// super.finish runs first, then the event is posted. Setting the state to 2 stops a second
		// finish call from posting again. A screen closed from onCreate's else branch still has
		// surveyId 0, so it posts nothing.
		if (surveyId != 0 && participantState == 1) {
			participantState = 2;
			getEventBus().post(new SurveyVisitedEvent(surveyId));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();

		if (intent.hasExtra("id")) {
			surveyId = intent.getLongExtra("id", 0);
			// A missing state extra gives 0, which never triggers the event.
			participantState = intent.getIntExtra("state", 0);

			// For example, with schoolId 5 and survey id 7 the URL ends in
			// "/survey/takeSurvey?schoolId=5&surveyId=7".
			surveyUrl = String.format("%s/survey/takeSurvey?schoolId=%s&surveyId=%s", ServerUrls.siteUrl, MainApplication.schoolId, surveyId);

			showTitleBar("问卷调查", null, null);

			// The load is queued only on a fresh creation. Cookies are synced before the deferred
			// load is posted.
			if (webView != null && savedInstanceState == null) {
				AuthUtils.syncCookies(this, getUserManager(), webView);

				final Map<String, String> headers = new HashMap<String, String>();

				webView.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (webView != null) {
							webView.loadUrl(surveyUrl, headers);
						}
					}
				}, 0);
			}
		} else {
			finish();
		}
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_simple_web_view;
	}
}
