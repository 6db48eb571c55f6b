package com.mivovio.mivovio.activity.order.after;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.mivovio.mivovio.AppTestCase;
import com.mivovio.mivovio.R;
import com.mivovio.server.Store;
import com.qingmei2.rximagepicker_extension_wechat.ui.WechatImagePickerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class AfterSalesTest extends AppTestCase {

    @Test
    public void appliesForARefundWithAPicture() throws IOException {
        signIn("1");
        ChooseAfterSalesGoodsActivity goods = launch(ChooseAfterSalesGoodsActivity.class,
                ChooseAfterSalesGoodsActivity.newIntent(app, "MV20250220000002"));
        RecyclerView goodsList = goods.findViewById(R.id.recyclerView);
        waitFor("the order's goods", () -> texts(goods).contains("泼墨百褶半身裙"));
        clickRow(goodsList, 0);
        goods.findViewById(R.id.confirmButton).performClick();

        ChooseAfterSalesTypeActivity type = launch(ChooseAfterSalesTypeActivity.class,
                shadowOf(goods).getNextStartedActivity());
        waitFor("the goods line", () -> texts(type).contains("¥ 699.00"));
        type.findViewById(R.id.refund_layout).performClick();

        AfterSalesConfirmActivity confirm = launch(AfterSalesConfirmActivity.class,
                shadowOf(type).getNextStartedActivity());
        confirm.findViewById(R.id.statusText).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog.getListView()).performItemClick(1);
        idle();

        confirm.findViewById(R.id.reasonText).performClick();
        Intent reasonIntent = shadowOf(confirm).getNextStartedActivity();
        ChooseAfterSalesReasonActivity reasons = launch(ChooseAfterSalesReasonActivity.class, reasonIntent);
        RecyclerView reasonList = reasons.findViewById(R.id.recyclerView);
        waitFor("the reasons", () -> reasonList.getChildCount() > 2);
        clickRow(reasonList, 2);
        shadowOf(confirm).receiveResult(reasonIntent, shadowOf(reasons).getResultCode(),
                shadowOf(reasons).getResultIntent());

        RecyclerView pictures = confirm.findViewById(R.id.recyclerView);
        clickRow(pictures, 0);
        pickPicture(confirm);

        confirm.findViewById(R.id.confirmButton).performClick();
        waitFor("the case", confirm::isFinishing);
        JsonObject applied = server.store().find("after_sales", "id", "4");
        assertEquals("MV20250220000002-1", Store.text(applied, "ord_order_num"));
        assertEquals("1", Store.text(applied, "type"));
        assertEquals("699.00", Store.text(applied, "money"));
        assertEquals("质量问题", Store.text(applied, "reason"));
        assertEquals("2", Store.text(applied, "goods_type"));
        assertTrue(Store.text(applied, "img").length() > 100);
        assertEquals(Store.text(applied, "refundno"), shadowOf(confirm).getNextStartedActivity()
                .getStringExtra("after_sales_refund_number.extra"));
    }

    @Test
    public void listsCasesByTypeAndCancelsOne() {
        signIn("1");
        AfterSalesActivity screen = launch(AfterSalesActivity.class, AfterSalesActivity.getStartIntent(app));
        ViewPager pager = screen.findViewById(R.id.view_pager);
        waitFor("the refunds", () -> texts(screen).contains("商家拒绝退款"));
        assertTrue(texts(screen).contains("退款成功"));

        ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(1).select();
        idle();
        RecyclerView returns = pager.getChildAt(1).findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) returns.getAdapter();
        waitFor("the returns", () -> adapter.getData().size() == 1);
        View row = returns.getChildAt(0);
        assertEquals("商家同意退货", ((TextView) row.findViewById(R.id.status_text_view)).getText().toString());
        row.findViewById(R.id.order_button_1).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the list without the cancelled case", () -> adapter.getData().isEmpty());
        assertEquals("15", Store.text(server.store().find("after_sales", "id", "1"), "status"));
    }

    @Test
    public void fillsInTheReturnExpressOfAnAgreedReturn() {
        signIn("1");
        AfterSalesDetailActivity detail = launch(AfterSalesDetailActivity.class,
                AfterSalesDetailActivity.newIntent(app, "TK20250120000001"));
        waitFor("the case", () -> texts(detail).contains("填写物流单号"));
        assertTrue(texts(detail).contains("退款编号：TK20250120000001"));
        detail.findViewById(R.id.order_button_2).performClick();
        Intent fillIntent = shadowOf(detail).getNextStartedActivity();
        FillInExpressActivity fill = launch(FillInExpressActivity.class, fillIntent);

        fill.findViewById(R.id.expressCompanyText).performClick();
        Intent companyIntent = shadowOf(fill).getNextStartedActivity();
        ChooseExpressCompanyActivity companies = launch(ChooseExpressCompanyActivity.class, companyIntent);
        RecyclerView companyList = companies.findViewById(R.id.recyclerView);
        waitFor("the companies", () -> texts(companies).contains("中通快递"));
        clickRow(companyList, 1);
        shadowOf(fill).receiveResult(companyIntent, shadowOf(companies).getResultCode(),
                shadowOf(companies).getResultIntent());
        ((EditText) fill.findViewById(R.id.expressNumberText)).setText("ZT7700123456");
        ((EditText) fill.findViewById(R.id.phoneText)).setText("13800000001");
        fill.findViewById(R.id.commitButton).performClick();
        waitFor("the express sent", fill::isFinishing);

        JsonObject sent = server.store().find("after_sales", "id", "1");
        assertEquals("14", Store.text(sent, "status"));
        assertEquals("中通快递", Store.text(sent, "express_company"));
        assertEquals("ZT7700123456", Store.text(sent, "express_num"));

        shadowOf(detail).receiveResult(fillIntent, shadowOf(fill).getResultCode(), shadowOf(fill).getResultIntent());
        waitFor("the case reloaded", () -> texts(detail).contains("等待商家收货"));
        assertEquals(View.GONE, detail.findViewById(R.id.operationContainer).getVisibility());
        RecyclerView goods = detail.findViewById(R.id.aasd_rv);
        assertEquals(1, goods.getAdapter().getItemCount());
    }

    private static void clickRow(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Answers the picker's ACTION_GET_CONTENT with a picture, as the user's gallery would. */
    private void pickPicture(Activity from) throws IOException {
        Intent pickerIntent = shadowOf(from).getNextStartedActivity();
        Activity picker = launch(WechatImagePickerActivity.class, pickerIntent);
        Intent getContent = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, getContent.getAction());
        File file = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(picker).receiveResult(getContent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }
}
