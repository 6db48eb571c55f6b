/*
 * Singleton wrapper over one private SharedPreferences file named by CacheFiles.getAppName(). It
 * stores a first-use flag, a coupon id string and the last notification time. Writes use apply(),
 * so they return before the data reaches disk.
 */
package com.mivovio.mivovio.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;
import com.mivovio.mivovio.files.CacheFiles;

public final class AppPrefs {

  private final SharedPreferences preferences;

  private AppPrefs() {
    this.preferences = Utils.getApp()
        .getSharedPreferences(CacheFiles.getAppName(), Context.MODE_PRIVATE);
  }

  /**
   * The holder class is initialized on the first call, so the preferences file is opened lazily
   * and only once.
   */
  public static AppPrefs getInstance() {
    return InstanceHolder.instance;
  }

  public boolean isFirstUse() {
    return preferences.getBoolean("first_use.pref", true);
  }

  public void clearFirstUse() {
    preferences.edit().putBoolean("first_use.pref", false).apply();
  }

  public void setWuxiaoCouponsId(String id) {
    preferences.edit().putString("wuxiao_coupons_id.pref", id).apply();
  }

  public String getWuxiaoCouponsId() {
    return preferences.getString("wuxiao_coupons_id.pref", "");
  }

  public void saveNotificationTime() {
    preferences.edit().putLong("notification_time.pref", System.currentTimeMillis()).apply();
  }

  /**
   * 判断是否超过 24 小时
   */
  public boolean isNotificationDue() {
    long now = System.currentTimeMillis();
    // With no saved time the default is now, so the check stays false until saveNotificationTime
    // has run. 24 * 3600 * 1000 is 86,400,000 ms, and it must be strictly exceeded.
    long lastTime = preferences.getLong("notification_time.pref", now);
    return now - lastTime > 24 * 3600 * 1000;
  }

  private static class InstanceHolder {

    private static final AppPrefs instance = new AppPrefs();
  }
}
