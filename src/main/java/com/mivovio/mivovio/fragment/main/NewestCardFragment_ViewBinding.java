/*
 * Connects NewestCardFragment to its layout. The constructor looks up each required view by id,
 * stores it in the fragment's fields, and sends clicks on submit, close and get-code to
 * onViewClicked; unbind undoes all of this.
 */
package com.mivovio.mivovio.fragment.main;

import android.view.View;
import android.widget.Button;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tuo.customview.VerificationCodeView;

public class NewestCardFragment_ViewBinding implements Unbinder {
  private NewestCardFragment target;

  private View submitButtonView;

  private View getCodeButtonView;

  private View closeView;

  public NewestCardFragment_ViewBinding(final NewestCardFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or has the wrong type, so a layout mismatch fails at bind time.
    target.codeInputView = Utils.findRequiredViewAsType(source, R.id.code_input_view, "field 'codeInputView'", VerificationCodeView.class);
    target.codeView = Utils.findRequiredViewAsType(source, R.id.code_view, "field 'codeView'", CardView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.submit_button, "field 'submitButton' and method 'onViewClicked'");
    target.submitButton = Utils.castView(view, R.id.submit_button, "field 'submitButton'", Button.class);
    // The clicked view is also kept here so unbind can remove its listener.
    submitButtonView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession before
    // passing the click on to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.close_view, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_code_button, "method 'onViewClicked'");
    getCodeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewestCardFragment target = this.target;
    // A second unbind throws; the fragment nulls its Unbinder after the single call in
    // onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields is what the fragment's null checks on codeView and codeInputView rely
    // on after the view is gone.
    target.codeInputView = null;
    target.codeView = null;
    target.submitButton = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    getCodeButtonView.setOnClickListener(null);
    getCodeButtonView = null;
  }
}
