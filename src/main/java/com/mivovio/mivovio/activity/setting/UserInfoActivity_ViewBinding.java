/*
 * Wires UserInfoActivity's views once its layout exists. The constructor looks up each required
 * view under the source view, stores the typed ones in the activity's fields, and gives the four
 * tappable ones debounced click listeners that all call the activity's single onViewClicked
 * handler. This binding keeps those four views in its own fields so that unbind can detach their
 * listeners later. unbind may run only once: it nulls the activity fields and listeners, and a
 * second call throws because target is already null.
 */
package com.mivovio.mivovio.activity.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivovio.mivovio.view.bar.TitleBarView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yalantis.ucrop.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks the bindings as cleared.
   */
  private UserInfoActivity target;

  /**
   * The avatar label only gets a click listener and has no matching field on the activity, so this
   * is the only reference to it.
   */
  private View avatarLabelView;

  private View nicknameView;

  private View genderView;

  private View birthdayView;

  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, com.mivovio.mivovio.R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    target.draweeView = Utils.findRequiredViewAsType(source, com.mivovio.mivovio.R.id.drawee_view, "field 'draweeView'", SimpleDraweeView.class);
    // The description string names the field and method in the error Butter Knife raises when this
    // id is absent from the layout.
    view = Utils.findRequiredView(source, com.mivovio.mivovio.R.id.nickname_text_view, "field 'nicknameTextView' and method 'onViewClicked'");
    target.nicknameTextView = Utils.castView(view, com.mivovio.mivovio.R.id.nickname_text_view, "field 'nicknameTextView'", TextView.class);
    nicknameView = view;
    // The debouncing listener ignores a tap that arrives before the previous tap has been handled,
    // so quick double taps don't open two editors.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.mivovio.mivovio.R.id.gender_text_view, "field 'genderTextView' and method 'onViewClicked'");
    target.genderTextView = Utils.castView(view, com.mivovio.mivovio.R.id.gender_text_view, "field 'genderTextView'", TextView.class);
    genderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.mivovio.mivovio.R.id.birthday_text_view, "field 'birthdayTextView' and method 'onViewClicked'");
    target.birthdayTextView = Utils.castView(view, com.mivovio.mivovio.R.id.birthday_text_view, "field 'birthdayTextView'", TextView.class);
    birthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a method binding is made here, with no castView, because the activity has no field for
    // this view.
    view = Utils.findRequiredView(source, com.mivovio.mivovio.R.id.avatar_label_view, "method 'onViewClicked'");
    avatarLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // Guards against a double unbind, which would otherwise clear listeners on views that are
    // already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.container = null;
    target.draweeView = null;
    target.nicknameTextView = null;
    target.genderTextView = null;
    target.birthdayTextView = null;

    // Removing the listeners drops the anonymous classes' captured reference to the activity, so
    // the views no longer keep it alive.
    nicknameView.setOnClickListener(null);
    nicknameView = null;
    genderView.setOnClickListener(null);
    genderView = null;
    birthdayView.setOnClickListener(null);
    birthdayView = null;
    avatarLabelView.setOnClickListener(null);
    avatarLabelView = null;
  }
}
