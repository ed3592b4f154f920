// Stand-in for SectionedRecyclerViewAdapter's Section (1.x): one block of rows, an optional header above its items.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class Section {
    public enum State { LOADING, LOADED, FAILED }

    private final Integer headerResourceId;
    private final int itemResourceId;

    Section(Integer headerResourceId, int itemResourceId) {
        this.headerResourceId = headerResourceId;
        this.itemResourceId = itemResourceId;
    }

    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    /** Sections made here have their items, so they are always loaded. */
    public State getState() {
        return State.LOADED;
    }

    public boolean isVisible() {
        return true;
    }

    public boolean hasHeader() {
        return headerResourceId != null;
    }

    /** Sections made here have no footer. */
    public boolean hasFooter() {
        return false;
    }

    /** The header row plus the items. */
    public int getSectionItemsTotal() {
        return getContentItemsTotal() + (hasHeader() ? 1 : 0);
    }

    public Integer getHeaderResourceId() {
        return headerResourceId;
    }

    public Integer getFooterResourceId() {
        return null;
    }

    public int getItemResourceId() {
        return itemResourceId;
    }

    /** No loading layout: a loaded section never shows one. */
    public Integer getLoadingResourceId() {
        return null;
    }

    /** No failed layout: a loaded section never shows one. */
    public Integer getFailedResourceId() {
        return null;
    }

    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new RecyclerView.ViewHolder(view) {
        };
    }

    public RecyclerView.ViewHolder getFooterViewHolder(View view) {
        return new RecyclerView.ViewHolder(view) {
        };
    }

    public RecyclerView.ViewHolder getLoadingViewHolder(View view) {
        return new RecyclerView.ViewHolder(view) {
        };
    }

    public RecyclerView.ViewHolder getFailedViewHolder(View view) {
        return new RecyclerView.ViewHolder(view) {
        };
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }

    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
    }

    /** Binds an item row; position counts from the section's first item. */
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindItemViewHolder(holder, position);
    }
}
