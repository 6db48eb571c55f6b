/*
 * Binds CouponsModel items into the item_discount_coupons1 row, showing amount, spend threshold,
 * title, expiry date and the current user's phone. Each bind sets the row background from the
 * item's selection flag. It then recomputes the item's past-due flag against a time fixed when the
 * adapter was built. Finally it colours all six text views either in the normal label colours or
 * in one grey when the coupon is past due or restricted.
 */
package com.mivovio.mivovio.adapter.recycler;

import android.content.res.Resources;
import android.graphics.Color;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.net.model2.CouponsModel;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class DiscountCoupon1Adapter extends BaseQuickAdapter<CouponsModel, BaseViewHolder> {

    /**
     * Formats expiry dates as year-month-day in the device locale and is shared by every bind of
     * this adapter.
     */
    private SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Captured once, in seconds, at construction, so every past-due check compares against the
     * adapter's creation time rather than the time of the bind; end_time is compared in the same
     * unit.
     */
    private long currentTimeSeconds=System.currentTimeMillis()/1000;
    private int disabledColor= Color.parseColor("#DCDCDC");

    public DiscountCoupon1Adapter(List<CouponsModel> data) {
        super(R.layout.item_discount_coupons1, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponsModel item) {
        // Resources come from a row view's context and are used to resolve the colour ids below.
        Resources resources = helper.getView(R.id.item_discount_coupon1_pre).getContext().getResources();
        if (item.getSelect()) {
            helper.setBackgroundRes(R.id.item_discount_coupon1_layout,R.drawable.bg_coupons_select);
        } else {
            helper.setBackgroundRes(R.id.item_discount_coupon1_layout, R.drawable.bg_coupons);
        }
        // Writes back into the model, so any code holding the same CouponsModel sees the flag
        // computed here. Example: a creation time of 1000 and an end_time of 999 give pastDue
        // true, while an end_time of 1000 gives false.
        item.setPastDue(currentTimeSeconds>item.getEnd_time());

        // Both flags must be false for the normal colours; either one being true greys all six
        // text views.
        if (!item.getPastDue()&&!item.getAstrict()){
            helper.setTextColor(R.id.item_discount_coupon1_pre,resources.getColor(R.color.color_common_label_red));
            helper.setTextColor(R.id.item_discount_coupon1_money,resources.getColor(R.color.color_common_label_red));
            helper.setTextColor(R.id.item_discount_coupon1_man,resources.getColor(R.color.color_common_label));
            helper.setTextColor(R.id.item_discount_coupon1_title,resources.getColor(R.color.color_common_label));
            helper.setTextColor(R.id.item_discount_coupon1_time,resources.getColor(R.color.color_common_label_not_important));
            helper.setTextColor(R.id.item_discount_coupon1_phone,resources.getColor(R.color.color_common_label_not_important));

        }else {
            helper.setTextColor(R.id.item_discount_coupon1_pre,disabledColor);
            helper.setTextColor(R.id.item_discount_coupon1_money,disabledColor);
            helper.setTextColor(R.id.item_discount_coupon1_man,disabledColor);
            helper.setTextColor(R.id.item_discount_coupon1_title,disabledColor);
            helper.setTextColor(R.id.item_discount_coupon1_time,disabledColor);
            helper.setTextColor(R.id.item_discount_coupon1_phone,disabledColor);
        }

        //设置金额
        helper.setText(R.id.item_discount_coupon1_money,item.getDiscount_amount());

        //设置满多少可用
        helper.setText(R.id.item_discount_coupon1_man,"满"+item.getUsing_threshold()+"可用");

        // The title is shown unchanged; the expiry text below multiplies end_time by 1000 to turn
        // seconds into the milliseconds TimeUtils formats.
        helper.setText(R.id.item_discount_coupon1_title,item.getTitle());

        //设置使用时间
        helper.setText(R.id.item_discount_coupon1_time,"有效期至"+ TimeUtils.millis2String(item.getEnd_time() * 1000,dateFormat));
        //设置使用手机号
        helper.setText(R.id.item_discount_coupon1_phone,"限使用手机号"+ UserManager.getInstance().getCurrentUser().getPhone()+"，不可分享");
    }
}
