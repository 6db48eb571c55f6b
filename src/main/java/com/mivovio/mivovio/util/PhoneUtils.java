/*
 * Validates a mobile number with the utility library's simple pattern and masks the middle digits
 * of a valid one.
 */
package com.mivovio.mivovio.util;

import com.blankj.utilcode.util.RegexUtils;

/**
 * 手机号工具: checks a mainland mobile number and masks it for display.
 */
public final class PhoneUtils {

    private PhoneUtils() {
    }

    /**
     * True for eleven digits starting with 1; null, blank or separated numbers are rejected, so
     * callers pass the number without the blanks their input fields add.
     */
    public static boolean isValidPhoneNumber(String phoneNumber) {
        return RegexUtils.isMobileSimple(phoneNumber);
    }

    /**
     * Hides the middle four digits of a mobile number, e.g. 13812345678 becomes 138****5678; any
     * other text is returned as it is.
     */
    public static String format(String phoneNumber) {
        if (!isValidPhoneNumber(phoneNumber)) {
            return phoneNumber;
        }
        // A valid number is exactly eleven characters, so substring(0, 3) and substring(7) keep
        // three leading and four trailing digits.
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7);
    }
}
