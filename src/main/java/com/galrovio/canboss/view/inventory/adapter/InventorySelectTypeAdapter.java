/*
 * Lists a fixed array of titles, colours the title at the selected position differently from the
 * rest, and reports the tapped position through the callback. The selected position is fixed when
 * the adapter is built, and nothing here changes it, so tapping does not move the highlight by
 * itself.
 */
package com.galrovio.canboss.view.inventory.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.utils.functions.Action1;

public class InventorySelectTypeAdapter extends RecyclerView.Adapter<InventorySelectTypeAdapter.SelectTypeViewHolder> {

    private Context mContext;
    private String[] mTitles;
    private Action1<Integer> mCall;
    /**
     * Set only in the constructor; a position outside the titles means no row is highlighted.
     */
    private int mSelectPosition;


    public InventorySelectTypeAdapter(Context context, String[] titles, int selectPosition, @NonNull Action1<Integer> call) {
        mCall = call;
        mTitles = titles;
        mContext = context;
        mSelectPosition = selectPosition;
    }

    @Override
    public SelectTypeViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_inventory_index_type, viewGroup, false);
        return new SelectTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SelectTypeViewHolder holder, final int position) {
        holder.txtName.setText(mTitles[position]);
        if (mSelectPosition == position) {
            holder.txtName.setTextColor(mContext.getResources().getColor(R.color.d4342f));
        } else {
            holder.txtName.setTextColor(mContext.getResources().getColor(R.color.a000000));
        }
        // The listener captures the position from this bind, and that is the value the callback
        // receives.
        holder.itemView.setOnClickListener(view -> {
            // @NonNull is only an annotation and is not enforced at runtime, so this check still
            // guards a null callback.
            if (mCall != null) {
                mCall.call(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null titles array gives an empty list rather than an exception.
        return mTitles == null ? 0 : mTitles.length;
    }

    class SelectTypeViewHolder extends RecyclerView.ViewHolder {
        private final TextView txtName;

        SelectTypeViewHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txt_type);
        }
    }
}
