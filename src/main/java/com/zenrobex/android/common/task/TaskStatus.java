package com.zenrobex.android.common.task;

/**
 * Possible status of a task.
 */
public enum TaskStatus {

  /**
   * The task has completed successfully.
   */
  SUCCESS,

  /**
   * The task has failed.
   */
  FAIL,

  /**
   * The task was cancelled.
   */
  CANCEL;
}
