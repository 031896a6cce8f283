/*
 * Binds each received material line of a receipt into an item_received_detail row, choosing its
 * text, color and visible parts from the line's status code. The adapter keeps three pieces of
 * state: the row list from the constructor, the whole receipt set through setmSuperData, and the
 * callback mSelectedAction. The receipt's own status decides whether a received row shows its
 * return button. Tapping that button hands the row's item to the callback. Holders are recycled,
 * so each bind resets the return button before the status switch fills in the rest.
 */
package com.galrovio.canboss.view.receiving.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.model.bean.receiving.ReceivedDetailBean;
import com.galrovio.canboss.utils.DoubleOperation;
import com.galrovio.canboss.utils.functions.Action1;

import java.util.List;

public class ReceivedDetailAdapter extends RecyclerView.Adapter<ReceivedDetailAdapter.ReceivedDetailHolder> {

    /**
     * Line-level status codes matched against getStatus() of each row in onBindViewHolder.
     * REJECT_STATUS is also compared with the receipt-level status of mSuperData.
     */
    private final static int RECEIVED_STATUS = 1; // 收货中-已收货
    private final static int REJECT_STATUS = 2; // 收货中-拒收
    private final static int LACK_STATUS = 3; // 收货中-短缺
    private final static int RETURNING_STATUS = 4; // 收货中-退货中
    private final static int RETURNED_STATUS = 5; // 收货中-已退货
    private final static int RETURN_REJECT_STATUS = 6; // 收货中-拒绝退货

    /**
     * Receipt that owns the rows. It is read only when a RECEIVED_STATUS row is bound, so it must
     * be set before such a row is shown, or mSuperData.getStatus() throws a NullPointerException.
     */
    ReceivedDetailBean mSuperData;

    public ReceivedDetailBean getmSuperData() {
        return mSuperData;
    }

    public void setmSuperData(ReceivedDetailBean mSuperData) {
        this.mSuperData = mSuperData;
    }

    /**
     * Called with the row's material item when that row's return button is tapped.
     */
    Action1<ReceivedDetailBean.ReceiptMaterialListBean> mSelectedAction;
    Context mContext;
    List<ReceivedDetailBean.ReceiptMaterialListBean> mData;


    /**
     * Keeps the caller's list by reference without copying it, so a later change to the list only
     * reaches the screen after a notify call.
     */
    public ReceivedDetailAdapter(Action1<ReceivedDetailBean.ReceiptMaterialListBean> action1, Context context, List<ReceivedDetailBean.ReceiptMaterialListBean> data) {
        mSelectedAction = action1;
        mContext = context;
        mData = data;
    }

