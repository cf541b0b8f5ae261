/*
 * Checks start-up with no server. After app(), it checks that the app's private spiceManager is
 * started, that the manifest's launcher resolves to LandingActivity, and that once set up it shows
 * two EditTexts and a login Button. The lazy Application is needed because app() registers the
 * service binder before the Application is built.
 */
package com.dorlenia.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.dorlenia.android.AppTestSupport;
import com.dorlenia.android.MainApplication;
import com.dorlenia.teachers.R;
import com.octo.android.robospice.SpiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class AppStartTest {

    @Test
    public void launcherShowsLoginForm() throws Exception {
        MainApplication app = AppTestSupport.app();
        // The field is read reflectively, so renaming it breaks this test at run time, not at
        // compile time.
        assertTrue(ReflectionHelpers.<SpiceManager>getField(app, "spiceManager").isStarted());

        Intent launch = AppTestSupport.launcherIntent(app);
        assertEquals(LandingActivity.class.getName(), launch.getComponent().getClassName());

        LandingActivity landing = AppTestSupport.<LandingActivity>start(launch).get();
        // instanceof is false for null, so a view absent from the layout also fails.
        assertTrue(landing.findViewById(R.id.username) instanceof EditText);
        assertTrue(landing.findViewById(R.id.password) instanceof EditText);
        assertTrue(landing.findViewById(R.id.login) instanceof Button);
    }
}
