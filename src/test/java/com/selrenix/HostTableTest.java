/*
 * Tests HostTable's rules for which host names it accepts and how it reacts to removals.
 * `newTable` builds a fresh table through its private constructor, and `field` reads private
 * collections by reflection, so each test can fill originHosts and cachedHosts and then check
 * newHosts directly. The last test goes through the HttpDnsService singleton, which acts on the
 * shared instance held by HostTable.HostTableHolder. The check of the cached-host timeout changes
 * the static HttpDnsConfig.hostUpdateInterval, and restores it afterwards.
 */
package com.selrenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Runs under Robolectric because HttpDnsService turns on logging to android.util.Log. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class HostTableTest {

    /**
     * The constructor is private; calling it by reflection gives each test a table that no other
     * test has touched.
     */
    private static HostTable newTable() throws Exception {
        Constructor<HostTable> c = HostTable.class.getDeclaredConstructor();
        c.setAccessible(true);
        return c.newInstance();
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(HostTable table, String name) throws Exception {
        // Returns the table's live collection, not a copy, so adding to it changes the table under
        // test.
        Field f = HostTable.class.getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(table);
    }

    @Test
    public void addHostQueuesOnlyValidNewNames() throws Exception {
        HostTable table = newTable();
        // Names already in originHosts or cachedHosts are set up so addHost can be shown to refuse
        // them.
        List<String> origin = field(table, "originHosts");
        Set<String> cached = field(table, "cachedHosts");
        origin.add("o.com");
        cached.add("c.com");
        // 255 characters is the longest name accepted; one more is refused below.
        String longest = "a".repeat(255);

        // Mixed case and hyphens are allowed, and the name is queued exactly as given.
        assertTrue(table.addHost("a-1.Example.com"));
        assertTrue(table.addHost(longest));
        // A name already queued is refused, as are names already in origin or cache.
        assertFalse(table.addHost("a-1.Example.com"));
        assertFalse(table.addHost("o.com"));
        assertFalse(table.addHost("c.com"));
        assertFalse(table.addHost(""));
        // IPv4 addresses, underscores and the empty string are all refused.
        assertFalse(table.addHost("10.0.0.1"));
        assertFalse(table.addHost("a_b.com"));
        assertFalse(table.addHost(longest + "a"));
        // Only the two accepted names are in newHosts, in the order they were added.
        assertEquals(Arrays.asList("a-1.Example.com", longest), field(table, "newHosts"));
    }

    @Test
    public void addHostStopsAtTableLimit() throws Exception {
        HostTable table = newTable();
        ((List<String>) field(table, "originHosts")).add("o.com");
        ((Set<String>) field(table, "cachedHosts")).add("c.com");
        // Names without dots such as "h0" are accepted; with one origin name and one cached name
        // already held, 49 new names fit.
        for (int i = 0; i < 49; i++)
            assertTrue(table.addHost("h" + i));
        // The next name is refused even though it is valid and new.
        assertFalse(table.addHost("x.com"));
    }

    @Test
    public void cachedHostsClearedAfterUpdateInterval() throws Exception {
        HostTable table = newTable();
        Set<String> cached = field(table, "cachedHosts");
        cached.add("c.com");
        assertFalse(table.addHost("c.com"));
        // The interval is static and shared with every other test, so it is saved here and
        // restored in the finally block.
        long interval = HttpDnsConfig.hostUpdateInterval;
        try {
            // A negative interval means the cache always counts as expired, so this addHost first
            // empties cachedHosts and then accepts the name.
            HttpDnsConfig.hostUpdateInterval = -1L;
            assertTrue(table.addHost("c.com"));
            assertTrue(cached.isEmpty());
        } finally {
            HttpDnsConfig.hostUpdateInterval = interval;
        }
    }

    @Test
    public void removeHostMovesResolvedNameBackUnlessExcluded() throws Exception {
        HttpDnsService service = HttpDnsService.getInstance();
        // The service acts on the holder's shared table, so its collections are the ones changed
        // here.
        HostTable table = HostTable.HostTableHolder.instance;
        Map<String, ArrayList<Object>> hostMap = field(table, "hostMap");
        List<String> origin = field(table, "originHosts");
        List<String> queued = field(table, "newHosts");
        for (String s : new String[] {"r.com", "9.9.9.9"}) {
            hostMap.put(s, new ArrayList<>());
            origin.add(s);
        }

        // An IP address is left where it is: it stays in hostMap and originHosts and is never
        // queued.
        service.removeHost("9.9.9.9");
        service.removeHost("r.com");

        assertTrue(hostMap.containsKey("9.9.9.9") && origin.contains("9.9.9.9") && !queued.contains("9.9.9.9"));
        // A resolved name is removed from both the map and the origin list.
        assertFalse(hostMap.containsKey("r.com") || origin.contains("r.com"));
        assertTrue(queued.contains("r.com"));
        // With the name already gone from the origin list, removeFromOrigin finds nothing and
        // returns false.
        assertFalse(table.removeFromOrigin("r.com"));
    }
}
