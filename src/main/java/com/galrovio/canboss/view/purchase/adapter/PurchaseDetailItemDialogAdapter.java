/*
 * Lists one material's suppliers and colours the chosen one differently. The adapter only stores
 * the chosen index: each row's click hands the adapter and the holder to
 * PurchaseItemDialogHolderSelectKt.selectHolder, and the dialog reads getSelectPosition when it
 * saves. The list passed in is used as it is, not copied.
 */
package com.galrovio.canboss.view.purchase.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.PurchaseMaterialListBean.MaterialListBean.SupplierListBean;

import java.util.List;

/**
 * The suppliers of one material line in PurchaseDetailItemDialog: a tap marks the row chosen
 * (selectHolder); the dialog reads getSelectPosition() on save. -1 while none is chosen.
 */
public class PurchaseDetailItemDialogAdapter extends RecyclerView.Adapter<PurchaseDetailItemDialogAdapter.PurchaseItemDialogHolder> {
    private final List<SupplierListBean> mData;
    /**
     * An index into mData, or -1 while none is chosen; it starts from the value given to the
     * constructor.
     */
    private int selectPosition;

    public PurchaseDetailItemDialogAdapter(List<SupplierListBean> data, int selectPosition) {
        mData = data;
        this.selectPosition = selectPosition;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        // Only the stored index changes; rows are not redrawn until the adapter is notified.
        this.selectPosition = selectPosition;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public PurchaseItemDialogHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PurchaseItemDialogHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_purchase_supplier_lis, parent, false));
    }

    @Override
    public void onBindViewHolder(PurchaseItemDialogHolder holder, int position) {
        holder.mName.setText(mData.get(position).getSupplierName());
        // Only the row whose position equals selectPosition gets R.color.d4342f; every other row,
        // and all rows while it is -1, get R.color.a777777.
        holder.mName.setTextColor(holder.mName.getResources().getColor(position == selectPosition ? R.color.d4342f : R.color.a777777));
    }

    public class PurchaseItemDialogHolder extends RecyclerView.ViewHolder {
        final TextView mName;

        PurchaseItemDialogHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.tv_purchase_lis_supplier_name);
            // The listener is set once per holder, so the handler works on the holder's current
            // position rather than on a position captured at bind time.
            itemView.setOnClickListener(v -> PurchaseItemDialogHolderSelectKt.selectHolder(PurchaseDetailItemDialogAdapter.this, this));
        }
    }
}
