/*
 * Sign-in screen that logs a user in by phone number and SMS code, or through QQ or WeChat, and
 * then either finishes or opens the main screen. The phone number and the code are pushed into a
 * shared LoginViewModel, and its observers in initView send the SMS request or the login or bind
 * request. Every login reply, from the phone or a third-party path, goes through loginObserver. A
 * reply with getThird_xin() == 1 is kept in the view model and the form returns to phone entry, so
 * the next code submission binds a phone instead of logging in. Each running request sits in a
 * Disposable field that also works as a busy flag, and onDestroy disposes them all.
 */
package com.mivovio.mivovio.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.cxyzy.cet.ClearEditText;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;
import com.mivovio.mivovio.activity.main.MainActivity;
import com.mivovio.mivovio.activity.web.WebViewActivity;
import com.mivovio.mivovio.component.service.BackgroundService;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.mivovio.im.ImManager;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.util.PhoneUtils;
import com.mivovio.mivovio.util.AppPrefs;
import com.mivovio.mivovio.viewmodel.LoginViewModel;
import com.mivovio.mivovio.wechat.WeChatApi;
import com.mivovio.mivovio.wechat.WeChatRepository;
import com.mivovio.mivovio.net.model.User;
import com.mivovio.mivovio.net.model2.QQUser;
import com.mivovio.mivovio.net.model2.WeChatAccessToken;
import com.mivovio.mivovio.net.model2.WeChatUser;
import com.google.android.material.textfield.TextInputLayout;
import com.jakewharton.rxbinding3.view.RxView;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.ObservableSource;

import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.json.JSONObject;

/**
 * 登录页
 */

public class LoginActivity extends BaseCommonActivity {
    ImageView closeView;
    ImageView qqLoginView;
    ImageView wechatLoginView;
    TextView userProtocolText;
    TextView privacyProtocolText;
    LinearLayout phoneNumberLayout;
    LinearLayout codeLayout;
    TextInputLayout pnEditLayout;
    ClearEditText pnEditText;
    EditText verifyCodeEditText;
    TextView countDownView;

    /**
     * Key for isSplash in both the launch intent and the saved state, so the flag survives
     * recreation.
     */
    private static final String EXTRA_IS_SPLASH = "is_splash_extra";

    /**
     * When true, leaving this screen (by skipping or by a successful login) first starts
     * MainActivity; otherwise the activity just finishes back to whatever launched it.
     */
    private boolean isSplash;

    private WeChatApi weChatApiService;
    private Tencent tencent;
    private IWXAPI wxApi;
    private SsoHandler ssoHandler;

    /**
     * Non-null while a phone login or phone bind request is running. bindPhone checks it to avoid
     * a second request, and loginObserver.onComplete clears it.
     */
    private Disposable loginDisposable;
    /**
     * Non-null while an SMS request is running. sendVerifyCode returns early until
     * sendCodeObserver.onComplete clears it.
     */
    private Disposable sendCodeDisposable;
    private Disposable thirdLoginDisposable;
    private Disposable weChatDisposable;
    /**
     * The resend countdown started by setPhoneInputMode(false). It is replaced each time the code
     * form is shown and disposed when the login button is pressed.
     */
    private Disposable countDownDisposable;

    private LoginViewModel viewModel;

    /**
     * Handles the SMS send result. On success the server's message is shown and the form switches
     * to code entry, which also starts the countdown.
     */
    private ResultCallback<String> sendCodeObserver = new ResultCallback<String>() {
        @Override
        public void onSuccess(String result) {
            ToastUtils.showShort(result);
            showCodeInput();
        }

        @Override
        public void onError(Throwable e) {
            ToastUtils.showShort(e.getMessage());
        }

        @Override
        public void onComplete() {
            sendCodeDisposable = null;
            dismissLoadingDialog();
        }
    };

    /**
     * Result handler shared by phone login, phone binding and both third-party registrations.
     */
    private final ResultCallback<User> loginObserver = new ResultCallback<User>() {
        @Override
        public void onSuccess(User user) {
            // A value of 1 means the account still needs a phone number. The user is kept in the
            // view model, so the next valid code submission calls bindPhone instead of
            // loginWithCode.
            if (user.getThird_xin() == 1) {
                viewModel.setUser(user);
                setPhoneInputMode(true);
                ToastUtils.showShort(R.string.hint_bind_phone_number);
            } else {
                onLoginSuccess(user);
                // Runs after onLoginSuccess has handed the user to UserManager, and only then is
                // the current user's token read for IM setup.
                ImManager.getInstance().initIm(Objects.requireNonNull(UserManager.getInstance().getCurrentUser()).getRToken());
            }
        }

        @Override
        public void onError(Throwable e) {
            ToastUtils.showShort(e.getMessage());
        }

        @Override
        public void onComplete() {
            loginDisposable = null;
            dismissLoadingDialog();
        }
    };

