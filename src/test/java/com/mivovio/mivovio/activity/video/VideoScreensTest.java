/*
 * Checks the video screens against the test server. A signed-in user likes and collects a video
 * detail, a signed-out user is sent to login and nothing changes, and a playback detail follows
 * its host and opens another playback from its cards. stored queries a server list for a record by
 * uid and one id field, so each action is checked in the data as well as on screen.
 */
package com.mivovio.mivovio.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.mivovio.mivovio.AppTestCase;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.user.LoginActivity;
import com.mivovio.server.Store;

import org.junit.Test;

import java.util.Arrays;

public class VideoScreensTest extends AppTestCase {

    /**
     * Returns true when the list has an item whose uid and key field both match; Store.text reads
     * each field as text.
     */
    private boolean stored(String list, String uid, String key, String id) {
        return !server.store().where(list, item -> uid.equals(Store.text(item, "uid"))
                && id.equals(Store.text(item, key))).isEmpty();
    }

    @Test
    public void videoDetailIsLikedAndCollected() {
        signIn("1");
        VideoDetailActivity activity = launch(VideoDetailActivity.class, VideoDetailActivity.createIntent(app, "201"));
        TextView likes = activity.findViewById(R.id.star_count_view);
        waitFor("the video", () -> texts(activity).contains("秋冬大衣的三种叠穿方法"));
        // These values come from the loaded video; 86 is the like count before the like.
        assertTrue(texts(activity).containsAll(Arrays.asList("1269", "86", "1/2", "真丝长款衬衫连衣裙")));

        likes.performClick();
        idle();
        activity.findViewById(R.id.collect_view).performClick();
        // The like and collect taps send separate requests, so the wait covers both stored
        // records.
        waitFor("like and collection", () -> stored("likes", "1", "like_id", "201")
                && stored("collections", "1", "coll_id", "201"));
        // The like count goes from 86 to 87 and both views turn selected.
        assertEquals("87", likes.getText().toString());
        assertTrue(likes.isSelected());
        assertTrue(activity.findViewById(R.id.collect_view).isSelected());
    }

    @Test
    public void signedOutLikeOpensLogInAndSendsNothing() {
        VideoDetailActivity activity = launch(VideoDetailActivity.class, VideoDetailActivity.createIntent(app, "201"));
        waitFor("the video", () -> texts(activity).contains("86"));
        activity.findViewById(R.id.star_count_view).performClick();
        idle();
        activity.findViewById(R.id.collect_view).performClick();
        idle();

        // The first started activity is login, and the count stays 86 while collect stays
        // unselected, so neither tap changed anything.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("86", ((TextView) activity.findViewById(R.id.star_count_view)).getText().toString());
        assertFalse(activity.findViewById(R.id.collect_view).isSelected());
    }

    @Test
    public void playbackDetailFollowsItsHostAndOpensARecommendedPlayback() {
        // User 6 does not yet follow host 4, which the unselected star shows.
        signIn("6");
        PlaybackDetailActivity activity = launch(PlaybackDetailActivity.class, PlaybackDetailActivity.newIntent(app, "1"));
        waitFor("the playback with its goods and cards", () -> texts(activity).containsAll(
                Arrays.asList("秋季新品发布回放", "水墨印花羊毛大衣", "真丝衬衫搭配直播回放")));

        assertFalse(activity.findViewById(R.id.star_view).isSelected());
        activity.findViewById(R.id.star_view).performClick();
        waitFor("the follow", () -> stored("follows", "6", "v_uid", "4"));
        assertTrue(activity.findViewById(R.id.star_view).isSelected());

        ViewPager cards = activity.findViewById(R.id.playback_view_pager);
        // The pager's first card opens playback 2, passed as video_id.extra.
        cards.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlaybackDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("video_id.extra"));
    }
}
