/*
 * Checks paging in the goods filter screen's list. Once its first page of 10 rows shows, a scroll
 * to the end must bring the row count up to the number of goods in the test server's store with
 * status "1".
 */
package com.mivovio.mivovio.view.refresh;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.mivovio.mivovio.AppTestCase;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.shop.GoodsFilterActivity;

import org.junit.Test;

/** A refresh list loads its next page when it is scrolled to its end. */
public class LoadMoreTest extends AppTestCase {

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        GoodsFilterActivity screen = launch(GoodsFilterActivity.class,
                GoodsFilterActivity.createIntent(app, null, "全部"));
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 10);

        // Far more than the content's height, so the list stops at its last row.
        list.scrollBy(0, 100_000);
        int onSale = server.store().where("goods", "status", "1").size();
        waitFor("the second page", () -> list.getAdapter().getItemCount() == onSale);
        assertEquals(onSale, list.getAdapter().getItemCount());
    }
}
