// Stand-in for fresco-helper (com.facebook.fresco.helper): builds the real Fresco pipeline config
// with the given network fetcher and request listeners.
package com.facebook.fresco.helper.f;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.producers.NetworkFetcher;

import java.util.Set;

public class b {

    private final ImagePipelineConfig.Builder builder;

    public b(Context context) {
        // Downsampling lets the loaders' resize sizes apply to every image format.
        builder = ImagePipelineConfig.newBuilder(context).setDownsampleEnabled(true);
    }

    public b a(NetworkFetcher<?> networkFetcher) {
        builder.setNetworkFetcher(networkFetcher);
        return this;
    }

    public b a(Set<RequestListener> requestListeners) {
        builder.setRequestListeners(requestListeners);
        return this;
    }

    public ImagePipelineConfig a() {
        return builder.build();
    }
}
