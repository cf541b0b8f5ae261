/*
 * Checks that cancelling the app's TaskManager still reaches a task blocked in getData after an
 * earlier task has already finished. Each LatchTask blocks until its latch reaches zero, and its
 * listener records every TaskResult. The test waits for the first task to report, then cancels,
 * then waits for the second task to report.
 */
package com.zenrobex.android.common.task;

import static org.junit.Assert.assertTrue;

import com.dorlenia.android.AppTestSupport;
import com.octo.android.robospice.exception.RequestCancelledException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class TaskRunnerTest {

    /** Answers once its latch is open; its listener keeps each result. */
    private static class LatchTask extends AbstractTask<String> {
        /**
         * Count 0 lets getData return at once. Count 1 keeps it blocked until the test calls
         * countDown.
         */
        final CountDownLatch latch;
        final List<TaskResult> results = new ArrayList<>();

        LatchTask(int count) {
            latch = new CountDownLatch(count);
            addListener(new TaskListener() {
                @Override
                public void onTaskEvent(TaskResult result) {
                    results.add(result);
                }

                @Override
                public void onTaskEvent(TaskEvent event) {
                }
            });
        }

        @Override
        public String getData() {
            // Waits out the interrupt that cancelling sends, so only the cancellation is heard.
            while (latch.getCount() > 0) {
                try {
                    latch.await();
                } catch (InterruptedException ignored) {
                }
            }
            return "done";
        }

        @Override
        public Class<String> getType() {
            return String.class;
        }

        @Override
        public TaskEvent<?, ?> getEvent() {
            return null;
        }

        @Override
        public TaskResult<?, ?> createResult(String value, Exception error, TaskStatus status) {
            TaskResult<LatchTask, String> result = new TaskResult<>();
            populateResult(result, value, error, status);
            return result;
        }
    }

    @Test
    public void cancelStopsTheRunningTaskAfterAnEarlierOneFinished() throws Exception {
        TaskManager runner = AppTestSupport.app().getTaskManager();
        final LatchTask first = new LatchTask(0);
        final LatchTask second = new LatchTask(1);
        runner.execute(first);
        runner.execute(second);
        // Waits until the first task has delivered its result, so the cancel below can only affect
        // the second task, which is still blocked.
        assertTrue(AppTestSupport.idleUntil(() -> !first.results.isEmpty()));

        assertTrue(runner.cancel());
        assertTrue(AppTestSupport.idleUntil(() -> !second.results.isEmpty()));
        // The cancelled task still reports, but with a RequestCancelledException as its error
        // instead of a value.
        assertTrue(second.results.get(0).getError() instanceof RequestCancelledException);
        // Releases the blocked getData so its thread can end. getData swallows interrupts, so
        // without this it would wait forever.
        second.latch.countDown();
    }
}
