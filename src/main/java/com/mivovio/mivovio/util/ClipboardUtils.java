/*
 * Copies text to the system clipboard through the application context, so it works without an
 * Activity.
 */
package com.mivovio.mivovio.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;

/**
 * 剪贴板工具.
 */
public final class ClipboardUtils {

    private ClipboardUtils() {
    }

    /**
     * Puts the text on the clipboard. Returns false, and copies nothing, for empty text or when
     * the clipboard service is missing.
     */
    public static boolean copyText(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        // The app context comes from the utility library, which must have been initialised.
        ClipboardManager manager = (ClipboardManager) Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null) {
            return false;
        }
        // The plain-text clip gets the label "text", and it replaces whatever was on the
        // clipboard.
        manager.setPrimaryClip(ClipData.newPlainText("text", text));
        return true;
    }
}
