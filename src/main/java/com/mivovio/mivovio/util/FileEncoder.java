package com.mivovio.mivovio.util;

import android.text.TextUtils;
import android.util.Base64;

public final class FileEncoder {

  /**
   * Returns null for a null or empty path. Otherwise the bytes of the file are Base64-encoded with
   * the DEFAULT flag, which inserts line breaks.
   */
  public static String encodeFileToBase64(String path) {
    if (TextUtils.isEmpty(path)) {
      return null;
    }
    byte[] data = com.blankj.utilcode.util.FileIOUtils.readFile2BytesByStream(path);
    return Base64.encodeToString(data, Base64.DEFAULT);
  }
}
