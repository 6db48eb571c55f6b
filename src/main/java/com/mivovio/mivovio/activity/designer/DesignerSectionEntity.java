/*
 * List item for a sectioned brand list: the String constructor makes a header row, and the
 * BrandModel constructor makes a data row.
 */
package com.mivovio.mivovio.activity.designer;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.mivovio.mivovio.net.model.BrandModel;

public final class DesignerSectionEntity extends SectionEntity<BrandModel> {

    public DesignerSectionEntity(String header) {
        super(true, header);
    }

    public DesignerSectionEntity(BrandModel rankData) {
        super(rankData);
    }
}
