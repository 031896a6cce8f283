/*
 * Lists the stores from the shared PermissionsHolder store list and colours the row chosen at
 * construction differently. Taps go to the caller with the position and the store. The adapter
 * never moves the highlight itself, and mSelectPosition has no setter, so showing a new choice
 * needs a new adapter.
 */
package com.galrovio.canboss.view.smartmanage.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.model.bean.LoginBean;
import com.galrovio.canboss.utils.functions.Action2;

import java.util.List;

public class SmartManagerSelectStoreAdapter extends
        RecyclerView.Adapter<SmartManagerSelectStoreAdapter.StoreViewHolder> {

    private Action2<Integer,LoginBean.PiStoreListBean> mCall;
    private Context mContext;
    /**
     * A selectPosition of -1 or one out of range highlights no row, since no position matches it.
     */
    public SmartManagerSelectStoreAdapter(Context context, int selectPosition,@NonNull Action2<Integer,LoginBean.PiStoreListBean> call) {
        mSelectPosition = selectPosition;
        mCall  = call;
        mContext = context;
    }

    private int mSelectPosition;

    @Override
    public StoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_smart_manager_select_store, parent, false);
        return new StoreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StoreViewHolder holder, final int position) {
        final LoginBean.PiStoreListBean piStoreListBean = mData.get(position);

        holder.txtName.setText(piStoreListBean.getStoreName());

        if (mSelectPosition== position){
            holder.txtName.setTextColor(mContext.getResources().getColor(R.color.d4342f));
        }else {
            holder.txtName.setTextColor(mContext.getResources().getColor(R.color.a000000));
        }

        // The lambda captures the position at bind time, so a row moved without rebinding would
        // report its old index.
        holder.itemView.setOnClickListener(view -> {
                    if (mCall!=null){
                        mCall.call(position, piStoreListBean);
                    }
                }
        );
    }

    class StoreViewHolder extends RecyclerView.ViewHolder {

        private final TextView txtName;

        public StoreViewHolder(View view) {
            super(view);

            txtName = view.findViewById(R.id.txt_store_name);

        }
    }


    /**
     * The field initializer runs before the constructor body and takes the list PermissionsHolder
     * holds at that moment. Later reassignment of that static is not seen here, though changes
     * inside the same list are. Null counts as empty.
     */
    private final List<LoginBean.PiStoreListBean> mData = PermissionsHolder.piStoreList;

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }
}
