/*
 * Sorts order status codes, given as strings, into two fixed groups. Normal codes are 0 to 6 plus
 * 16, and after-service codes are 7 to 14. Both lists are built once at class load and wrapped as
 * unmodifiable.
 */
package com.mivovio.mivovio.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class OrderStatus {

  private static final List<String> normalStatuses;

  private static final List<String> afterServiceStatuses;

  static {
    List<String> tmpNormalStatus = new ArrayList<>(7);
    tmpNormalStatus.add("0");
    tmpNormalStatus.add("1");
    tmpNormalStatus.add("2");
    tmpNormalStatus.add("3");
    tmpNormalStatus.add("4");
    tmpNormalStatus.add("5");
    tmpNormalStatus.add("6");
    tmpNormalStatus.add("16");
    normalStatuses = Collections.unmodifiableList(tmpNormalStatus);

    List<String> tmpAfterServiceStatus = new ArrayList<>(7);
    tmpAfterServiceStatus.add("7");
    tmpAfterServiceStatus.add("8");
    tmpAfterServiceStatus.add("9");
    tmpAfterServiceStatus.add("10");
    tmpAfterServiceStatus.add("11");
    tmpAfterServiceStatus.add("12");
    tmpAfterServiceStatus.add("13");
    tmpAfterServiceStatus.add("14");
    afterServiceStatuses = Collections.unmodifiableList(tmpAfterServiceStatus);
  }

  /**
   * Matching is exact string equality, so "07" or a null status returns false from both checks,
   * and 15 is in neither group.
   */
  public static boolean isNormalStatus(String status) {
    return normalStatuses.contains(status);
  }

  public static boolean isAfterServiceStatus(String status) {
    return afterServiceStatuses.contains(status);
  }
}
