/*
 * Lazily created singleton, reached through ListHolder.instance, that owns an initially empty list
 * of untyped pending entries.
 */
package com.selrenix;

import java.util.ArrayList;
import java.util.List;

public final class PendingRequests
{
    static final class ListHolder
    {
        static PendingRequests instance;

        static 
        {
            instance = new PendingRequests();
        }
    }


    private List<Object> pending;

    private PendingRequests()
    {
        pending = new ArrayList<>();
    }

}
