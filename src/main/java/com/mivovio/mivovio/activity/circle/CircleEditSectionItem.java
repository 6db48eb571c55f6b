/*
 * One row of the circle edit list, either a day-header string or a CircleData post, plus a checked
 * flag that only post rows use.
 */
package com.mivovio.mivovio.activity.circle;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.mivovio.mivovio.net.model.CircleData;

public class CircleEditSectionItem extends SectionEntity<CircleData> {

    /**
     * Selection lives on the item, not the view, so onViewClicked can read it and select-all can
     * set it.
     */
    private boolean mChecked = false;

    public CircleEditSectionItem(String header) {
        super(true, header);
    }

    public CircleEditSectionItem(CircleData circleData) {
        super(circleData);
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }
}
