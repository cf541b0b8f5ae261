/*
 * Two-tab survey list. A ViewPager takes its fragments from SurveyPagerAdapter, with "to do"
 * surveys at position 0 and other surveys at position 1. A PagerSlidingTabStrip above it shows the
 * page titles and switches pages. The constructor picks a survey-specific title bar layout. The
 * page-change callbacks are empty, and the overridden lifecycle methods only call through to the
 * base class.
 */
package com.dorlenia.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.dorlenia.android.activity.base.BaseActivity;
import com.dorlenia.android.activity.base.SurveyListFragment;
import com.dorlenia.android.activity.main.OtherSurveysFragment;
import com.dorlenia.android.activity.main.TodoSurveysFragment;
import com.dorlenia.teachers.R;

public class SurveyListActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	private static final String TAG = SurveyListActivity.class.getSimpleName();

	public static void start(Context ctx) {
		Intent intent = new Intent(ctx, SurveyListActivity.class);
		ctx.startActivity(intent);
	}

	private PagerSlidingTabStrip tabStrip;

	/**
	 * Set in the constructor so the layout id is already in place when the base class's onCreate
	 * runs.
	 */
	public SurveyListActivity() {
		titleBarLayoutId = R.layout.app_title_bar_survey;
	}

	private ViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_survey_list);

		SurveyPagerAdapter adapter = new SurveyPagerAdapter(getSupportFragmentManager());

		viewPager = (ViewPager) findViewById(R.id.pager);
		// With only two pages and a limit of 1, both fragments stay alive while either page is
		// shown.
		viewPager.setOffscreenPageLimit(1);
		viewPager.setAdapter(adapter);

		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tab);
		tabStrip.setShouldExpand(true);
		// The strip registers itself with the pager, so page events reach this activity through
		// the strip's setOnPageChangeListener rather than from the pager directly.
		tabStrip.setViewPager(viewPager);
		tabStrip.setOnPageChangeListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPageScrollStateChanged(int position) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * FragmentPagerAdapter calls getItem only when the fragment manager has no fragment for a
	 * position yet. After that, the existing instance is reused.
	 */
	public class SurveyPagerAdapter extends FragmentPagerAdapter {

		public SurveyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			// Only positions 0 and 1 exist. Any other index falls back to the "to do" fragment and
			// title.
			return 2;
		}

		@Override
		public Fragment getItem(int index) {
			SurveyListFragment f = null;
			switch (index) {
				case 0:
					f = new TodoSurveysFragment();
					break;
				case 1:
					f = new OtherSurveysFragment();
					break;
				default:
					f = new TodoSurveysFragment();
			}

			return f;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			String label = null;
			switch (position) {
				case 0:
					label = getString(R.string.survey_todo);
					break;
				case 1:
					label = getString(R.string.survey_others);
					break;
				default:
					label = getString(R.string.survey_todo);
			}

			return label;
		}
	}
}
