package com.mivovio.mivovio.util;

import android.text.TextUtils;
import android.util.Base64;

public final class FileEncoder {

  /**
   * Returns null for a null or empty path. Otherwise the bytes from f_2.c are Base64-encoded with
   * the DEFAULT flag, which inserts line breaks.
   */
  public static String encodeFileToBase64(String path) {
    if (TextUtils.isEmpty(path)) {
      return null;
    }
    byte[] data = com.blankj.utilcode.util.f_2.c(path);
    return Base64.encodeToString(data, Base64.DEFAULT);
  }
}
