/*
 * Opens one designer's page, waits for the profile and goods to arrive from the test server, then
 * follows the designer and checks the stored follow.
 */
package com.mivovio.mivovio.activity.designer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mivovio.mivovio.ShopTestCase;
import com.mivovio.server.Store;

import org.junit.Test;

public class DesignerInfoActivityTest extends ShopTestCase {

    @Test
    public void showsTheDesignerAndTheirGoodsAndFollows() {
        signIn("1");
        DesignerInfoActivity activity = launch(DesignerInfoActivity.class, DesignerInfoActivity.getStartIntent(app, "104"));
        waitFor("the designer", () -> texts(activity).contains("品牌：森野 SENYE"));
        waitFor("the goods", () -> texts(activity).contains("三合一机能冲锋衣"));
        // The style line ends in four spaces after its single style.
        assertTrue(texts(activity).toString(), texts(activity).contains("风格：#街头    "));

        activity.starView.performClick();
        // The follow is confirmed by a follows record from user 1 to designer 104, not by the star
        // alone.
        waitFor("the follow", () -> !server.store().where("follows",
                f -> "1".equals(Store.text(f, "uid")) && "104".equals(Store.text(f, "v_uid"))).isEmpty());
        assertTrue(activity.starView.isSelected());
    }
}
