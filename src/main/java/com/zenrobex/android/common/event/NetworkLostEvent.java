package com.zenrobex.android.common.event;

/**
 * 网络连接中断的主事件。
 */
public class NetworkLostEvent {
}
