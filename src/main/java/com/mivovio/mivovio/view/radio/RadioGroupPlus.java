/*
 * A LinearLayout that keeps one RadioButton checked at a time, even when the buttons sit inside
 * nested layouts. A private hierarchy listener walks each added child's subtree, gives buttons
 * without an id a generated one and attaches one shared check listener. That listener and check()
 * uncheck the previous button and record the new id. The updating flag is raised around every
 * setChecked call made by this class, so the shared listener ignores the callbacks those calls
 * cause, and every recorded id is reported to the OnCheckedGroupChangeListener if one is set.
 */
package com.mivovio.mivovio.view.radio;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;

public class RadioGroupPlus extends LinearLayout {

    public interface OnCheckedGroupChangeListener {
        void onCheckedChanged2(RadioGroupPlus group, int checkedId);
    }

    /**
     * Id of the checked button, or View.NO_ID when none is checked, and only setCheckedId writes
     * it.
     */
    private int checkedId = View.NO_ID;

    /**
     * True while this class itself calls setChecked, so CheckedListener returns early instead of
     * treating that change as a user pick.
     */
    private boolean updating = false;

    private OnCheckedGroupChangeListener checkedChangeListener;
    private CompoundButton.OnCheckedChangeListener internalCheckListener;
    private ChildHierarchyListener hierarchyListener;

    public RadioGroupPlus(Context context) {
        super(context);
        // Only this constructor forces vertical, and the XML constructor keeps whatever
        // orientation the attributes give.
        setOrientation(LinearLayout.VERTICAL);
        initListeners();
    }

    public RadioGroupPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    private void initListeners() {
        internalCheckListener = new CheckedListener();
        hierarchyListener = new ChildHierarchyListener();
        // Installed through super because the override below only stores a delegate, which keeps
        // this listener in place for good.
        super.setOnHierarchyChangeListener(hierarchyListener);
    }

    @Override
    public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
        // A caller's listener becomes the delegate and receives forwarded events, so the internal
        // listener that wires up buttons is never replaced.
        hierarchyListener.delegate = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // When a checked button was added during inflation, this makes sure it shows as checked
        // and reports its id to any listener once inflation is done.
        if(checkedId != View.NO_ID) {
            updating = true;
            updateButtonState(checkedId, true);
            updating = false;
            setCheckedId(checkedId);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Runs before super.addView, so a newly added checked button wins: the one checked before
        // it is unchecked and the new id is recorded. For example, adding checked buttons with ids
        // 3 and then 5 leaves 5 checked and 3 unchecked.
        if(child instanceof RadioButton) {
            final RadioButton button = (RadioButton)child;
            if (button.isChecked()) {
                updating = true;
                if (checkedId != View.NO_ID) {
                    updateButtonState(checkedId, false);
                }
                updating = false;
                setCheckedId(button.getId());
            }
        }
        super.addView(child, index, params);
    }

    public void check(@IdRes int id) {
        // Proceeds for NO_ID, which clears the selection, or for a new id, while checking the
        // current id again does nothing and sends no callback. With 3 checked, check(5) unchecks
        // 3, checks 5 and then reports 5.
        if ((id == View.NO_ID) || (id != checkedId)) {
            updating = true;
            if (checkedId != View.NO_ID) {
                updateButtonState(checkedId, false);
            }
            if (id != View.NO_ID) {
                updateButtonState(id, true);
            }
            updating = false;
            // The callback is sent only after the flag is cleared and the buttons already show the
            // new state.
            setCheckedId(id);
        }
    }

    private void setCheckedId(final @IdRes int id) {
        checkedId = id;
        if (checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged2(this, checkedId);
        }
    }

    private void updateButtonState(final @IdRes int id, final boolean checked) {
        // findViewById searches the whole subtree, so nested buttons are found, and ids that match
        // no RadioButton are ignored.
        View checkedView = findViewById(id);
        if((checkedView != null) && (checkedView instanceof RadioButton)) {
            final RadioButton button = (RadioButton)checkedView;
            button.setChecked(checked);
        }
    }

    @IdRes
    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    public void setOnCheckedChangeListener(OnCheckedGroupChangeListener listener) {
        checkedChangeListener = listener;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof RadioGroup.LayoutParams;
    }

    @Override
    protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        // Reports the platform RadioGroup class name, so accessibility services present this view
        // as a radio group.
        return RadioGroup.class.getName();
    }

    private class CheckedListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            // Changes caused by this class's own setChecked calls stop here.
            if(updating) return;

            updating = true;
            if (checkedId != View.NO_ID) {
                updateButtonState(checkedId, false);
            }
            updating = false;

            // The callback does not read isChecked; the sender's id becomes the checked id.
            final int id = buttonView.getId();
            setCheckedId(id);

        }
    }

    private class ChildHierarchyListener implements OnHierarchyChangeListener {
        private OnHierarchyChangeListener delegate;

        /**
         * Recurses into every ViewGroup in the added subtree, so buttons at any depth get an id
         * and the shared listener. Buttons added later to a nested group are not reached, because
         * only this view's own hierarchy listener calls this method.
         */
        public void prepareChild(View child) {
            if(child instanceof RadioButton) {
                // A generated id is needed because the group tracks the selection by id and looks
                // buttons up with findViewById.
                if (child.getId() == View.NO_ID) {
                    final int id = View.generateViewId();
                    child.setId(id);
                }

                final RadioButton button = (RadioButton)child;
                button.setOnCheckedChangeListener(internalCheckListener);
            }
            if(!(child instanceof ViewGroup))
                return;

            final ViewGroup group = (ViewGroup)child;

            if(group.getChildCount() == 0)
                return;

            for(int i = 0; i < group.getChildCount(); i++) {
                prepareChild(group.getChildAt(i));
            }
        }

        @Override
        public void onChildViewAdded(View parent, View child) {
            prepareChild(child);
            if ((parent == RadioGroupPlus.this) && (child instanceof RadioButton)) {
                if (child.getId() == View.NO_ID) {
                    final int id = View.generateViewId();
                    child.setId(id);
                }
                final RadioButton button = (RadioButton)child;
                button.setOnCheckedChangeListener(internalCheckListener);
            }
            if (delegate != null) {
                delegate.onChildViewAdded(parent, child);
            }
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            // Only direct RadioButton children lose the shared listener on removal, so nested
            // buttons removed with their parent keep it.
            if ((parent == RadioGroupPlus.this) && (child instanceof RadioButton)) {
                ((RadioButton)child).setOnCheckedChangeListener(null);
            }
            if (delegate != null) {
                delegate.onChildViewRemoved(parent, child);
            }
        }
    }

    /**
     * Reading layout params through this class lets XML children leave out layout_width and
     * layout_height, which then both become WRAP_CONTENT.
     */
    public static class LayoutParams extends LinearLayout.LayoutParams {

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int w, int h) {
            super(w, h);
        }

        @Override
        protected void setBaseAttributes(TypedArray a, int widthAttr, int heightAttr) {

            // The two-argument getLayoutDimension throws when the attribute is missing, hence the
            // hasValue checks.
            if (a.hasValue(widthAttr)) {
                width = a.getLayoutDimension(widthAttr, "layout_width");
            } else {
                width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            if (a.hasValue(heightAttr)) {
                height = a.getLayoutDimension(heightAttr, "layout_height");
            } else {
                height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }
    }
}
