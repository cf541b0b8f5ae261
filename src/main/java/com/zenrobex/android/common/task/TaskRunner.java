/*
 * Runs tasks on a RoboSpice SpiceManager and reports each outcome both to the task's own listeners
 * and to the EventBus given at construction. execute first sends the task's optional event, then
 * wraps getData in a SpiceRequest and tracks it as the running request. The success and failure
 * callbacks each build a result through the task and deliver it in the same two ways. Only the
 * latest request is tracked, so cancel stops only that request, and completion of an earlier
 * request does not clear the running flag set by a later one. attach and release do nothing.
 */
package com.zenrobex.android.common.task;

import android.content.Context;

import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.exception.RequestCancelledException;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.SpiceRequest;
import com.octo.android.robospice.request.listener.RequestListener;

import de.greenrobot.event.EventBus;

public class TaskRunner implements TaskManager {

  private EventBus eventBus;
  private SpiceManager executor;

  private SpiceRequest runningRequest;
  private boolean running = false;

  public TaskRunner(SpiceManager executor, EventBus eventBus) {
    this.executor = executor;
    this.eventBus = eventBus;
  }

  @Override
  public void attach(Context context) {

  }

  @Override
  public <T> void execute(final Task<T> task) {

    SpiceRequest<T> request;

    TaskEvent<?, ?> event = task.getEvent();
    if (event != null) {
      for (TaskListener listener : task.getListeners()) {
        listener.onTaskEvent(event);
      }
      eventBus.post(event);
    }

    request = new SpiceRequest<T>(task.getType()) {
      @Override
      public synchronized T loadDataFromNetwork() {
        return task.getData();
      }
    };

    executor.execute(request, new RequestListener<T>() {
      @Override
      public void onRequestFailure(SpiceException spiceException) {

        if (runningRequest == request) {
          running = false;
        }

        // A null result from createResult means no listener and no bus post. A cancelled request
        // arrives here too and is reported as CANCEL.
        TaskResult<?, ?> result = task.createResult(null, spiceException,
            spiceException instanceof RequestCancelledException ? TaskStatus.CANCEL : TaskStatus.FAIL);
        if (result != null) {

          for (TaskListener listener : task.getListeners()) {
            listener.onTaskEvent(result);
          }

          eventBus.post(result);
        }
      }

      @Override
      public void onRequestSuccess(final T result) {

        if (runningRequest == request) {
          running = false;
        }

        TaskResult<?, ?> taskResult = task.createResult(result, null, TaskStatus.SUCCESS);
        if (taskResult != null) {
          for (TaskListener listener : task.getListeners()) {
            listener.onTaskEvent(taskResult);
          }

          eventBus.post(taskResult);
        }
      }
    });

    // The callbacks compare against this field, so they clear running only for the tracked
    // request.
    runningRequest = request;
    running = true;
  }

  @Override
  public boolean cancel() {
    // Returns false when nothing runs. Completion of the tracked request also clears the running
    // flag.
    if (running) {
      runningRequest.cancel();
      runningRequest = null;
      running = false;
      return true;
    }
    return false;
  }

  @Override
  public void release() {
  }
}
