/*
 * Stand-in for SwitchView (ch.ielse.view): an on/off switch drawn as a rounded track with a knob;
 * a tap flips it.
 */
package ch.ielse.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class SwitchView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean opened;

    /**
     * attrs reach View only, so no switch colors come from XML here and a tap flips the switch at
     * once; the library's SwitchView reads its colors from attributes and animates the change.
     */
    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        knobPaint.setColor(Color.WHITE);
        setClickable(true);
        setOnClickListener(v -> setOpened(!opened));
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    /** Whether the switch is on. */
    public boolean a() {
        return opened;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(dp(48) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(dp(28) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        rect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        float radius = rect.height() / 2;
        trackPaint.setColor(opened ? 0xFF4CD864 : 0xFFD6D6D6);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        float knobRadius = radius - dp(2);
        float cx = opened ? rect.right - radius : rect.left + radius;
        canvas.drawCircle(cx, rect.centerY(), knobRadius, knobPaint);
    }
}
