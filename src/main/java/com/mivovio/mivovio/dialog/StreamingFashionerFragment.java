/*
 * Full-screen, read-only card for one talent that shows the nickname, avatar and up to three
 * pictures, and dismisses when the outer container is tapped. The TalentBean comes in through the
 * arguments, is kept across recreation through the saved state and is read in onViewCreated.
 * Pictures are filled by PhoneLiveFashionerDialogFragment.loadPictures, so both cards fill their
 * three slots the same way. It has no follow star and starts no requests.
 */
package com.mivovio.mivovio.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ScreenUtils;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.dialog.fullscreen.FullScreenDialogFragment;
import com.mivovio.mivovio.net.model.TalentBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;

public class StreamingFashionerFragment extends FullScreenDialogFragment {
    /**
     * Assigned by the binding, and also the view whose clicks dismiss the dialog.
     */
    View container;
    TextView titleTextView;
    SimpleDraweeView draweeView;
    SimpleDraweeView draweeView1;
    SimpleDraweeView draweeView2;
    SimpleDraweeView draweeView3;

    private Unbinder unbinder;
    private TalentBean talent;

    public static StreamingFashionerFragment newInstance(TalentBean talentBean) {
        Bundle args = new Bundle();
        args.putParcelable("fashioner.args", talentBean);
        StreamingFashionerFragment fragment = new StreamingFashionerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fresh start reads the factory's arguments, and recreation reads the copy saved in
        // onSaveInstanceState. Either way talent must be set before onViewCreated uses it.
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
        View view = inflater.inflate(R.layout.fragment_streaming_fashioner, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleTextView.setText(talent.getNickname());

        // Uses the same avatar dimension as the phone-live card, so both cards show the avatar at
        // one size.
        int slide = Utils.getApp().getResources().getDimensionPixelOffset(R.dimen.slide_phone_live_fashioner);
        ImageLoader.b(draweeView, "http://img.salon.example" + talent.getImg(), slide, slide);

        // three images side by side, each a third of the screen wide
        int imageSlide = ScreenUtils.getScreenWidth() / 3;

        // The screen width is divided by three and truncated, so 1080 px gives 360 px per picture.
        PhoneLiveFashionerDialogFragment.loadPictures(talent, imageSlide, draweeView1, draweeView2, draweeView3);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        unbinder = null;
    }

    /**
     * Clicks from the content area also land here but match no case, so only the container's id
     * dismisses.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.yalantis.ucrop.R.id.container:
                dismiss();
                break;
        }
    }
}
