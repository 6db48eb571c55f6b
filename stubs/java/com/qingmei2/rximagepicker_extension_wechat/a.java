// Stand-in for RxImagePicker's WeChat-style extension (com.qingmei2.rximagepicker_extension_wechat):
// builds the picker configuration. The stand-in picker hands the choosing to the system's own
// picker, which draws its own grid, so the image engine, the numbered selection and the span
// count only set up a grid this stand-in doesn't draw; the MIME types and the most images to
// pick are passed on.
package com.qingmei2.rximagepicker_extension_wechat;

import com.qingmei2.rximagepicker.e.c_2;

import java.util.Set;

public class a {

    private final Set<String> mimeTypes;
    private int maxSelectable = 1;

    /**
     * mediaTypeExclusive is dropped in this stub, while the library uses it to keep one pick from
     * mixing images and videos.
     */
    public a(Set<String> mimeTypes, boolean mediaTypeExclusive) {
        this.mimeTypes = mimeTypes;
    }

    public a a(com.qingmei2.rximagepicker_extension.a.a imageEngine) {
        return this;
    }

    public a a(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public a a(boolean countable) {
        return this;
    }

    public a b(int spanCount) {
        return this;
    }

    public c_2 a() {
        final int max = maxSelectable;
        return new c_2() {
            @Override
            public int getMaxSelectable() {
                return max;
            }

            @Override
            public Set<String> getMimeTypes() {
                return mimeTypes;
            }
        };
    }
}
