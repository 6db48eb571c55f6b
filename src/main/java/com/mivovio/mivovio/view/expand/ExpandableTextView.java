/*
 * A text view that limits itself to three lines with an ellipsis and toggles between that and
 * unlimited lines on every tap, holding the current state in one flag.
 */
package com.mivovio.mivovio.view.expand;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可展开的文字: shows its text folded to a few lines, and a tap unfolds or folds it again.
 */
public class ExpandableTextView extends AppCompatTextView {

    private static final int COLLAPSED_LINES = 3;

    /**
     * Starts folded; each tap flips it.
     */
    private boolean expanded = false;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The ellipsis marks folded text that has been cut.
        setEllipsize(TextUtils.TruncateAt.END);
        updateLines();
        // A view holds one click listener, so a caller setting its own would replace this toggle.
        setOnClickListener(v -> {
            expanded = !expanded;
            updateLines();
        });
    }

    private void updateLines() {
        // MAX_VALUE removes the line limit.
        setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
    }
}
