/*
 * Hosts the home screen: a tabbed ViewPager whose pages come from MainPagerAdapter, plus search,
 * QR-scan and shopping-cart buttons. The generated ButterKnife binding wires those buttons to
 * onViewClicked. onCreate builds one RecyclerView pool and hands it to a RecycledPoolViewModel
 * scoped to this fragment, so child pages can share recycled item views. The view fields are valid
 * only from onCreateView to onDestroyView, where the binding first fills them and later clears
 * them. Card clicks arrive as EventBus events only while the fragment is resumed, and scan results
 * come back through onActivityResult to ScanResultHandler.
 */
package com.mivovio.mivovio.fragment.main;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.pager.adapter.MainPagerAdapter;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.activity.cart.ShoppingCartActivity;
import com.mivovio.mivovio.activity.news.NewsDetailActivity;
import com.mivovio.mivovio.activity.search.SearchActivity;
import com.mivovio.mivovio.activity.user.LoginActivity;
import com.mivovio.mivovio.base.BaseLoadingFragment;
import com.mivovio.mivovio.util.EmptyTabListener;
import com.mivovio.mivovio.util.ScanResultHandler;
import com.mivovio.mivovio.viewmodel.RecycledPoolViewModel;
import com.mivovio.mivovio.wrapper.CardItemHolder;
import com.google.android.material.tabs.TabLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class HomeFragment extends BaseLoadingFragment {

    /**
     * Package-private so HomeFragment_ViewBinding, in the same package, can assign it; null
     * outside the span from onCreateView to onDestroyView.
     */
    ImageView shoppingCartView;
    ViewPager mViewPager;
    TabLayout mTabLayout;

    /**
     * Returned by ButterKnife.bind in onCreateView and used once in onDestroyView; a second unbind
     * would throw, so it is set to null afterwards.
     */
    private Unbinder unbinder;

    public static HomeFragment newInstance() {

        Bundle args = new Bundle();

        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // pool shared through the view model, capacity per view type
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        // Caps are per view type: types 0 and 2 keep 5 views, type 1 keeps 15 and type 3 keeps 1,
        // while any other type keeps the pool's default cap.
        pool.setMaxRecycledViews(0, 5);
        pool.setMaxRecycledViews(1, 15);
        pool.setMaxRecycledViews(2, 5);
        pool.setMaxRecycledViews(3, 1);

        // Scoped to this fragment, so a child page that asks for RecycledPoolViewModel with this
        // fragment as owner gets this same pool; each onCreate replaces the pool stored in the
        // view model.
        ViewModelProvider viewModelProvider = new ViewModelProvider(this);
        RecycledPoolViewModel recycledPoolViewModel = viewModelProvider.get(RecycledPoolViewModel.class);
        recycledPoolViewModel.setRecycledViewPool(pool);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The child fragment manager ties the pages' lifetime to this fragment rather than to the
        // activity.
        mViewPager.setAdapter(new MainPagerAdapter(getChildFragmentManager()));
        mTabLayout.setupWithViewPager(mViewPager);
        // Picking a tab jumps straight to its page with smoothScroll false, so the pages in
        // between do not scroll past.
        mTabLayout.addOnTabSelectedListener(new EmptyTabListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition(), false);
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        // Dropping the adapter first lets the pager release its pages while mViewPager is still
        // set; unbind below then nulls the field, so this order cannot be swapped.
        mViewPager.setAdapter(null);
        super.onDestroyView();
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause keeps the pair balanced, so card
        // clicks are handled only while this fragment is in the foreground.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCardClickEvent(CardItemHolder holder) {
        // Delivered on the main thread because of the annotation, so startActivity is called from
        // the UI thread with the clicked card's id.
        startActivity(NewsDetailActivity.newIntent(getContext(), holder.getCardItem().getId()));
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_view:
                startSearch();
                break;

            case R.id.qr_view:
                // Asks for the camera permission first; the scan is started with this fragment, so
                // its result comes back through onActivityResult below.
                new RxPermissions(this)
                        .request(Manifest.permission.CAMERA)
                        .subscribe((Consumer<Boolean>) granted -> ScanResultHandler.startScan(HomeFragment.this));
                break;

            case R.id.shopping_cart_view:
                // A logged-out user is sent to the login screen instead of the cart.
                if (UserManager.getInstance().isLoggedIn()) {
                    startActivity(ShoppingCartActivity.newIntent(getContext()));
                } else {
                    // not yet logged in
                    startActivity(LoginActivity.createIntent(getContext()));
                }
                break;
        }
    }

    private void startSearch() {
        int searchTab;
        // Maps the visible page to a search tab: pages 1 to 4 give tabs 5 to 8, and page 0 or any
        // other index gives tab 1; for example, page 3 gives tab 7.
        int currentItem = mViewPager.getCurrentItem();
        switch (currentItem) {
            case 1:
                searchTab = 5;
                break;
            case 2:
                searchTab = 6;
                break;
            case 3:
                searchTab = 7;
                break;
            case 4:
                searchTab = 8;
                break;
            case 0:
            default:
                searchTab = 1;
                break;
        }
        startActivity(SearchActivity.createIntent(getContext(), searchTab));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on, and ScanResultHandler uses the request and result codes to
        // pick out scan results.
        ScanResultHandler.onScanResult(getContext(), requestCode, resultCode, data);
    }
}
