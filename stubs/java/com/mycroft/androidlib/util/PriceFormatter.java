// Stand-in for the app maker's android library (com.mycroft.androidlib): reads numbers (prices,
// counts, ids) from text, with a fallback for text that is empty or not a number.
package com.mycroft.androidlib.util;

import java.math.BigDecimal;

public final class PriceFormatter {

    private PriceFormatter() {
    }

    /**
     * The whole part of the number in text ("199.00" gives 199), or defaultValue.
     */
    public static int parseInt(CharSequence text, int defaultValue) {
        BigDecimal value = parse(text);
        return value == null ? defaultValue : value.intValue();
    }

    public static long parseLong(CharSequence text, long defaultValue) {
        BigDecimal value = parse(text);
        return value == null ? defaultValue : value.longValue();
    }

    public static double parseDouble(CharSequence text, double defaultValue) {
        BigDecimal value = parse(text);
        return value == null ? defaultValue : value.doubleValue();
    }

    private static BigDecimal parse(CharSequence text) {
        if (text == null) {
            return null;
        }
        try {
            return new BigDecimal(text.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
