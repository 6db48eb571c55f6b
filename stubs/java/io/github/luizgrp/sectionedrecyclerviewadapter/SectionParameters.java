/*
 * Stand-in for SectionedRecyclerViewAdapter's SectionParameters: the layouts of a section's item
 * rows and of its optional header and footer rows.
 */
package io.github.luizgrp.sectionedrecyclerviewadapter;

/**
 * Only item, header and footer layouts exist here; the library's loading, failed and empty layouts
 * for a section's states are missing.
 */
public final class SectionParameters {

    final int itemResourceId;
    /** 0 when the section has no header. */
    final int headerResourceId;
    /** 0 when the section has no footer. */
    final int footerResourceId;

    private SectionParameters(Builder builder) {
        this.itemResourceId = builder.itemResourceId;
        this.headerResourceId = builder.headerResourceId;
        this.footerResourceId = builder.footerResourceId;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private int itemResourceId;
        private int headerResourceId;
        private int footerResourceId;

        private Builder() {
        }

        /** The item row layout. */
        public Builder c(int itemResourceId) {
            this.itemResourceId = itemResourceId;
            return this;
        }

        /** The header row layout. */
        public Builder b(int headerResourceId) {
            this.headerResourceId = headerResourceId;
            return this;
        }

        /** The footer row layout. */
        public Builder a(int footerResourceId) {
            this.footerResourceId = footerResourceId;
            return this;
        }

        public SectionParameters a() {
            return new SectionParameters(this);
        }
    }
}
