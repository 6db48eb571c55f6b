// Stand-in for fresco-helper (com.facebook.fresco.helper): starts the real Fresco with a config
// and clears its memory caches.
package com.facebook.fresco.helper;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

public final class e_2 {

    private e_2() {
    }

    public static void a(Context context, ImagePipelineConfig config) {
        Fresco.initialize(context, config);
    }

    /**
     * Clears Fresco's memory caches (on low memory or when the main screen goes away).
     */
    public static void b() {
        Fresco.getImagePipeline().clearMemoryCaches();
    }
}
