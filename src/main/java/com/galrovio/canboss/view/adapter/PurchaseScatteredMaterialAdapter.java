/*
 * Holds a list of PurchaseMaterialDetailBean and reports one row more than the list size, or a
 * single row when no list is set, while setData replaces the list and refreshes it.
 */
package com.galrovio.canboss.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.galrovio.canboss.model.bean.PurchaseMaterialDetailBean;

import java.util.List;

public class PurchaseScatteredMaterialAdapter extends RecyclerView.Adapter {


    private List<PurchaseMaterialDetailBean> mData;
    private Context mContext;

    public PurchaseScatteredMaterialAdapter(Context context) {

        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // For example, three beans give 4 rows, and a null list gives 1.
        return mData == null ? 1 : mData.size() + 1;
    }

    public void setData(List<PurchaseMaterialDetailBean> data) {
        mData = data;
        notifyDataSetChanged();
    }
}
