/*
 * Answers are consumed in the order given, one per execute, and executed counts the calls. Once
 * the script runs out, poll returns null and the task succeeds with a null result. The other
 * TaskManager methods do nothing, and cancel always reports false.
 */
package com.dorlenia.android;

import android.os.Handler;
import android.os.Looper;

import com.zenrobex.android.common.task.Task;
import com.zenrobex.android.common.task.TaskListener;
import com.zenrobex.android.common.task.TaskManager;
import com.zenrobex.android.common.task.TaskResult;
import com.zenrobex.android.common.task.TaskStatus;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

/**
 * A TaskManager that answers each executed task with the next scripted value: an Exception fails
 * the task, anything else is its result. As from TaskRunner, listeners hear it later on the main
 * looper; idle it to deliver.
 */
public class TaskScript implements TaskManager {

    private final Deque<Object> answers = new ArrayDeque<>();
    /**
     * Public so a test can check how many tasks were sent.
     */
    public int executed;

    public TaskScript(Object... answers) {
        this.answers.addAll(Arrays.asList(answers));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> void execute(final Task<T> task) {
        executed++;
        // The answer is taken at execute time, not at delivery, so answers pair with tasks in
        // execute order.
        final Object answer = answers.poll();
        // Posting instead of calling directly means nothing is delivered until the test idles the
        // main looper. Listeners added after execute returns still hear the result.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Example: with TaskScript(new IOException(), "ok"), the first task fails with
                // that exception, the second succeeds with "ok", and a third succeeds with null.
                TaskResult result = answer instanceof Exception
                        ? task.createResult(null, (Exception) answer, TaskStatus.FAIL)
                        : task.createResult((T) answer, null, TaskStatus.SUCCESS);
                // The listener list is read at delivery, not at execute.
                for (Object listener : task.getListeners()) {
                    ((TaskListener) listener).onTaskEvent(result);
                }
            }
        });
    }

    @Override
    public void attach(android.content.Context context) {
    }

    @Override
    public boolean cancel() {
        return false;
    }

    @Override
    public void release() {
    }
}