    /**
     * Receives the QQ login result, whether it comes from tencent.login or through
     * onActivityResult. The token and openid are stored first, and with no openid the flow stops.
     * Otherwise the profile is fetched and passed to registerByThirdPartyOne with loginObserver.
     */
    private final IUiListener qqListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            if (o == null) return;
            handleQqToken(o);
            if (TextUtils.isEmpty(tencent.getOpenId())) return;
            f.f.b.a userInfo = new f.f.b.a(LoginActivity.this, tencent.getQQToken());
            userInfo.a(new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    // The profile object is turned back into JSON text with toString() and parsed
                    // as a QQUser to supply the nickname and picture field for registration.
                    QQUser qqUser = GsonUtils.fromJson(o.toString(), QQUser.class);
                    thirdLoginDisposable = ServerApi.registerByThirdPartyOne(loginObserver,
                            tencent.getOpenId(),
                            qqUser.getNickname(),
                            qqUser.getFigureurlQq());
                }

                @Override
                public void onError(UiError uiError) {
                    showLoginError();
                }

                @Override
                public void onCancel() {

                }
            });
        }

        @Override
        public void onError(UiError uiError) {
            showLoginError();
        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * Launches the screen outside the splash flow, so closing it simply finishes.
     */
    public static Intent createIntent(Context context) {
        return createIntent(context, false);
    }

    public static Intent createIntent(Context context, boolean isSplash) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(EXTRA_IS_SPLASH, isSplash);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A fresh start reads the flag from the launch intent, and a recreation reads what
        // onSaveInstanceState stored. Either way the flag defaults to false when the key is
        // absent.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            isSplash = intent.getBooleanExtra(EXTRA_IS_SPLASH, false);
        } else {
            isSplash = savedInstanceState.getBoolean(EXTRA_IS_SPLASH);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(EXTRA_IS_SPLASH, isSplash);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The SDK clients are set up first because handleLoginResult below and the click handlers
        // use them.
        weChatApiService = WeChatRepository.getInstance();
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        Intent intent = getIntent();
        // An intent carrying login.result may be the one that started this activity; later ones
        // arrive through onNewIntent.
        if (intent != null && intent.hasExtra("login.result")) {
            handleLoginResult(intent);
        }
        ssoHandler = new SsoHandler(this);
        viewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        // Values already held from before the activity was recreated are redelivered once to the
        // new observers; that first delivery is skipped so nothing is sent again.
        final boolean[] skipPhone = {viewModel.getPhoneNumber().getValue() != null};
        final boolean[] skipCode = {viewModel.getVerifyCode().getValue() != null};
        viewModel.getPhoneNumber().observe(this, phoneNumber -> {
            if (skipPhone[0]) {
                skipPhone[0] = false;
                return;
            }
            if (PhoneUtils.isValidPhoneNumber(phoneNumber)) {
                sendVerifyCode(phoneNumber);
            }
        });
        viewModel.getVerifyCode().observe(this, code -> {
            if (skipCode[0]) {
                skipCode[0] = false;
                return;
            }
            // A code is submitted only if it has 4 to 6 characters and a valid phone number is
            // held. For example, "12345" goes through, while "123" or "1234567" is ignored. If a
            // third-party user is held, binding is chosen over login.
            if (!TextUtils.isEmpty(code)
                    && code.length() >= 4
                    && code.length() <= 6
                    && PhoneUtils.isValidPhoneNumber(viewModel.getPhoneNumber().getValue())) {
                if (viewModel.getUser().getValue() == null) {
                    loginWithCode(viewModel.getPhoneNumber().getValue(), code);
                } else {
                    bindPhone(viewModel.getPhoneNumber().getValue(), code);
                }
            }
        });
        // Binding must come before the RxView.clicks calls below, which read closeView and the
        // other view fields that stay null until bound.
        ButterKnife.bind(this);

        // 跳过登录
        addDisposable(RxView.clicks(closeView).throttleFirst(1L, TimeUnit.SECONDS).subscribe((io.reactivex.functions.Consumer<Unit>) o -> {
            // Skipping clears the first-use flag, just as a successful login does. throttleFirst
            // drops extra taps within one second.
            AppPrefs.getInstance().clearFirstUse();
            KeyboardUtils.hideSoftInput(this);
            if (isSplash) {
                startActivity(MainActivity.newIntent(this));
            }
            finish();
        }));

        // QQ登录
        addDisposable(RxView.clicks(qqLoginView)
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe((io.reactivex.functions.Consumer<Unit>) o -> loginQq()));

        // 微信登录
        addDisposable(RxView.clicks(wechatLoginView)
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe((io.reactivex.functions.Consumer<Unit>) o -> loginWeChat()));

        // 查看用户协议
        addDisposable(RxView.clicks(userProtocolText)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe((io.reactivex.functions.Consumer<Unit>) o -> startActivity(WebViewActivity.createIntent(this,
                        getString(R.string.text_user_protocol),
                        getString(R.string.url_user_protocol)))));

        // 查看隐私协议
        addDisposable(RxView.clicks(privacyProtocolText)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe((io.reactivex.functions.Consumer<Unit>) o -> startActivity(WebViewActivity.createIntent(this,
                        getString(R.string.text_privacy_protocol),
                        getString(R.string.url_privacy_protocol)))));
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // The screen starts on phone entry.
        setPhoneInputMode(true);
    }

    /**
     * Switches between phone entry (true) and code entry (false). Code mode slides the code form
     * in, clears any earlier code and restarts the countdown. When the countdown ends, the form
     * falls back to phone entry.
     */
    private void setPhoneInputMode(Boolean isPhoneNumber) {
        if (isPhoneNumber) {
            phoneNumberLayout.setVisibility(View.VISIBLE);
            codeLayout.setVisibility(View.GONE);
        } else {
            phoneNumberLayout.setVisibility(View.GONE);
            codeLayout.setVisibility(View.VISIBLE);

            Animation rtl = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
            codeLayout.setAnimation(rtl);

            // The old countdown is disposed first so two timers never both write the label and
            // both switch the form back.
            if (countDownDisposable != null && !countDownDisposable.isDisposed()) {
                countDownDisposable.dispose();
            }

            verifyCodeEditText.setText("");
            // intervalRange(0, 60, 0, 1 s) emits 0 at once and then 1 to 59 once a second, so the
            // label reads 60s, 59s, down to 1s. Completion follows the tick for 59, about 59
            // seconds in.
            countDownDisposable = io.reactivex.Flowable
                    .intervalRange(0L, 60L, 0L, 1L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext((io.reactivex.functions.Consumer<Long>) aLong -> {
                        if (countDownView != null) {
                            countDownView.setText(String.format(Locale.CHINA, "%ds", 60L - aLong));
                        }
                    })
                    .doOnComplete(() -> {
                        if (countDownView != null) {
                            countDownView.setText("");
                        }
                        setPhoneInputMode(true);
                    })
                    .subscribe();
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches the WeChat API and disposes every tracked request and the countdown before the
        // base class tears down.
        wxApi.detach();
        com.mycroft.androidlib.util.RxUtils.dispose(loginDisposable, sendCodeDisposable,
                thirdLoginDisposable, weChatDisposable, countDownDisposable);
        loginDisposable = null;
        sendCodeDisposable = null;
        thirdLoginDisposable = null;
        weChatDisposable = null;
        countDownDisposable = null;
        super.onDestroy();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // Sends authorisation results that reach this existing instance through the same handler
        // used at creation.
        super.onNewIntent(intent);
        if (intent != null) {
            handleLoginResult(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed to both SDK handlers; the QQ one reports back through
        // qqListener.
        ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
    }

    private void showCodeInput() {
        setPhoneInputMode(false);
    }

    /**
     * The loading dialog shown here is dismissed by loginObserver.onComplete.
     */
    private void loginWithCode(String phoneNumber, String code) {
        showLoadingDialog();
        loginDisposable = ServerApi.registerNewUser(loginObserver, phoneNumber, code);
    }

    private void bindPhone(String phoneNumber, String code) {
        // Does nothing while a login or bind request is still running. Uses the token of the
        // third-party user held in the view model.
        if (loginDisposable == null) {
            loginDisposable = ServerApi.bindThirdPhone(loginObserver, viewModel.getUser().getValue().getToken(), phoneNumber, code);
        }
    }

    private void loginQq() {
        // The outcome is delivered to qqListener, directly or by way of onActivityResult.
        tencent.login(this, "all", qqListener);
    }

    private void loginWeChat() {
        // Asks WeChat for authorisation with the user-info scope and the app name as state. The
        // outcome is not handled here; handleLoginResult processes the login.result intent that
        // carries it.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = com.blankj.utilcode.util.AppUtils.getAppName();
        wxApi.sendReq(req);
    }

    private void handleLoginResult(Intent intent) {
        // -1 marks an intent with no result. 1 carries the code.result value to exchange, 3
        // reports failure, and 2 is accepted with no action.
        int result = intent.getIntExtra("login.result", -1);
        if (result == -1) {
            return;
        }
        switch (result) {
            case 1:
                String data = intent.getStringExtra("code.result");
                fetchWeChatToken(data);
                break;

            case 2:
                break;

            case 3:
                showLoginError();
                break;
        }
    }

    /**
     * Makes two WeChat calls on the IO scheduler. The code.result value goes to getAccessToken,
     * and the returned access token and openid go to getUserInfo. The resulting profile is passed
     * to registerByThirdPartyTwo with loginObserver on the main thread. On error the loading
     * dialog is dismissed and a toast is shown, and both the error and completion paths clear
     * weChatDisposable.
     */
    private void fetchWeChatToken(String accessToken) {
        showLoadingDialog();
        weChatDisposable = weChatApiService
                .getAccessToken(accessToken)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap((io.reactivex.functions.Function) ((io.reactivex.functions.Function<WeChatAccessToken, ObservableSource>) token ->
                        weChatApiService.getUserInfo(token.getAccessToken(), token.getOpenid())))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((io.reactivex.functions.Consumer<WeChatUser>) weChatUser -> {
                    thirdLoginDisposable = ServerApi.registerByThirdPartyTwo(
                            LoginActivity.this.loginObserver,
                            weChatUser.getOpenId(),
                            weChatUser.getNickname(),
                            weChatUser.getAvatar()
                    );
                }, (io.reactivex.functions.Consumer<Throwable>) throwable -> {
                    showLoginError();
                    weChatDisposable = null;
                }, () -> {
                    weChatDisposable = null;
                });
    }

    private void showLoginError() {
        dismissLoadingDialog();
        ToastUtils.showShort(R.string.toast_login_error);
    }

    private void sendVerifyCode(String phone) {
        // Drops the call while a send is running, so repeated phone submissions send one SMS.
        if (sendCodeDisposable != null) {
            return;
        }
        showLoadingDialog();
        sendCodeDisposable = ServerApi.sendLoginSms(sendCodeObserver, phone);
    }

    /**
     * Stores the user and starts the background cart query. MainActivity is opened only when the
     * screen came from the splash flow, and the activity then finishes.
     */
    private void onLoginSuccess(User user) {
        AppPrefs.getInstance().clearFirstUse();
        UserManager.getInstance().setUser(user);
        KeyboardUtils.hideSoftInput(this);
        BackgroundService.startShoppingCartQuery(this);
        if (isSplash) {
            startActivity(MainActivity.newIntent(this));
        }
        finish();
    }

    /**
     * Copies access_token, expires_in and openid from the QQ response into the client, but only
     * when all three are non-empty. If the response is not a JSONObject or lacks a key, the
     * exception is swallowed and the client keeps whatever it held before.
     */
    public void handleQqToken(Object o) {
        try {
            JSONObject jsonObject = (JSONObject) o;
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                tencent.setAccessToken(token, expires);
                tencent.setOpenId(openId);
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * The binding's text watcher calls this on every edit, so the wrong-number error disappears as
     * soon as the user types.
     */
    public void onViewTextChanged(Editable editable) {
        pnEditLayout.setError(null);
    }

    public void onViewClicked(View view) {
        // Both buttons are wired to this method by LoginActivity_ViewBinding.
        switch (view.getId()) {
            case R.id.get_verify_code_button:
                // The number is checked with blanks removed, the same form that is stored in the
                // view model.
                if (!PhoneUtils.isValidPhoneNumber(pnEditText.getTextWithoutBlanks())) {
                    pnEditLayout.setError(getString(R.string.error_wrong_pn));
                    return;
                }
                viewModel.setPhoneNumber(pnEditText.getTextWithoutBlanks());
                break;

            case R.id.login_button:
                // Stopping the countdown first keeps it from switching the form back to phone
                // entry while the login request runs.
                com.mycroft.androidlib.util.RxUtils.dispose(countDownDisposable);
                countDownDisposable = null;
                viewModel.setVerifyCode(verifyCodeEditText.getText().toString());
                break;
        }
    }
}
