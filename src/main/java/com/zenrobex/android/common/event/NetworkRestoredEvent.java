package com.zenrobex.android.common.event;

/**
 * 网络连接恢复的主事件。
 */
public class NetworkRestoredEvent {
}
