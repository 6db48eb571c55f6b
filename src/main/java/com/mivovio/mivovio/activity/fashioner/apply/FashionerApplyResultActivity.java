/*
 * Screen shown once the application request succeeds. Its single bound action finishes it.
 */
package com.mivovio.mivovio.activity.fashioner.apply;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;

/**
 * 美容师申请成功
 */
public class FashionerApplyResultActivity extends BaseCommonActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_fashioner_apply_result;
    }

    /**
     * Used by FashionerApplyActivity, which finishes itself right after starting this screen.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, FashionerApplyResultActivity.class);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {

    }

    /**
     * Called from the binding when action_view is tapped.
     */
    public void onViewClicked() {
        finish();
    }
}
