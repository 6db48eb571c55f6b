/*
 * Phone-number entry form that checks the number and passes it to the LoginViewModel shared with
 * its host activity. The view model comes from the activity's ViewModelProvider, so setPhoneNumber
 * reaches the same observer LoginActivity registers, and that observer sends the SMS code. Views
 * are bound when the layout is inflated and released in onDestroyView.
 */
package com.mivovio.mivovio.activity.user;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cxyzy.cet.ClearEditText;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.base.BaseLoadingFragment;
import com.mivovio.mivovio.util.PhoneUtils;
import com.mivovio.mivovio.viewmodel.LoginViewModel;
import com.google.android.material.textfield.TextInputLayout;

/**
 * 手机号
 */
@Deprecated
public class PhoneNumberFragment extends BaseLoadingFragment {
    TextInputLayout pnEditLayout;
    ClearEditText pnEditText;
    TextView getVerifyCodeButton;

    private Unbinder unbinder;

    private LoginViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses activity scope rather than fragment scope, so this is the same view model instance
        // LoginActivity uses.
        viewModel = new ViewModelProvider(getActivity()).get(LoginViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phone_number, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unbinding here drops the view references once the fragment's view is gone, since the
        // fragment itself can outlive it.
        unbinder.unbind();
        unbinder = null;
        super.onDestroyView();
    }

    public void onViewClicked() {
        // An invalid number shows an error on the input layout and is not stored;
        // onViewTextChanged clears the error on the next edit.
        if (!PhoneUtils.isValidPhoneNumber(pnEditText.getTextWithoutBlanks())) {
            pnEditLayout.setError(getString(R.string.error_wrong_pn));
            return;
        }
        viewModel.setPhoneNumber(pnEditText.getTextWithoutBlanks());
    }

    public void onViewTextChanged(Editable editable) {
        pnEditLayout.setError(null);
    }

}
