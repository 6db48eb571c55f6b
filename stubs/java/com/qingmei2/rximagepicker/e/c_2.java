// Stand-in for RxImagePicker (com.qingmei2.rximagepicker): the configuration handed to a picker
// method: how many images may be picked, and of which MIME types.
package com.qingmei2.rximagepicker.e;

import java.util.Set;

public interface c_2 {

    int getMaxSelectable();

    Set<String> getMimeTypes();
}
