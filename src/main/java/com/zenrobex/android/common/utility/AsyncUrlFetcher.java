/*
 * Downloads URLs off the calling thread on a shared thread pool and reports each outcome to a
 * caller-supplied Handler. Each load call wraps a UrlFetcher string fetch in a task. The task
 * posts message what 1 with the body under the "result_content" Bundle key, or what 0 when no text
 * came back. Callers get the shared instance from getInstance.
 */
package com.zenrobex.android.common.utility;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;

public class AsyncUrlFetcher {

  private static final String TAG = AsyncUrlFetcher.class.getSimpleName();
  private Context context = null;
  private static AsyncUrlFetcher instance = null;

  /**
   * With this unbounded priority queue, work beyond the five core threads waits in the queue
   * instead of growing the pool toward ten.
   */
  private final ThreadPoolExecutor executor = new ThreadPoolExecutor(5, 10, 1, TimeUnit.SECONDS,
      new PriorityBlockingQueue<Runnable>());

  public static AsyncUrlFetcher getInstance() {
    if (instance == null) {
        instance = new AsyncUrlFetcher();
    }
    return instance;
  }

  public void load(final Uri uri, final Handler handler) {
    load(uri, null, handler);
  }

  public void load(final Uri uri, final Header[] headers, final Handler handler) {
    final PriorityTask task = new PriorityTask() {

        @Override
        public int compareTo(Object another) {
            return 0;
        }

        @Override
        public void run() {
            UrlFetcher urlFetcher = new UrlFetcher();
            String content = null;
            try {
              content = urlFetcher.fetchString(uri, headers);
            } catch (IOException e) {
            }
            Message message;
            // A fetch that throws leaves content null, which is reported with message 0, the same
            // as an empty body.
            if (org.apache.commons.lang3.StringUtils.isEmpty(content)) {
              message = Message.obtain(handler, 0);
            } else {          
              message = Message.obtain(handler, 1);
              Bundle data = new Bundle();
              data.putString("result_content", content);
              message.setData(data);
            }
            message.sendToTarget();
        }
    };
    executor.execute(task);
  }
}
