/*
 * Opens the scan screen, taps the album button and answers the resulting ACTION_PICK with a test
 * picture. Because that picture holds no QR code, the test expects the no-code toast and a screen
 * that stays open.
 */
package com.mivovio.mivovio.activity.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.mivovio.mivovio.AppTestCase;
import com.mivovio.mivovio.R;

import org.junit.Test;

import java.io.IOException;

public class ScanActivityTest extends AppTestCase {

    @Test
    public void aPictureFromTheAlbumWithNoCodeIsToldSo() throws IOException {
        ScanActivity scan = launch(ScanActivity.class, ScanActivity.newIntent(app));
        scan.findViewById(R.id.gallery_view).performClick();
        Intent pick = shadowOf(scan).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick result is handed back as the album would return it, with a file URI. The decode
        // completes after this call returns, so the toast is awaited with waitFor rather than read
        // at once.
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("album.png"))));
        waitFor("the decode", () -> latestToast() != null);
        assertEquals(app.getString(R.string.no_qr_code), latestToast());
        assertFalse(scan.isFinishing());
    }
}
