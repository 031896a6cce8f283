/*
 * Binds one row per material of a purchase order, showing its name, its unit and its total number
 * with trailing zeros dropped. A change icon is shown and the row title becomes clickable when any
 * of the material's apply-detail entries has a material number different from its old purchase
 * quantity. Clicking the title opens PurchaseDetailNumChangeNoteAlert with those entries. A
 * cancelled material gets a status badge, and the per-stall quantities are joined into one text,
 * two stalls per line. setData must be called before rows can be bound, because every bind reads
 * mData.
 */
package com.galrovio.canboss.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.PurchaseOrderDetailBean;
import com.galrovio.canboss.utils.DoubleOperation;
import com.galrovio.canboss.view.purchase.view.alert.PurchaseDetailNumChangeNoteAlert;

import java.util.List;

public class PurchaseOrderDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * The whole order. It supplies the row list plus the creator name and date passed to the
     * change alert.
     */
    PurchaseOrderDetailBean mData;
    List<PurchaseOrderDetailBean.PurchaseDetailListBean> mMaterialLis;
    public OnItemClickListener mOnItemClickListener;
    /**
     * Holds only the fragment most recently built in onBindViewHolder and is overwritten for each
     * entry.
     */
    String mTempStallNameAndCount = "";
    /**
     * Reassigned on every bind, so it holds the entries of the last row bound, not of any fixed
     * row.
     */
    List<PurchaseOrderDetailBean.PurchaseDetailListBean.ApplyPurchaseDetailListBean> applyPurchaseDetailList;
    private boolean isNumChanged = false;

    public PurchaseOrderDetailAdapter(Context context) {
        this.mContext = context;

    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * 提供set监听器的方法
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setData(PurchaseOrderDetailBean mMaterialData) {
        this.mData = mMaterialData;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the order's detail list, and a null order gives an empty
        // list.
        return mData == null ? 0 : mData.getPurchaseDetailList().size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_purchase_order_detail, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        mMaterialLis = mData.getPurchaseDetailList();
        applyPurchaseDetailList = mMaterialLis.get(i).getApplyPurchaseDetailList();
        // A local copy of the field, so the click handler keeps this row's entries after later
        // binds reassign applyPurchaseDetailList.
        final List<PurchaseOrderDetailBean.PurchaseDetailListBean.ApplyPurchaseDetailListBean> finalList = applyPurchaseDetailList;
        String count;
        MyViewHolder myViewHolder = (MyViewHolder) viewHolder;
        myViewHolder.mMaterialName.setText(mMaterialLis.get(i).getMaterialName().trim());
        myViewHolder.mMaterialUnit.setText(mMaterialLis.get(i).getPurchaseUnitName());
        count = mMaterialLis.get(i).getMaterialTotalNum();
        // The total arrives as a string and is parsed as a double so DoubleOperation can drop
        // trailing zeros before display.
        myViewHolder.mPurchaseCount.setText(DoubleOperation.getDecimalsRemoveEndZero(Double.parseDouble(count)));

        // One changed entry marks the material as changed; the loop stops there.
        for (PurchaseOrderDetailBean.PurchaseDetailListBean.ApplyPurchaseDetailListBean applyPurchaseDetailListBean :applyPurchaseDetailList){
            if (!applyPurchaseDetailListBean.getMaterialNum().equals(applyPurchaseDetailListBean.getPurchaseOldQuantity())){
                myViewHolder.mDataChangeIcon.setVisibility(View.VISIBLE);
                myViewHolder.mPurchaseOrderTitle.setFocusable(true);
                myViewHolder.mPurchaseOrderTitle.setClickable(true);
                // The alert gets this row's entries, unit and material name, plus the order's
                // creator and creation date.
                myViewHolder.mPurchaseOrderTitle.setOnClickListener(v -> {
                    PurchaseDetailNumChangeNoteAlert changeNoteAlert = new PurchaseDetailNumChangeNoteAlert(mContext,finalList,mMaterialLis.get(i).getPurchaseUnitName() );
                    changeNoteAlert.setAlertData(finalList, mMaterialLis.get(i).getMaterialName(), mData.getCreaterName(),mData.getCreateDate());
                    changeNoteAlert.show();

                });
                break;

            }else {
                // Entries that match before the first changed one hide the icon and make the title
                // inert. A later changed entry overrides that state and ends the loop.
                myViewHolder.mDataChangeIcon.setVisibility(View.GONE);
                myViewHolder.mPurchaseOrderTitle.setFocusable(false);
                myViewHolder.mPurchaseOrderTitle.setClickable(false);
            }

        }


        // A cancelled material shows the refuse badge with its small background. Otherwise the
        // badge is hidden.
        if (mMaterialLis.get(i).isIsCancel()) {
            //传回true表示 已取消
            myViewHolder.mOrderStatus.setVisibility(View.VISIBLE);
            myViewHolder.mOrderStatus.setText(R.string.purchase_refuse);
            myViewHolder.mOrderStatus.setBackgroundResource(R.drawable.shape_purchase_status_small_bg);
        } else {
            //传回false表示 未取消的
            myViewHolder.mOrderStatus.setVisibility(View.GONE);
        }
        // With no entries, the stall text and the divider line are hidden.
        if (applyPurchaseDetailList == null || applyPurchaseDetailList.size()==0) {
            myViewHolder.mStallName.setVisibility(View.GONE);
            myViewHolder.line.setVisibility(View.GONE);
        } else {
            myViewHolder.mStallName.setVisibility(View.VISIBLE);
            myViewHolder.line.setVisibility(View.VISIBLE);
            String mTempCount;
            String mTempDishNum = "";
            for (int j = 0; j < applyPurchaseDetailList.size(); j++) {
                // Even-indexed entries end with an enumeration comma and odd-indexed ones with a
                // newline, so stalls are listed two per line. For stalls A 2, B 3 and C 1 in kg,
                // the text grows to A:2kg、B:3kg, newline, C:1kg、.
                if (j % 2 == 0) {
                    // An empty material number becomes "0" so parseDouble always gets a number to
                    // format.
                    mTempCount = TextUtils.isEmpty(applyPurchaseDetailList.get(j).getMaterialNum()) ? "0" : applyPurchaseDetailList.get(j).getMaterialNum();
                    mTempStallNameAndCount = applyPurchaseDetailList.get(j).getDepartmentName() +
                            ":" + DoubleOperation.getDecimalsRemoveEndZero(Double.parseDouble(mTempCount)) + mMaterialLis.get(i).getPurchaseUnitName() + "、";
                } else {
                    mTempCount = TextUtils.isEmpty(applyPurchaseDetailList.get(j).getMaterialNum()) ? "0" : applyPurchaseDetailList.get(j).getMaterialNum();
                    mTempStallNameAndCount = applyPurchaseDetailList.get(j).getDepartmentName() +
                            ":" + DoubleOperation.getDecimalsRemoveEndZero(Double.parseDouble(mTempCount))+ mMaterialLis.get(i).getPurchaseUnitName()+ "\n";
                }
                mTempDishNum = mTempDishNum + mTempStallNameAndCount;

                // The text is set on every pass, and each pass cuts the last character. After the
                // final pass the example above displays without its trailing comma.
                myViewHolder.mStallName.setText(mTempDishNum.equals("") ? "" : mTempDishNum.substring(0, mTempDishNum.length() - 1));
            }
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView mMaterialName;
        Button mOrderStatus;
        TextView mPurchaseCount;
        TextView mStallName;
        TextView mMaterialUnit;
        ImageView mDataChangeIcon;
        RelativeLayout mPurchaseOrderTitle;
        View line;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mMaterialName = itemView.findViewById(R.id.tv_purchase_material_name);
            mOrderStatus = itemView.findViewById(R.id.btn_purchase_order_status);
            mPurchaseCount = itemView.findViewById(R.id.tv_purchase_material_count);
            mStallName = itemView.findViewById(R.id.tv_purchase_order_stall_name);
            mMaterialUnit = itemView.findViewById(R.id.tv_purchase_unit);
            mDataChangeIcon = itemView.findViewById(R.id.img_purchase_data_change_icon);
            mPurchaseOrderTitle = itemView.findViewById(R.id.lyt_purchase_order_detail_title);
            line = itemView.findViewById(R.id.purchase_order_line);
        }
    }

}
