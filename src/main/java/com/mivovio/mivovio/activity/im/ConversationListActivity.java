/*
 * Displays the activity_conversation_list layout. All three BaseCommonActivity hooks are left
 * empty, so the screen loads no data and wires no views.
 */
package com.mivovio.mivovio.activity.im;

import android.os.Bundle;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;

public class ConversationListActivity extends BaseCommonActivity {

  @Override
  protected int getLayoutId() {
    return R.layout.activity_conversation_list;
  }

  @Override
  protected void initData(Bundle savedInstanceState) {

  }

  @Override
  protected void initView(Bundle savedInstanceState) {

  }

  @Override
  protected void loadData(Bundle savedInstanceState) {

  }

}
