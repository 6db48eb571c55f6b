/*
 * Checks two util rules: how OrderStatus sorts status strings into the normal and after-service
 * groups, and how ScanResultHandler routes a scanned code. scanned() puts the code under the extra
 * key the handler reads. The effect of each call is read from the host's next started activity,
 * or, for a code that isn't a link, from the latest toast.
 */
package com.mivovio.mivovio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.mivovio.mivovio.activity.designer.DesignerInfoActivity;
import com.mivovio.mivovio.activity.goods.GoodsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    /** Normal orders open their detail; after-service ones show their state; 15 is neither. */
    @Test
    public void sortsOrderStatusesIntoTheirGroups() {
        // Each of these counts as normal only, never also as after-service.
        for (String status : new String[]{"0", "6", "16"}) {
            assertTrue(OrderStatus.isNormalStatus(status));
            assertFalse(OrderStatus.isAfterServiceStatus(status));
        }
        for (String status : new String[]{"7", "14"}) {
            assertTrue(OrderStatus.isAfterServiceStatus(status));
            assertFalse(OrderStatus.isNormalStatus(status));
        }
        // "15" belongs to neither group, so the code has nothing to open for it.
        assertFalse(OrderStatus.isNormalStatus("15") || OrderStatus.isAfterServiceStatus("15"));
        // null is reported as not normal instead of raising an exception.
        assertFalse(OrderStatus.isNormalStatus(null));
    }

    /** A scanned code opens its goods (a long id carries a six-letter code) or its designer. */
    @Test
    public void opensWhatAScannedCodeNames() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // "ABC123987" splits into code "ABC123" and goods id "987"; the from=qr parameter has no
        // effect on the result.
        ScanResultHandler.onScanResult(host, 1296, Activity.RESULT_OK, scanned("http://m.shop.example/goods?from=qr&id=ABC123987"));
        Intent goods = shadowOf(host).getNextStartedActivity();
        assertEquals(GoodsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("987", goods.getStringExtra("goods_id.extra"));
        assertEquals("ABC123", goods.getStringExtra("code.extra"));

        ScanResultHandler.onScanResult(host, 1296, Activity.RESULT_OK, scanned("http://m.shop.example/brand?idd=4"));
        Intent designer = shadowOf(host).getNextStartedActivity();
        assertEquals(DesignerInfoActivity.class.getName(), designer.getComponent().getClassName());
        assertEquals("4", designer.getStringExtra("id.extra"));

        // A canceled result is ignored even though it carries a valid brand link.
        ScanResultHandler.onScanResult(host, 1296, Activity.RESULT_CANCELED, scanned("http://m.shop.example/brand?idd=4"));
        ScanResultHandler.onScanResult(host, 1296, Activity.RESULT_OK, scanned("not a link"));
        // Neither of the two calls above started an activity.
        assertNull(shadowOf(host).getNextStartedActivity());
        // utilcode's ToastUtils puts the text in a view of its own.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        // Compared against the literal text rather than a resource, so a change to that string's
        // wording breaks this check.
        assertEquals("未找到该商品", toast.getText().toString());
    }

    private static Intent scanned(String code) {
        return new Intent().putExtra("scan_qrcode.result", code);
    }
}
