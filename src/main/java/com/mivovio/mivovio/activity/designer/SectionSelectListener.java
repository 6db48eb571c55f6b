/*
 * Callback that reports which section position was selected.
 */
package com.mivovio.mivovio.activity.designer;

public interface SectionSelectListener {
    void onSectionSelected(int sectionPosition);
}
