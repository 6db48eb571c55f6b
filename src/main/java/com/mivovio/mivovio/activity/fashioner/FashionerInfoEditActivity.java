/*
 * Lets the logged-in user edit their profile page. initData reads the user from UserManager and
 * bindUser shows its backgrounds, labels and description, and each row opens a child screen for a
 * result. Label and description results go through saveInfo, which sends them with the user's
 * other fields; a success then reloads the user with refreshUser, stores it in UserManager and
 * rebinds the views. Gallery results skip the save and only reload, while the circle editor opens
 * without a result. RESULT_OK is set for the caller only after a change has succeeded.
 */
package com.mivovio.mivovio.activity.fashioner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.activity.circle.CircleEditActivity;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;
import com.mivovio.mivovio.adapter.recycler.GalleryBackgroundAdapter;
import com.mivovio.mivovio.net.model.User;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.mivovio.view.bar.TitleBarView;
import com.mycroft.androidlib.util.RxUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits the logged-in user's profile page: the gallery background, the labels and the
 * description, each in its own screen, and opens the circle editor. Every saved change sets
 * RESULT_OK, so the profile page reloads.
 */
public class FashionerInfoEditActivity extends BaseCommonActivity {

    /**
     * Request codes for the three child screens; onActivityResult switches on them.
     */
    private static final int REQUEST_CODE_GALLERY = 4098;
    private static final int REQUEST_CODE_LABEL = 4099;
    private static final int REQUEST_CODE_DESCRIPTION = 4100;

    public static Intent newIntent(Context context) {
        return new Intent(context, FashionerInfoEditActivity.class);
    }

    TitleBarView titleBar;
    View container;
    RecyclerView recyclerView;
    TextView labelLabelText;
    TextView labelText;
    TextView descriptionText;
    TextView circleText;

    /**
     * Taken from UserManager at start and replaced by every reload; bindUser dereferences it, so
     * this screen needs a current user.
     */
    private User user;
    private final List<User.BlackgroundBrannerBean> backgrounds = new ArrayList<>();

    /**
     * Each is non-null while its request runs and is cleared in onComplete; saveInfo and
     * refreshUser do nothing while theirs is set.
     */
    private Disposable saveDisposable;
    private Disposable userDisposable;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fashioner_info_edit;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        user = UserManager.getInstance().getCurrentUser();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        titleBar.setCloseClickListener(v -> finish());
        recyclerView.setAdapter(new GalleryBackgroundAdapter(backgrounds));
        // Binds once from the cached user; loadData is empty because opening the screen starts no
        // request.
        bindUser();
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        RxUtils.dispose(saveDisposable, userDisposable);
        saveDisposable = null;
        userDisposable = null;
        super.onDestroy();
    }

    private void bindUser() {
        backgrounds.clear();
        if (user.getBlackground_branner() != null) {
            backgrounds.addAll(user.getBlackground_branner());
        }
        recyclerView.getAdapter().notifyDataSetChanged();

        // Labels a and b show as "#a  #b"; null labels show an empty text.
        labelText.setText(joinLabels(user.getDaren_lable(), "#", "  "));
        descriptionText.setText(user.getDescription());
    }

    /**
     * Writes each label after the prefix and between separators: "#a  #b" or "a,b".
     */
    private static String joinLabels(List<String> labels, String prefix, String separator) {
        // Null gives an empty string; an empty list gives one too, because the loop never runs.
        if (labels == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String label : labels) {
            // The separator goes only between labels, never before the first or after the last:
            // ["a","b"] with prefix "" and separator "," gives "a,b".
            if (builder.length() > 0) {
                builder.append(separator);
            }
            builder.append(prefix).append(label);
        }
        return builder.toString();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.gallery_layout:
            // Tapping the gallery row and tapping the picture list both open the gallery editor.
            case R.id.recycler_view:
                startActivityForResult(GalleryBackgroundEditActivity.newIntent(this), REQUEST_CODE_GALLERY);
                break;
            case R.id.label_layout:
                startActivityForResult(ChooseLabelActivity.createIntent(this), REQUEST_CODE_LABEL);
                break;
            case R.id.description_layout:
                startActivityForResult(DescriptionEditActivity.createIntent(this, user.getDescription()),
                        REQUEST_CODE_DESCRIPTION);
                break;
            case R.id.circle_text:
                startActivity(CircleEditActivity.newIntent(this));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled screens change nothing, and data is read only for OK results.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_GALLERY:
                // The gallery screen uploads the pictures itself; only the user is read again.
                setResult(Activity.RESULT_OK);
                refreshUser();
                break;
            case REQUEST_CODE_LABEL:
                @SuppressWarnings("unchecked")
                List<String> labels = (List<String>) data.getSerializableExtra("label.result");
                // The stored description is sent with the new labels so that field stays as it
                // was.
                saveInfo(user.getDescription(), labels);
                break;
            case REQUEST_CODE_DESCRIPTION:
                // The stored labels are sent with the new description so they stay as they were.
                saveInfo(data.getStringExtra("description.result"), user.getDaren_lable());
                break;
            default:
                break;
        }
    }

    /**
     * Sends the description and labels with the user's other fields unchanged, then reads the user
     * again.
     */
    private void saveInfo(String description, List<String> labels) {
        // While a save is running another call does nothing, so that second result is not sent.
        if (saveDisposable != null) {
            return;
        }
        // The dialog is dismissed again in the callback's onComplete.
        showLoadingDialog();
        // Labels are joined with commas and no prefix, so ["a","b"] is sent as "a,b"; the nulls
        // and other user fields are passed as they stand.
        saveDisposable = ServerApi.updateUserInfo(new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // A non-empty server message is shown as the toast.
                if (!TextUtils.isEmpty(data)) {
                    ToastUtils.showShort(data);
                }
                // RESULT_OK is what makes FashionerInfoActivity reload when this screen returns;
                // it is set before the user reload finishes.
                setResult(Activity.RESULT_OK);
                refreshUser();
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtils.showShort(throwable.getMessage());
            }

            @Override
            public void onComplete() {
                saveDisposable = null;
                dismissLoadingDialog();
            }
        }, user.getToken(), user.getUid(), null, user.getNickname(), description, user.getSex(),
                user.getBirthday(), null, joinLabels(labels, "", ","));
    }

    private void refreshUser() {
        if (userDisposable != null) {
            return;
        }
        userDisposable = ServerApi.getUserInfo(new ResultCallback<User>() {
            @Override
            public void onSuccess(User data) {
                // UserManager is updated first so the stored current user matches the save, then
                // this screen rebinds from the new user.
                UserManager.getInstance().updateUser(data);
                user = data;
                bindUser();
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtils.showShort(throwable.getMessage());
            }

            @Override
            public void onComplete() {
                userDisposable = null;
            }
        }, user.getUid());
    }
}
