/*
 * Wires FashionAndFashionerFragment's six view fields to views in its layout and routes clicks on
 * the two "search more" text views to onViewClicked. The two clickable views are also kept in
 * articleView and videoView so that unbind can remove their listeners after the fragment's fields
 * are nulled. DebouncingOnClickListener drops a click that follows another too closely. unbind may
 * be called only once; a second call throws.
 */
package com.mivovio.mivovio.activity.search;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;

public class FashionAndFashionerFragment_ViewBinding implements Unbinder {

    private FashionAndFashionerFragment target;

    private View articleView;
    private View videoView;

    public FashionAndFashionerFragment_ViewBinding(FashionAndFashionerFragment target, View source) {
        this.target = target;

        target.articleLabelText = Utils.findRequiredViewAsType(source, R.id.article_label_text, "field 'articleLabelText'", TextView.class);
        target.articleRecyclerView = Utils.findRequiredViewAsType(source, R.id.article_recycler_view, "field 'articleRecyclerView'", RecyclerView.class);
        // A single findRequiredView followed by castView serves both the field and the click
        // listener, so the error message names both.
        View view = Utils.findRequiredView(source, R.id.search_article_view, "field 'searchArticleView' and method 'onViewClicked'");
        target.searchArticleView = Utils.castView(view, R.id.search_article_view, "field 'searchArticleView'", TextView.class);
        articleView = view;
        // The listener calls the target passed to the constructor, not this.target, so it keeps
        // forwarding until unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.videoLabelText = Utils.findRequiredViewAsType(source, R.id.video_label_text, "field 'videoLabelText'", TextView.class);
        target.videoRecyclerView = Utils.findRequiredViewAsType(source, R.id.video_recycler_view, "field 'videoRecyclerView'", RecyclerView.class);
        // The local view is reused for the second clickable view, and videoView keeps it for
        // unbind.
        view = Utils.findRequiredView(source, R.id.search_video_view, "field 'searchVideoView' and method 'onViewClicked'");
        target.searchVideoView = Utils.castView(view, R.id.search_video_view, "field 'searchVideoView'", TextView.class);
        videoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        FashionAndFashionerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.articleLabelText = null;
        target.articleRecyclerView = null;
        target.searchArticleView = null;
        target.videoLabelText = null;
        target.videoRecyclerView = null;
        target.searchVideoView = null;

        // The listeners hold the fragment, so they are removed here; clearing the saved views then
        // drops this object's last references to them.
        articleView.setOnClickListener(null);
        articleView = null;
        videoView.setOnClickListener(null);
        videoView = null;
    }
}