    @Override
    public ReceivedDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReceivedDetailHolder(LayoutInflater.from(mContext).inflate(R.layout.item_received_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(ReceivedDetailHolder holder, int position) {
        // These two lines are filled for every status. The purchase line reads as the
        // receiving_purchase text, then the formatted purchase number, then the purchase unit
        // name.
        holder.txtReceivedDetailMaterialName.setText(mData.get(position).getMaterialName());
        holder.txtReceivedDetailMaterialPurchaseNum.setText(mContext.getResources().getString(R.string.receiving_purchase) + DoubleOperation.getDecimalsRemoveEndZero(mData.get(position).getPurchaseNum()) + mData.get(position).getPurchaseUnitName());
        // Hidden first because a recycled holder may still show the button from an earlier
        // received row. Only the RECEIVED_STATUS branch can make it visible again.
        holder.receivedMaterialDetailReturn.setVisibility(View.GONE);
        // A status outside 1 to 6 matches no case, so the actual-number text, money block and
        // status label keep whatever the holder's previous bind left.
        switch (mData.get(position).getStatus()) {
            case RECEIVED_STATUS:
                // Received rows show the actual quantity in the a000000 color, show the price
                // block and hide the status label.
                holder.txtReceivedDetailMaterialActualNum.setTextColor(mContext.getResources().getColor(R.color.a000000));
                holder.txtReceivedDetailMaterialActualNum.setText(mContext.getResources().getString(R.string.receiving_actual) + DoubleOperation.getDecimalsRemoveEndZero(mData.get(position).getReceiptNum()) + mData.get(position).getUnitName());
                holder.llyReceivedDetailMoney.setVisibility(View.VISIBLE);
                holder.txtReceivedDetailMoney.setText("¥" + DoubleOperation.getDecimalsRemoveEndZero(mData.get(position).getPrice()));
                // The listener is attached on every received bind, but it can only fire when the
                // checks below make the button visible.
                holder.receivedMaterialDetailReturn.setOnClickListener(v -> {
                    mSelectedAction.call(mData.get(position));
                });
                // The button shows only when the receipt's own status equals 2 and piAuthority
                // contains 6. For example, a receipt with status 1 hides it whatever the
                // permissions.
                if (mSuperData.getStatus() != REJECT_STATUS) {
                    holder.receivedMaterialDetailReturn.setVisibility(View.GONE);
                } else {
                    if (PermissionsHolder.piAuthority.contains(6)) {
                        holder.receivedMaterialDetailReturn.setVisibility(View.VISIBLE);
                    } else {
                        holder.receivedMaterialDetailReturn.setVisibility(View.GONE);
                    }
                }
                holder.txtReceivedDetailStatus.setVisibility(View.GONE);
                break;
            // Short and rejected rows replace the actual quantity with the reason text in a777777,
            // hide the price and show a status label.
            case LACK_STATUS:
                holder.txtReceivedDetailMaterialActualNum.setTextColor(mContext.getResources().getColor(R.color.a777777));
                holder.txtReceivedDetailMaterialActualNum.setText(mContext.getResources().getString(R.string.received_lack_reason) + mData.get(position).getReason());
                holder.llyReceivedDetailMoney.setVisibility(View.GONE);
                holder.txtReceivedDetailStatus.setVisibility(View.VISIBLE);
                holder.txtReceivedDetailStatus.setText(mContext.getResources().getString(R.string.receiving_lack));
                break;
            case REJECT_STATUS:
                holder.txtReceivedDetailMaterialActualNum.setTextColor(mContext.getResources().getColor(R.color.a777777));
                holder.txtReceivedDetailMaterialActualNum.setText(mContext.getResources().getString(R.string.received_reject_reason) + mData.get(position).getReason());
                holder.llyReceivedDetailMoney.setVisibility(View.GONE);
                holder.txtReceivedDetailStatus.setVisibility(View.VISIBLE);
                holder.txtReceivedDetailStatus.setText(mContext.getResources().getString(R.string.receiving_reject));
                break;
            // Returning rows append the return quantity to the actual line. For example, receipt
            // number 10, return number 3 and unit box give the receiving_actual text, the
            // formatted 10, box, the receiving_returning text, 3, box. The return number is
            // appended unformatted.
            case RETURNING_STATUS:
                holder.txtReceivedDetailMaterialActualNum.setTextColor(mContext.getResources().getColor(R.color.a000000));
                holder.txtReceivedDetailMaterialActualNum.setText(mContext.getResources().getString(R.string.receiving_actual)
                        + DoubleOperation.getDecimalsRemoveEndZero(mData.get(position).getReceiptNum())
                        + mData.get(position).getUnitName()
                        + mContext.getResources().getString(R.string.receiving_returning)
                        + mData.get(position).getReturnNum()
                        + mData.get(position).getUnitName());
                holder.llyReceivedDetailMoney.setVisibility(View.GONE);
                holder.txtReceivedDetailStatus.setVisibility(View.VISIBLE);
                holder.txtReceivedDetailStatus.setText(mContext.getResources().getString(R.string.received_returning));
                break;
            case RETURNED_STATUS:
                // Same text layout as the returning case, but with the receiving_returned wording
                // and the a777777 color.
                holder.txtReceivedDetailMaterialActualNum.setTextColor(mContext.getResources().getColor(R.color.a777777));
                holder.txtReceivedDetailMaterialActualNum.setText(mContext.getResources().getString(R.string.receiving_actual)
                        + DoubleOperation.getDecimalsRemoveEndZero(mData.get(position).getReceiptNum())
                        + mData.get(position).getUnitName()
                        + mContext.getResources().getString(R.string.receiving_returned)
                        + mData.get(position).getReturnNum()
                        + mData.get(position).getUnitName());
                holder.llyReceivedDetailMoney.setVisibility(View.GONE);
                holder.txtReceivedDetailStatus.setVisibility(View.VISIBLE);
                holder.txtReceivedDetailStatus.setText(mContext.getResources().getString(R.string.received_returned));
                break;
            // A refused return shows the plain actual line in a000000, with no return quantity and
            // no price.
            case RETURN_REJECT_STATUS:
                holder.txtReceivedDetailMaterialActualNum.setTextColor(mContext.getResources().getColor(R.color.a000000));
                holder.txtReceivedDetailMaterialActualNum.setText(mContext.getResources().getString(R.string.receiving_actual) + DoubleOperation.getDecimalsRemoveEndZero(mData.get(position).getReceiptNum()) + mData.get(position).getUnitName());
                holder.llyReceivedDetailMoney.setVisibility(View.GONE);
                holder.txtReceivedDetailStatus.setVisibility(View.VISIBLE);
                holder.txtReceivedDetailStatus.setText(mContext.getResources().getString(R.string.received_return_reject));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before data arrives.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Finds each child view once per inflated row, so binds reuse the references.
     */
    public class ReceivedDetailHolder extends RecyclerView.ViewHolder {

        TextView txtReceivedDetailMaterialName;
        TextView txtReceivedDetailMaterialPurchaseNum;
        TextView txtReceivedDetailMaterialActualNum;
        LinearLayout llyReceivedDetailMoney;
        TextView txtReceivedDetailMoney;
        Button receivedMaterialDetailReturn;
        TextView txtReceivedDetailStatus;

        public ReceivedDetailHolder(View itemView) {
            super(itemView);
            txtReceivedDetailMaterialName = itemView.findViewById(R.id.txt_received_detail_material_name);
            txtReceivedDetailMaterialPurchaseNum = itemView.findViewById(R.id.txt_received_detail_material_purchase_num);
            txtReceivedDetailMaterialActualNum = itemView.findViewById(R.id.txt_received_detail_material_actual_num);
            llyReceivedDetailMoney = itemView.findViewById(R.id.lly_received_detail_money);
            txtReceivedDetailMoney = itemView.findViewById(R.id.txt_received_detail_money);
            receivedMaterialDetailReturn = itemView.findViewById(R.id.received_material_detail_return);
            txtReceivedDetailStatus = itemView.findViewById(R.id.txt_received_detail_status);
        }
    }
}
