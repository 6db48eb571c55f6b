// Stand-in for RxImagePicker's WeChat-style picker screen
// (com.qingmei2.rximagepicker_extension_wechat): shows nothing itself; it asks Android to pick
// images (ACTION_GET_CONTENT with the configured MIME types, several when more than one may be
// picked), sends the picked uris (at most the configured number) to the waiting picker, and
// closes. A cancelled pick sends none.
package com.qingmei2.rximagepicker_extension_wechat.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.qingmei2.rximagepicker.core.RxImagePicker;

import java.util.ArrayList;

public class WechatImagePickerActivity extends Activity {

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            pick.putExtra(Intent.EXTRA_MIME_TYPES,
                    getIntent().getStringArrayExtra(RxImagePicker.EXTRA_MIME_TYPES));
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getMaxSelectable() > 1);
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    uris.add(clipData.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        while (uris.size() > getMaxSelectable()) {
            uris.remove(uris.size() - 1);
        }
        Bundle resultData = new Bundle();
        resultData.putParcelableArrayList(RxImagePicker.EXTRA_URIS, uris);
        ResultReceiver receiver = getIntent().getParcelableExtra(RxImagePicker.EXTRA_RECEIVER);
        if (receiver != null) {
            receiver.send(resultCode, resultData);
        }
        finish();
    }

    private int getMaxSelectable() {
        return getIntent().getIntExtra(RxImagePicker.EXTRA_MAX_SELECTABLE, 1);
    }
}
