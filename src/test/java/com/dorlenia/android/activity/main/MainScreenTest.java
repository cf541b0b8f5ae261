/*
 * Drives the main screen through the portal server held in `portal` and checks what it shows.
 * `homeLoaded` and the idle waits hold each test until the asynchronous portal loads have filled
 * the views. The tests cover the home tab's teacher, duty and team lines, the sync between the tab
 * radio group and the pager, how the back key behaves, and the five-page message area with its
 * list counts and unread badge. `fragment` and `list` find fragments and their list views by type.
 * The last test starts with no network and the server stopped, then restores both and waits for
 * the configuration to arrive over EventBus.
 */
package com.dorlenia.android.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlenia.android.AppTestSupport;
import com.dorlenia.android.PortalTest;
import com.dorlenia.android.MainApplication;
import com.dorlenia.android.activity.MainActivity;
import com.dorlenia.android.event.ConfigUpdatedEvent;
import com.dorlenia.android.manager.ConfigManager;
import com.dorlenia.teachers.R;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import java.util.concurrent.Callable;

import portal.PortalServer;

@LazyApplication(LazyLoad.ON)
public class MainScreenTest extends PortalTest {

    /**
     * Reads a view's current text as a String so assertions can compare it with plain literals.
     */
    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The main screen once the home tab has shown the teams from the portal. */
    private MainActivity homeLoaded() throws Exception {
        final MainActivity main = mainScreen();
        // The team line is the one the test waits on, so the other home lines are only read once
        // the portal data has been applied to the screen.
        assertTrue(AppTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A missing team list still shows a non-empty placeholder, so this wait also ends
                // in the test that clears the teams.
                return text(main, R.id.text_line_24).length() > 0;
            }
        }));
        return main;
    }

    @Test
    public void homeShowsTeacherDutiesAndTeams() throws Exception {
        MainActivity main = homeLoaded();
        assertEquals("张老师", text(main, R.id.text_line_21));
        assertEquals("T001", text(main, R.id.text_line_22));
        // Several duties are joined with a comma and a space into one line.
        assertEquals("班主任, 语文老师", text(main, R.id.text_line_23));
        assertEquals("初一(1)班, 初一(2)班", text(main, R.id.text_line_24));
        // The package name plus "_preferences" is the file that PreferenceManager uses for its
        // default shared preferences, so the joined duties are stored where other screens read
        // defaults.
        assertEquals("班主任, 语文老师", main.getSharedPreferences(main.getPackageName() + "_preferences", 0).getString("key_duties", null));
        // The header title is built by formatting the teacher name into a string template, not by
        // copying the name as it is.
        assertEquals(String.format(main.getString(R.string.title_teacher_name_template), "张老师"), text(main, R.id.title_user_name));
    }

    @Test
    public void homeMarksEmptyEmployeeIdAndMissingTeams() throws Exception {
        // The portal data is changed before the screen is created, so the first load already sees
        // the blank id and the empty team list.
        portal.data().accounts.get(0).teacherRoles.get(0).setEmployeeId("");
        portal.data().accounts.get(0).teams.clear();
        MainActivity main = homeLoaded();
        assertEquals("（空）", text(main, R.id.text_line_22));
        // Only the employee id and the teams are changed in this test, yet the duties line also
        // falls back to the "none" placeholder; the blank id gets a different, "empty"
        // placeholder.
        assertEquals("（无）", text(main, R.id.text_line_23));
        assertEquals("（无）", text(main, R.id.text_line_24));
    }

    @Test
    public void tabsSwitchPagesAndBackLeavesOnSecondPress() throws Exception {
        MainActivity main = mainScreen();
        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.radio_group_tab);
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);

        // Checking a tab moves the pager: the user tab is page 2.
        tabs.check(R.id.tab_user);
        assertEquals(2, pager.getCurrentItem());
        // The sync also runs the other way: moving the pager checks the matching tab.
        pager.setCurrentItem(0);
        assertEquals(R.id.tab_home, tabs.getCheckedRadioButtonId());

        main.onClickOpenMessages(null);
        assertEquals(1, pager.getCurrentItem());
        // Back on any page other than home goes back to the home tab and does not close the
        // activity.
        main.onBackPressed();
        assertEquals(R.id.tab_home, tabs.getCheckedRadioButtonId());
        assertFalse(main.isFinishing());

        // On the home tab, the first back press only shows a long toast asking for a second press.
        main.onBackPressed();
        assertEquals(main.getString(R.string.press_back_to_exit), ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        assertFalse(main.isFinishing());
        // The second press right after the toast finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void messagesTabPagesListsAndBadges() throws Exception {
        final MainActivity main = mainScreen();
        main.onClickOpenMessages(null);
        final MessagesFragment messages = fragment(main.getSupportFragmentManager().getFragments(), MessagesFragment.class);
        ViewPager inner = (ViewPager) messages.getView().findViewById(R.id.pager);
        // The inner pager holds five list pages and opens on index 1, not on the first page.
        assertEquals(5, inner.getAdapter().getCount());
        assertEquals(1, inner.getCurrentItem());
        // The badge shows the portal's unread count of 7, and the same number is stored under
        // "mute_alert_unread_count" in the default preferences.
        assertEquals("7", text(main, R.id.image_has_new_msg));
        assertEquals(7, PreferenceManager.getDefaultSharedPreferences(main).getLong("mute_alert_unread_count", 0));

        final ListView all = list(messages, AllNotificationsFragment.class);
        // 21 rows means the first page of notifications plus one extra row; the list shows that
        // extra row while more pages may follow.
        assertTrue(AppTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return all.getAdapter() != null && all.getAdapter().getCount() == 21;
            }
        }));
        // Binding position 20, the last of the 21 rows, is what starts loading the next page,
        // after which the count settles at 25.
        all.getAdapter().getView(20, null, all);
        assertTrue(AppTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return all.getAdapter().getCount() == 25;
            }
        }));
        // The unread list holds the same 7 notifications that the badge counts.
        assertEquals(7, list(messages, UnreadNotificationsFragment.class).getAdapter().getCount());
        final ListView survey = list(messages, SurveyNotificationsFragment.class);
        assertTrue(AppTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return survey.getAdapter().getCount() == 6;
            }
        }));
        // ListView.getCount returns 0 when no adapter has been set, so these checks hold whether
        // or not the empty lists ever got one.
        assertEquals(0, list(messages, ReadNotificationsFragment.class).getCount());
        assertEquals(0, list(messages, RepliedNotificationsFragment.class).getCount());
    }

    /**
     * EventBus finds handler methods by the name onEvent and the parameter type, which is why both
     * the class and the method are public; the last config delivered is kept for the test to read.
     */
    public static class ConfigListener {
        public ConfigManager.Config config;

        public void onEvent(ConfigUpdatedEvent event) {
            config = event.getConfig();
        }
    }

    @Test
    public void configurationFailedAtStartIsFetchedAgainWhenTheNetworkComesBack() throws Exception {
        final ConfigListener listener = new ConfigListener();
        // The listener is registered before the app starts, so no ConfigUpdatedEvent sent during
        // startup is missed.
        EventBus.getDefault().register(listener);
        MainApplication app = AppTestSupport.app();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network and a connectivity broadcast, the app treats itself as offline;
        // the original NetworkInfo is kept so it can be restored later.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The server is stopped as well, so the config request at launch fails even if it is sent.
        portal.stop();

        AppTestSupport.start(AppTestSupport.launcherIntent(app));
        // The failure toast shows that the startup fetch has failed before the network comes back.
        assertTrue(AppTestSupport.idleUntil(() -> ShadowToast.showedToast("抱歉，无法获取配置信息。")));

        // The new server listens on a new port, so the http.proxyPort system property is pointed
        // at it; otherwise requests would still go to the stopped server's port.
        portal = PortalServer.start();
        System.setProperty("http.proxyPort", String.valueOf(portal.getPort()));
        // Restoring the saved network and broadcasting the change is what makes the app fetch the
        // configuration again.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(AppTestSupport.idleUntil(() -> listener.config != null));
        // The upgrade version code must come from the new server's data, which shows the config
        // was really fetched again and not taken from an earlier result.
        assertEquals(portal.data().appInfo.getVerCode(), listener.config.getUpgradeInfo().getVerCode());
    }

    private static <T> T fragment(List<Fragment> fragments, Class<T> type) {
        // Returns the first fragment of the type, or null when there is none; null entries in the
        // list fail isInstance and are skipped.
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static ListView list(MessagesFragment messages, Class<? extends Fragment> type) {
        // Looks up the child fragment inside the messages fragment and then its list by
        // android.R.id.list; if no such fragment or view exists, this throws a
        // NullPointerException.
        return (ListView) fragment(messages.getChildFragmentManager().getFragments(), type).getView().findViewById(android.R.id.list);
    }
}
