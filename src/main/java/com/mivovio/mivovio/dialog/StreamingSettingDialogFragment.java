/*
 * Panel for toggling live-stream settings held in a StreamingViewModel shared with the host
 * activity. onCreate takes the current StreamingSettings object from the view model once and keeps
 * it. Every click changes that object and passes it back through setStreamingSetting, and the view
 * model's observer then refreshes the face-beauty, audio and light toggles. onCreateView sets
 * those toggles from the same object so they are correct before any update arrives. Tapping the
 * outer container dismisses the panel.
 */
package com.mivovio.mivovio.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.live.StreamingSettings;
import com.mivovio.mivovio.dialog.fullscreen.NoDimDialogFragment;
import com.mivovio.mivovio.viewmodel.StreamingViewModel;

public class StreamingSettingDialogFragment extends NoDimDialogFragment {
    TextView lightView;
    TextView faceBeautyView;
    FrameLayout settingContainer;
    TextView audioView;
    TextView infoSettingView;

    private Unbinder unbinder;
    /**
     * Obtained with the activity as owner, so it is the same instance that other screens of that
     * activity get.
     */
    private StreamingViewModel settingViewModel;
    /**
     * Read from the view model in onCreate and used without a null check, so the view model must
     * already hold a value when this fragment is created.
     */
    private StreamingSettings settings;

    public static StreamingSettingDialogFragment newInstance() {
        Bundle args = new Bundle();
        StreamingSettingDialogFragment fragment = new StreamingSettingDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        settingViewModel = new ViewModelProvider(getActivity()).get(StreamingViewModel.class);
        settings = settingViewModel.getStreamingSetting().getValue();
        // The observer is tied to the fragment rather than its view, so it can fire when no view
        // is inflated; the getView check skips those updates. It reads the kept settings object
        // rather than the value passed in.
        settingViewModel.getStreamingSetting().observe(this, streamingSetting -> {
            if (getView() == null) return;

            faceBeautyView.setSelected(settings.isFaceBeauty());
            audioView.setSelected(settings.isAudio());
            lightView.setSelected(settings.isLight());
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_streaming_setting_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Sets the initial toggle state, since the observer only delivers later changes.
        faceBeautyView.setSelected(settings.isFaceBeauty());
        audioView.setSelected(settings.isAudio());
        lightView.setSelected(settings.isLight());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        unbinder = null;
    }

    /**
     * Each toggle case flips one boolean and each counter case adds one. In every case the whole
     * object is then passed back to the view model.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.yalantis.ucrop.R.id.container:
                dismiss();
                break;
            case R.id.lens_facing_view:
                // Counters only grow here: 0 becomes 1, then 2, with no bound applied in this
                // method.
                settings.setLensFacing(settings.getLensFacing() + 1);
                settingViewModel.setStreamingSetting(settings);
                break;
            case R.id.mirror_view:
                settings.setMirror(!settings.isMirror());
                settingViewModel.setStreamingSetting(settings);
                break;
            case R.id.face_beauty_view:
                settings.setFaceBeauty(!settings.isFaceBeauty());
                settingViewModel.setStreamingSetting(settings);
                break;
            case R.id.audio_view:
                settings.setAudio(!settings.isAudio());
                settingViewModel.setStreamingSetting(settings);
                break;
            case R.id.info_setting_view:
                settings.setInfoSetting(settings.getInfoSetting() + 1);
                settingViewModel.setStreamingSetting(settings);
                break;
            case R.id.light_view:
                settings.setLight(!settings.isLight());
                settingViewModel.setStreamingSetting(settings);
                break;
        }
    }
}
