/*
 * Tiers of image decoding settings, each holding the bitmap config and scale type for normal,
 * thumbnail and preview images, a heap divisor for the memory cache, and a cache flag. All three
 * tiers decode RGB_565 with EXACTLY scaling and a divisor of 20; they differ only in useCache,
 * which is false for HIGH.
 */
package com.zenrobex.android.common.runtime;

import static android.graphics.Bitmap.Config.RGB_565;
import static com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY;

import android.graphics.Bitmap.Config;
import android.os.Build;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public enum ImageQuality {

  LOW(RGB_565, RGB_565, RGB_565,
      EXACTLY, EXACTLY, EXACTLY,
      20, true),

  MEDIUM(RGB_565, RGB_565, RGB_565,
      EXACTLY, EXACTLY, EXACTLY,
      20, true),

  HIGH(RGB_565, RGB_565, RGB_565,
      EXACTLY, EXACTLY, EXACTLY,
      20, false);

  Config decodeConfig;
  Config thumbnailConfig;
  Config previewConfig;

  ImageScaleType scaleType;
  ImageScaleType thumbnailScaleType;
  ImageScaleType previewScaleType;

  public int maxThreads = 4;
  /**
   * ImageLoaderConfig divides the max heap by this value to size the memory cache.
   */
  public int cacheDivisor;

  public boolean useCache;

  ImageQuality(Config decodeConfig, Config thumbnailConfig, Config previewConfig,
      ImageScaleType scaleType, ImageScaleType thumbnailScaleType,
      ImageScaleType previewScaleType, int divisor, boolean useCache) {

    this.decodeConfig = decodeConfig;
    this.thumbnailConfig = thumbnailConfig;
    this.previewConfig = previewConfig;

    this.scaleType = scaleType;
    this.thumbnailScaleType = thumbnailScaleType;
    this.previewScaleType = previewScaleType;

    this.cacheDivisor = divisor;

    this.useCache = useCache;
  }

  /**
   * Picks a tier from the API level and the memory class: LOW below API 9 or under 32,
   * HIGH from API 11 with more than 48, MEDIUM otherwise.
   */
  static ImageQuality forMemoryClass(long memoryClass) {

    // Example: API 10 with memory class 64 gives MEDIUM, because HIGH also requires API 11.
    return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD && memoryClass >= 32)
        ? ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && memoryClass > 48) ? HIGH : MEDIUM)
        : LOW;
  }
}
