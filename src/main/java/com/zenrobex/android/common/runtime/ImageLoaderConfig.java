package com.zenrobex.android.common.runtime;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.util.DisplayMetrics;

import com.c.a.b.b_2;
import com.zenrobex.android.common.AndroidUtils;
import com.zenrobex.android.common.CommonApplication;

/**
 * Reads memory and screen figures once at construction and builds the display option sets from the
 * chosen quality tier.
 */
public class ImageLoaderConfig {

  public b_2 defaultOptions;
  public b_2 thumbnailOptions;
  public b_2 listOptions;
  public b_2 previewOptions;

  public ImageQuality quality;

  public String screenSize = "";

  public int memoryClass;
  public long maxHeap;
  public long totalHeap;
  public int cpuCount;
  public int cacheSize;

  public boolean lowMemory;

  public com.c.a.b.c.a displayer;

  @TargetApi(5)
  public ImageLoaderConfig(CommonApplication application, int stubResource, int failResource) {

    ActivityManager activityManager =
        (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);

    // Without resources, screenSize stays empty.
    if (application.getResources() != null) {
      DisplayMetrics metrics = application.getResources().getDisplayMetrics();
      screenSize = metrics.widthPixels + "x" + metrics.heightPixels;
    }

    // Memory class is in megabytes; the heap figures are in bytes.
    memoryClass = activityManager.getMemoryClass();
    maxHeap = Runtime.getRuntime().maxMemory();
    totalHeap = Runtime.getRuntime().totalMemory();
    cpuCount = Runtime.getRuntime().availableProcessors();

    lowMemory = AndroidUtils.isLegacyAndroid();

    quality = ImageQuality.forMemoryClass(memoryClass);
    // Bytes over the divisor, cut to int. For example, 134217728 / 20 gives 6710886.
    cacheSize = (int) (maxHeap / quality.cacheDivisor);

    // One displayer instance is shared by the default, list and preview options; thumbnails get
    // their own.
    displayer = new com.c.a.b.c.c();

    defaultOptions = newOptionsBuilder()
        .a(true)
        .a(quality.decodeConfig)
        .a(quality.scaleType)
        .a(displayer)
        .a();

    thumbnailOptions = newOptionsBuilder()
        .a(true)
        .a(quality.thumbnailConfig)
        .a(quality.thumbnailScaleType)
        .a(new com.c.a.b.c.b(750))
        .a();

    // List options reuse the thumbnail config and scale type and are also passed failResource.
    listOptions = newOptionsBuilder()
        .a(true)
        .a(quality.thumbnailConfig)
        .a(quality.thumbnailScaleType)
        .a(failResource)
        .a(displayer)
        .a();

    previewOptions = newOptionsBuilder()
        .a(false)
        .a(quality.previewConfig)
        .a(quality.previewScaleType)
        .a(displayer)
        .a();
  }

  /**
   * All four option sets start from this builder, so its setting applies to each.
   */
  private static b_2.a newOptionsBuilder() {
    return new b_2.a()
        .b(true);
  }
}
