/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's SectionMultiEntity: a section row (header text or
 * item data) whose item rows also name their own view type.
 */
package com.chad.library.adapter.base.entity;

public abstract class SectionMultiEntity<T> extends SectionEntity<T> implements MultiItemEntity {

    public SectionMultiEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public SectionMultiEntity(T t) {
        super(t);
    }
}
