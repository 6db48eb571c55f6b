/*
 * Hosts the main screen: initView builds one custom tab per entry of the tab_main string array,
 * pairing each title with the icon at the same index, and sends tab selections to
 * fragmentSwitcher, whose factory is createFragment. Selecting the current tab again produces a
 * PositionHolder event instead of a fragment switch. loadData schedules a delayed shopping-cart
 * query and starts the IM login when a token exists but no connection is up.
 */
package com.mivovio.mivovio.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.FragmentUtils;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;
import com.mivovio.mivovio.app.AppInitializer;
import com.mivovio.mivovio.component.service.BackgroundService;
import com.mivovio.mivovio.fragment.main.FashionFragment;
import com.mivovio.mivovio.fragment.main.HomeFragment;
import com.mivovio.mivovio.fragment.main.LiveFragment;
import com.mivovio.mivovio.fragment.main.MineFragment;
import com.mivovio.mivovio.fragment.main.ShopFragment;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.im.ImManager;
import com.mivovio.mivovio.util.EmptyTabListener;
import com.mivovio.mivovio.wrapper.PositionHolder;
import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseCommonActivity {

  /**
   * The tab position in initView indexes this array, so its order must match tab_main and
   * createFragment; a tab_main array longer than five entries would throw
   * ArrayIndexOutOfBoundsException in that loop.
   */
  private static final int[] tabIcons = new int[]{
      R.drawable.sel_home, R.drawable.sel_fashion, R.drawable.sel_show, R.drawable.sel_shop,
      R.drawable.sel_mine
  };

  public static Intent newIntent(Context context) {
    return new Intent(context, MainActivity.class);
  }

  TabLayout mTabLayout;

  /**
   * Created in initView from the support fragment manager, a container id and createFragment as
   * the position-to-fragment factory; onDestroy calls its no-argument method and then nulls it.
   */
  private com.mycroft.androidlib.a.a fragmentSwitcher;
  /**
   * Reselecting a tab goes through onTabReselected and is posted on the EventBus as a PositionHolder, while a
   * real selection goes through onTabSelected and switches fragments.
   */
  private final TabLayout.OnTabSelectedListener tabSelectedListener = new EmptyTabListener() {
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
      // 通知 fragment 是否可见发生切换
      fragmentSwitcher.a(tab.getPosition());
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
      EventBus.getDefault().post(new PositionHolder(tab.getPosition()));
    }
  };

  /**
   * Inflates against tabLayout with attachToRoot false, so the root's layout params resolve while
   * TabLayout attaches the view itself through setCustomView.
   */
  private View createTabView(TabLayout tabLayout, int iconId, String title) {
    View view = getLayoutInflater().inflate(R.layout.item_tab, tabLayout, false);
    TextView textView = view.findViewById(R.id.text_view);
    ImageView imageView = view.findViewById(R.id.image_view);
    textView.setText(title);
    imageView.setImageResource(iconId);
    return view;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_main;
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    AppInitializer.initAll(getApplicationContext());
    ButterKnife.bind(this);
    MainActivity activity = this;
    fragmentSwitcher = new com.mycroft.androidlib.a.a(getSupportFragmentManager(), com.yalantis.ucrop.R.id.container, position -> activity.createFragment(position));

    FragmentUtils.hide(getSupportFragmentManager());

    String[] tabTitle = getResources().getStringArray(R.array.tab_main);
    for (int i = 0; i < tabTitle.length; ++i) {
      mTabLayout.addTab(mTabLayout
          .newTab()
          .setCustomView(
              createTabView(mTabLayout, tabIcons[i], tabTitle[i])));
    }
    // Registered only after every tab is added, so the listener does not see TabLayout
    // automatically selecting the first added tab.
    mTabLayout.addOnTabSelectedListener(tabSelectedListener);
    // The first addTab already selected tab 0, so TabLayout sends this call to onTabReselected;
    // the explicit call below is what shows position 0.
    mTabLayout.getTabAt(0).select();
    fragmentSwitcher.a(0);
  }

  @Override
  protected void loadData(Bundle savedInstanceState) {
    // Runs 3 * 1000 = 3000 ms after loadData, posted through the tab layout so it executes on the
    // main thread.
    this.mTabLayout.postDelayed(() -> BackgroundService.startShoppingCartQuery(this), 3 * 1000);
    // try to finish im login
    if (!ImManager.getInstance().isConnected() && !TextUtils.isEmpty(UserManager.getInstance().getRToken())) {
      ImManager.getInstance().initIm(Objects.requireNonNull(UserManager.getInstance().getRToken()));
    }
  }

  @Override
  protected void onDestroy() {
    fragmentSwitcher.a();
    fragmentSwitcher = null;
    super.onDestroy();
    com.facebook.fresco.helper.e_2.b();
  }

  /**
   * Positions 0 to 3 map to their own fragments, and every other position, including 4, falls to
   * MineFragment; each call builds a fresh instance.
   */
  private Fragment createFragment(int position) {
    switch (position) {
      case 0:
        return HomeFragment.newInstance();
      case 1:
        return FashionFragment.newInstance();
      case 2:
        return LiveFragment.newInstance();
      case 3:
        return ShopFragment.newInstance();
      default:
        return MineFragment.newInstance();
    }
  }
}
