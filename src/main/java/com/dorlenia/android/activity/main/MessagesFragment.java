/*
 * Messages screen that shows five notification tabs in a pager bound to a tab strip. The
 * create-notification button is visible only in teacher mode. onCreateView inflates and keeps
 * rootView; onActivityCreated finds the pager and strip in it and connects them. The first time
 * the fragment becomes visible, it opens the unread tab if the data manager reports unread
 * notifications, and the all tab otherwise.
 */
package com.dorlenia.android.activity.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.dorlenia.android.MainApplication;
import com.dorlenia.android.activity.base.BaseFragment;
import com.dorlenia.teachers.R;

public class MessagesFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
	
	private PagerSlidingTabStrip tabStrip;	//tab col
	private ViewPager viewPager;
	/**
	 * onCreateView must set this before onActivityCreated looks up views in it.
	 */
	private View rootView;

	private int currentTab;
	/**
	 * Makes the initial tab choice happen only once per instance, so later visibility changes keep
	 * whatever tab the user picked.
	 */
	private boolean initialTabPending = true;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.tab);
		MessagesPagerAdapter adapter = new MessagesPagerAdapter(getChildFragmentManager());
        
        viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        // With five pages, a limit of 4 covers every other page from any position, so all five tab
        // fragments stay alive and keep their state.
        viewPager.setOffscreenPageLimit(4);	//default is 1
        viewPager.setAdapter(adapter);
		tabStrip.setViewPager(viewPager);
		// The strip forwards page changes to this fragment. The listener methods below are empty.
		tabStrip.setOnPageChangeListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_messages, null);
        if (rootView != null) {
            View button = rootView.findViewById(R.id.button_create_notification);
            if (button != null) {
                button.setVisibility(MainApplication.teacherMode ?
                        View.VISIBLE : View.GONE);
            }
        }

		return rootView;
	}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public class MessagesPagerAdapter extends FragmentPagerAdapter {

        public MessagesPagerAdapter(FragmentManager fm) {
            super(fm);
        }
 

        @Override
        public int getCount() {
            // Must match the cases handled in getItem and getPageTitle.
            return 5;
        }
 
        @Override
        public Fragment getItem(int position) {
            Fragment f;
            switch (position) {
            case 0:
            // Any position outside 0 to 4 falls back to the all tab.
            default:
            	f = new AllNotificationsFragment();
                break;
            case 1:
            	f = new UnreadNotificationsFragment();
                break;
            case 2:
                f = new SurveyNotificationsFragment();
                break;
            case 3:
                f = new ReadNotificationsFragment();
                break;
            case 4:
                f = new RepliedNotificationsFragment();
                break;
            }
            
            return f;
        }
        
        @Override
        public CharSequence getPageTitle(int position) {
            String title;
            switch (position) {
            case 0:
            default:
            	title = getString(R.string.message_all);
                break;
            case 1:
            	title = getString(R.string.message_unread);
                break;
            case 2:
                title = getString(R.string.message_survey);
                break;
            case 3:
            	title = getString(R.string.message_read);
                break;
            case 4:
            	title = getString(R.string.message_replied);
                break;
            }
            
            return title;
        }
    }
	
	@Override
	public void onPageScrollStateChanged(int state) {
	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}


    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && initialTabPending) {
            initialTabPending = false;
            currentTab = 0;

            if (getDataManager().hasUnread()) {
                // Index 1 is UnreadNotificationsFragment, matching getItem.
                currentTab = 1;
            }

            // false switches tabs without the scroll animation.
            viewPager.setCurrentItem(currentTab, false);
        }

    }
}
