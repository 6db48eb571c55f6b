/*
 * Checks the category goods screen. Opened for a category id and title, it loads that category's
 * goods, reorders them by price on repeated taps of the price sort, and narrows them through a
 * filter fragment. titles reads the adapter's current data, so each waitFor polls the list until
 * the asynchronous loads have replaced it.
 */
package com.mivovio.mivovio.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.ShopTestCase;
import com.mivovio.mivovio.adapter.recycler.GoodsFilterAdapter;
import com.mivovio.mivovio.net.model.Goods;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class GoodsFilterActivityTest extends ShopTestCase {

    /**
     * Reads titles from the adapter's data rather than from bound views, so the order checked is
     * the list order even for rows not laid out.
     */
    private static List<String> titles(GoodsFilterActivity activity) {
        List<String> titles = new ArrayList<>();
        for (Goods goods : ((GoodsFilterAdapter) activity.recyclerView.getAdapter()).getData()) titles.add(goods.getTitle());
        return titles;
    }

    @Test
    public void sortsAndFiltersACategorysGoods() {
        GoodsFilterActivity activity = launch(GoodsFilterActivity.class, GoodsFilterActivity.createIntent(app, "2", "上衣"));
        waitFor("the goods", () -> titles(activity).size() == 2);
        assertEquals("上衣", ((android.widget.TextView) activity.findViewById(R.id.title_bar_title)).getText().toString());

        // The first tap puts the lowest price first and the second flips the order, each shown by
        // which goods come first. The idle after each wait lets the screen settle before the next
        // tap.
        activity.findViewById(R.id.price_sort_view).performClick();
        waitFor("price up", () -> titles(activity).get(0).equals("原创印花圆领卫衣"));
        idle();
        activity.findViewById(R.id.price_sort_view).performClick();
        waitFor("price down", () -> titles(activity).get(0).equals("亚麻宽松短袖衬衫"));
        idle();

        activity.filterSortView.performClick();
        idle();
        // The filter panel is a fragment found by its tag after the filter tap; its view is where
        // the labels and edits are looked up.
        View filter = activity.getSupportFragmentManager().findFragmentByTag("filter_fragment.tag").getView();
        waitFor("the filter items", () -> texts(filter).contains("风格"));
        // The asserted max edit shows that the picked price item carries the range's upper bound,
        // 499.
        tapLabel(filter, "价格", "0,499"); // fills in the price range
        assertEquals("499", ((EditText) filter.findViewById(R.id.max_price_edit)).getText().toString());
        tapLabel(filter, "风格", "复古");
        filter.findViewById(R.id.filter_button).performClick();
        // Price range and style together leave one goods item, and the filter view turns selected
        // to show that a filter is active.
        waitFor("the filtered goods", () -> titles(activity).size() == 1);
        assertEquals("原创印花圆领卫衣", titles(activity).get(0));
        assertTrue(activity.filterSortView.isSelected());
    }
}
