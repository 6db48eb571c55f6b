/*
 * Stand-in for FormattedEditText (me.dkzwm.widget.fet): an EditText that groups what is typed as a
 * phone number, 3-4-4 with a space between groups; getRealText gives it back without the spaces.
 */
package me.dkzwm.widget.fet;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class FormattedEditText extends AppCompatEditText {

    /**
     * The 3-4-4 pattern and the space are fixed; the library reads its pattern and placeholder
     * from XML attributes, while here attrs only reach the EditText.
     */
    private static final int[] GROUPS = {3, 4, 4};
    private static final char PLACEHOLDER = ' ';

    private boolean formatting;

    public FormattedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                String formatted = format(strip(s));
                if (!formatted.contentEquals(s)) {
                    formatting = true;
                    s.replace(0, s.length(), formatted);
                    formatting = false;
                }
            }
        });
    }

    private static String strip(CharSequence text) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) != PLACEHOLDER) {
                builder.append(text.charAt(i));
            }
        }
        return builder.toString();
    }

    private static String format(String real) {
        StringBuilder builder = new StringBuilder();
        int index = 0;
        for (int group = 0; group < GROUPS.length && index < real.length(); group++) {
            if (group > 0) {
                builder.append(PLACEHOLDER);
            }
            int end = group == GROUPS.length - 1 ? real.length() : Math.min(real.length(), index + GROUPS[group]);
            builder.append(real, index, end);
            index = end;
        }
        return builder.toString();
    }

    /**
     * The text without the spaces put in between the groups.
     */
    public String getRealText() {
        return getText() == null ? "" : strip(getText());
    }
}
