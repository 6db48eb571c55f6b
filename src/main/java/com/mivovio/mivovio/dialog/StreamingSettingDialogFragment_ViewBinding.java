/*
 * Binds the views of the streaming-settings dialog layout onto StreamingSettingDialogFragment and
 * sends their clicks to the fragment's onViewClicked. The constructor looks up each view in
 * source, stores five of them in target fields and attaches a debouncing click listener to seven,
 * keeping each clicked view in its own field. unbind reverses both steps. The constructor needs an
 * already inflated source view, and unbind may be called only once.
 */
package com.mivovio.mivovio.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;

public class StreamingSettingDialogFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which is how a second unbind call is detected.
     */
    private StreamingSettingDialogFragment target;

    /**
     * The clicked views are kept here so unbind can detach their listeners; for the container,
     * lens facing and mirror views these fields are the only references held.
     */
    private View faceBeautyClickView;
    private View audioClickView;
    private View lightClickView;
    private View infoSettingClickView;
    private View containerClickView;
    private View lensFacingClickView;
    private View mirrorClickView;

    public StreamingSettingDialogFragment_ViewBinding(final StreamingSettingDialogFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException, with this description in the message,
        // when the id is absent from source, so a layout missing a view fails at bind time instead
        // of causing a later null access.
        view = Utils.findRequiredView(source, R.id.face_beauty_view, "field 'faceBeautyView' and method 'onViewClicked'");
        // castView additionally checks that the found view is a TextView before storing it in the
        // fragment field.
        target.faceBeautyView = Utils.castView(view, R.id.face_beauty_view, "field 'faceBeautyView'", TextView.class);
        faceBeautyClickView = view;
        // The anonymous listener captures target; Butter Knife's debouncing listener ignores
        // further clicks until its posted reset runs on the main thread, so a quick double tap is
        // handled once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every bound view calls the same onViewClicked and passes itself, so only the
                // view's id tells the clicks apart.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.audio_view, "field 'audioView' and method 'onViewClicked'");
        target.audioView = Utils.castView(view, R.id.audio_view, "field 'audioView'", TextView.class);
        audioClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.light_view, "field 'lightView' and method 'onViewClicked'");
        target.lightView = Utils.castView(view, R.id.light_view, "field 'lightView'", TextView.class);
        lightClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.info_setting_view, "field 'infoSettingView' and method 'onViewClicked'");
        target.infoSettingView = Utils.castView(view, R.id.info_setting_view, "field 'infoSettingView'", TextView.class);
        infoSettingClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // settingContainer is bound only as a field and gets no click listener.
        target.settingContainer = Utils.findRequiredViewAsType(source, R.id.setting_container, "field 'settingContainer'", FrameLayout.class);
        view = Utils.findRequiredView(source, com.yalantis.ucrop.R.id.container, "method 'onViewClicked'");
        containerClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The lens facing and mirror views get click handling but no field on the fragment.
        view = Utils.findRequiredView(source, R.id.lens_facing_view, "method 'onViewClicked'");
        lensFacingClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mirror_view, "method 'onViewClicked'");
        mirrorClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        StreamingSettingDialogFragment target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fragment's fields stops it from holding views after they are torn down.
        target.faceBeautyView = null;
        target.audioView = null;
        target.lightView = null;
        target.infoSettingView = null;
        target.settingContainer = null;

        // Removing each listener breaks the view to listener to fragment reference chain before
        // the view fields are dropped.
        faceBeautyClickView.setOnClickListener(null);
        faceBeautyClickView = null;
        audioClickView.setOnClickListener(null);
        audioClickView = null;
        lightClickView.setOnClickListener(null);
        lightClickView = null;
        infoSettingClickView.setOnClickListener(null);
        infoSettingClickView = null;
        containerClickView.setOnClickListener(null);
        containerClickView = null;
        lensFacingClickView.setOnClickListener(null);
        lensFacingClickView = null;
        mirrorClickView.setOnClickListener(null);
        mirrorClickView = null;
    }
}
