/*
 * Picks the popup's content layout from the menu type fixed at construction, and passes true to
 * the b call for hook x and false for hook v.
 */
package com.mivovio.mivovio.view.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import com.mivovio.mivovio.R;

import l.a.c_2;

/**
 * <p>
 * desc: 操作弹框popup
 */
public final class ActionPopup extends c_2 {

    private final int menuType;

    public ActionPopup(Context context, int menuType) {
        super(context, true);
        this.menuType = menuType;
    }

    @Override
    public View g() {

        switch (menuType) {
            case 1:
                return a(R.layout.overflow_popup_edit);
            case 2:
                return a(R.layout.overflow_popup_report);
        }

        // Any menuType other than 1 or 2 gives null content.
        return null;
    }

    @Override
    protected Animation x() {
        return b(true);
    }

    @Override
    protected Animation v() {
        return b(false);
    }
}
