/*
 * Builds and initializes the shared Universal Image Loader. It gets an LRU memory cache and, when
 * a usable directory exists, a 200 MB LRU disk cache in a folder whose name includes the app's
 * version code. After init, the version code stored in private SharedPreferences is compared with
 * the installed one. On a mismatch, a background task removes files and other cache folders beside
 * the current one and then records the version, so the sweep runs once per version. If the version
 * lookup fails, the folder name carries no version and the version is treated as current.
 */
package com.dorlenia.android.image;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zenrobex.android.common.runtime.ImageLoaderConfig;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Locale;

public class ImageCacheFactory {
    /**
     * Runs on an AsyncTask and swallows every error. If cacheDir is null, nothing is deleted, but
     * onPostExecute still records the version as cleared.
     */
    private void clearStaleCache(final Context context, final File cacheDir) {
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object... params) {
                try {
                    if (cacheDir != null) {
                        File parentDir = cacheDir.getParentFile();
                        if (parentDir.isDirectory()) {
                            FilenameFilter filter = cacheDirFilter(context);
                            // Plain files in the parent directory are deleted unconditionally,
                            // while subdirectories are deleted only when cacheDirFilter accepts
                            // them.
                            for (File f : parentDir.listFiles()) {
                                if (f.isDirectory()) {
                                    if (filter.accept(f.getParentFile(), f.getName())) {
                                        org.apache.commons.io.FileUtils.deleteQuietly(f);
                                    }
                                } else {
                                    f.delete();
                                }
                            }
                        }
                    }
                } catch (Throwable e) {
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                // The version is recorded only after the background sweep returns. If the process
                // dies mid-sweep, the version stays uncleared and the sweep runs again on the next
                // launch.
                markVersionCleared(context);
            }
        }.execute();
    }

    /**
     * Writes a ".nomedia" marker, which keeps Android's media scanner from indexing cached images.
     * Returns true only if the directory then lists at least one file; any exception yields false.
     */
    private boolean writeNoMediaFile(File cacheDir) {
        boolean result = false;
        try {
            org.apache.commons.io.FileUtils.writeStringToFile(new File(cacheDir, ".nomedia"), "emptyfile");
            File[] files = cacheDir.listFiles();
            if (files != null && files.length > 0) {
                result = true;
            }
        } catch (Throwable e) {
        }
        return result;
    }

    private String cacheDirName(Context context) {
        String result = "xx_image_cache";
        try {
            int versionCode = getVersionCode(context);
            // With version code 12 the name becomes "xx_image_cache_v12"; if the lookup throws,
            // the bare "xx_image_cache" is kept.
            result = String.format(Locale.getDefault(), "%s%d", result + "_v", versionCode);
        } catch (Throwable e) {
        }
        return result;
    }

    /**
     * An existing path is reused as is, or dropped when it is a plain file. A null result makes
     * createImageLoader build the loader without a disk cache.
     */
    private File resolveCacheDir(Context context) {
        File baseCacheDir = com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(context);
        File result = new File(baseCacheDir, cacheDirName(context));
        if (result.exists()) {
            if (!result.isDirectory()) {
                result = null;
            }
        } else if (!result.mkdirs() || !result.isDirectory() || !writeNoMediaFile(result)) {
            // a freshly created directory must be usable and writable
            result = null;
        }
        return result;
    }

    private FilenameFilter cacheDirFilter(final Context context) {
        return new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                // Accepting a name marks that folder for deletion. With a current name of
                // "xx_image_cache_v12", a folder "xx_image_cache_v11" is accepted and deleted,
                // while "xx_image_cache_v12" is rejected and kept.
                return !cacheDirName(context).endsWith(filename);
            }
        };
    }

    private int getVersionCode(Context context) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        return packageInfo.versionCode;
    }

    /**
     * A stored 0 means no sweep has been recorded, and it differs from any nonzero version code,
     * so the first run after install triggers the sweep.
     */
    private boolean isVersionCurrent(Context context) {
        boolean same = true;
        try {
            int currentVersion = getVersionCode(context);
            SharedPreferences prefs = getPrefs(context);
            same = currentVersion == prefs.getInt("last_cleared_for_version_key", 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return same;
    }

    private void markVersionCleared(Context context) {
        try {
            int currentVersion = getVersionCode(context);
            SharedPreferences prefs = getPrefs(context);
            prefs.edit().putInt("last_cleared_for_version_key", currentVersion).commit();
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    protected SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("system", Context.MODE_PRIVATE);
    }

    /**
     * The thread count, memory cache size and default display options all come from config.
     */
    public ImageLoader createImageLoader(Context context, ImageLoaderConfig config, boolean reset) {
        File cacheDir = resolveCacheDir(context);
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(config.quality.maxThreads)
                .memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(config.cacheSize))
                .defaultDisplayImageOptions(config.defaultOptions);

        if (cacheDir != null) {
            try {
                // 200 * 1024 * 1024L is 209,715,200 bytes. If the disk cache constructor throws an
                // IOException, the builder gets no disk cache and the loader still initializes.
                com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache diskCache = new com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache(cacheDir, DefaultConfigurationFactory.createFileNameGenerator(), 200 * 1024 * 1024L);//200M
                builder.diskCache(diskCache);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // ImageLoader is a process-wide singleton, so this init configures it for every caller.
        ImageLoader loader = ImageLoader.getInstance();
        loader.init(builder.build());
        // The sweep starts after init and receives cacheDir even when it is null.
        if (!isVersionCurrent(context)) {
            clearStaleCache(context, cacheDir);
        }
        return loader;
    }
}
