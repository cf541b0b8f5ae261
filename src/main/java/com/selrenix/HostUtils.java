/*
 * One pattern check on a host name.
 */
package com.selrenix;

/**
 * A dotted IPv4 literal (four groups of one to three digits) needs no lookup, so it is excluded
 * from the host table. A null name throws.
 */
public final class HostUtils
{
    public static boolean isExcluded(String host)
    {
        // matches tests the whole string. Four groups match even if a group exceeds 255, while
        // three groups or any letter do not.
        return host.matches("[0-9]{1,3}(\\.[0-9]{1,3}){3}");
    }
}
