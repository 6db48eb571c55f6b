/*
 * Looks up the title bar, the label heading and the labels view of ChooseLabelActivity by id and
 * stores them in its fields; the heading is bound as a plain View, with no type cast. unbind
 * clears the three fields and throws if it is called again.
 */
package com.mivovio.mivovio.activity.fashioner;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.view.bar.TitleBarView;

public class ChooseLabelActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private ChooseLabelActivity target;

  public ChooseLabelActivity_ViewBinding(ChooseLabelActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.labelTitleText = Utils.findRequiredView(source, R.id.label_title_text, "field 'labelTitleText'");
    target.labelsView = Utils.findRequiredViewAsType(source, R.id.labels_view, "field 'labelsView'", LabelsView.class);
  }

  @Override
  public void unbind() {
    ChooseLabelActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.titleBar = null;
    target.labelTitleText = null;
    target.labelsView = null;
  }
}
