/*
 * Shows the amount actually paid after checkout and offers a way back to the shopping cart.
 * newIntent carries the amount as a string extra, initView binds the views and formats that string
 * into the info text, and onViewClicked opens the cart and closes this screen. The binding class
 * wires onViewClicked to the action view.
 */
package com.mivovio.mivovio.activity.result;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.cart.ShoppingCartActivity;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;

/**
 * 付款结果Activity
 */
public class PayResultActivity extends BaseCommonActivity {

    /**
     * Package-private so PayResultActivity_ViewBinding, in the same package, can assign it when
     * ButterKnife.bind runs.
     */
    TextView infoText;

    /**
     * 启动PayResultActivity
     *
     * @param context
     * @return Intent
     */
    public static Intent newIntent(Context context, String actualPayMoney) {
        Intent intent = new Intent(context, PayResultActivity.class);
        intent.putExtra("actual_pay_money.extra", actualPayMoney);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_result;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);

        String actualPayMoney = getIntent().getStringExtra("actual_pay_money.extra");

        // A missing extra yields null, which a %s placeholder prints as "null".
        infoText.setText(String.format(getString(R.string.info_pay_result), actualPayMoney));
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {

    }

    public void onViewClicked() {
        // 返回购物车页面
        startActivity(ShoppingCartActivity.newIntent(this));
        finish();
    }
}
