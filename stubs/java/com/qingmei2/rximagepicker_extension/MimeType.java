// Stand-in for RxImagePicker's extension (com.qingmei2.rximagepicker_extension): the MIME types
// a picker may offer.
package com.qingmei2.rximagepicker_extension;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class MimeType {

    public static final MimeType INSTANCE = new MimeType();

    private MimeType() {
    }

    /**
     * The image types: JPEG, PNG, GIF, BMP and WebP.
     */
    public Set<String> a() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(
                "image/jpeg", "image/png", "image/gif", "image/x-ms-bmp", "image/webp")));
    }
}
