/*
 * A sectioned RecyclerView adapter that adds nothing to its library base class.
 */
package com.mivovio.mivovio.adapter.recycler;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

public class CardSectionAdapter extends SectionedRecyclerViewAdapter {
}
