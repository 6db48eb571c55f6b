/*
 * Shows a conversation screen whose only wired behaviour is a title-bar close button that finishes
 * the activity. initData and loadData do nothing.
 */
package com.mivovio.mivovio.activity.im;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;
import com.mivovio.mivovio.view.bar.TitleBarView;

public class ConversationActivity extends BaseCommonActivity {

  TitleBarView titleBar;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_conversation;
  }

  @Override
  protected void initData(Bundle savedInstanceState) {

  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    // bind must run before titleBar is touched, because it is what assigns that field.
    ButterKnife.bind(this);
    titleBar.setCloseClickListener(v -> finish());
  }

  @Override
  protected void loadData(Bundle savedInstanceState) {

  }
}
