/*
 * Draws a vertical list of letters in equal cells and maps touches to a cell index. setLetters
 * replaces the list and clears the selection; onDraw colours the selected cell; onTouchEvent picks
 * the cell under the finger, clamps it into range, and calls the listener only when the index
 * changes. Release or cancel clears the highlight without any callback.
 */
package com.mivovio.mivovio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.mivovio.mivovio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 字母索引栏: the letters stand one above the other in equal cells; touching or sliding over the bar
 * reports the letter under the finger, once each time it changes.
 */
public class SideBar extends View {

    public interface OnLetterChangedListener {
        void onLetterChanged(int index, String letter);
    }

    /**
     * Owned copy; cleared and refilled by setLetters.
     */
    private final List<String> letters = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int textColor;
    private final int selectedColor;

    /**
     * Index of the letter under the finger, or -1 while the bar is not touched.
     */
    private int selectedIndex = -1;

    private OnLetterChangedListener letterChangedListener;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Unselected letters use this colour, the one under the finger uses selectedColor.
        textColor = ContextCompat.getColor(context, R.color.color_common_label_detail);
        selectedColor = ContextCompat.getColor(context, R.color.color_common_label_red);
        paint.setTextAlign(Paint.Align.CENTER);
        // 12sp, scaled to pixels with the display metrics so it follows the user's font size.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    /**
     * The list is copied, so later changes to the caller's list do not show.
     */
    public void setLetters(List<String> letters) {
        this.letters.clear();
        this.letters.addAll(letters);
        // Old indices mean nothing for the new list, so the highlight is cleared.
        selectedIndex = -1;
        invalidate();
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        this.letterChangedListener = listener;
    }

    private float getCellHeight() {
        // Content height split evenly: height 520 with padding 10 and 10 over 25 letters gives
        // cells of 20. With no letters it divides by zero, so callers first check emptiness.
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) letters.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        float cellHeight = getCellHeight();
        // Centre of the content area between the side paddings, where the centre-aligned text is
        // drawn.
        float x = (getWidth() + getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Moves the baseline so that each letter is centred in its cell.
        float baselineShift = -(metrics.ascent + metrics.descent) / 2f;
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == selectedIndex ? selectedColor : textColor);
            // With top padding 10 and cells of 20, letter 2 is centred at 60 plus the shift.
            float y = getPaddingTop() + cellHeight * i + cellHeight / 2f + baselineShift;
            canvas.drawText(letters.get(i), x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) {
            // With no letters there is nothing to pick, so the default handling runs.
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Top padding 10, cells 20, finger at 65: (65 - 10) / 20 = 2.75, truncated to 2.
                int index = (int) ((event.getY() - getPaddingTop()) / getCellHeight());
                // A finger above or below the letters picks the first or the last one.
                index = Math.max(0, Math.min(letters.size() - 1, index));
                // Sliding within one cell calls neither redraw nor listener again.
                if (index != selectedIndex) {
                    selectedIndex = index;
                    invalidate();
                    if (letterChangedListener != null) {
                        letterChangedListener.onLetterChanged(index, letters.get(index));
                    }
                }
                // Consuming the down event is what makes the later move and up events arrive here.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The highlight clears on release, but the listener is not called, so it still
                // holds the last letter.
                selectedIndex = -1;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
