// Stand-in for RxImagePicker (com.qingmei2.rximagepicker): makes a picker from an interface.
// Calling one of its methods (a Context and a c_2 configuration among the arguments, the method
// marked with @b) returns an Observable that, once subscribed, opens the @b component activity
// and emits a Result for each image picked there, then completes (at once if nothing is picked).
package com.qingmei2.rximagepicker.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.qingmei2.rximagepicker.e.c_2;
import com.qingmei2.rximagepicker.entity.Result;
import com.qingmei2.rximagepicker.entity.sources.b;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public final class RxImagePicker {

    /** Extras of the intent that opens the picker component. */
    public static final String EXTRA_MAX_SELECTABLE = "rximagepicker.max_selectable";
    public static final String EXTRA_MIME_TYPES = "rximagepicker.mime_types";
    /** A ResultReceiver; the component sends it the picked uris under EXTRA_URIS. */
    public static final String EXTRA_RECEIVER = "rximagepicker.receiver";
    public static final String EXTRA_URIS = "rximagepicker.uris";

    private RxImagePicker() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T create(Class<T> pickerInterface) {
        return (T) Proxy.newProxyInstance(pickerInterface.getClassLoader(),
                new Class<?>[]{pickerInterface}, (proxy, method, args) -> {
                    Context context = null;
                    c_2 config = null;
                    for (Object arg : args) {
                        if (arg instanceof Context) {
                            context = (Context) arg;
                        } else if (arg instanceof c_2) {
                            config = (c_2) arg;
                        }
                    }
                    // The annotation's openAsFragment is ignored here, so the component is always
                    // started as an activity, while the library adds it as a fragment when that
                    // flag is set.
                    return pick(context, method.getAnnotation(b.class).componentClazz(), config);
                });
    }

    private static Observable<Result> pick(Context context, Class<?> component, c_2 config) {
        return Observable.create(emitter -> {
            Intent intent = new Intent(context, component);
            intent.putExtra(EXTRA_MAX_SELECTABLE, config.getMaxSelectable());
            intent.putExtra(EXTRA_MIME_TYPES, config.getMimeTypes().toArray(new String[0]));
            intent.putExtra(EXTRA_RECEIVER, new ResultReceiver(null) {
                @Override
                protected void onReceiveResult(int resultCode, Bundle resultData) {
                    List<Uri> uris = resultData == null ? null : resultData.getParcelableArrayList(EXTRA_URIS);
                    if (uris != null) {
                        for (Uri uri : uris) {
                            emitter.onNext(new Result(uri));
                        }
                    }
                    emitter.onComplete();
                }
            });
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        });
    }
}
