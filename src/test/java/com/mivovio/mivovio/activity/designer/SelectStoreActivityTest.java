/*
 * Checks the store picker: submitting with no store shows a toast and keeps the screen open, while
 * a chosen store is posted on EventBus as the screen finishes.
 */
package com.mivovio.mivovio.activity.designer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.ShopTestCase;
import com.mivovio.mivovio.net.model2.SelectStoreEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

public class SelectStoreActivityTest extends ShopTestCase {

    private SelectStoreEvent chosen;

    @Subscribe
    public void onStore(SelectStoreEvent event) {
        // Under EventBus's default posting mode this runs on the posting thread, so chosen is set
        // before performClick returns.
        chosen = event;
    }

    @Test
    public void choosesOneStore() {
        signIn("1");
        SelectStoreActivity activity = launch(SelectStoreActivity.class, SelectStoreActivity.Companion.createIntent(app));
        waitFor("the stores", () -> texts(activity).contains("三里屯旗舰店"));
        activity.findViewById(R.id.submit_button).performClick();
        assertEquals("请选择店铺", latestToast());
        assertFalse(activity.isFinishing());

        RecyclerView list = activity.findViewById(R.id.ass_rv);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        // A second choice replaces the first, so the event carries the store at position 1.
        list.findViewHolderForAdapterPosition(1).itemView.performClick(); // one store at a time
        idle();
        // Registering only around the submit click keeps other posts out, and unregistering in
        // finally leaves nothing registered if the click throws.
        EventBus.getDefault().register(this);
        try {
            activity.findViewById(R.id.submit_button).performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals("国贸体验店", chosen.getStore().getName());
        assertTrue(activity.isFinishing());
    }
}
