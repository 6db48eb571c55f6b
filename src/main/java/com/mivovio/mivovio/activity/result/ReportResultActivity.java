/*
 * Confirms a submitted report and closes when tapped. initView binds the layout, whose action view
 * is wired by ReportResultActivity_ViewBinding to onViewClicked, and onViewClicked only finishes
 * the activity.
 */
package com.mivovio.mivovio.activity.result;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;

/**
 * 举报结果Activity
 */
public class ReportResultActivity extends BaseCommonActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_result;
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

    public void onViewClicked() {
        finish();
    }
}
