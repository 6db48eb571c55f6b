/*
 * Covers the live tab at main's index 2. One test checks the list of live and playback rows and
 * the nested carousel of upcoming lives. The other taps one row of each kind and checks which
 * screen each one starts, with row positions counted below the list's header.
 */
package com.mivovio.mivovio.fragment.main;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.live.FakeLiveActivity;
import com.mivovio.mivovio.activity.live.LiveActivity;
import com.mivovio.mivovio.activity.live.PhoneLiveActivity;
import com.mivovio.mivovio.activity.video.PlaybackDetailActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The live tab (main's index 2): upcoming lives over the lives on and the playbacks. */
public class LiveTabTest extends MainTabTestCase {

    @Test
    public void liveTabShowsUpcomingLivesAndPlaybacks() {
        openTab(2);
        LiveFragment live = shown(LiveFragment.class);
        List<?> items = items(live, R.id.recycler_view);

        // Two lives on and three upcoming ones as cards, then the four playbacks.
        List<String> titles = new ArrayList<>();
        // Labels each row with its item type and title; type 8721 rows carry a live model, and the
        // others carry a playback model.
        for (Object item : items) {
            MultiLiveEntity entity = (MultiLiveEntity) item;
            titles.add(entity.getItemType() + " " + (entity.getItemType() == 8721
                    ? entity.getLiveModel().getTitle() : entity.getPlaybackModel().getTitle()));
        }
        // Nine rows: positions 0 to 4 are the five live cards, and 5 to 8 are the four playbacks,
        // so position 5 is the first playback.
        assertEquals(9, titles.size());
        assertEquals("8721 手机直播：真丝单品答疑", titles.get(0));
        assertEquals("8721 圣诞派对穿搭专场", titles.get(2));
        assertEquals("8722 秋季新品发布回放", titles.get(5));
        // The header's carousel: the list's first row.
        RecyclerView list = live.getView().findViewById(R.id.recycler_view);
        // The row at adapter position 0 is the header, whose nested RecyclerView holds the three
        // upcoming lives.
        RecyclerView upcoming = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recycler_view);
        assertEquals(3, upcoming.getAdapter().getItemCount());
    }

    @Test
    public void eachRowOpensItsScreen() {
        openTab(2);
        LiveFragment live = shown(LiveFragment.class);
        // Called only to wait for the data and for the rows to be laid out; the items themselves
        // are not used.
        items(live, R.id.recycler_view);
        RecyclerView list = live.getView().findViewById(R.id.recycler_view);

        // A phone live, a studio live, an upcoming card (no stream: the fake live), a playback.
        List<String> opened = new ArrayList<>();
        // These are data positions; clickRow adds the header count, and each click consumes its
        // started intent, so the list gets one screen per row.
        for (int row : new int[]{0, 1, 2, 5}) opened.add(clickRow(list, row).getComponent().getClassName());
        assertEquals(Arrays.asList(PhoneLiveActivity.class.getName(), LiveActivity.class.getName(),
                FakeLiveActivity.class.getName(), PlaybackDetailActivity.class.getName()), opened);
    }
}
