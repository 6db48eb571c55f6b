/*
 * Feeds scan results to ScanResultHandler.onScanResult on a bare Activity and checks which screen,
 * if any, it starts. scanned() always uses request code 1296 with RESULT_OK and returns the host's
 * next started intent, which is null when nothing started. Goods links and brand links go to
 * different screens, and other codes show the toast_scan_goods text.
 */
package com.mivovio.mivovio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.mivovio.mivovio.AppTestCase;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.designer.DesignerInfoActivity;
import com.mivovio.mivovio.activity.goods.GoodsActivity;
import com.mivovio.mivovio.activity.scan.ScanActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ScanResultHandlerTest extends AppTestCase {

    private Activity host;

    private Intent scanned(String code) {
        ScanResultHandler.onScanResult(host, 1296, Activity.RESULT_OK, new Intent().putExtra("scan_qrcode.result", code));
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void routesScannedCodesToGoodsOrDesigner() {
        host = Robolectric.buildActivity(Activity.class).setup().get();

        Intent goods = scanned("https://m.example.com/goods?from=qr&id=12");
        assertEquals(GoodsActivity.class.getName(), goods.getComponent().getClassName());
        // Comparing the extras' toString checks that the handler builds the same bundle as
        // GoodsActivity.createIntent, not just the id.
        assertEquals(GoodsActivity.createIntent(host, "12", null).getExtras().toString(), goods.getExtras().toString());
        // a longer id carries the six-character code of who handed the goods on
        goods = scanned("https://m.example.com/goods?id=MV8801987");
        // "MV8801987" splits as the first six characters, "MV8801", for the code and the rest,
        // "987", for the goods id.
        assertEquals(GoodsActivity.createIntent(host, "987", "MV8801").getExtras().toString(), goods.getExtras().toString());
        Intent designer = scanned("https://m.example.com/brand?idd=101");
        assertEquals(DesignerInfoActivity.class.getName(), designer.getComponent().getClassName());
        assertEquals("101", designer.getStringExtra("id.extra"));

        for (String other : new String[]{"https://m.example.com/about", "not a link"}) {
            ShadowToast.reset();
            assertNull(scanned(other));
            assertEquals(app.getString(R.string.toast_scan_goods), latestToast());
        }
        ShadowToast.reset();
        // A goods link without an id starts nothing, and with the checks below it shows that none
        // of these three calls raises a toast.
        assertNull(scanned("https://m.example.com/goods?ref=abc"));
        ScanResultHandler.onScanResult(host, 1296, Activity.RESULT_CANCELED, new Intent());
        // Request code 7 is not the scan request, so even a valid goods link is ignored.
        ScanResultHandler.onScanResult(host, 7, Activity.RESULT_OK, new Intent().putExtra("scan_qrcode.result", "https://m.example.com/goods?id=12"));
        assertNull(shadowOf(host).getNextStartedActivity());
        assertNull(latestToast());
    }
}
