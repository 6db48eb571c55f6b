/*
 * Shows the installed app's name and version name, read at runtime through AppUtils, under a title
 * bar whose close button finishes the screen. The views are filled in initView once ButterKnife
 * has bound them.
 */
package com.mivovio.mivovio.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.AppUtils;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;
import com.mivovio.mivovio.view.bar.TitleBarView;

/**
 * 关于我们: the app's name and version.
 */
public class AboutUsActivity extends BaseCommonActivity {

  public static Intent newIntent(Context context) {
    return new Intent(context, AboutUsActivity.class);
  }

  TitleBarView titleBar;
  TextView nameTextView;
  TextView versionTextView;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_about_us;
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    // Fills titleBar and the two text fields through AboutUsActivity_ViewBinding; the three lines
    // below would hit null views without it.
    ButterKnife.bind(this);
    titleBar.setCloseClickListener(v -> finish());
    nameTextView.setText(AppUtils.getAppName());
    versionTextView.setText(getString(R.string.about_us_version, AppUtils.getAppVersionName()));
  }

  @Override
  protected void loadData(Bundle savedInstanceState) {
  }
}
