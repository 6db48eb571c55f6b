/*
 * Shows the first results of a combined search in two sections, talents and circle posts, taken
 * from a model handed over in the arguments rather than fetched. onCreate copies the model's two
 * lists into talents and dynamics. onCreateView binds the layout, relabels its article and video
 * sections for these lists and attaches one adapter to each. Tapping a row opens a profile or a
 * circle detail, and the two "search more" links open FashionerOrCircleSearchActivity for the full
 * paged list. onDestroyView releases the adapters and view bindings, while the lists outlive the
 * view.
 */
package com.mivovio.mivovio.activity.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.circle.CircleDetailActivity;
import com.mivovio.mivovio.activity.designer.DesignerInfoActivity;
import com.mivovio.mivovio.activity.fashioner.FashionerInfoActivity;
import com.mivovio.mivovio.adapter.recycler.FashionerSearchAdapter;
import com.mivovio.mivovio.adapter.recycler.NewsAndVideosSearchAdapter;
import com.mivovio.mivovio.base.BaseLoadingFragment;
import com.mivovio.mivovio.util.AdapterUtils;
import com.mivovio.mivovio.net.model.AllSearchItemData;
import com.mivovio.mivovio.net.model.FashionerAndCircleSearchModel;

import java.util.ArrayList;
import java.util.List;

public class FashionAndFashionerFragment extends BaseLoadingFragment {

    /**
     * Arguments survive fragment recreation; the keys match those read in onCreate and written in
     * onSaveInstanceState.
     */
    public static FashionAndFashionerFragment newInstance(String keywords, FashionerAndCircleSearchModel searchType) {
        Bundle bundle = new Bundle();
        bundle.putString("search_keywords.args", keywords);
        bundle.putParcelable("search_type.args", searchType);

        FashionAndFashionerFragment fragment = new FashionAndFashionerFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    private Unbinder unbinder;

    private String keywords;
    private FashionerAndCircleSearchModel searchModel;

    TextView articleLabelText;
    RecyclerView articleRecyclerView;
    TextView searchArticleView;
    TextView videoLabelText;
    RecyclerView videoRecyclerView;
    TextView searchVideoView;

    private FashionerSearchAdapter fashionerAdapter;
    private NewsAndVideosSearchAdapter videoAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            keywords = getArguments().getString("search_keywords.args");
            searchModel = getArguments().getParcelable("search_type.args");
        } else {
            keywords = savedInstanceState.getString("search_keywords.args");
            searchModel = savedInstanceState.getParcelable("search_type.args");
        }

        // searchModel must not be null here. onCreate runs once per fragment instance, so a view
        // created again later reuses these same results.
        talents.addAll(searchModel.getTalent());
        dynamics.addAll(searchModel.getDynamic());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("search_keywords.args", keywords);
        outState.putParcelable("search_type.args", searchModel);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout has an article section and a video section; they are relabeled below to hold
        // fashioner and circle results, and the field names follow the layout ids.
        View rootView = inflater.inflate(R.layout.fragment_news_and_videos_search, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        articleLabelText.setText(R.string.fashioner);
        searchArticleView.setText(R.string.search_more_fashioner);

        videoLabelText.setText(R.string.circle);
        searchVideoView.setText(R.string.search_more_circle);

        fashionerAdapter = new FashionerSearchAdapter(talents, keywords);
        fashionerAdapter.setOnItemClickListener((adapter, view, position) -> {
            AllSearchItemData itemData = talents.get(position);
            // Type "2" opens a fashioner profile and type "3" a designer profile; a tap on any
            // other type does nothing.
            if (TextUtils.equals("2", itemData.getType())) {
                startActivity(FashionerInfoActivity.newIntent(getContext(), itemData.getUid()));
            } else if (TextUtils.equals("3", itemData.getType())) {
                startActivity(DesignerInfoActivity.getStartIntent(getContext(), itemData.getUid()));
            }
        });
        // Inflating with the recycler view as parent but attachToRoot false gives the empty view
        // proper layout params without adding it to the recycler view.
        fashionerAdapter.setEmptyView(inflater.inflate(R.layout.empty_search_result, articleRecyclerView, false));

        articleRecyclerView.setAdapter(fashionerAdapter);

        videoAdapter = new NewsAndVideosSearchAdapter(dynamics, keywords, false);
        videoAdapter.setOnItemClickListener((adapter, view, position) -> {
            startActivity(CircleDetailActivity.newIntent(getContext(), dynamics.get(position).getId()));
        });
        videoAdapter.setEmptyView(inflater.inflate(R.layout.empty_search_result, videoRecyclerView, false));

        videoRecyclerView.setAdapter(videoAdapter);

        // Each "search more" link is shown only when its section has at least one result.
        if (talents.isEmpty()) {
            searchArticleView.setVisibility(View.GONE);
        } else {
            searchArticleView.setVisibility(View.VISIBLE);
        }
        if (dynamics.isEmpty()) {
            searchVideoView.setVisibility(View.GONE);
        } else {
            searchVideoView.setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The adapters are detached before super.onDestroyView and unbind, while the recycler view
        // fields are still set; unbind then nulls all view fields.
        AdapterUtils.detachRecyclerView(fashionerAdapter);
        fashionerAdapter = null;

        AdapterUtils.detachRecyclerView(videoAdapter);
        videoAdapter = null;

        super.onDestroyView();
        // The unbinder is dropped so that a later onCreateView binds afresh.
        unbinder.unbind();
        unbinder = null;
    }

    public void onViewClicked(View view) {
        // getFragmentManager returns null when the fragment is not attached, and the click is then
        // ignored.
        FragmentManager manager = getFragmentManager();
        if (manager == null) {
            return;
        }

        switch (view.getId()) {
            // The article link opens the paged talent search (isFashioner true) and the video link
            // opens the circle search (false); other ids fall through.
            case R.id.search_article_view:
                startActivity(FashionerOrCircleSearchActivity.newIntent(getContext(), keywords, true));
                break;

            case R.id.search_video_view:
                startActivity(FashionerOrCircleSearchActivity.newIntent(getContext(), keywords, false));
                break;
        }
    }

    /**
     * Created with the fragment, so they exist before onCreate fills them, and they keep their
     * contents across view destruction.
     */
    private final List<AllSearchItemData> talents = new ArrayList<>();
    private final List<AllSearchItemData> dynamics = new ArrayList<>();
}
