/*
 * Keeps an id for the other party across recreation: initData reads it from the launch intent on a
 * fresh start and from saved state after recreation, and onSaveInstanceState writes it back.
 */
package com.mivovio.mivovio.activity.message;

import android.os.Bundle;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;

public class RepliedMessageActivity extends BaseCommonActivity {

  private String otherId;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_replied_message;
  }

  @Override
  protected void initData(final Bundle savedInstanceState) {
    // A null bundle means a fresh start, so the id comes from the intent; if the extra is absent,
    // otherId stays null.
    if (savedInstanceState == null) {
      otherId = getIntent().getStringExtra("other_id.extra");
    } else {
      otherId = savedInstanceState.getString("other_id.extra");
    }
  }

  @Override
  protected void onSaveInstanceState(final Bundle outState) {
    super.onSaveInstanceState(outState);
    // Must use the key initData reads, or the id is lost on recreation.
    outState.putString("other_id.extra", otherId);
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
  }

  @Override
  protected void loadData(Bundle savedInstanceState) {
  }
}
