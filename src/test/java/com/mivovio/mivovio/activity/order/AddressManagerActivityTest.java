/*
 * Tests user 1's address list, the add and edit form, and the form's region picker dialog. Adding
 * and editing go through the form, which is launched by hand from the intent the list started for
 * a result. The list is then answered with receiveResult so that it reloads, and the server store
 * is checked for what was written. pickRegion drives the picker by polling its list for each name,
 * because each level loads only after the previous tap.
 */
package com.mivovio.mivovio.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.ShopTestCase;
import com.mivovio.mivovio.net.model.AddressModel;
import com.mivovio.server.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;


public class AddressManagerActivityTest extends ShopTestCase {

    /**
     * With choose true, a tapped row returns its address as the screen's result instead of opening
     * the form.
     */
    private AddressManagerActivity manager(boolean choose) {
        signIn("1");
        AddressManagerActivity activity = launch(AddressManagerActivity.class, AddressManagerActivity.newIntent(app, choose));
        waitFor("the addresses", () -> texts(activity).contains("李晓薇"));
        return activity;
    }

    private static RecyclerView.ViewHolder row(AddressManagerActivity activity, int position) {
        return activity.recyclerView.findViewHolderForAdapterPosition(position);
    }

    /** Taps the region picker's rows by name, level by level. */
    private void pickRegion(String... names) {
        // The picker must be the most recent dialog shown, since the helper reads whatever dialog
        // was shown last.
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.address_selector_list);
        for (String name : names) {
            // Each level's rows arrive after the previous tap, so each name is waited for before
            // it is looked up. Only laid-out child rows are searched.
            waitFor(name, () -> {
                for (int i = 0; i < list.getChildCount(); i++) {
                    if (name.equals(((TextView) list.getChildAt(i)).getText().toString())) return true;
                }
                return false;
            });
            for (int i = 0; i < list.getChildCount(); i++) {
                if (name.equals(((TextView) list.getChildAt(i)).getText().toString())) {
                    // Only the first row with the name is tapped, and the loop moves on to the
                    // next level's name.
                    list.getChildAt(i).performClick();
                    break;
                }
            }
        }
    }

    @Test
    public void addsAnAddressWithTheRegionPicker() {
        AddressManagerActivity activity = manager(false);
        activity.findViewById(R.id.add_address_button).performClick();
        // This keeps the request, so the same intent can later be answered with receiveResult.
        Intent add = shadowOf(activity).getNextStartedActivityForResult().intent;
        AddAddressActivity form = launch(AddAddressActivity.class, add);
        form.nameEditText.setText("周敏");
        form.pnEditText.setText("13912345678");
        form.areaEditText.performClick();
        pickRegion("浙江省", "杭州市", "西湖区", "灵隐街道");
        // The field holds the four picked names joined with no separator.
        assertEquals("浙江省杭州市西湖区灵隐街道", form.areaEditText.getText().toString());
        form.addressEditText.setText("灵隐路18号");
        form.findViewById(R.id.title_bar_action).performClick();
        waitFor("the address added", form::isFinishing);

        JsonObject added = server.store().find("addresses", "consignee", "周敏");
        assertEquals("灵隐路18号", Store.text(added, "street_area"));
        // The code of the picked street is stored alongside the street address text.
        assertEquals("330106003", Store.text(added, "streetCode"));
        // Answering the list with RESULT_OK makes it reload, and the next wait checks the new row
        // appears.
        shadowOf(activity).receiveResult(add, Activity.RESULT_OK, null);
        waitFor("the list again", () -> texts(activity).contains("周敏"));
    }

    @Test
    public void editsSetsDefaultAndDeletesAddresses() {
        AddressManagerActivity activity = manager(false);
        // Row 1 is the second address, stored with id 2, as the find by id below shows.
        row(activity, 1).itemView.findViewById(R.id.edit_view).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        AddAddressActivity form = launch(AddAddressActivity.class, edit);
        assertEquals("衡山路12号2栋301", form.addressEditText.getText().toString());
        form.addressEditText.setText("衡山路20号");
        form.findViewById(R.id.title_bar_action).performClick();
        waitFor("the address edited", form::isFinishing);
        JsonObject second = server.store().find("addresses", "id", "2");
        assertEquals("衡山路20号", Store.text(second, "street_area"));
        // Only the street was edited, so the region stays as it was, stored with spaces between
        // its levels.
        assertEquals("上海市 上海市 徐汇区 天平路街道", Store.text(second, "area"));

        // Marking address 2 as default clears the flag on address 1, so only one address is
        // default at a time.
        row(activity, 1).itemView.findViewById(R.id.default_check_view).performClick();
        waitFor("the default", () -> "1".equals(Store.text(second, "is_default")));
        assertEquals("0", Store.text(server.store().find("addresses", "id", "1"), "is_default"));

        // Taps wait for the answer (the screen drops them while its request is out).
        waitFor("the default's answer", () -> !ShadowDialog.getLatestDialog().isShowing());
        // Row 0 is address 1. Deleting it needs the positive button of the confirm dialog before
        // any request goes out.
        row(activity, 0).itemView.findViewById(R.id.delete_view).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the delete", () -> server.store().find("addresses", "id", "1") == null);
        // Two addresses were listed, so one row remains after the delete.
        waitFor("the row gone", () -> activity.recyclerView.getAdapter().getItemCount() == 1);
    }

    @Test
    public void choosesTheTappedAddressForTheOrder() {
        AddressManagerActivity activity = manager(true);
        // In choose mode, a row tap sets RESULT_OK with the address as a parcelable extra under
        // address.result, instead of starting the form.
        row(activity, 1).itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        AddressModel chosen = shadowOf(activity).getResultIntent().getParcelableExtra("address.result");
        assertEquals("2", chosen.getId());
    }

    @Test
    public void regionPickerEndsAtACountyWithoutStreetsAndGoesBackByItsTabs() {
        signIn("1");
        // The form is opened with no address to edit, so the picker starts at the provinces.
        AddAddressActivity form = launch(AddAddressActivity.class, AddAddressActivity.newIntent(app, null));
        form.areaEditText.performClick();
        pickRegion("广东省", "深圳市");
        Dialog dialog = ShadowDialog.getLatestDialog();
        android.view.ViewGroup tabs = dialog.findViewById(R.id.address_selector_tabs);
        // After a province and a city, there are three tabs: one for each chosen level and one for
        // the level now being chosen.
        assertEquals(3, tabs.getChildCount());
        tabs.getChildAt(0).performClick(); // back to the provinces
        assertEquals(1, tabs.getChildCount());
        // The city level under 北京市 repeats the province's name, so the same name is picked twice.
        pickRegion("北京市", "北京市", "西城区");
        waitFor("the county without streets to end the choice", () -> !dialog.isShowing());
        assertEquals("北京市北京市西城区", form.areaEditText.getText().toString());
        // Without a street, no code is attached to the field's tag.
        assertNull(form.areaEditText.getTag());
    }
}
