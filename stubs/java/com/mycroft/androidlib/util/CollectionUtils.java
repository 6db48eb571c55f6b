// Stand-in for the app maker's android library (com.mycroft.androidlib): collection helpers.
package com.mycroft.androidlib.util;

import java.util.Collection;

public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
