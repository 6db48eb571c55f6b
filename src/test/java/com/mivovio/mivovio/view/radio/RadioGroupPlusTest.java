/*
 * Checks that RadioGroupPlus keeps exactly one RadioButton checked, even when a button sits inside
 * a nested LinearLayout. It also checks that the group tells its listener about the change and
 * that check(id) moves the selection back.
 */
package com.mivovio.mivovio.view.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RadioGroupPlusTest {

  @Test
  public void keepsOneButtonCheckedAcrossNestedLayouts() {
    RadioGroupPlus group = new RadioGroupPlus(RuntimeEnvironment.getApplication());
    RadioButton direct = new RadioButton(group.getContext());
    LinearLayout row = new LinearLayout(group.getContext());
    RadioButton nested = new RadioButton(group.getContext());
    row.addView(nested);
    group.addView(direct);
    group.addView(row);
    // A one-element array so the lambda can record the id it was given.
    int[] heard = {0};
    group.setOnCheckedChangeListener((g, id) -> heard[0] = id);

    direct.setChecked(true);
    // Checking the nested button unchecks the direct one, although the nested button is not a
    // direct child of the group.
    nested.setChecked(true);

    assertFalse(direct.isChecked());
    assertTrue(nested.isChecked());
    assertEquals(nested.getId(), group.getCheckedRadioButtonId());
    assertEquals(nested.getId(), heard[0]);

    group.check(direct.getId());
    assertTrue(direct.isChecked());
    assertFalse(nested.isChecked());
  }
}
