/*
 * Adds nothing to EmptyLayoutViewHolder; it only gives the holder a name in the entity package.
 */
package com.syvotro.android.boot.entity;

import android.view.View;

import com.syvotro.android.boot.widget.EmptyLayoutViewHolder;

/** The empty-list row over R.layout.item_empty: the same holder as EmptyLayoutViewHolder. */
public class EmptyViewHolder extends EmptyLayoutViewHolder {
    public EmptyViewHolder(View itemView) {
        super(itemView);
    }
}
