/*
 * Lists the materials of a purchase review with their name, quantity and unit, an optional note
 * and, when more than one supplier exists, the selected supplier. Tapping a row toggles the bean's
 * delete flag and keeps deleteCount in step, reporting (1, deleteCount) through mCall. The arrow
 * icon reports (2, position) instead. updateDeleteCount lets the caller overwrite the counter that
 * later taps adjust.
 */
package com.galrovio.canboss.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.PurchaseMaterialListBean;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.utils.functions.Action2;
import com.galrovio.canboss.view.BaseTitleActivity;

import java.util.List;

import javax.annotation.Nonnull;

public class PurchaseReviewMaterialDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseTitleActivity mContext;
    List<PurchaseMaterialListBean.MaterialListBean> mData;

    private Action2<Integer, Integer> mCall;
    /**
     * Number of rows marked through taps on this adapter; tap handling never lowers it below 0.
     */
    private int deleteCount = 0;

    public PurchaseReviewMaterialDetailAdapter(BaseTitleActivity context, List<PurchaseMaterialListBean.MaterialListBean> data, int num) {

        mContext = context;
        this.mData = data;
    }

    public void setData(List<PurchaseMaterialListBean.MaterialListBean> data, int purchaseType) {
        this.mData = data;
        notifyDataSetChanged();
    }

    /**
     * The counter is not recomputed from the beans; later taps add to or subtract from whatever
     * value is set here.
     */
    public void updateDeleteCount(int deleteCount) {
        this.deleteCount = deleteCount;
    }

    public void setCall(@Nonnull Action2<Integer, Integer> call) {
        this.mCall = call;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PurchaseDetailHolder(LayoutInflater.from(mContext).inflate(R.layout.item_purchase_review_material_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PurchaseMaterialListBean.MaterialListBean materialBean = mData.get(position);
        PurchaseDetailHolder viewHolder = (PurchaseDetailHolder) holder;
        viewHolder.mTvName.setText(StringUtils.isEmpty(materialBean.getMaterialName()));
        // The text handed to StringUtils.isEmpty is the number followed by the unit with no space
        // between them, so 5 and kg give "5kg".
        String amount = StringUtils.isEmpty(materialBean.getMaterialNum().toString() + materialBean.getPurchaseUnitName());
        viewHolder.mTvCount.setText(amount);
        // Each branch sets both the text and the visibility because holders are reused across
        // rows.
        if (TextUtils.isEmpty(materialBean.getNote())) {
            viewHolder.mTvRemarks.setText("");
            viewHolder.mTvRemarks.setVisibility(View.GONE);
        } else {
            String remarks = "备注 " + materialBean.getNote();
            viewHolder.mTvRemarks.setText(remarks);
            viewHolder.mTvRemarks.setVisibility(View.VISIBLE);
        }
        viewHolder.mCbClick.setChecked(materialBean.getDelete());
        List<PurchaseMaterialListBean.MaterialListBean.SupplierListBean> supplierList = materialBean.getSupplierList();
        // With no supplier or a single one, the supplier line is hidden.
        if (supplierList == null || supplierList.size() <= 1) {
            viewHolder.mTvSupplier.setVisibility(View.GONE);
            viewHolder.mTvSupplier.setText("");
        } else {
            // Each selected supplier overwrites the label and the bean's supplierId, so if several
            // are selected the last one in the list wins; binding therefore also updates the bean.
            for (PurchaseMaterialListBean.MaterialListBean.SupplierListBean supplierBean : supplierList) {
                boolean selected = supplierBean.getIsSelected();
                if (selected) {
                    viewHolder.mTvSupplier.setVisibility(View.VISIBLE);
                    String supplierName = "供应商 " + supplierBean.getSupplierName();
                    viewHolder.mTvSupplier.setText(supplierName);
                    materialBean.setSupplierId(supplierBean.getSupplierId());
                }
            }

        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public int getDeleteCount() {
        return deleteCount;
    }

    class PurchaseDetailHolder extends RecyclerView.ViewHolder {


        private final TextView mTvName, mTvCount, mTvRemarks, mTvSupplier;
        private final CheckBox mCbClick;
        private final ImageView mIvGoto;

        public PurchaseDetailHolder(View itemView) {
            super(itemView);

            mCbClick = (CheckBox) itemView.findViewById(R.id.cbPurchaseDetail);
            mTvName = (TextView) itemView.findViewById(R.id.tvPurchaseDetailItemName);
            mTvRemarks = (TextView) itemView.findViewById(R.id.tvPurchaseDetailItemRemarks);
            mTvCount = (TextView) itemView.findViewById(R.id.tvPurchaseDetailItemCount);
            mTvSupplier = (TextView) itemView.findViewById(R.id.tvPurchaseDetailItemSupplier);
            mIvGoto = (ImageView) itemView.findViewById(R.id.ivPurchaseDetailGoto);

            //select materials
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PurchaseMaterialListBean.MaterialListBean bean = mData.get(getAdapterPosition());

                    // Flips the mark and moves the counter by one: marking two rows and then
                    // unmarking one leaves 1.
                    boolean select = !bean.getDelete();
                    bean.setDelete(select);
                    mCbClick.setChecked(select);
                    if (select) {
                        deleteCount = deleteCount + 1;
                    } else {
                        if (deleteCount > 0) {
                            deleteCount = deleteCount - 1;
                        }
                    }

                    mCall.call(1, deleteCount);
                }
            });

            //go select supplier
            mIvGoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCall.call(2, getAdapterPosition());
                }
            });


        }
    }
}
