/*
 * Pairs a MyStarModel with a mutable selected flag, so a list can toggle selection per row while
 * the model stays final.
 */
package com.mivovio.mivovio.activity.live;

import com.mivovio.mivovio.net.model.MyStarModel;

public class StarSelection {
    private final MyStarModel model;
    private boolean selected;

    public StarSelection(MyStarModel model, boolean selected) {
        this.model = model;
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public MyStarModel getModel() {
        return model;
    }
}
