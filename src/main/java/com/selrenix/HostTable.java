package com.selrenix;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Host lists guarded by one read-write lock. Through addHost, a name is added only if none of
 * originHosts, newHosts or cachedHosts already holds it.
 */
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
        ipCache = null;
        originHosts = new ArrayList<>();
        newHosts = new ArrayList<>();
        cachedHosts = new HashSet<>();
        hostMap = new HashMap<>();
        invalidHosts = new HashSet<>();
        lastClearTime = System.currentTimeMillis();
    }

    /**
     * Checked under the read lock. True if any of the four collections is null.
     */
    public final boolean isUninitialized()
    {
        boolean flag;
        lock.readLock().lock();
        if(originHosts == null || newHosts == null || cachedHosts == null || hostMap == null)
            flag = true;
        else
            flag = false;
        lock.readLock().unlock();
        return flag;
    }

    /**
     * Queues a host into newHosts. Returns false for an empty, excluded or malformed name, for a
     * host that is already known, or when the table is full. A null name throws.
     */
    public final boolean addHost(String s)
    {
        boolean flag;
        flag = false;
        // Called before the write lock is taken, because a ReentrantReadWriteLock cannot upgrade a
        // held read lock to a write lock.
        if(isUninitialized() || s.equals(""))
            return false;
        lock.writeLock().lock();
        // Every hostUpdateInterval (one hour by default) cachedHosts is emptied, so those hosts
        // can be queued again.
        if(cachedHosts.size() > 0 && System.currentTimeMillis() > HttpDnsConfig.hostUpdateInterval + lastClearTime)
        {
            HttpDnsLog.log("httpdns", "clear empty table");
            cachedHosts.clear();
            lastClearTime = System.currentTimeMillis();
        }
        boolean flag1;
        // Only origin and new hosts count toward the limit. With hostTableLimit 50, 49 existing
        // hosts still admit one more.
        if(originHosts.size() + newHosts.size() < HttpDnsConfig.getInstance().hostTableLimit)
            flag1 = true;
        else
            flag1 = false;
        if(flag1 && !HostUtils.isExcluded(s))
        {
            // a host name may only hold letters, digits, dots and hyphens
            char ac[] = s.toCharArray();
            boolean flag2;
            // Only names of 1 to 255 characters pass.
            if(ac.length <= 0 || ac.length > 255)
            {
                flag2 = false;
            } else
            {
                flag2 = true;
                int i = 0;
                while(i < ac.length) 
                    if((ac[i] < 'A' || ac[i] > 'Z') && (ac[i] < 'a' || ac[i] > 'z') && (ac[i] < '0' || ac[i] > '9') && ac[i] != '.' && ac[i] != '-')
                    {
                        flag2 = false;
                        break;
                    } else
                    {
                        i++;
                    }
            }
            // A name already held by any of the three lists is rejected.
            if(flag2 && !cachedHosts.contains(s) && !newHosts.contains(s) && !originHosts.contains(s))
            {
                newHosts.add(s);
                flag = true;
            }
        }
        lock.writeLock().unlock();
        return flag;
    }

    /**
     * Moves a resolved host back to newHosts so it is queued again. Returns false and changes
     * nothing if hostMap lacks the host.
     */
    public final boolean removeFromOrigin(String s)
    {
        boolean flag;
        lock.writeLock().lock();
        flag = false;
        if(hostMap.containsKey(s))
        {
            flag = true;
            hostMap.remove(s);
            originHosts.remove(s);
            // The guard keeps newHosts free of duplicates.
            if(!newHosts.contains(s))
                newHosts.add(s);
            HttpDnsLog.log("httpdns", (new StringBuilder("removeHostFromOrigin")).append(s).toString());
        }
        lock.writeLock().unlock();
        return flag;
    }


}
