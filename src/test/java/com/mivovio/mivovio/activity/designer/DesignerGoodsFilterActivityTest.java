/*
 * Opens one designer's goods list, checks that only goods on sale are listed, then narrows the
 * list through the filter fragment and checks that it reloads.
 */
package com.mivovio.mivovio.activity.designer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.ShopTestCase;

import org.junit.Test;

import java.util.List;

public class DesignerGoodsFilterActivityTest extends ShopTestCase {

    @Test
    public void filtersTheDesignersGoods() {
        signIn("1");
        DesignerGoodsFilterActivity activity = launch(DesignerGoodsFilterActivity.class,
                DesignerGoodsFilterActivity.newIntent(app, "101", "简素 JIANSU"));
        waitFor("the goods", () -> texts(activity).contains("亚麻宽松短袖衬衫"));
        // On sale only: the stopped 棉麻立领衬衫 is left out.
        assertTrue(texts(activity).contains("真丝长款衬衫连衣裙"));
        assertFalse(texts(activity).contains("棉麻立领衬衫"));

        activity.findViewById(R.id.title_bar_action).performClick();
        idle();
        // The filter panel is a fragment found by its tag; its view exists only after the title
        // bar action has opened it and idle has run.
        View filter = activity.getSupportFragmentManager().findFragmentByTag("filter_fragment.tag").getView();
        waitFor("the filter items", () -> texts(filter).contains("分类"));
        // The designer's own group is chosen for this list and not shown.
        assertFalse(texts(filter).contains("设计师"));
        tapLabel(filter, "分类", "上衣");
        filter.findViewById(R.id.filter_button).performClick();
        // Waiting for the dress to disappear shows that the filtered request has replaced the list
        // before the shirt is checked.
        waitFor("the filtered goods", () -> !texts(activity).contains("真丝长款衬衫连衣裙"));
        List<String> texts = texts(activity);
        assertTrue(texts.toString(), texts.contains("亚麻宽松短袖衬衫"));
    }
}
