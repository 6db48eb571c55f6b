/*
 * Stand-in for the maker's ShopButton (com.mycroft.shopbutton): a "- count +" stepper that keeps
 * its count between a minimum and a maximum and tells the listener when the count changes.
 */
package com.mycroft.shopbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ShopButton extends LinearLayout {

    public interface CountChangedListener {
        void onCountChanged(int count);
    }

    private final TextView minusView;
    private final TextView countView;
    private final TextView plusView;
    private int min = 0;
    private int max = Integer.MAX_VALUE;
    private int count = 0;
    private CountChangedListener countChangedListener;

    public ShopButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        minusView = addText(context, "-");
        countView = addText(context, "0");
        plusView = addText(context, "+");
        minusView.setOnClickListener(v -> changeCount(count - 1));
        plusView.setOnClickListener(v -> changeCount(count + 1));
        showCount();
    }

    private TextView addText(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        view.setPadding(padding, padding / 2, padding, padding / 2);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    public void setCountChangedListener(CountChangedListener listener) {
        this.countChangedListener = listener;
    }

    /** The minimum, never above the maximum; the count is raised to it if below, unannounced. */
    public void setMin(int min) {
        this.min = Math.min(min, max);
        clampCount();
    }

    /** The maximum, never below the minimum; the count is lowered to it if above, unannounced. */
    public void setMax(int max) {
        this.max = Math.max(max, min);
        clampCount();
    }

    /** Keeps the count within the limits without telling the listener. */
    private void clampCount() {
        count = Math.max(min, Math.min(max, count));
        showCount();
    }

    /** Sets the count, kept between the minimum and the maximum. */
    public void setCount(int count) {
        changeCount(count);
    }

    public int getCount() {
        return count;
    }

    private void changeCount(int newCount) {
        newCount = Math.max(min, Math.min(max, newCount));
        boolean changed = newCount != count;
        count = newCount;
        showCount();
        if (changed && countChangedListener != null) {
            countChangedListener.onCountChanged(count);
        }
    }

    private void showCount() {
        countView.setText(String.valueOf(count));
        minusView.setEnabled(count > min);
        plusView.setEnabled(count < max);
    }
}
