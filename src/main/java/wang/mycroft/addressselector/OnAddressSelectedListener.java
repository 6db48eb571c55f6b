/*
 * Callback for AddressSelectorDialog, which calls it once from its pick method and then dismisses
 * itself.
 */
package wang.mycroft.addressselector;

import wang.mycroft.addressselector.model.City2;
import wang.mycroft.addressselector.model.County2;
import wang.mycroft.addressselector.model.Province2;
import wang.mycroft.addressselector.model.Town;

/**
 * Called once a region is picked. Province and city are always given; county and street are null
 * when the level above has none.
 */
public interface OnAddressSelectedListener {
    /**
     * Runs on the main thread, because pick is reached only from a row tap or from the
     * observeOn(mainThread) delivery.
     */
    void onAddressSelected(Province2 province, City2 city, County2 county, Town street);
}
