/*
 * Gives every TabLayout tab callback an empty body, so subclasses override only the events they
 * need.
 */
package com.mivovio.mivovio.util;

import com.google.android.material.tabs.TabLayout;

public abstract class EmptyTabListener implements TabLayout.OnTabSelectedListener {

  @Override
  public void onTabSelected(TabLayout.Tab tab) {

  }

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {

  }

  @Override
  public void onTabReselected(TabLayout.Tab tab) {

  }
}
