/*
 * Shows a full-screen card for one TalentBean: nickname, avatar, up to three pictures and a follow
 * star. The bean is passed in through the arguments and saved again on state save, so onCreate
 * reads it from whichever bundle applies before the view is built. Tapping the avatar opens the
 * talent's info screen and tapping the container dismisses. Tapping the star toggles follow when a
 * user is logged in and opens login otherwise. The follow request is tracked in requestDisposable,
 * which blocks overlapping toggles and is disposed with the view.
 */
package com.mivovio.mivovio.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ScreenUtils;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.fashioner.FashionerInfoActivity;
import com.mivovio.mivovio.activity.user.LoginActivity;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.dialog.fullscreen.FullScreenDialogFragment;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.mivovio.net.model.TalentBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;
import com.mycroft.androidlib.util.RxUtils;

import io.reactivex.disposables.Disposable;

public class PhoneLiveFashionerDialogFragment extends FullScreenDialogFragment {
    TextView titleTextView;
    SimpleDraweeView draweeView;
    ImageView starView;
    SimpleDraweeView draweeView1;
    SimpleDraweeView draweeView2;
    SimpleDraweeView draweeView3;

    private Unbinder unbinder;

    /**
     * Set in onCreate and read by onViewCreated and the click handlers, so it must be non-null
     * before the view exists.
     */
    private TalentBean talent;

    public static PhoneLiveFashionerDialogFragment newInstance(TalentBean talentBean) {
        Bundle args = new Bundle();
        args.putParcelable("fashioner.args", talentBean);
        PhoneLiveFashionerDialogFragment fragment = new PhoneLiveFashionerDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fresh start reads the factory's arguments. After recreation the saved copy is used,
        // and it carries any follow change made by toggleFollow.
        if (savedInstanceState == null) {
            talent = getArguments().getParcelable("fashioner.args");
        } else {
            talent = savedInstanceState.getParcelable("fashioner.args");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable("fashioner.args", talent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phone_live_fashioner, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleTextView.setText(talent.getNickname());

        int slide = Utils.getApp().getResources().getDimensionPixelOffset(R.dimen.slide_phone_live_fashioner);
        ImageLoader.b(draweeView, "http://img.salon.example" + talent.getImg(), slide, slide);
        // An is_follow of 1 shows the star as selected; any other value shows it unselected.
        starView.setSelected(talent.getIs_follow() == 1);

        // three images side by side, each a third of the screen wide
        int imageSlide = ScreenUtils.getScreenWidth() / 3;

        // Integer division truncates: a 1080 px wide screen gives 360 px per picture, and so does
        // a 1081 px one.
        loadPictures(talent, imageSlide, draweeView1, draweeView2, draweeView3);
    }

    /**
     * Loads the talent's pictures into the views in order; views past the last picture are left
     * empty.
     */
    static void loadPictures(TalentBean talent, int slide, SimpleDraweeView... views) {
        // Stops at whichever runs out first, the views or the paths. Three views with two paths
        // stop at i = 2, and three views with five paths stop at i = 3, ignoring the rest.
        for (int i = 0; i < views.length && i < talent.getImg_path().size(); i++) {
            ImageLoader.b(views[i], "http://img.salon.example" + talent.getImg_path().get(i), slide, slide);
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling the follow request first keeps its callbacks from touching starView after
        // unbind nulls it.
        RxUtils.dispose(requestDisposable);
        requestDisposable = null;

        super.onDestroyView();
        unbinder.unbind();
        unbinder = null;
    }

    /**
     * The ids match those wired in the binding class. The star needs a logged-in user; otherwise
     * the login screen opens and the follow state stays unchanged.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.yalantis.ucrop.R.id.container:
                dismiss();
                break;
            case R.id.draweeView:
                startActivity(FashionerInfoActivity.newIntent(getContext(), talent.getUid()));
                break;
            case R.id.star_view:
                if (UserManager.getInstance().isLoggedIn()) {
                    toggleFollow();
                } else {
                    startActivity(LoginActivity.createIntent(getContext()));
                }
                break;
        }
    }

    /**
     * Non-null while a follow request is pending, and cleared only in onComplete.
     */
    private Disposable requestDisposable;

    /**
     * The star flips at once and the new value is sent. The talent's stored state changes only on
     * success, and the star flips back on error. For example, is_follow 0 selects the star and
     * requests follow=true, and success then sets is_follow to 1.
     */
    private void toggleFollow() {
        if (requestDisposable != null) {
            return;
        }
        boolean followed = talent.getIs_follow() == 1;
        starView.setSelected(!followed);
        boolean finalFollowed = !followed;
        requestDisposable = ServerApi.followUser(new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                talent.setIs_follow(finalFollowed ? 1 : 0);
            }

            @Override
            public void onError(Throwable throwable) {
                starView.setSelected(!finalFollowed);
                ToastUtils.showShort(throwable.getMessage());
            }

            @Override
            public void onComplete() {
                requestDisposable = null;
            }
        }, UserManager.getInstance().getUid(), talent.getUid(), !followed);
    }
}
