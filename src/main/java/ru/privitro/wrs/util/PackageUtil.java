/*
 * Classifies a package name by checking whether it contains one of several fixed substrings. Every
 * check returns false for null or empty input, so callers need no null guard. Matching is a
 * case-sensitive substring search anywhere in the name.
 */
package ru.privitro.wrs.util;

import android.text.TextUtils;

public class PackageUtil {

  private static final String carousel_name = "carousel";
  private static final String perekrestok_name = "perekrestok";
  private static final String md_name = "md";
  private static final String fixprice_name = "fixprice";
  private static final String eldorado_name = "eldorado";

  public static boolean isCarousel(String packageName) {
    return !TextUtils.isEmpty(packageName) && packageName.contains(carousel_name);
  }

  /**
   * This method and isPerek test the same substring and always agree.
   */
  public static boolean isPereksrestok(String packageName) {
    return !TextUtils.isEmpty(packageName) && packageName.contains(perekrestok_name);
  }

  public static boolean isPerek(String packageName) {
    return !TextUtils.isEmpty(packageName) && packageName.contains(perekrestok_name);
  }

  public static boolean isMd(String packageName) {
    return !TextUtils.isEmpty(packageName) && packageName.contains(md_name);
  }

  public static boolean isCarouselOrMd(String packageName) {
    return isCarousel(packageName) || isMd(packageName);
  }

  public static boolean isFixPrice(String packageName) {
    return !TextUtils.isEmpty(packageName) && packageName.contains(fixprice_name);
  }

  public static boolean isEldorado(String packageName) {
    return !TextUtils.isEmpty(packageName) && packageName.contains(eldorado_name);
  }

  /**
   * True when any of the three checks matches: carousel, md or fixprice.
   */
  public static boolean isNeedShowAdditionalDaysChooser(String packageName) {
    return isCarouselOrMd(packageName) || isFixPrice(packageName);
  }
}
