/*
 * Shows a list of titles with one of them highlighted. Tapping a title makes it the current one,
 * reports its index through the callback and redraws every title so only that one keeps the
 * highlight color.
 */
package com.galrovio.canboss.view.inventory.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.utils.functions.Action1;
import com.galrovio.canboss.view.BaseTitleActivity;

import java.util.ArrayList;

public class InventoryHistoryTitleAdapter extends RecyclerView.Adapter<InventoryHistoryTitleAdapter.TitleViewHolder> {

    private ArrayList<BaseTitleActivity.TitleItem> mData;
    private Context mContext;
    private Action1<Integer> mCall;
    /**
     * Index of the highlighted title; it starts from the value passed to the constructor.
     */
    private int mCurrentPosition = 0;

    public InventoryHistoryTitleAdapter(Context context, ArrayList<BaseTitleActivity.TitleItem> data, int currentPosition, Action1<Integer> call) {
        this.mContext = context;
        this.mData = data;
        this.mCall = call;
        this.mCurrentPosition = currentPosition;
        notifyDataSetChanged();
    }

    @Override
    public TitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TitleViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_inventory_history_title, parent, false));
    }

    @Override
    public void onBindViewHolder(TitleViewHolder holder, int position) {
        BaseTitleActivity.TitleItem titleItem = mData.get(position);
        holder.mTxtName.setText(titleItem.title);

        // The current title uses R.color.d4342f and every other title uses R.color.a00000.
        holder.mTxtName.setTextColor(mCurrentPosition == position ?
                mContext.getResources().getColor(R.color.d4342f) :
                mContext.getResources().getColor(R.color.a00000));
        // The listener captures the position from bind time. With a null callback, a tap changes
        // nothing, not even the highlight.
        holder.itemView.setOnClickListener(v -> {
            if (mCall != null) {
                mCurrentPosition = position;
                mCall.call(position);
                // A full redraw is needed so the previously highlighted title returns to the
                // normal color.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTxtName;

        public TitleViewHolder(View itemView) {
            super(itemView);
            mTxtName = itemView.findViewById(R.id.txt_name);
        }
    }
}
