/*
 * Declares one pick call that returns an RxJava Observable of Result, annotated to name
 * WechatImagePickerActivity as the component with openAsFragment set to false.
 */
package com.mivovio.mivovio.view.imagepicker;

import android.content.Context;

import com.qingmei2.rximagepicker.e.c_2;
import com.qingmei2.rximagepicker_extension_wechat.ui.WechatImagePickerActivity;

import io.reactivex.Observable;

public interface ImagePicker {

    @com.qingmei2.rximagepicker.entity.sources.b(componentClazz = WechatImagePickerActivity.class, openAsFragment = false)
    Observable<com.qingmei2.rximagepicker.entity.Result> pick(Context context, c_2 loadSources);
}
