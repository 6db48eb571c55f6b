/*
 * Checks three shared custom views inside an AppCompatActivity: BarrageView's following of the
 * newest item, where DrawableTextView draws its top drawable, and FontTabLayout's bold selected
 * title. Each test sets its view as the content, then idle() runs the main looper's pending work,
 * such as layout and posted scrolls, before asserting. Native graphics mode makes drawing produce
 * real pixels that the drawable test can read.
 */
package com.mivovio.mivovio.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.view.barrage.BarrageGenerator;
import com.mivovio.mivovio.view.barrage.BarrageItem;
import com.mivovio.mivovio.view.barrage.BarrageView;
import com.mivovio.mivovio.view.tab.FontTabLayout;
import com.mivovio.mivovio.view.text.DrawableTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** The rules of the shared views that the live room, the mine tab and the tab pages rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewRulesTest {

    /**
     * JUnit makes a new instance for each test, so every test gets a fresh activity.
     */
    private final Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    /** New barrages follow the newest one while the list is idle, and not while it scrolls. */
    @Test
    public void barrageFollowsTheNewestOnlyWhileIdle() {
        BarrageView barrage = new BarrageView(activity);
        barrage.setBarrageGenerator(new BarrageGenerator() {
            @Override
            public View createView(ViewGroup parent, int type) {
                TextView view = new TextView(parent.getContext());
                // With 40 px rows in the 200 px high list, five rows fit on screen.
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40));
                return view;
            }

            @Override
            public void bindView(View view, BarrageItem item) {
                ((TextView) view).setText(item.toString());
            }
        });
        activity.setContentView(barrage, new FrameLayout.LayoutParams(300, 200));
        // Child 0 of BarrageView is the RecyclerView it wraps.
        RecyclerView list = (RecyclerView) barrage.getChildAt(0);

        barrage.addBarrages(items(30));
        idle();
        // 30 items, positions 0 to 29: a last visible position of 29 means the list followed the
        // newest.
        assertEquals(29, ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition());

        // A negative dy scrolls toward older items, so the list is still scrolling when the next
        // items arrive.
        list.smoothScrollBy(0, -200);
        barrage.addBarrages(items(5));
        idle();
        // Had the list followed the newest, the last visible position would be 34 (35 items).
        assertTrue(((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition() < 34);
    }

    /** Each drawable attribute lands on its own side: a top drawable is drawn above the text. */
    @Test
    public void drawableTextViewDrawsATopDrawableAboveTheText() {
        // A black colour drawable, 24dp square, placed on the top side.
        DrawableTextView view = new DrawableTextView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.topDrawable, "@android:color/black")
                .addAttribute(R.attr.topDrawableWidth, "24dp")
                .addAttribute(R.attr.topDrawableHeight, "24dp")
                .build());
        view.setText("待付款");
        view.setTextColor(Color.WHITE);
        view.setCompoundDrawablePadding(4);
        activity.setContentView(view, new FrameLayout.LayoutParams(100, 100));
        idle();

        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The test takes (50, 40) to fall inside the drawable and (50, 85) to fall in the area
        // below it, where the white text is drawn, so nothing black should appear there.
        assertEquals(Color.BLACK, bitmap.getPixel(50, 40));
        assertNotEquals(Color.BLACK, bitmap.getPixel(50, 85));
    }

    /** The selected tab's title is bold, the others regular. */
    @Test
    public void fontTabLayoutBoldsTheSelectedTab() {
        FontTabLayout tabs = new FontTabLayout(activity);
        activity.setContentView(tabs);
        tabs.addTab(tabs.newTab().setText("推荐"));
        tabs.addTab(tabs.newTab().setText("关注"));

        tabs.getTabAt(1).select();
        // Selecting tab 1 makes it bold and leaves tab 0 regular.
        assertEquals(Typeface.BOLD, title(tabs.getTabAt(1)).getTypeface().getStyle());
        assertEquals(Typeface.NORMAL, title(tabs.getTabAt(0)).getTypeface().getStyle());
    }

    private static TextView title(TabLayout.Tab tab) {
        // Assumes the title TextView is child 1 of the tab's view.
        return (TextView) tab.view.getChildAt(1);
    }

    private static List<BarrageItem> items(int count) {
        List<BarrageItem> items = new ArrayList<>();
        // A lambda is enough because BarrageItem has a single abstract method, and all items are
        // identical.
        for (int i = 0; i < count; i++) items.add(() -> 0);
        return items;
    }

    private static void idle() {
        // Runs all tasks that are already due, without moving the looper clock.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
