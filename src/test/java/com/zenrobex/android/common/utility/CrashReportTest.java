/*
 * Checks the app's uncaught-exception handling. Once the application exists, the process-wide
 * default handler writes one stack-trace file into the app's files directory and then passes the
 * thread and exception on to the handler that was set before. setUp and tearDown save and restore
 * the JVM's default handler, because the test replaces a process-wide setting that would otherwise
 * leak into later tests.
 */
package com.zenrobex.android.common.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dorlenia.android.AppTestSupport;
import com.dorlenia.android.PortalTest;
import com.dorlenia.android.MainApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;


@LazyApplication(LazyLoad.ON)
public class CrashReportTest extends PortalTest {

    private Thread.UncaughtExceptionHandler jvmHandler;

    @Before
    public void setUp() throws Exception {
        jvmHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(jvmHandler);
    }

    @Test
    public void uncaughtExceptionIsWrittenToTheAppsFilesThenHandedOn() throws Exception {
        final Object[] handedOn = new Object[2];
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                handedOn[0] = t;
                handedOn[1] = e;
            }
        });
        // The application is obtained only after the recording handler is set. That way the
        // default handler called below is the app's, and it hands on to the recorder.
        MainApplication app = AppTestSupport.app();
        IllegalStateException crash = new IllegalStateException("boom");

        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        // Exactly one report is expected, so the files directory must hold nothing else.
        File[] reports = app.getFilesDir().listFiles();
        assertEquals(1, reports.length);
        assertTrue(reports[0].getName().matches("com\\.dorlenia\\.teachers-\\d+\\.stacktrace"));
        // The expected lines are the package, the device, the exception's toString, and then stack
        // frames that begin with this test method.
        String[] lines = new String(Files.readAllBytes(reports[0].toPath()), StandardCharsets.UTF_8).split("\n");
        assertEquals("Package: com.dorlenia.teachers", lines[0]);
        assertTrue(lines[1].startsWith("Device: "));
        assertEquals("java.lang.IllegalStateException: boom", lines[2]);
        assertTrue(lines[3].contains("CrashReportTest.uncaughtExceptionIsWrittenToTheAppsFilesThenHandedOn"));
        assertSame(Thread.currentThread(), handedOn[0]);
        assertSame(crash, handedOn[1]);
    }
}
