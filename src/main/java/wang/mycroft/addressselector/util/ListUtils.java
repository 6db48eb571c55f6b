/*
 * Null-tolerant empty check for lists, in a class that cannot be instantiated.
 */
package wang.mycroft.addressselector.util;

import java.util.List;

public final class ListUtils {

    private ListUtils() {
    }

    /**
     * A null list counts as empty.
     */
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
