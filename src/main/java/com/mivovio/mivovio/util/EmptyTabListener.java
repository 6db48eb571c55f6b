package com.mivovio.mivovio.util;

import com.google.android.material.tabs.TabLayout;

/**
 * Gives empty bodies for all three tab callbacks, so subclasses override only the ones they need.
 */
public abstract class EmptyTabListener implements TabLayout.OnTabSelectedListener {

  @Override
  public void b(TabLayout.Tab tab) {

  }

  @Override
  public void c(TabLayout.Tab tab) {

  }

  @Override
  public void a(TabLayout.Tab tab) {

  }
}
