/*
 * Starts the QR scanner and turns its result into navigation. startScan launches ScanActivity with
 * request code 1296, and the host must forward its activity result to onScanResult. onScanResult
 * reads the scanned text and parses it as a URL. The first query pair with key id opens the goods
 * page, and the first with key idd opens the designer page.
 */
package com.mivovio.mivovio.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ToastUtils;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.designer.DesignerInfoActivity;
import com.mivovio.mivovio.activity.goods.GoodsActivity;
import com.mivovio.mivovio.activity.scan.ScanActivity;

import java.net.URL;

public final class ScanResultHandler {

  public static void startScan(Fragment fragment) {
    fragment.startActivityForResult(ScanActivity.newIntent(fragment.getContext()), 1296);
  }

  public static void onScanResult(Context context, int requestCode, int resultCode, Intent data) {
    if (data == null) {
      return;
    }
    // Results from other requests or a cancelled scan are ignored; the request code must match the
    // one startScan used.
    if (resultCode == Activity.RESULT_OK && requestCode == 1296) {
      String result = data.getStringExtra("scan_qrcode.result");
      parseScanResult(context, result);
    }
  }

  private static void parseScanResult(Context context, String qrCode) {
    if (TextUtils.isEmpty(qrCode)) {
      return;
    }

    try {
      URL url = new URL(qrCode);
      String query = url.getQuery();
      if (TextUtils.isEmpty(query)) {
        ToastUtils.showShort(R.string.toast_scan_goods);
        return;
      }
      String[] queries = query.split("&");
      for (String s : queries) {
        String[] ids = s.split("=");
        // A pair must split into exactly two parts, so "id=" or "id=a=b" is skipped. If no pair
        // matches, nothing opens and no toast appears.
        if (ids.length == 2 && TextUtils.equals("id", ids[0])) {
          String id = ids[1];
          openGoodsActivity(context, id);
          return;
        } else if (ids.length == 2 && TextUtils.equals("idd", ids[0])) {
          String id = ids[1];
          openDesignerActivity(context, id);
          return;
        }
      }
    } catch (Exception e) {
      // Text that is not a valid URL ends up here, for example a plain number.
      ToastUtils.showShort(R.string.toast_scan_goods);
    }
  }

  private static void openGoodsActivity(Context context, String id) {
    String code;
    String realId;
    // Ids longer than six characters carry a six-character prefix that is passed as code, so
    // "ABC123987" gives code "ABC123" and id "987".
    if (id.length() <= 6) {
      code = null;
      realId = id;
    } else {
      code = id.substring(0, 6);
      realId = id.substring(6);
    }

    context.startActivity(GoodsActivity.createIntent(context, realId, code));
  }

  private static void openDesignerActivity(Context context, String id) {
    context.startActivity(DesignerInfoActivity.getStartIntent(context, id));
  }
}
