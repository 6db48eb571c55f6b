/*
 * A verify-code entry screen that shares LoginViewModel with its host activity. ButterKnife binds
 * the inflated layout, and each resume opens the keyboard on the code field. Tapping the login
 * button stops any countdown and passes the typed code to the view model. The countdown
 * subscription and the view bindings are released in onDestroyView.
 */
package com.mivovio.mivovio.activity.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.KeyboardUtils;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.base.BaseLoadingFragment;
import com.mivovio.mivovio.viewmodel.LoginViewModel;
import com.mycroft.androidlib.util.RxUtils;

import io.reactivex.disposables.Disposable;

@Deprecated
public class VerifyCodeFragment extends BaseLoadingFragment  {

  EditText verifyCodeEditText;
  TextView countDownView;
  TextView loginButton;

  private LoginViewModel viewModel;

  private Unbinder unbinder;

  private Disposable countDownDisposable;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Scoping to the activity means other fragments of the same activity get this same
    // LoginViewModel instance.
    viewModel = new ViewModelProvider(
        getActivity()).get(LoginViewModel.class);
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
      ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_verify_code, container, false);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume, so returning to the screen reopens the keyboard on the code field.
    KeyboardUtils.showSoftInput(verifyCodeEditText);
  }

  @Override
  public void onDestroyView() {
    RxUtils.dispose(countDownDisposable);
    countDownDisposable = null;
    // Unbinding nulls the view fields, so nothing may touch them after this; the unbinder comes
    // from the onCreateView of this same view.
    unbinder.unbind();
    unbinder = null;
    super.onDestroyView();
  }

  public void onViewClicked(View view) {
    // The countdown is stopped before the code is handed over; the text goes as typed, even when
    // empty.
    RxUtils.dispose(countDownDisposable);
    countDownDisposable = null;
    viewModel.setVerifyCode(verifyCodeEditText.getText().toString());
  }
}
