/*
 * Holds configuration: fixed limits, timeouts, endpoint values and two seeded server IPs as
 * instance fields, plus process-wide flags and intervals as static fields. The single instance is
 * built on the first access of ConfigHolder.instance, which only getInstance reads. The
 * constructor also redraws the static reportSample. reportIfSampled reads it through shouldReport
 * to decide whether to queue the report domain in the HostTable singleton.
 */
package com.selrenix;

import android.text.format.DateUtils;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

final class HttpDnsConfig
{
    /**
     * The JVM initializes this holder, and so builds the config, once and thread-safely on the
     * first read of instance.
     */
    private static final class ConfigHolder
    {
        static HttpDnsConfig instance;

        static 
        {
            instance = new HttpDnsConfig();
        }
    }


    private static boolean isDebugEnable = false;
    private static boolean isEnabled = true;
    public static long reportSample = 0L;
    /**
     * HostTable.addHost empties its cached hosts once this long has passed since the last clear.
     */
    public static long hostUpdateInterval = DateUtils.HOUR_IN_MILLIS;
    private static AtomicBoolean syncing = new AtomicBoolean(false);
    public static long refreshInterval = 120000L;
    private static AtomicLong lastUpdate = new AtomicLong();
    public final String scheme;
    public final String lineSeparator;
    public final int poolSize;
    public final int corePoolSize;
    public final int minRetries;
    public final int minThreads;
    public final int maxRetries;
    public final int maxSessions;
    public final int maxCacheEntries;
    public final int maxHostsPerQuery;
    public final int batchSize;
    public final int hostTableLimit;
    public final int sdkVersion;
    public final int maxLogEntries;
    private long lastSync;
    private long lastFetch;
    public final String apiLevel;
    private String extraParams;
    public final String platform;
    public final String protocolVersion;
    public final boolean isSchedulerServer;
    private final ReadWriteLock lock;
    public final String reportDomain;
    public long startTime;
    private boolean autoRefresh;
    public final String prefsKey;
    public AtomicBoolean refreshing;
    private boolean debugEnabled;
    private int errorCount;
    private int connectTimeoutMs;
    private int readTimeoutMs;
    private boolean preferHttp;
    private int sampleBucket;
    private ArrayList<String> hostWhitelist;
    private ArrayList<String> serverIps;
    private String serverHost;
    private String resolvePath;
    private int port;

    /**
     * Runs once, because the constructor is private and only ConfigHolder calls it.
     */
    private HttpDnsConfig()
    {
        scheme = "http://";
        lineSeparator = "\n";
        poolSize = 4;
        corePoolSize = 2;
        minRetries = 4;
        minThreads = 1;
        maxRetries = 3;
        maxSessions = 8;
        maxCacheEntries = 300;
        maxHostsPerQuery = 3;
        batchSize = 25;
        // HostTable.addHost refuses new hosts once originHosts plus newHosts reach this limit.
        hostTableLimit = 50;
        sdkVersion = 29;
        maxLogEntries = 10;
        lastSync = 0L;
        lastFetch = 0L;
        apiLevel = "a-1.6.3";
        extraParams = "";
        platform = "android";
        protocolVersion = "2.0";
        isSchedulerServer = false;
        lock = new ReentrantReadWriteLock();
        reportDomain = "datacollection.com";
        autoRefresh = true;
        prefsKey = "httpdns_HttpDnsArgs";
        refreshing = new AtomicBoolean(false);
        debugEnabled = false;
        errorCount = 0;
        connectTimeoutMs = 12000;
        readTimeoutMs = 12000;
        preferHttp = false;
        // Each Random.nextInt(100) call draws a value from 0 to 99; reportSample is static, so
        // this assignment replaces its value for the whole class.
        reportSample = new Random().nextInt(100);
        sampleBucket = new Random().nextInt(100);
        hostWhitelist = new ArrayList<>();
        serverIps = new ArrayList<>();
        // The explicit indices fix the order of the two server addresses.
        serverIps.add(0, "110.75.114.7");
        serverIps.add(1, "42.156.162.8");
        serverHost = "httpdns.danuoyi.tbcache.com";
        resolvePath = "/multi_dns_resolve";
        port = 80;
        startTime = System.currentTimeMillis();
    }

    public static HttpDnsConfig getInstance()
    {
        return ConfigHolder.instance;
    }

    public static void reportIfSampled()
    {
        // When shouldReport holds, the report domain is queued through addHost and is subject to
        // its validation, capacity and duplicate checks.
        if(shouldReport())
            HostTable.HostTableHolder.instance.addHost("datacollection.com");
    }

    public static boolean shouldReport()
    {
        // Reads the static sample drawn in the constructor, so getInstance must have run first for
        // it to hold that draw; before then the value is 0.
        return reportSample < -1L;
    }

}
