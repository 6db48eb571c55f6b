/*
 * Hands Gloading one StatusView per holder, reusing it for later statuses and just switching its
 * state.
 */
package com.mivovio.mivovio.view.gloading;

import android.view.View;

import com.billy.android.loading.Gloading;

/**
 * The app's Gloading adapter: every wrapped view shows its loading, failed and empty states through
 * one StatusView.
 */
public class GlobalLoadingAdapter implements Gloading.Adapter {

    /**
     * status: 1 loading, 2 loaded, 3 load failed, 4 empty data, as StatusView.setStatus reads it.
     */
    @Override
    public View getView(Gloading.Holder holder, View convertView, int status) {
        StatusView statusView;
        // The holder hands back the view made for its previous status, so one StatusView, with
        // the holder's retry task, serves every status of that holder.
        if (convertView instanceof StatusView) {
            statusView = (StatusView) convertView;
        } else {
            statusView = new StatusView(holder.getContext(), holder.getRetryTask());
        }
        // The status is applied on every call, new view or reused.
        statusView.setStatus(status);
        return statusView;
    }
}
