/*
 * Base holder for a group row: it turns a tap anywhere on the row into a callback with the row's
 * adapter position. expand and collapse are empty hooks that a subclass may override.
 */
package com.galrovio.canboss.utils.expandablerecyclerview.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The row of a group: a tap on it expands or collapses the group.
 */
public abstract class GroupViewHolder extends RecyclerView.ViewHolder {

    public interface OnGroupClickListener {
        boolean onGroupClick(int flatPosition);
    }

    public GroupViewHolder(View itemView) {
        super(itemView);
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        itemView.setOnClickListener(v -> {
            // Skips taps while the holder has no adapter position.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onGroupClick(getAdapterPosition());
            }
        });
    }

    public void expand() {
    }

    public void collapse() {
    }
}
