/*
 * Binds CouponsModel items into the simpler item_discount_coupons row, showing only the discount
 * amount, the spend threshold and the expiry date, with no selection, colour or past-due handling.
 */
package com.mivovio.mivovio.adapter.recycler;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.net.model2.CouponsModel;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class DiscountCouponAdapter extends BaseQuickAdapter<CouponsModel, BaseViewHolder> {

    /**
     * Year-month-day in the device locale; end_time is held in seconds and is multiplied by 1000
     * before being formatted as milliseconds.
     */
    private SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    public DiscountCouponAdapter(List<CouponsModel> data) {
        super(R.layout.item_discount_coupons, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponsModel item) {
        //设置金额
        helper.setText(R.id.item_discount_coupon_money,item.getDiscount_amount());

        //设置满多少可用
        helper.setText(R.id.item_discount_coupon_man,"满"+item.getUsing_threshold()+"可用");

        //设置使用时间
        helper.setText(R.id.item_discount_coupon_time,"有效期至"+ TimeUtils.millis2String(item.getEnd_time() * 1000,dateFormat));
    }
}
