/*
 * Exercises the survey list screen against the test portal's seeded surveys. openSurveys goes
 * through login, the main screen and the survey button, then waits until both the to-do tab and
 * the other-surveys tab have loaded rows. names flattens a tab's adapter into "name:state" strings
 * so whole lists can be compared in order. row builds a single row view for checking its date text
 * and icon. Tests edit the portal data before opening the list to shape the tabs or add pages, or
 * while a survey page is open to check what reloads after it closes.
 */
package com.dorlenia.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlenia.android.AppTestSupport;
import com.dorlenia.android.PortalTest;
import com.dorlenia.android.ServerUrls;
import com.dorlenia.android.activity.main.OtherSurveysFragment;
import com.dorlenia.android.activity.main.TodoSurveysFragment;
import com.dorlenia.android.entity.Survey;
import com.dorlenia.teachers.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import portal.PortalData;

@LazyApplication(LazyLoad.ON)
public class SurveysTest extends PortalTest {

    /** From the launcher: login, main screen, then the survey button; waits for both tabs' first load. */
    private SurveyListActivity openSurveys() throws Exception {
        MainActivity main = mainScreen();
        main.onClickOpenSurveys(null);
        final SurveyListActivity list = AppTestSupport.<SurveyListActivity>start(AppTestSupport.nextScreen(main)).get();
        assertTrue(AppTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The two tabs load separately, so the wait needs each to hold at least one survey
                // before a test compares their contents.
                return !names(list, TodoSurveysFragment.class).isEmpty() && !names(list, OtherSurveysFragment.class).isEmpty();
            }
        }));
        return list;
    }

    /**
     * Finds the tab's list by fragment type. It returns null when no fragment of that type is
     * attached, and names then throws NullPointerException.
     */
    private static ListView listOf(SurveyListActivity list, Class<?> tab) {
        for (android.support.v4.app.Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return (ListView) f.getView().findViewById(android.R.id.list);
            }
        }
        return null;
    }

    /** "name:participant state" of each row, in list order. */
    private static List<String> names(SurveyListActivity list, Class<?> tab) {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = listOf(list, tab).getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Survey s = (Survey) adapter.getItem(i);
            // Null items are skipped so the result counts surveys only. getCount may include an
            // extra row, such as the loading row requested at position 12 in the paging test.
            if (s != null) {
                names.add(s.getName() + ":" + s.getParticipantState());
            }
        }
        return names;
    }

    /**
     * Passing no convertView gives a fresh row each time, so assertions never see a recycled row's
     * old state.
     */
    private static View row(ListView listView, int position) {
        return listView.getAdapter().getView(position, null, listView);
    }

    @Test
    public void tabsListCurrentSurveysAndThoseEndedBeforeNow() throws Exception {
        // Survey 703 gets no end date, so it shows as open with no deadline. The participant of
        // 704 loses its state, which gives the null-state case.
        portal.data().findSurvey(703).setDateEnd(null);
        portal.data().findSurvey(704).getParticipants().get(0).setState(null);
        SurveyListActivity list = openSurveys();

        // The first child of the tab strip holds one TextView per tab, in page order.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) list.findViewById(R.id.tab)).getChildAt(0);
        assertEquals(list.getString(R.string.survey_todo), ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals(list.getString(R.string.survey_others), ((TextView) tabs.getChildAt(1)).getText().toString());
        // open now, each once; the future one is left out
        assertEquals("[课后服务满意度调查:1, 家校沟通问卷:1]", names(list, TodoSurveysFragment.class).toString());
        // The other tab repeats the two open surveys and then lists those already ended. The
        // participant state cleared above prints as null.
        assertEquals("[课后服务满意度调查:1, 家校沟通问卷:1, 教师培训需求调查:2, 期中教学反馈:null]",
                names(list, OtherSurveysFragment.class).toString());

        View open = row(listOf(list, OtherSurveysFragment.class), 0);
        // A null end date shows the fixed no-deadline text, and that open row keeps icon2 visible.
        // The ended row at index 2, with state 2, hides icon2.
        assertEquals("无截止日期", ((TextView) open.findViewById(R.id.date)).getText().toString());
        assertEquals(View.VISIBLE, open.findViewById(android.R.id.icon2).getVisibility());
        View done = row(listOf(list, OtherSurveysFragment.class), 2);
        assertTrue(((TextView) done.findViewById(R.id.date)).getText().toString().startsWith("截止日期："));
        assertEquals(View.INVISIBLE, done.findViewById(android.R.id.icon2).getVisibility());
        // a survey whose participant has no state yet
        assertEquals(View.INVISIBLE, row(listOf(list, OtherSurveysFragment.class), 3).findViewById(android.R.id.icon2).getVisibility());
    }

    @Test
    public void othersArePagedByTwelve() throws Exception {
        // Ten surveys with ids 800 to 809 are added before opening, each with one participant for
        // user 1001 in state 2, so the other tab holds more than one page.
        for (int i = 0; i < 10; i++) {
            portal.data().surveys.add(new Gson().fromJson("{id:" + (800 + i) + ",name:'旧问卷" + i
                    + "',participants:[{id:" + (900 + i) + ",userId:1001,state:2}]}", Survey.class));
        }
        final SurveyListActivity list = openSurveys();
        // The first page stops at twelve rows, although 4 seeded + 10 added = 14 exist.
        assertEquals(12, names(list, OtherSurveysFragment.class).size());

        // showing the loading row at the end asks for the next page
        ListView others = listOf(list, OtherSurveysFragment.class);
        others.getAdapter().getView(12, null, others);
        // The second page adds the remaining two, 12 + 2 = 14. The last added survey, index 9,
        // lands at the end, so the page is appended in order.
        assertTrue(AppTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return names(list, OtherSurveysFragment.class).size() == 14;
            }
        }));
        assertEquals("旧问卷9:2", names(list, OtherSurveysFragment.class).get(13));
    }

    @Test
    public void surveyPageGetsTheLoginAndFinishingReloadsTodoFromNow() throws Exception {
        final SurveyListActivity list = openSurveys();
        ListView todo = listOf(list, TodoSurveysFragment.class);
        // Opens position 1 of the to-do tab, which the URL asserted below shows to be survey 701.
        todo.performItemClick(row(todo, 1), 1, 0);

        SurveyActivity survey = AppTestSupport.<SurveyActivity>start(AppTestSupport.nextScreen(list)).get();
        // One pass of the main looper lets the activity issue its loadUrl before the URL is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        String url = shadowOf((WebView) survey.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(ServerUrls.siteUrl + "/survey/takeSurvey?schoolId=10&surveyId=701", url);

        // the page, fetched with the web view's cookies as the web view would, marks the survey visited
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        page.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(ServerUrls.siteUrl));
        // A 200 shows the portal accepted the cookie that the app set for the web view.
        assertEquals(200, page.getResponseCode());
        // a survey opening after the list first loaded
        portal.data().findSurvey(705).setDateStart(System.currentTimeMillis());

        // Leaving the page reloads the to-do tab. Survey 705 now counts, since its start was just
        // set to now, so the tab grows from two rows to three.
        survey.onClickButtonWebExit(null);
        assertTrue(AppTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return names(list, TodoSurveysFragment.class).size() == 3;
            }
        }));
        // The visited survey's state is now 2, and row 2 hides icon2 for it.
        assertEquals("[下学期选课意向:1, 课后服务满意度调查:1, 家校沟通问卷:2]", names(list, TodoSurveysFragment.class).toString());
        assertEquals(View.INVISIBLE, row(todo, 2).findViewById(android.R.id.icon2).getVisibility());
    }
}
