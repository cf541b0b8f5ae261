/*
 * Process-wide registry of host names, created lazily through HostTableHolder and guarded by one
 * read-write lock. addHost validates a name and queues it in newHosts unless it is already in
 * newHosts, originHosts or cachedHosts. It also empties cachedHosts once the update interval in
 * HttpDnsConfig has passed. removeFromOrigin moves a host out of hostMap and originHosts and back
 * into newHosts. addHost calls isUninitialized before taking the write lock, because a thread
 * holding a ReentrantReadWriteLock read lock cannot upgrade it to the write lock.
 */
package com.selrenix;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class HostTable
{
    static final class HostTableHolder
    {
        static HostTable instance;

        static 
        {
            instance = new HostTable();
        }
    }


    private final ReadWriteLock lock;
    private Map<String, ArrayList<Object>> ipCache;
    private ArrayList<String> originHosts;
    private ArrayList<String> newHosts;
    private Set<String> cachedHosts;
    private Map<String, ArrayList<Object>> hostMap;
    private Set<String> invalidHosts;
    private long lastClearTime;

    private HostTable()
    {
        lock = new ReentrantReadWriteLock();
        originHosts = new ArrayList<>();
        newHosts = new ArrayList<>();
        cachedHosts = new HashSet<>();
        hostMap = new HashMap<>();
        invalidHosts = new HashSet<>();
        lastClearTime = System.currentTimeMillis();
    }

    public final boolean isUninitialized()
    {
        boolean uninitialized;
        lock.readLock().lock();
        if(originHosts == null || newHosts == null || cachedHosts == null || hostMap == null)
            uninitialized = true;
        else
            uninitialized = false;
        lock.readLock().unlock();
        return uninitialized;
    }

    public final boolean addHost(String host)
    {
        boolean added;
        added = false;
        if(isUninitialized() || host.equals(""))
            return false;
        lock.writeLock().lock();
        // Clears cachedHosts only when it is nonempty and hostUpdateInterval has passed since
        // lastClearTime, so those hosts can be added again.
        if(cachedHosts.size() > 0 && System.currentTimeMillis() > HttpDnsConfig.hostUpdateInterval + lastClearTime)
        {
            HttpDnsLog.log("httpdns", "clear empty table");
            cachedHosts.clear();
            lastClearTime = System.currentTimeMillis();
        }
        boolean hasRoom;
        // Room is counted across both lists against hostTableLimit: 30 origin plus 19 new hosts is
        // 49, which is below 50, so one more host fits.
        if(originHosts.size() + newHosts.size() < HttpDnsConfig.getInstance().hostTableLimit)
            hasRoom = true;
        else
            hasRoom = false;
        if(hasRoom && !HostUtils.isExcluded(host))
        {
            // a host name may only hold letters, digits, dots and hyphens
            char chars[] = host.toCharArray();
            boolean validName;
            // The empty string is already rejected above, so here this only rejects names longer
            // than 255 characters.
            if(chars.length <= 0 || chars.length > 255)
            {
                validName = false;
            } else
            {
                validName = true;
                int i = 0;
                while(i < chars.length) 
                    if((chars[i] < 'A' || chars[i] > 'Z') && (chars[i] < 'a' || chars[i] > 'z') && (chars[i] < '0' || chars[i] > '9') && chars[i] != '.' && chars[i] != '-')
                    {
                        validName = false;
                        break;
                    } else
                    {
                        i++;
                    }
            }
            // A duplicate in any of the three collections leaves added false.
            if(validName && !cachedHosts.contains(host) && !newHosts.contains(host) && !originHosts.contains(host))
            {
                newHosts.add(host);
                added = true;
            }
        }
        lock.writeLock().unlock();
        return added;
    }

    public final boolean removeFromOrigin(String host)
    {
        boolean removed;
        lock.writeLock().lock();
        removed = false;
        // Only hosts present in hostMap are touched, and the contains check keeps newHosts from
        // getting a second copy.
        if(hostMap.containsKey(host))
        {
            removed = true;
            hostMap.remove(host);
            originHosts.remove(host);
            if(!newHosts.contains(host))
                newHosts.add(host);
            HttpDnsLog.log("httpdns", (new StringBuilder("removeHostFromOrigin")).append(host).toString());
        }
        lock.writeLock().unlock();
        return removed;
    }


}
