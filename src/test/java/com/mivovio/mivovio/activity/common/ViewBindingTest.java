/*
 * Tests that ButterKnife bindings work: a screen's fields and click handlers, and a fragment's
 * views and clicks. It drives the nickname screen through its empty and filled cases, and it hosts
 * MineFragment in a bare FragmentActivity to check the order shortcut it starts.
 */
package com.mivovio.mivovio.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.mivovio.mivovio.AppTestCase;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.order.MyOrderActivity;
import com.mivovio.mivovio.activity.user.NicknameEditActivity;
import com.mivovio.mivovio.fragment.main.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

/** ButterKnife finds and runs the screens' *_ViewBinding classes, by the ids their layouts hold. */
public class ViewBindingTest extends AppTestCase {

    /** The nickname screen's fields are bound by the numbers the binding names (title bar, error). */
    @Test
    public void bindsAScreensFieldsByTheirIds() {
        // An empty starting nickname lets the first tap exercise the empty-input case.
        NicknameEditActivity screen = launch(NicknameEditActivity.class,
                NicknameEditActivity.createIntent(app, ""));
        assertTrue(texts(screen).containsAll(Arrays.asList("修改昵称", "完成")));

        screen.findViewById(R.id.title_bar_action).performClick();
        // With empty input the tap shows empty_info_text and sets no result.
        assertTrue(texts(screen).contains(screen.getString(R.string.empty_info_text)));

        ((EditText) screen.findViewById(R.id.info_edit_text)).setText("小薇薇");
        screen.findViewById(R.id.title_bar_action).performClick();
        // Once a nickname is typed, the tap finishes with RESULT_OK and returns it as
        // new_nickname.result.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("小薇薇", shadowOf(screen).getResultIntent().getStringExtra("new_nickname.result"));
    }

    /** A fragment's binding fills its views and sends its views' clicks to the fragment. */
    @Test
    public void bindsAFragmentsViewsAndClicks() {
        signIn("1");
        // A bare FragmentActivity hosts the fragment, and commitNow builds its views right away so
        // the texts can be read at once.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MineFragment.newInstance()).commitNow();
        assertTrue(texts(host).contains("小薇"));

        host.findViewById(R.id.waiting_pay_view).performClick();
        idle();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), next.getComponent().getClassName());
        // The waiting-payment view opens MyOrderActivity with type.extra 2.
        assertEquals(2, next.getIntExtra("type.extra", 0));
    }
}
