/*
 * Stand-in for LabelsView (com.donkingliang.labels): shows a list of data as text labels in
 * wrapping rows; a tap selects or unselects a label by the select type (several at once, or one at
 * a time) and tells the listener. setSelects sets the selection from code without telling it.
 */
package com.donkingliang.labels;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class LabelsView extends ViewGroup {

    /**
     * The library also has NONE and SINGLE_IRREVOCABLY types and starts in NONE, where taps select
     * nothing; this stub starts in MULTI.
     */
    public enum SelectType {
        /** One label at most; tapping the selected one unselects it. */
        SINGLE,
        /** Any number of labels. */
        MULTI
    }

    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position);
    }

    private final List<Object> labelDatas = new ArrayList<>();
    private SelectType selectType = SelectType.MULTI;
    private OnLabelSelectChangeListener selectChangeListener;
    private final int spacing;

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = dp(8);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Shows one label per item, with the text the provider gives; the selection is cleared.
     */
    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        removeAllViews();
        labelDatas.clear();
        if (labels == null) {
            return;
        }
        for (int i = 0; i < labels.size(); i++) {
            T data = labels.get(i);
            TextView label = createLabel();
            labelDatas.add(data);
            label.setText(provider.getLabelText(label, i, data));
            final int position = i;
            label.setOnClickListener(v -> onLabelClick((TextView) v, position));
            addView(label);
        }
    }

    private TextView createLabel() {
        TextView label = new TextView(getContext());
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        label.setPadding(dp(12), dp(6), dp(12), dp(6));
        label.setTextColor(new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{Color.WHITE, Color.DKGRAY}));
        GradientDrawable selected = new GradientDrawable();
        selected.setCornerRadius(dp(4));
        selected.setColor(Color.DKGRAY);
        GradientDrawable normal = new GradientDrawable();
        normal.setCornerRadius(dp(4));
        normal.setColor(Color.WHITE);
        normal.setStroke(Math.max(1, dp(1)), Color.LTGRAY);
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_selected}, selected);
        background.addState(new int[]{}, normal);
        label.setBackground(background);
        return label;
    }

    private void onLabelClick(TextView label, int position) {
        boolean select = !label.isSelected();
        if (select && selectType == SelectType.SINGLE) {
            for (int i = 0; i < getChildCount(); i++) {
                if (i != position && getChildAt(i).isSelected()) {
                    changeSelect(i, false);
                }
            }
        }
        changeSelect(position, select);
    }

    private void changeSelect(int position, boolean select) {
        TextView label = (TextView) getChildAt(position);
        label.setSelected(select);
        if (selectChangeListener != null) {
            selectChangeListener.onLabelSelectChange(label, labelDatas.get(position), select, position);
        }
    }

    /**
     * Unlike the library, where changing the type clears the current selection, this stub keeps
     * the labels already selected.
     */
    public void setSelectType(SelectType selectType) {
        this.selectType = selectType;
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener listener) {
        this.selectChangeListener = listener;
    }

    /**
     * Selects exactly these labels (only the first one when single); positions out of range are
     * left out.
     */
    public void setSelects(int... positions) {
        List<Integer> list = new ArrayList<>();
        for (int position : positions) {
            list.add(position);
        }
        setSelects(list);
    }

    public void setSelects(List<Integer> positions) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
        }
        if (positions == null) {
            return;
        }
        for (Integer position : positions) {
            if (position != null && position >= 0 && position < getChildCount()) {
                getChildAt(position).setSelected(true);
                if (selectType == SelectType.SINGLE) {
                    break;
                }
            }
        }
    }

    /**
     * The data of the selected labels, in label order.
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> getSelectLabelDatas() {
        List<T> selected = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isSelected()) {
                selected.add((T) labelDatas.get(i));
            }
        }
        return selected;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        int available = maxWidth - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            if (x > 0 && x + w > available) {
                height += rowHeight + spacing;
                x = 0;
                rowHeight = 0;
            }
            x += w;
            widest = Math.max(widest, x);
            x += spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        height += rowHeight;
        int width = resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int available = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            if (x > 0 && x + w > available) {
                y += rowHeight + spacing;
                x = 0;
                rowHeight = 0;
            }
            int left = getPaddingLeft() + x;
            child.layout(left, y, left + w, y + child.getMeasuredHeight());
            x += w + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
