/*
 * The four network states a NetworkMonitor can hold as networkType.
 */
package com.selrenix;

public enum NetworkType
{
    HTTPDNS_NOTCONNECT, HTTPDNS_WIFI, HTTPDNS_MOBILE, HTTPDNS_CONNECTNOTYPE;
}
