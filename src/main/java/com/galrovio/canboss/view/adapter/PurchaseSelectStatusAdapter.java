/*
 * Lists status names from a String array and marks one entry with a highlight text color. Until
 * the user taps a row, index 3 is highlighted as the default. A tap sets isChecked, passes the
 * position to the OnItemClickListener, records it in currentPosition and redraws so the highlight
 * moves. setData does not reset either field, so the selection carries over to new data.
 */
package com.galrovio.canboss.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrovio.canboss.R;

public class PurchaseSelectStatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;

    public PurchaseSelectStatusAdapter(Context mContext) {
        this.mContext = mContext;
    }

    String[] mData;

    public interface OnItemClickListener {

        void onItemClick( int position);
    }

    /**
     * -1 before any tap; together with isChecked being false this lets the default highlight at
     * index 3 show.
     */
    int currentPosition = -1;
    boolean isChecked = false;
    public OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener l) {
        mOnItemClickListener = l;
    }

    public void setData(String[] builder) {
        mData = builder;

        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_purchase_select_status, parent, false));
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        MyViewHolder myHolder = ((MyViewHolder) holder);
        myHolder.mSelectStatus.setText(mData[position]);
        // The listener is told before currentPosition changes and before the redraw happens.
        myHolder.mPurchaseSelect.setOnClickListener(v -> {
            isChecked = true;
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick( position);
            }
            currentPosition = position;

            notifyDataSetChanged();

        });

        // Until the user picks a status, the item at position 3 is highlighted by default
        if (currentPosition == position) {
            myHolder.mSelectStatus.setTextColor(Color.parseColor("#d4342f"));
        } else if (position == 3 && !isChecked) {
            // With fewer than four items, no row gets the default highlight.
            myHolder.mSelectStatus.setTextColor(Color.parseColor("#d4342f"));
        } else {
            // Every branch sets a color because holders are recycled; without this reset a row
            // could keep the highlight it had at an earlier position.
            myHolder.mSelectStatus.setTextColor(Color.parseColor("#000000"));
        }




    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView mSelectStatus;
        LinearLayout mPurchaseSelect;

        public MyViewHolder(View view) {
            super(view);
            mSelectStatus = (TextView) view.findViewById(R.id.tv_select_status_name);
            mPurchaseSelect = (LinearLayout) view.findViewById(R.id.lyt_purchase_select_status);
        }
    }
}
