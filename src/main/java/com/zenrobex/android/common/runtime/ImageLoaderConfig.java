/*
 * Builds Universal Image Loader display options sized to the device and records the device facts
 * used to pick them. The constructor reads the memory class, heap limits and CPU count, picks an
 * ImageQuality tier from the memory class, and derives the in-memory cache size from the max heap.
 * It then builds four option sets that all cache on disk: default, thumbnail with a fade-in, list
 * with a failure image, and preview, which skips the memory cache.
 */
package com.zenrobex.android.common.runtime;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenrobex.android.common.AndroidUtils;
import com.zenrobex.android.common.CommonApplication;

public class ImageLoaderConfig {

  public DisplayImageOptions defaultOptions;
  public DisplayImageOptions thumbnailOptions;
  public DisplayImageOptions listOptions;
  public DisplayImageOptions previewOptions;

  public ImageQuality quality;

  public String screenSize = "";

  public int memoryClass;
  public long maxHeap;
  public long totalHeap;
  public int cpuCount;
  public int cacheSize;

  public boolean legacyAndroid;

  public com.nostra13.universalimageloader.core.display.BitmapDisplayer displayer;

  @TargetApi(Build.VERSION_CODES.ECLAIR)
  public ImageLoaderConfig(CommonApplication application, int stubResource, int failResource) {

    ActivityManager activityManager =
        (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);

    if (application.getResources() != null) {
      DisplayMetrics metrics = application.getResources().getDisplayMetrics();
      // Stays empty when resources are null; otherwise it holds a value such as "1080x1920".
      screenSize = metrics.widthPixels + "x" + metrics.heightPixels;
    }

    memoryClass = activityManager.getMemoryClass();
    maxHeap = Runtime.getRuntime().maxMemory();
    totalHeap = Runtime.getRuntime().totalMemory();
    cpuCount = Runtime.getRuntime().availableProcessors();

    legacyAndroid = AndroidUtils.isLegacyAndroid();

    quality = ImageQuality.forMemoryClass(memoryClass);
    // Example: a 64 MB max heap, 67108864 bytes, divided by 20 gives 3355443 bytes.
    cacheSize = (int) (maxHeap / quality.cacheDivisor);

    // One displayer instance is shared by the default, list and preview options; thumbnails get a
    // 750 ms fade-in instead.
    displayer = new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer();

    defaultOptions = newOptionsBuilder()
        .cacheInMemory(true)
        .bitmapConfig(quality.decodeConfig)
        .imageScaleType(quality.scaleType)
        .displayer(displayer)
        .build();

    thumbnailOptions = newOptionsBuilder()
        .cacheInMemory(true)
        .bitmapConfig(quality.thumbnailConfig)
        .imageScaleType(quality.thumbnailScaleType)
        .displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(750))
        .build();

    // Only list images show failResource when loading fails.
    listOptions = newOptionsBuilder()
        .cacheInMemory(true)
        .bitmapConfig(quality.thumbnailConfig)
        .imageScaleType(quality.thumbnailScaleType)
        .showImageOnFail(failResource)
        .displayer(displayer)
        .build();

    previewOptions = newOptionsBuilder()
        .cacheInMemory(false)
        .bitmapConfig(quality.previewConfig)
        .imageScaleType(quality.previewScaleType)
        .displayer(displayer)
        .build();
  }

  private static DisplayImageOptions.Builder newOptionsBuilder() {
    return new DisplayImageOptions.Builder()
        .cacheOnDisk(true);
  }
}
