/*
 * Covers the shop tab at main's index 3: recommended designers and their goods, designers viewed
 * earlier, and goods categories with a trailing "more" entry. One test changes the server's store
 * before opening the tab to leave some slots empty. The goods are traced back to their designer
 * through the store's goods rows.
 */
package com.mivovio.mivovio.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.designer.DesignerInfoActivity;
import com.mivovio.mivovio.activity.shop.GoodsFilterActivity;
import com.mivovio.mivovio.history.DesignerHistory;
import com.mivovio.mivovio.net.model.Goods;
import com.mivovio.server.Store;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

/** The shop tab: recommended designers with their goods, viewed designers, goods categories. */
public class ShopTabTest extends MainTabTestCase {

    /**
     * Waits on the first designer's goods list, so the recommended designers have loaded before
     * any test reads the tab.
     */
    private ShopFragment openShop() {
        openTab(3);
        ShopFragment shop = shown(ShopFragment.class);
        items(shop, R.id.designer_recycler_view_1);
        return shop;
    }

    @Test
    public void shopTabShowsRecommendedDesignersAndCategories() {
        ShopFragment shop = openShop();

        List<String> texts = texts(main);
        // The name is passed as the assertion message, so a failure says which designer is
        // missing.
        for (String name : new String[]{"简素 JIANSU", "墨白 MOBAI", "阿若 ARUO", "森野 SENYE", "拾光 SHIGUANG"}) {
            assertTrue(name, texts.contains(name));
        }
        List<?> firstGoods = items(shop, R.id.designer_recycler_view_1);
        // uidOf maps the first goods back to its owner in the store, which is designer 101.
        assertEquals("101", uidOf(firstGoods.get(0)));
        // Eight categories and "more".
        RecyclerView categories = shop.getView().findViewById(R.id.category_recycler_view);
        // Nine items: eight categories plus the "more" entry.
        assertEquals(9, categories.getAdapter().getItemCount());
        assertTrue(texts.contains("连衣裙"));
    }

    @Test
    public void fewerRecommendedDesignersAndCategoriesLeaveTheRestEmpty() {
        // Two recommended designers and three categories.
        for (JsonObject brand : server.store().where("brands", b -> b.get("recommend").getAsInt() > 2)) {
            brand.addProperty("recommend", 0);
        }
        server.store().remove("goods_cates", c -> Integer.parseInt(Store.text(c, "id")) > 3);
        ShopFragment shop = openShop();

        // With two recommended designers, the second label is filled and the third is empty, and
        // the third slot's more view starts nothing.
        assertEquals("墨白 MOBAI", shop.designerLabel2.getText().toString());
        assertEquals("", shop.designerLabel3.getText().toString());
        main.findViewById(R.id.more_view_3).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        RecyclerView categories = shop.getView().findViewById(R.id.category_recycler_view);
        // Four items: the three categories that are left plus "more".
        assertEquals(4, categories.getAdapter().getItemCount());
        assertTrue(texts(main).contains("外套"));
    }

    /**
     * Looks up the goods row by the goods id and reads its owner's uid.
     */
    private String uidOf(Object goods) {
        return server.store().find("goods", "id", ((Goods) goods).getId()).get("uid").getAsString();
    }

    @Test
    public void categoriesOpenTheGoodsFilter() {
        ShopFragment shop = openShop();
        RecyclerView categories = shop.getView().findViewById(R.id.category_recycler_view);

        // Row 1 is the category with id "2", named 上衣, passed to GoodsFilterActivity in the
        // goods_type.extra and type_name.extra extras.
        Intent tops = clickRow(categories, 1);
        assertEquals(GoodsFilterActivity.class.getName(), tops.getComponent().getClassName());
        assertEquals("2", tops.getStringExtra("goods_type.extra"));
        assertEquals("上衣", tops.getStringExtra("type_name.extra"));

        // "More": every category.
        Intent more = clickRow(categories, 8);
        assertEquals(GoodsFilterActivity.class.getName(), more.getComponent().getClassName());
        assertNull(more.getStringExtra("goods_type.extra"));
    }

    @Test
    public void viewedDesignersShowFirstAndOpen() {
        // A goods screen records its designer as viewed.
        DesignerHistory.getInstance().addDesigner("/uploads/brand/104.jpg", "森野 SENYE", "104");
        ShopFragment shop = openShop();
        RecyclerView history = shop.getView().findViewById(R.id.history_recycler_view);

        assertEquals("104", ((DesignerHistory.Designer) items(shop, R.id.history_recycler_view).get(0)).getId());
        Intent designer = clickRow(history, 0);
        assertEquals(DesignerInfoActivity.class.getName(), designer.getComponent().getClassName());
        assertEquals("104", designer.getStringExtra("id.extra"));
    }
}
