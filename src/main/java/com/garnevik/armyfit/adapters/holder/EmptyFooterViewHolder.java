package com.garnevik.armyfit.adapters.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A {@link RecyclerView.ViewHolder} that is used as the empty footer.
 */
public class EmptyFooterViewHolder extends RecyclerView.ViewHolder {
    /**
     * Binds nothing. The inflated item view is shown unchanged.
     */
    public EmptyFooterViewHolder(View itemView) {
        super(itemView);
    }
}
