package com.zenrobex.android.common.event;

/**
 * 程序过期的主事件。
 */
public class AppExpiredEvent {
}
