/*
 * ViewPager transformer that makes pages look stacked. The page leaving to the left rotates and
 * slides away, the next pages are pulled back under the current one and shifted diagonally by a
 * fixed step, and pages more than five positions away are reset.
 */
package com.mivovio.mivovio.view.pager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SizeUtils;

public class StackPageTransformer implements ViewPager.PageTransformer {
    private int offset = -1;

    @Override
    public void transformPage(View page, float position) {
        transformStack(page, position);
    }

    private void transformStack(View page, float position) {
        if (position <= 0) {
            //第一张图规则
            page.setAlpha(1);
            float targetRotation = -45 * Math.abs(position);
            // Rotation is capped: once |position| passes 0.75, giving 33.75 degrees, it snaps to a
            // full -45.
            if (Math.abs(targetRotation) > Math.abs(-45) * 0.75f) {
                targetRotation = -45;
            }
            page.setRotation(targetRotation);
            page.setTranslationX(page.getWidth() / 3.0f * position);
        } else if (position <= 5) {
            //第二三N张图规则
            page.setRotation(0);
            applyOffset(page, position);
            if (position > 2) {
                // Fades pages between positions 2 and 3; for example, 2.5 gives alpha 0.5, and
                // from 3 on alpha is 0.
                page.setAlpha(Math.max(0, 3 - position));
            } else {
                page.setAlpha(1);
            }
        } else {
            //第N张图规则
            page.setAlpha(1);
            page.setRotation(0);
            page.setTranslationX(0);
            page.setTranslationY(0);
        }
    }

    /**
     * 对第二、三张页面的偏移量进行处理
     *
     * @param position 是当前View与正中的偏移数值
     */
    private void applyOffset(View page, float position) {
        if (offset == -1) {
            // The 10dp step is converted to pixels once, on first use.
            offset = SizeUtils.dp2px(10);
        }
        // -width*position cancels the pager's normal shift so the page sits on the current one,
        // then offset*position moves it; for example, at position 1 with a 30px offset the page
        // ends 30px right and 30px down.
        page.setTranslationX(-page.getWidth() * position + offset * 1 * position);
        page.setTranslationY(offset * 1 * position);
    }
}
