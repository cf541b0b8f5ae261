/*
 * Empty base type for events sent before a task runs.
 */
package com.zenrobex.android.common.task;

public class TaskEvent<T extends Task<U>, U> {

}
