/*
 * Abstract type joining Runnable and raw Comparable, declaring no members itself.
 */
package com.zenrobex.android.common.utility;

public abstract class PriorityTask implements Comparable, Runnable {

}
