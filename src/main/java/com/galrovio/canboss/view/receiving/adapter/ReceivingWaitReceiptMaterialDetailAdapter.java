/*
 * Renders the detail lines for one material waiting to be received and turns taps on a line into a
 * ReceiptMaterialRequestBean handed to DetailListener. onBindViewHolder fills department, date,
 * purchase quantity, unit conversion and price, then picks controls by the line's status: status 0
 * gets a quantity stepper and receive, reject, lack and split actions, while statuses 1 to 3 show
 * the recorded quantity or reason and a receive-again action. Every click first calls
 * getReceiptMaterialRequestBean, which rebuilds the shared mReceiptMaterialRequestBean field from
 * the row and its views, and only then calls the listener. Quantities typed into a stepper are
 * saved in mActualNums by onViewRecycled and read back on the next bind.
 */
package com.galrovio.canboss.view.receiving.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.receiving.ReceiptMaterialRequestBean;
import com.galrovio.canboss.model.bean.receiving.WaitReceiptMaterialDetailBean;
import com.galrovio.canboss.utils.DoubleOperation;
import com.galrovio.canboss.widget.AddAndSubtractView;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class  ReceivingWaitReceiptMaterialDetailAdapter extends RecyclerView.Adapter<ReceivingWaitReceiptMaterialDetailAdapter.WaitReceiptMaterialDetailHolder>{
    /**
     * Values compared against getStatus() in onBindViewHolder and getReceiptMaterialRequestBean;
     * only status 0 reads its quantity from the stepper, the others from getReceiptNum().
     */
    private final static int MATERIAL_DETAIL_STATUS_NOT_OPERATING = 0;
    private final static int MATERIAL_DETAIL_STATUS_RECEIVED = 1;
    private final static int MATERIAL_DETAIL_STATUS_REJECT = 2;
    private final static int MATERIAL_DETAIL_STATUS_LACK = 3;
    Context mContext;
    /**
     * Holds the request built by the latest click; each click replaces it with a new object before
     * any listener is called, so a listener gets the bean for the row just tapped.
     */
    ReceiptMaterialRequestBean mReceiptMaterialRequestBean;
    List<WaitReceiptMaterialDetailBean> mData;
    DetailListener mDetailListener;
    /**
     * Keyed by object identity, not equals(), so a typed quantity is found again only for the very
     * same bean instance; a list of new bean objects set through setmData starts every stepper at
     * 0 again.
     */
    Map<WaitReceiptMaterialDetailBean, String> mActualNums = new IdentityHashMap<>();

    public ReceivingWaitReceiptMaterialDetailAdapter(Context context,List<WaitReceiptMaterialDetailBean> data,DetailListener detailListener) {
        this.mContext = context;
        this.mData = data;
        this.mDetailListener = detailListener;
    }

    /**
     * Only swaps the list reference; no change is signalled here, so rows refresh when the caller
     * notifies the adapter, and saved quantities for the old beans stay in mActualNums.
     */
    public void setmData(List<WaitReceiptMaterialDetailBean> data){
        this.mData = data;
    }

    @Override
    public WaitReceiptMaterialDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WaitReceiptMaterialDetailHolder(LayoutInflater.from(mContext).inflate(R.layout.item_receiving_material_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(WaitReceiptMaterialDetailHolder holder, int position) {
        // Remembers which bean this holder shows so onViewRecycled can store the stepper text
        // against it.
        holder.bindItem = mData.get(position);
        // The department strip is hidden only when both name and date are empty; if either has
        // text, both views are shown and the empty one is left blank.
        if (TextUtils.isEmpty(mData.get(position).getDepartmentName()) && TextUtils.isEmpty(mData.get(position).getPurchaseDate())) {
            holder.lytReceivingMaterialDetailDepartment.setVisibility(View.GONE);
            holder.txtReceivingMaterialDetailDepartment.setVisibility(View.GONE);
            holder.txtReceivingMaterialDetailTime.setVisibility(View.GONE);
        } else {
            holder.lytReceivingMaterialDetailDepartment.setVisibility(View.VISIBLE);
            holder.txtReceivingMaterialDetailDepartment.setVisibility(View.VISIBLE);
            holder.txtReceivingMaterialDetailTime.setVisibility(View.VISIBLE);
            holder.txtReceivingMaterialDetailDepartment.setText(mData.get(position).getDepartmentName());
            holder.txtReceivingMaterialDetailTime.setText(mData.get(position).getPurchaseDate());
        }
        holder.txtReceivingMaterialDetailPurchaseNum.setText(DoubleOperation.getDecimalsRemoveEndZero(mData.get(position).getPurchaseNum())+"");
        holder.txtReceivingMaterialDetailPurchaseUnitname.setText(mData.get(position).getPurchaseUnitName());
        // A conversion note appears only when the two unit names differ. With purchase unit "box",
        // receipt unit "bottle" and change rate "12", the views read " (1box=" plus the formatted
        // 12, then "bottle)". INVISIBLE keeps the space so rows stay aligned.
        if (!mData.get(position).getPurchaseUnitName().equals(mData.get(position).getReceiptUnitName())){
            holder.txtReceivingMaterialDetailPurchaseToReceiptNum.setVisibility(View.VISIBLE);
            holder.txtReceivingMaterialDetailPurchaseToReceiptUnitname.setVisibility(View.VISIBLE);
            // The change rate is a String parsed here, so a non-numeric value throws
            // NumberFormatException during binding.
            holder.txtReceivingMaterialDetailPurchaseToReceiptNum.setText(" (1"+mData.get(position).getPurchaseUnitName()+"=" + DoubleOperation.getDecimalsRemoveEndZero(Double.parseDouble( mData.get(position).getChangeRate())));
            holder.txtReceivingMaterialDetailPurchaseToReceiptUnitname.setText(mData.get(position).getReceiptUnitName() + ")");
        } else {
            holder.txtReceivingMaterialDetailPurchaseToReceiptNum.setVisibility(View.INVISIBLE);
            holder.txtReceivingMaterialDetailPurchaseToReceiptUnitname.setVisibility(View.INVISIBLE);
        }
        // Holders are recycled, so every branch must set each view it depends on. A status outside
        // 0–3 leaves the previous row's state in place. The price text shows unless the row asks
        // for a price.
        holder.txtReceivingMaterialDetailPrice.setVisibility(View.VISIBLE);
        // Each case sets the stepper, the fixed quantity text, the unit name, the status label and
        // the action row, so a recycled holder moving between statuses is fully overwritten for
        // these views.
        switch (mData.get(position).getStatus()) {
            case MATERIAL_DETAIL_STATUS_NOT_OPERATING:
                holder.txtReceivingMaterialDetailStatus.setText(mContext.getResources().getString(R.string.receiving_actual));
                // An unprocessed line lets the user enter the quantity, so the stepper replaces
                // the read-only number.
                holder.ReceivingMaterialDetailActualAddorsubtract.setVisibility(View.VISIBLE);
                holder.txtReceivingMaterialDetailActualNum.setVisibility(View.GONE);
                // The entered quantity starts at 0 and is restored when this row is rebound.
                String actualNum = mActualNums.get(mData.get(position));
                holder.ReceivingMaterialDetailActualAddorsubtract.setText(actualNum == null ? "0" : actualNum);
                holder.txtReceivingMaterialDetailActualUnitname.setVisibility(View.VISIBLE);
                holder.txtReceivingMaterialDetailActualUnitname.setText(mData.get(position).getReceiptUnitName());
                holder.btnReceivingMaterialDetailReceiving.setText(mContext.getResources().getString(R.string.receipt));
                holder.lytReceivingMaterialDetailReceiving.setVisibility(View.VISIBLE);
                // Splitting is offered only when isSlipt is false and the line covers more than
                // one purchase detail id; otherwise the button is INVISIBLE, which keeps its
                // layout space.
                if (mData.get(position).isSlipt()){
                    holder.btnReceivingMaterialDetailSplit.setVisibility(View.INVISIBLE);
                } else {
                    if (mData.get(position).getPurchaseDetailId().size() > 1){
                        holder.btnReceivingMaterialDetailSplit.setVisibility(View.VISIBLE);
                        // The lambda captures the bound position, builds a fresh request from that
                        // row and its views, then passes it to the split callback.
                        holder.btnReceivingMaterialDetailSplit.setOnClickListener(view -> {
                            getReceiptMaterialRequestBean(position, holder);
                            mDetailListener.onItemReceivingSplitClick(  mReceiptMaterialRequestBean );
                        });
                    } else {
                        holder.btnReceivingMaterialDetailSplit.setVisibility(View.INVISIBLE);
                    }
                }
                // A known price is shown as fixed text; a null price hides that text and shows the
                // input box, whose content getReceiptMaterialRequestBean reads at click time.
                if (mData.get(position).getPrice() != null){
                    holder.edtReceivingMaterialDetailPrice.setVisibility(View.GONE);
                    holder.txtReceivingMaterialDetailPrice.setText(DoubleOperation.getDecimalsRemoveEndZero(mData.get(position).getPrice()));
                } else {
                    holder.edtReceivingMaterialDetailPrice.setVisibility(View.VISIBLE);
                    holder.txtReceivingMaterialDetailPrice.setVisibility(View.GONE);
                }
                // Listeners are set again on every bind so a recycled holder never keeps the
                // actions of the row it showed before.
                holder.btnReceivingMaterialDetailReceiving.setOnClickListener(view -> {
                    getReceiptMaterialRequestBean(position, holder);
                    mDetailListener.onItemReceivingClick(mData.get(position), mReceiptMaterialRequestBean);
                });
                holder.btnReceivingMaterialDetailReject.setOnClickListener(view -> {
                    getReceiptMaterialRequestBean(position, holder);
                    // Reject and lack share one callback: receipt type 1 with isReject true for
                    // reject, type 2 with isReject false for lack; the type is set after the bean
                    // is rebuilt, since rebuilding would drop it.
                    mReceiptMaterialRequestBean.setReceiptType(1);
                    mDetailListener.onItemReceivingRejectOrLackClick(mData.get(position), mReceiptMaterialRequestBean, true);
                });
                holder.btnReceivingMaterialDetailLack.setOnClickListener(view -> {
                    getReceiptMaterialRequestBean(position, holder);
                    mReceiptMaterialRequestBean.setReceiptType(2);
                        mDetailListener.onItemReceivingRejectOrLackClick(mData.get(position), mReceiptMaterialRequestBean, false);
                });
                break;
            // A received line shows the stored receipt number in place of the stepper and hides
            // the receive, reject and lack row; the receive button is relabelled and now reports a
            // receive-again request.
            case MATERIAL_DETAIL_STATUS_RECEIVED:
                holder.edtReceivingMaterialDetailPrice.setVisibility(View.GONE);
                holder.txtReceivingMaterialDetailPrice.setText(DoubleOperation.getDecimalsRemoveEndZero(mData.get(position).getPrice()));
                holder.ReceivingMaterialDetailActualAddorsubtract.setVisibility(View.GONE);
                holder.txtReceivingMaterialDetailActualNum.setVisibility(View.VISIBLE);
                // The colour is reset on each bind because the reject and lack cases set a
                // different one on this same view.
                holder.txtReceivingMaterialDetailActualNum.setTextColor(mContext.getResources().getColor(R.color.a000000));
                holder.txtReceivingMaterialDetailActualNum.setText(DoubleOperation.getDecimalsRemoveEndZero(mData.get(position).getReceiptNum()));
                holder.txtReceivingMaterialDetailActualUnitname.setVisibility(View.VISIBLE);
                holder.txtReceivingMaterialDetailActualUnitname.setText(mData.get(position).getReceiptUnitName());
                holder.txtReceivingMaterialDetailStatus.setText(mContext.getResources().getString(R.string.receiving_actual));
                holder.btnReceivingMaterialDetailReceiving.setText(mContext.getResources().getString(R.string.receiving_again));
                holder.lytReceivingMaterialDetailReceiving.setVisibility(View.GONE);
                holder.btnReceivingMaterialDetailReceiving.setOnClickListener(view -> {
                    getReceiptMaterialRequestBean(position, holder);
                    mDetailListener.onItemReceivingAgainClick( mReceiptMaterialRequestBean );
                });
                break;
            // For a rejected line the quantity view holds the reason text instead of a number, and
            // the unit name goes INVISIBLE because a reason has no unit.
            case MATERIAL_DETAIL_STATUS_REJECT:
                holder.edtReceivingMaterialDetailPrice.setVisibility(View.GONE);
                holder.txtReceivingMaterialDetailPrice.setText(DoubleOperation.getDecimalsRemoveEndZero(mData.get(position).getPrice()));
                holder.ReceivingMaterialDetailActualAddorsubtract.setVisibility(View.GONE);
                holder.txtReceivingMaterialDetailActualNum.setVisibility(View.VISIBLE);
                holder.txtReceivingMaterialDetailActualNum.setTextColor(mContext.getResources().getColor(R.color.d4342f));
                holder.txtReceivingMaterialDetailActualNum.setText(mData.get(position).getReason());
                holder.txtReceivingMaterialDetailActualUnitname.setVisibility(View.INVISIBLE);
                holder.txtReceivingMaterialDetailStatus.setText(mContext.getResources().getString(R.string.receiving_reject) + ":");
                holder.btnReceivingMaterialDetailReceiving.setText(mContext.getResources().getString(R.string.receiving_again));
                holder.lytReceivingMaterialDetailReceiving.setVisibility(View.GONE);
                holder.btnReceivingMaterialDetailReceiving.setOnClickListener(view -> {
                    getReceiptMaterialRequestBean(position, holder);
                    mDetailListener.onItemReceivingAgainClick(  mReceiptMaterialRequestBean );
                });
                break;
            // Same layout as the reject case; only the status label differs.
            case MATERIAL_DETAIL_STATUS_LACK:
                holder.edtReceivingMaterialDetailPrice.setVisibility(View.GONE);
                holder.txtReceivingMaterialDetailPrice.setText(DoubleOperation.getDecimalsRemoveEndZero(mData.get(position).getPrice()));
                holder.ReceivingMaterialDetailActualAddorsubtract.setVisibility(View.GONE);
                holder.txtReceivingMaterialDetailActualNum.setVisibility(View.VISIBLE);
                holder.txtReceivingMaterialDetailActualNum.setTextColor(mContext.getResources().getColor(R.color.d4342f));
                holder.txtReceivingMaterialDetailActualNum.setText(mData.get(position).getReason());
                holder.txtReceivingMaterialDetailActualUnitname.setVisibility(View.INVISIBLE);
                holder.txtReceivingMaterialDetailStatus.setText(mContext.getResources().getString(R.string.receiving_lack) + ":");
                holder.btnReceivingMaterialDetailReceiving.setText(mContext.getResources().getString(R.string.receiving_again));
                holder.lytReceivingMaterialDetailReceiving.setVisibility(View.GONE);
                holder.btnReceivingMaterialDetailReceiving.setOnClickListener(view -> {
                    getReceiptMaterialRequestBean(position, holder);
                    mDetailListener.onItemReceivingAgainClick(  mReceiptMaterialRequestBean );
                });
                break;
        }
    }

    /**
     * Builds a new request from the row data and the holder's current views and stores it in
     * mReceiptMaterialRequestBean. A known price is formatted and parsed back to a double; a null
     * price falls back to the input box. Quantity comes from the stepper only for status 0, so
     * stepper text "3" gives 3.0, while other statuses reuse getReceiptNum(). Stepper text that is
     * not a number throws NumberFormatException.
     */
    private void getReceiptMaterialRequestBean(int position, WaitReceiptMaterialDetailHolder holder){
        mReceiptMaterialRequestBean = new ReceiptMaterialRequestBean();
        mReceiptMaterialRequestBean.setMaterialId( mData.get(position).getMaterialId() );
        if (mData.get(position).getPrice() != null) {
            mReceiptMaterialRequestBean.setPrice(Double.parseDouble(DoubleOperation.getDecimalsRemoveEndZero(mData.get(position).getPrice())));
        } else if (!TextUtils.isEmpty(holder.edtReceivingMaterialDetailPrice.getText())
                && !".".equals(holder.edtReceivingMaterialDetailPrice.getText().toString())) {
            // A line without a price takes the typed one. An empty box, or a lone dot, leaves 0.
            mReceiptMaterialRequestBean.setPrice(Double.parseDouble(holder.edtReceivingMaterialDetailPrice.getText().toString()));
        }
        // The row's full purchase detail id list goes on the request, which is what the split
        // action depends on when there is more than one id.
        mReceiptMaterialRequestBean.setPurchaseDetailId( mData.get(position).getPurchaseDetailId() );
        if (mData.get(position).getStatus() == MATERIAL_DETAIL_STATUS_NOT_OPERATING) {
            mReceiptMaterialRequestBean.setQuantity(Double.parseDouble(holder.ReceivingMaterialDetailActualAddorsubtract.getText().toString()));
        } else {
            mReceiptMaterialRequestBean.setQuantity(mData.get(position).getReceiptNum());
        }
    }

    /**
     * Runs before a holder is reused for another row, so this is the last point where the typed
     * quantity is still readable. Text is saved only while the stepper is visible, which is the
     * status 0 case, and only once a bean has been bound.
     */
    @Override
    public void onViewRecycled(WaitReceiptMaterialDetailHolder holder) {
        if (holder.bindItem != null && holder.ReceivingMaterialDetailActualAddorsubtract.getVisibility() == View.VISIBLE) {
            mActualNums.put(holder.bindItem, holder.ReceivingMaterialDetailActualAddorsubtract.getText().toString());
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Caches the row's views once so binding does not look them up again; bindItem is the only
     * field that changes per bind.
     */
    class WaitReceiptMaterialDetailHolder extends RecyclerView.ViewHolder {
        RelativeLayout lytReceivingMaterialDetailDepartment;
        TextView txtReceivingMaterialDetailDepartment;
        TextView txtReceivingMaterialDetailTime;
        TextView txtReceivingMaterialDetailPurchaseNum;
        TextView txtReceivingMaterialDetailPurchaseUnitname;
        TextView txtReceivingMaterialDetailPurchaseToReceiptNum;
        TextView txtReceivingMaterialDetailPurchaseToReceiptUnitname;
        TextView txtReceivingMaterialDetailPrice;
        EditText edtReceivingMaterialDetailPrice;
        TextView txtReceivingMaterialDetailStatus;
        AddAndSubtractView ReceivingMaterialDetailActualAddorsubtract;
        TextView txtReceivingMaterialDetailActualNum;
        TextView txtReceivingMaterialDetailActualUnitname;
        Button btnReceivingMaterialDetailReceiving;
        LinearLayout lytReceivingMaterialDetailReceiving;
        Button btnReceivingMaterialDetailReject;
        Button btnReceivingMaterialDetailLack;
        Button btnReceivingMaterialDetailSplit;
        WaitReceiptMaterialDetailBean bindItem;

        public WaitReceiptMaterialDetailHolder(View itemView) {
            super(itemView);
            lytReceivingMaterialDetailDepartment = (RelativeLayout) itemView.findViewById(R.id.lyt_receiving_material_detail_department);
            txtReceivingMaterialDetailDepartment = (TextView) itemView.findViewById(R.id.receiving_material_detail_department);
            txtReceivingMaterialDetailTime = (TextView) itemView.findViewById(R.id.receiving_material_detail_time);
            txtReceivingMaterialDetailPurchaseNum = (TextView) itemView.findViewById(R.id.receiving_material_detail_purchase_num);
            txtReceivingMaterialDetailPurchaseUnitname = (TextView) itemView.findViewById(R.id.receiving_material_detail_purchase_unitname);
            txtReceivingMaterialDetailPurchaseToReceiptNum = (TextView) itemView.findViewById(R.id.receiving_material_detail_purchase_to_receipt_number);
            txtReceivingMaterialDetailPurchaseToReceiptUnitname = (TextView) itemView.findViewById(R.id.receiving_material_detail_purchase_to_receipt_unitname);
            txtReceivingMaterialDetailPrice = (TextView) itemView.findViewById(R.id.receiving_material_detail_price);
            edtReceivingMaterialDetailPrice = (EditText) itemView.findViewById(R.id.receiving_material_detail_price_edt);
            txtReceivingMaterialDetailStatus = (TextView) itemView.findViewById(R.id.receiving_material_detail_status);
            ReceivingMaterialDetailActualAddorsubtract = (AddAndSubtractView) itemView.findViewById(R.id.receiving_material_detail_actual_addorsubtract);
            txtReceivingMaterialDetailActualNum = (TextView) itemView.findViewById(R.id.receiving_material_detail_actual_num);
            txtReceivingMaterialDetailActualUnitname = (TextView) itemView.findViewById(R.id.receiving_material_detail_actual_unitname);
            btnReceivingMaterialDetailReceiving = (Button) itemView.findViewById(R.id.receiving_material_detail_receiving);
            lytReceivingMaterialDetailReceiving = (LinearLayout) itemView.findViewById(R.id.lyt_receiving_material_detail_receiving);
            btnReceivingMaterialDetailReject = (Button) itemView.findViewById(R.id.receiving_material_detail_reject);
            btnReceivingMaterialDetailLack = (Button) itemView.findViewById(R.id.receiving_material_detail_lack);
            btnReceivingMaterialDetailSplit = (Button) itemView.findViewById(R.id.receiving_material_detail_split);

        }
    }

    /**
     * Implemented by the screen that owns this adapter. Receive and reject-or-lack also get the
     * row's bean; receive-again and split get only the request built from the row.
     */
    public interface DetailListener{
        void onItemReceivingClick(WaitReceiptMaterialDetailBean detailBean, ReceiptMaterialRequestBean bean);
        void onItemReceivingRejectOrLackClick(WaitReceiptMaterialDetailBean detailBean, ReceiptMaterialRequestBean bean, boolean isReject);
        void onItemReceivingAgainClick(ReceiptMaterialRequestBean bean);
        void onItemReceivingSplitClick(ReceiptMaterialRequestBean bean);
    }
}
