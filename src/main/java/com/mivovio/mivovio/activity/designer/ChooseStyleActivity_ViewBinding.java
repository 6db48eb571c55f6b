/*
 * ButterKnife binding that looks up the title bar, label heading and labels view by id in the
 * given root and stores them in the activity's fields; unbind clears those fields again.
 */
package com.mivovio.mivovio.activity.designer;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.view.bar.TitleBarView;

public class ChooseStyleActivity_ViewBinding implements Unbinder {
  private ChooseStyleActivity target;

  public ChooseStyleActivity_ViewBinding(ChooseStyleActivity target, View source) {
    this.target = target;

    // The findRequired lookups throw if no view has the id, naming the field in the message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.labelTitleText = Utils.findRequiredView(source, R.id.label_title_text, "field 'labelTitleText'");
    target.labelsView = Utils.findRequiredViewAsType(source, R.id.labels_view, "field 'labelsView'", LabelsView.class);
  }

  @Override
  public void unbind() {
    ChooseStyleActivity target = this.target;
    // Clearing target first makes unbind usable only once; a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.labelTitleText = null;
    target.labelsView = null;
  }
}
