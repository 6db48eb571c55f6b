/*
 * Hosts the fashion tabs: a ViewPager of child fragments kept in step with a TabLayout, plus three
 * header actions that all go through onViewClicked. onCreate builds one RecycledViewPool and
 * stores it in a ViewModel scoped to this fragment. Child fragments that ask their parent's
 * ViewModelProvider for RecycledPoolViewModel get that same pool. onResume refreshes the pager
 * when the current user has changed since it was last seen.
 */
package com.mivovio.mivovio.fragment.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.pager.adapter.FashionPagerAdapter;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.activity.fashion.FashionerPostActivity;
import com.mivovio.mivovio.activity.message.MessageActivity;
import com.mivovio.mivovio.activity.search.SearchActivity;
import com.mivovio.mivovio.activity.user.LoginActivity;
import com.mivovio.mivovio.base.BaseLoadingFragment;
import com.mivovio.mivovio.net.model.User;
import com.mivovio.mivovio.util.EmptyTabListener;
import com.mivovio.mivovio.viewmodel.RecycledPoolViewModel;
import com.google.android.material.tabs.TabLayout;

public class FashionFragment extends BaseLoadingFragment {
  private Unbinder unbinder;
  /**
   * Compared by identity in onResume, so only a different User object, not changed fields, counts
   * as a change.
   */
  private User currentUser;

  TabLayout mTabLayout;

  ViewPager mViewPager;

  public static FashionFragment newInstance() {
    Bundle args = new Bundle();
    FashionFragment fragment = new FashionFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    currentUser = UserManager.getInstance().getCurrentUser();
    final RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
    // Caps spare views per view type: types 1 and 2 keep up to 10 and type 3 up to 15. Other types
    // keep RecyclerView's default of 5.
    pool.setMaxRecycledViews(1, 10);
    pool.setMaxRecycledViews(2, 10);
    pool.setMaxRecycledViews(3, 15);
    RecycledPoolViewModel cardViewModel = new ViewModelProvider(this).get(RecycledPoolViewModel.class);
    cardViewModel.setRecycledViewPool(pool);
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_fashion, container, false);
    unbinder = ButterKnife.bind(this, view);
    // The child fragment manager nests the pages under this fragment, which is what makes
    // getParentFragment in a page return it.
    mViewPager.setAdapter(new FashionPagerAdapter(getChildFragmentManager()));
    mTabLayout.setupWithViewPager(mViewPager);
    mTabLayout.addOnTabSelectedListener(
        new EmptyTabListener() {
          @Override
          public void onTabSelected(TabLayout.Tab tab) {
            // Passing false jumps straight to the chosen page without the scroll animation.
            mViewPager.setCurrentItem(tab.getPosition(), false);
          }
        });
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    User user = UserManager.getInstance().getCurrentUser();
    // Any updateUser call, including logout, replaces the stored reference, so returning from
    // login or logout triggers the refresh.
    if (user != currentUser) {
      currentUser = user;
      PagerAdapter adapter = mViewPager.getAdapter();
      if (adapter != null) {
        adapter.notifyDataSetChanged();
      }
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
    unbinder = null;
  }

  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.add_circle_fab:
        if (UserManager.getInstance().isLoggedIn()) {
          User user = UserManager.getInstance().getCurrentUser();
          // Only user types "2" and "3" may open the post screen; other logged-in users see a hint
          // toast instead.
          if (TextUtils.equals("2", user.getType())
              || TextUtils.equals("3", user.getType())) {
            startActivity(FashionerPostActivity.createIntent(getContext()));
          } else {
            ToastUtils.showShort(R.string.hint_apply_fashioner);
          }
        } else {
          startActivity(LoginActivity.createIntent(getContext()));
        }
        break;
      case R.id.search_view:
        // When the page at index 2 is showing, 9 is passed to SearchActivity; every other page
        // passes 2.
        if (mViewPager.getCurrentItem() == 2) {
          startActivity(SearchActivity.createIntent(getContext(), 9));
        } else {
          startActivity(SearchActivity.createIntent(getContext(), 2));
        }
        break;
      case R.id.message_view:
        // Checks only for a null user, unlike the fab branch, which uses isLoggedIn and therefore
        // also requires a uid.
        if (UserManager.getInstance().getCurrentUser() == null) {
          startActivity(LoginActivity.createIntent(getContext()));
        } else {
          startActivity(MessageActivity.newIntent(getContext()));
        }
        break;
    }
  }
}
