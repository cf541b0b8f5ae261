/*
 * Tests the paging rules on their own, without any screens. A CursorCommandWrapper around a
 * NotificationsCall decides whether more pages follow. A PagedListAdapter runs that wrapper
 * through a TaskScript, which hands out scripted responses and exceptions in order and counts them
 * in `executed`. `idle` runs the main looper so the results reach the adapter. Errors the adapter
 * reports build up in `errors`, so each test can check exactly which failures the user would see
 * and how many requests were spent.
 */
package com.dorlenia.android.cursor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;

import com.dorlenia.android.AppTestSupport;
import com.dorlenia.android.MainApplication;
import com.dorlenia.android.TaskScript;
import com.dorlenia.android.adapter.NotificationAdapter;
import com.dorlenia.android.adapter.PagedListAdapter;
import com.dorlenia.android.webservice.calls.GetMeCall;
import com.dorlenia.android.webservice.calls.GetMeResponseHolder;
import com.dorlenia.android.webservice.calls.NotificationsCall;
import com.dorlenia.android.webservice.calls.NotificationsResponseHolder;
import com.dorlenia.android.webservice.parameters.MessagingResourceGetMyNotificationsResponse;
import com.dorlenia.android.webservice.parameters.UserResourceGetMeResponse;
import com.dorlenia.teachers.R;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class PagedLoadingRulesTest {

    private MainApplication app;
    /**
     * Each reported error message is appended with a trailing '|', so an empty string means
     * nothing was reported and repeated errors stay countable.
     */
    private final StringBuilder errors = new StringBuilder();

    @Before
    public void setUp() {
        app = AppTestSupport.app();
    }

    private static void idle() {
        // The task results are delivered on the main looper, so the adapter sees nothing until
        // queued work there has run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static NotificationsResponseHolder page(String json) {
        // Parses the JSON with Gson into the notifications response type, so the lenient JSON here
        // (unquoted names, single quotes) is enough to build a page or an error reply.
        NotificationsResponseHolder holder = new NotificationsResponseHolder();
        holder.setResponse(new Gson().fromJson(json, MessagingResourceGetMyNotificationsResponse.class));
        return holder;
    }

    /** Made as RefreshListFragment makes it. */
    private PagedListAdapter adapter(TaskScript tasks) {
        // The adapter pages through `tasks` instead of a real service; only load errors are
        // recorded, and loaded cursors are ignored.
        PagedListAdapter adapter = new PagedListAdapter(app, new NotificationAdapter(app), tasks,
                new CursorCommandWrapper(new NotificationsCall(10L, 2)), LayoutInflater.from(app),
                new PagedLoadingAdapter.ResultCallback() {
                    @Override
                    public void onCursorLoaded(CursorCommandWrapper cursor, boolean clearItems) {
                    }

                    @Override
                    public void onLoadError(Exception ex, boolean refreshing) {
                        errors.append(ex.getMessage()).append('|');
                    }
                }, R.layout.view_loading_empty, null);
        // prepare() is called before paging is switched on, and both must happen before refresh or
        // loadMore is used.
        adapter.prepare();
        adapter.setPagingEnabled(true);
        return adapter;
    }

    @Test
    public void nextPageFollowsAFullPageOnly() {
        CursorCommandWrapper cursor = new CursorCommandWrapper(new NotificationsCall(10L, 2));
        // Two items for a page size of 2 is a full page, so another page may follow.
        cursor.setCommandResult(page("{items:[{id:1},{id:2}],pageStart:0,pageSize:2}"));
        assertTrue(cursor.hasMore());
        // One item for a page size of 2 is a short page, so the end has been reached.
        cursor.setCommandResult(page("{items:[{id:3}],pageStart:1,pageSize:2}"));
        assertFalse(cursor.hasMore());
        // reset() forgets that the end was reached, so a new refresh starts by assuming there is
        // more.
        cursor.reset();
        assertTrue(cursor.hasMore());
        // A reply with no items list also counts as the end.
        cursor.setCommandResult(page("{pageStart:0,pageSize:2}"));
        assertFalse(cursor.hasMore());

        GetMeResponseHolder notPaged = new GetMeResponseHolder();
        notPaged.setResponse(new UserResourceGetMeResponse());
        try {
            new CursorCommandWrapper(new GetMeCall(10L, true)).setCommandResult(notPaged);
            fail();
        } catch (AssertionError expected) {
        }
    }

    @Test
    public void aTransportFailureIsRetriedOnceBeforeItIsReported() {
        // Order of outcomes: refresh fails on the first run and gets the page on the retry;
        // loadMore then fails twice.
        TaskScript tasks = new TaskScript(new IOException(), page("{items:[{id:1},{id:2}],pageStart:0,pageSize:2}"),
                new IOException(), new IOException());
        PagedListAdapter adapter = adapter(tasks);
        adapter.refresh();
        idle();
        // Two runs: the failed attempt and its single retry. The failure was absorbed, so nothing
        // was reported.
        assertEquals(2, tasks.executed);
        assertEquals("", errors.toString());
        // Three rows for two items: while the page was full and more may follow, the adapter adds
        // one extra row.
        assertEquals(2, adapter.getCount() - 1);

        adapter.loadMore();
        idle();
        // loadMore used exactly two runs, one try and one retry, and then gave up.
        assertEquals(4, tasks.executed);
        // After the retry also fails, the transport error is reported once, using the app's
        // generic network error text and not the exception's message.
        assertEquals(app.getString(R.string.error_unknown_network) + "|", errors.toString());
    }

    @Test
    public void refreshReplacesItemsOnlyWhenNewDataArrivesAndServerErrorsAreNotRetried() {
        // The second reply is an error from the server (code -3 with a message); the third is a
        // short page holding a single item.
        TaskScript tasks = new TaskScript(page("{items:[{id:1},{id:2}],pageStart:0,pageSize:2}"),
                page("{errorCode:-3,errorMessage:'传入参数无效'}"), page("{items:[{id:7}],pageStart:0,pageSize:2}"));
        PagedListAdapter adapter = adapter(tasks);
        adapter.refresh();
        idle();
        // This refresh gets the server error and reports the server's own message.
        adapter.refresh();
        idle();
        assertEquals("传入参数无效|", errors.toString());
        // Still two runs: a server error is reported without a retry, unlike the IOException
        // above.
        assertEquals(2, tasks.executed);
        // The failed refresh leaves the earlier items in place, so the list is not cleared before
        // new data has arrived.
        assertEquals(1L, ((com.dorlenia.android.entity.Notification) adapter.getItem(0)).getId().longValue());

        adapter.refresh();
        idle();
        // The successful refresh replaces the old items, and because the page is short no extra
        // row is added.
        assertEquals(1, adapter.getCount());
        assertEquals(7L, ((com.dorlenia.android.entity.Notification) adapter.getItem(0)).getId().longValue());
    }
}
