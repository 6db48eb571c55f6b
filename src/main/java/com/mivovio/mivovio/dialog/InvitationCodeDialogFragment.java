/*
 * Lets the user bind an invitation code, either typed in or filled from a server lookup based on
 * the device's location. The get button checks location permissions, explains and requests them if
 * any are missing, then takes a one-shot fix whose ad code is sent to queryPostalCode, and the
 * returned code is written into the input. The submit button sends the entered code to
 * confirmPostalCode; on success it is stored on the current user, the user is saved to file and
 * the dialog closes. The single disposable field lets only one request run at a time and is
 * disposed with the view.
 */
package com.mivovio.mivovio.dialog;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.common.LoadingDialog;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.dialog.fullscreen.FullScreenDialogFragment;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mycroft.androidlib.base.LoadingDialogHelper;
import com.mycroft.androidlib.util.RxUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tuo.customview.VerificationCodeView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class InvitationCodeDialogFragment extends FullScreenDialogFragment {

    /**
     * Assigned by the binding class when ButterKnife.bind runs in onCreateView and nulled on
     * unbind, so it is usable only while the view exists.
     */
    VerificationCodeView codeInputView;

    private Unbinder unbinder;
    private LoadingDialogHelper loadingHelper;
    /**
     * One slot for whatever request is pending: a permission prompt, a postal-code lookup or a
     * code submission. submitCode and queryCodeByAdCode start nothing while it is non-null.
     */
    private Disposable disposable;

    public static InvitationCodeDialogFragment newInstance() {
        Bundle args = new Bundle();

        InvitationCodeDialogFragment fragment = new InvitationCodeDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The helper is registered as a lifecycle observer here and removed in onDestroy, so each
        // registration is paired with a removal.
        loadingHelper = new LoadingDialogHelper(getContext(), () -> new LoadingDialog(getContext()));
        getLifecycle().addObserver(loadingHelper);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_invitation_code, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancelling the pending request before the binding is released keeps callbacks that touch
        // codeInputView from running after unbind; clearing the field lets a new view start
        // requests again.
        RxUtils.dispose(disposable);
        disposable = null;

        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        getLifecycle().removeObserver(loadingHelper);
        super.onDestroy();
    }

    /**
     * Reached from the binding's click listeners: the get button starts the permission-and-locate
     * path, and the submit button sends the entered code.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.getButton:
                checkLocationPermission();
                break;
            case R.id.submitButton:
                submitCode();
                break;
        }
    }

    /**
     * Both outcomes clear the request slot and hide the loading dialog. Only success writes
     * inputCode to the current user, saves the user and closes the dialog.
     */
    private final ResultCallback<String> bindObserver = new ResultCallback<String>() {
        @Override
        public void onSuccess(String data) {
            disposable = null;
            loadingHelper.dismissLoading();
            UserManager.getInstance().getCurrentUser().setYoubian_code(inputCode);
            UserManager.getInstance().saveUserToFile();

            ToastUtils.showShort(R.string.toast_invitation_code_bind_sucess);
            dismiss();
        }

        @Override
        public void onError(Throwable throwable) {
            disposable = null;
            loadingHelper.dismissLoading();
            ToastUtils.showShort(throwable.getMessage());
        }

        @Override
        public void onComplete() {

        }
    };
    /**
     * Holds the code captured at submit time, so the user is updated with the value that was sent
     * even if the input changes while the request runs.
     */
    private String inputCode;

    private void submitCode() {
        // A pending request of any kind, including an open permission prompt, turns a second tap
        // into a no-op.
        if (disposable == null) {
            loadingHelper.showLoading(false);
            inputCode = codeInputView.getInputContent();
            disposable = ServerApi.confirmPostalCode(bindObserver, UserManager.getInstance().getUid(), inputCode);
        }
    }

    private void checkLocationPermission() {
        // Stays null when both permissions are granted, and that null is what sends the flow
        // straight to startLocation; otherwise it lists the missing ones.
        ArrayList<String> deniedPermissions = null;

        // -1 is PackageManager.PERMISSION_DENIED
        if (-1 == ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            deniedPermissions = new ArrayList<>();
            deniedPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (-1 == ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
            if (deniedPermissions == null) {
                deniedPermissions = new ArrayList<>();
            }
            deniedPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        // With any permission missing, the user first sees an explanation. Only OK goes on to the
        // system request, and Cancel ends the flow.
        if (deniedPermissions != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(R.string.hint);
            builder.setMessage(R.string.hint_location);
            builder.setPositiveButton(R.string.ok, (dialog, which) -> requestLocationPermission());
            builder.setNegativeButton(R.string.cancel, null);
            builder.show();
        } else {
            startLocation();
        }
    }

    /**
     * The loading dialog is hidden before the view check, so it never stays up after the view is
     * gone. An error code of 0 is taken as success, and the location's ad code goes to the lookup.
     */
    private AMapLocationListener locationListener = aMapLocation ->  {
        loadingHelper.dismissLoading();
        if (getView() == null) {
            return;
        }
        if (aMapLocation.getErrorCode() == 0) {
            queryCodeByAdCode(aMapLocation.getAdCode());
        } else {
            ToastUtils.showShort(aMapLocation.getErrorInfo());
        }
    };

    /**
     * Each call builds a new client set for one high-accuracy fix with a 20000 ms (20 s) HTTP
     * timeout; the result arrives on locationListener.
     */
    private void startLocation() {
        loadingHelper.showLoading(false);
        AMapLocationClient client = new AMapLocationClient(Utils.getApp());
        client.setLocationListener(locationListener);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        option.setHttpTimeOut(20000);
        client.setLocationOption(option);
        client.stopLocation();
        client.startLocation();
    }

    private void requestLocationPermission() {
        // Requests both location permissions together and gets one boolean back, true only if both
        // are granted. The subscription occupies the shared slot, so it blocks other requests and
        // is disposed with the view.
        disposable = new RxPermissions(this).request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(granted -> {
                    disposable = null;
                    if (granted) {
                        startLocation();
                    } else {
                        ToastUtils.showShort(R.string.toast_cant_location);
                    }
                }, throwable -> {
                    disposable = null;
                });
    }

    /**
     * Success writes the returned code into the input and an error shows its message. The request
     * slot and loading dialog are cleared in onComplete rather than onSuccess.
     */
    private final ResultCallback<String> codeFillObserver = new ResultCallback<String>() {
        @Override
        public void onSuccess(String data) {
            codeInputView.getEditText().setText(data);
        }

        @Override
        public void onError(Throwable throwable) {
            ToastUtils.showShort(throwable.getMessage());
        }

        @Override
        public void onComplete() {
            disposable = null;
            loadingHelper.dismissLoading();
        }
    };

    private void queryCodeByAdCode(String adCode) {
        // If another request is still pending, nothing is sent and this located ad code is
        // dropped.
        if (disposable == null) {
            disposable = ServerApi.queryPostalCode(codeFillObserver, UserManager.getInstance().getCurrentUser().getUid(), adCode);
        }
    }
}
