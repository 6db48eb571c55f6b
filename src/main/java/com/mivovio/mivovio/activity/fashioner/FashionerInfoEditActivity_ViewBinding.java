/*
 * Connects FashionerInfoEditActivity's view fields to views found under a root view and sends
 * clicks from five views to target.onViewClicked(View) through debouncing listeners. Each
 * clickable view is also kept in a private field so unbind can detach its listener. unbind clears
 * the target's fields and the listeners, and can run only once.
 */
package com.mivovio.mivovio.activity.fashioner;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.view.bar.TitleBarView;

public class FashionerInfoEditActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private FashionerInfoEditActivity target;

  private View viewCircleText;

  private View viewDescriptionLayout;

  private View viewGalleryLayout;

  private View viewLabelLayout;

  private View viewRecycler;

  public FashionerInfoEditActivity_ViewBinding(final FashionerInfoEditActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found, stored in its field, then given a listener.
    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    // The container id comes from the uCrop library's R class, not the app's.
    target.container = Utils.findRequiredView(source, com.yalantis.ucrop.R.id.container, "field 'container'");
    // The description string goes into the error raised when the view is absent from the layout.
    view = Utils.findRequiredView(source, R.id.recycler_view, "field 'recyclerView' and method 'onViewClicked'");
    // castView raises an error if the view is not a RecyclerView.
    target.recyclerView = Utils.castView(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    viewRecycler = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap
    // triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.labelLabelText = Utils.findRequiredViewAsType(source, R.id.label_label_text, "field 'labelLabelText'", TextView.class);
    target.labelText = Utils.findRequiredViewAsType(source, R.id.label_text, "field 'labelText'", TextView.class);
    target.descriptionText = Utils.findRequiredViewAsType(source, R.id.description_text, "field 'descriptionText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.circle_text, "field 'circleText' and method 'onViewClicked'");
    target.circleText = Utils.castView(view, R.id.circle_text, "field 'circleText'", TextView.class);
    viewCircleText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three layouts are bound only for clicks; the target receives the clicked View and tells
    // them apart by it.
    view = Utils.findRequiredView(source, R.id.gallery_layout, "method 'onViewClicked'");
    viewGalleryLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.label_layout, "method 'onViewClicked'");
    viewLabelLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.description_layout, "method 'onViewClicked'");
    viewDescriptionLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FashionerInfoEditActivity target = this.target;
    // A second unbind fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.container = null;
    target.recyclerView = null;
    target.labelLabelText = null;
    target.labelText = null;
    target.descriptionText = null;
    target.circleText = null;

    // Listeners are removed so the views no longer hold the activity through the anonymous
    // classes.
    viewRecycler.setOnClickListener(null);
    viewRecycler = null;
    viewCircleText.setOnClickListener(null);
    viewCircleText = null;
    viewGalleryLayout.setOnClickListener(null);
    viewGalleryLayout = null;
    viewLabelLayout.setOnClickListener(null);
    viewLabelLayout = null;
    viewDescriptionLayout.setOnClickListener(null);
    viewDescriptionLayout = null;
  }
}
