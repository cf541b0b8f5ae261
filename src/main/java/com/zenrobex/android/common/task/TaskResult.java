/*
 * Holds a task's outcome: the task itself, its value or error, and a status that defaults to
 * SUCCESS until set. TaskRunner gets it from the task's createResult and delivers it to listeners
 * and the bus.
 */
package com.zenrobex.android.common.task;

public class TaskResult<T extends Task<U>, U> {

  private T task;

  private U value;
  private Exception error;
  private TaskStatus status = TaskStatus.SUCCESS;

  public T getTask() {
    return task;
  }

  public void setTask(T task) {
    this.task = task;
  }

  public void setStatus(TaskStatus status) {
    this.status = status;
  }

  public void setError(Exception error) {
    this.error = error;
  }

  public void setValue(U value) {
    this.value = value;
  }

  public TaskStatus getStatus() {
    return status;
  }

  public U getValue() {
    return value;
  }

  public Exception getError() {
    return error;
  }
}
