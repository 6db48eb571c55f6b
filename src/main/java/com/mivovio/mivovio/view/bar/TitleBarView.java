/*
 * Inflates a fixed layout into itself and keeps its close, title and action views. Layout
 * attributes set the initial title, action text and start icon; the setters change them later, and
 * setActionText decides whether the action is visible from both its text and its icon.
 */
package com.mivovio.mivovio.view.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.mivovio.mivovio.R;

/**
 * 标题栏: a close button at the start, the title in the middle and an action at the end. Title,
 * action text and action icon come from the layout (app:title, app:actionText, app:actionIcon) or
 * from the screen's code.
 */
public class TitleBarView extends FrameLayout {

    private final ImageView closeView;
    private final TextView titleView;
    private final TextView actionView;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attached to this FrameLayout, so the inflated views become its children.
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this, true);

        closeView = findViewById(R.id.title_bar_close);
        titleView = findViewById(R.id.title_bar_title);
        actionView = findViewById(R.id.title_bar_action);
        // The dark back icon, as the bar's background is light.
        closeView.setImageResource(R.mipmap.icon_back_dark);

        // Built in code, attrs is null, so all three values come back null and the bar starts with
        // no title and a hidden action.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBarView);
        CharSequence title = typedArray.getText(R.styleable.TitleBarView_title);
        CharSequence actionText = typedArray.getText(R.styleable.TitleBarView_actionText);
        Drawable actionIcon = typedArray.getDrawable(R.styleable.TitleBarView_actionIcon);
        // The typed array must be recycled before the values are used.
        typedArray.recycle();

        titleView.setText(title);
        // The icon must be set first, because setActionText reads it to decide visibility.
        actionView.setCompoundDrawablesRelativeWithIntrinsicBounds(actionIcon, null, null, null);
        setActionText(actionText);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitle(@StringRes int resId) {
        titleView.setText(resId);
    }

    /**
     * An empty text hides the action, unless it shows an icon.
     */
    public void setActionText(CharSequence text) {
        actionView.setText(text);
        // Slot 0 of the relative drawables is the start position, where the constructor puts the
        // icon.
        boolean hasIcon = actionView.getCompoundDrawablesRelative()[0] != null;
        // No text and no icon hides it; an icon alone, or any text, shows it.
        actionView.setVisibility(TextUtils.isEmpty(text) && !hasIcon ? View.GONE : View.VISIBLE);
    }

    public void setActionText(@StringRes int resId) {
        // getText keeps any styling in the string resource.
        setActionText(getResources().getText(resId));
    }

    public void setCloseClickListener(View.OnClickListener listener) {
        closeView.setOnClickListener(listener);
    }

    public void setActionClickListener(View.OnClickListener listener) {
        actionView.setOnClickListener(listener);
    }
}
