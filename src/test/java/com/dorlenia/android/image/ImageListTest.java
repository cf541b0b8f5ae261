/*
 * Checks how the app sets up the shared ImageLoader. The first test opens the message lists and
 * reads, by reflection, the list's scroll listener and the loader's memory cache, default options
 * and disk cache directory, comparing them with the app's `imageLoaderConfig`. The second test
 * calls ImageCacheFactory directly. It shows that cache folders for other versions are deleted the
 * first time a version's loader is created and left alone after that. Because the loader is a
 * process-wide singleton, each test starts from a destroyed loader.
 */
package com.dorlenia.android.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.dorlenia.android.AppTestSupport;
import com.dorlenia.android.PortalTest;
import com.dorlenia.android.MainApplication;
import com.dorlenia.android.activity.MainActivity;
import com.dorlenia.android.activity.main.AllNotificationsFragment;
import com.dorlenia.android.activity.main.MessagesFragment;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.zenrobex.android.common.runtime.ImageLoaderConfig;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.concurrent.Executor;

@LazyApplication(LazyLoad.ON)
public class ImageListTest extends PortalTest {

    /** The loader is one per class loader and keeps the first app's setup; start from none. */
    @Before
    public void setUp() throws Exception {
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
    }

    @Test
    public void messageListsPauseImagesOnFlingWithTheAppsLoader() throws Exception {
        MainActivity main = mainScreen();
        main.onClickOpenMessages(null);
        MessagesFragment messages = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Keeps the last MessagesFragment found; the loop runs through every fragment and
            // skips the ones of other types.
            messages = f instanceof MessagesFragment ? (MessagesFragment) f : messages;
        }
        for (Fragment f : messages.getChildFragmentManager().getFragments()) {
            if (f instanceof AllNotificationsFragment) {
                ListView list = (ListView) f.getView().findViewById(android.R.id.list);
                // mOnScrollListener is a field of the framework list view, read by reflection
                // because there is no public getter; a PauseOnScrollListener stops image loads
                // while the list flings.
                assertTrue(ReflectionHelpers.getField(list, "mOnScrollListener") instanceof PauseOnScrollListener);
            }
        }

        MainApplication app = MainApplication.getInstance();
        // The app's own loader config is what the live ImageLoader is expected to have been built
        // from.
        ImageLoaderConfig config = ReflectionHelpers.<ImageLoaderConfig>getField(app, "imageLoaderConfig");
        ImageLoaderConfiguration loaded = ReflectionHelpers.getField(ImageLoader.getInstance(), "configuration");
        LruMemoryCache memory = ReflectionHelpers.getField(loaded, "memoryCache");
        // The memory cache's maxSize must equal the configured cacheSize, which shows the app's
        // size was passed through unchanged.
        assertEquals(config.cacheSize, (int) ReflectionHelpers.<Integer>getField(memory, "maxSize"));
        // assertSame checks that the very same options object is used, not an equal copy.
        assertSame(config.defaultOptions, ReflectionHelpers.getField(loaded, "defaultDisplayImageOptions"));
        com.nostra13.universalimageloader.cache.disc.DiskCache disk = ReflectionHelpers.getField(loaded, "diskCache");
        // The disk cache lives in a folder named by version under the app's cache directory.
        assertEquals(new File(app.getCacheDir(), "xx_image_cache_v20"), disk.getDirectory());
    }

    @Test
    public void otherVersionFoldersAreRemovedOncePerVersion() throws Exception {
        MainApplication app = AppTestSupport.app();
        // Running AsyncTask bodies at once on the calling thread lets the cleanup finish before
        // the checks below.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
        File old = new File(app.getCacheDir(), "xx_image_cache_v19");
        // mkdirs returns true only if it created the folder, so this also shows the older-version
        // folder did not exist yet.
        assertTrue(old.mkdirs());
        ImageLoaderConfig config = ReflectionHelpers.<ImageLoaderConfig>getField(app, "imageLoaderConfig");

        new ImageCacheFactory().createImageLoader(app, config, false);
        // Runs anything the factory queued on the main looper, so its cleanup is finished before
        // the folders are checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The older-version folder is deleted, and the current version's folder is created.
        assertFalse(old.exists());
        assertTrue(new File(app.getCacheDir(), "xx_image_cache_v20").isDirectory());

        // Same version again: cleared already, so nothing is removed.
        ImageLoader.getInstance().destroy();
        // The older-version folder is put back and the loader is built again with the same config.
        assertTrue(old.mkdirs());
        new ImageCacheFactory().createImageLoader(app, config, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The folder survives this time: the cleanup for this version is done only once.
        assertTrue(old.exists());
    }
}
