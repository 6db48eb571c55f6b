/*
 * Stand-in for VerificationCodeView (com.tuo.customview): a row of boxes, one per character of a
 * code. What is typed goes into a hidden EditText and shows in the boxes; the listener hears when
 * the last box is filled and when a character is deleted.
 */
package com.tuo.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class VerificationCodeView extends FrameLayout {

    /**
     * Always six boxes; layout attributes for the box count, size and colours are not read, unlike
     * VerificationCodeView, where they come from XML.
     */
    private static final int BOX_COUNT = 6;

    public interface InputCompleteListener {
        /** A character was deleted. */
        void a();

        /** Every box is filled. */
        void b();
    }

    private final TextView[] boxes = new TextView[BOX_COUNT];
    private final EditText editText;
    private InputCompleteListener inputCompleteListener;
    private int lastLength;

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int margin = dp(4);
        for (int i = 0; i < BOX_COUNT; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            box.setTextColor(Color.BLACK);
            GradientDrawable border = new GradientDrawable();
            border.setStroke(Math.max(1, dp(1)), Color.GRAY);
            border.setCornerRadius(dp(2));
            box.setBackground(border);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, dp(40), 1f);
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            row.addView(box, lp);
            boxes[i] = box;
        }
        addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        editText = new EditText(context);
        editText.setBackground(null);
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(BOX_COUNT)});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onInputChanged(s);
            }
        });
        addView(editText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void onInputChanged(CharSequence text) {
        for (int i = 0; i < BOX_COUNT; i++) {
            boxes[i].setText(i < text.length() ? String.valueOf(text.charAt(i)) : "");
        }
        int length = text.length();
        if (inputCompleteListener != null) {
            if (length < lastLength) {
                inputCompleteListener.a();
            }
            if (length == BOX_COUNT && lastLength < BOX_COUNT) {
                inputCompleteListener.b();
            }
        }
        lastLength = length;
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        this.inputCompleteListener = listener;
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * The code typed so far.
     */
    public String getInputContent() {
        return editText.getText().toString();
    }
}
