/*
 * Shows each received material as a row with its name, unit, price and quantity, and shows the
 * quantity in one of three ways: as an editable box, as read-only text or as a status label. The
 * choice depends on the item's status and on the isExamine flag given to the constructor. The list
 * passed in is kept by reference, not copied. Binding a row first resets some of its bean fields.
 * After that, the holder's text watcher writes each typed quantity back into that same bean, so
 * the list returned by getmData carries the edited numbers.
 */
package com.galrovio.canboss.view.receiving.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.receiving.ReceivedDetailBean;
import com.galrovio.canboss.utils.DoubleOperation;
import com.galrovio.canboss.widget.LimitEditText;

import java.util.List;

public class ReceivingExamineDetailAdapter extends RecyclerView.Adapter<ReceivingExamineDetailAdapter.ReceivingCompleteDetailHolder> {

    /**
     * Context used to inflate rows and to read the reject and lack strings.
     */
    Context mContext;
    /**
     * The beans here are changed in place by both binding and typing, so callers read results from
     * this list.
     */
    List<ReceivedDetailBean.ReceiptMaterialListBean> mData;
    /**
     * When true, status-1 rows get an editable quantity box; when false they get read-only text.
     */
    boolean isExamine;

    public List<ReceivedDetailBean.ReceiptMaterialListBean> getmData() {
        return mData;
    }

    /**
     * Replaces the list reference only; rows change on screen only after the caller notifies the
     * adapter.
     */
    public void setmData(List<ReceivedDetailBean.ReceiptMaterialListBean> mData) {
        this.mData = mData;
    }

    public ReceivingExamineDetailAdapter(Context mContext, List<ReceivedDetailBean.ReceiptMaterialListBean> mData,boolean isExamine) {
        this.mContext = mContext;
        this.mData = mData;
        this.isExamine=isExamine;
    }

    @Override
    public ReceivingCompleteDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReceivingCompleteDetailHolder(LayoutInflater.from(mContext).inflate(R.layout.item_receiving_examine_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(ReceivingCompleteDetailHolder holder, int position) {
        //将收货数量赋值给验货数量修改完后再赋值回去
        mData.get(position).setQuantity(mData.get(position).getReceiptNum());
        // Each bind also copies the detail id into receiptMaterialId.
        mData.get(position).setReceiptMaterialId(mData.get(position).getReceiptDetailId());

        holder.edtReceivingExamineDetailNum.setInputDot(true);
        holder.receivingExamineDetailName.setText(mData.get(position).getMaterialName());

        holder.receivingExamineDetailCompany.setText(mData.get(position).getUnitName());

        holder.receivingExamineDetailMoney.setText(DoubleOperation.getDecimalsRemoveEndZero(mData.get(position).getPrice()) + "");

        // Statuses 2 and 3 look the same in both branches; isExamine only changes how status 1 is
        // shown.
        if (isExamine) {
            //验货
            switch (mData.get(position).getStatus()) {
                case 1:
                    holder.edtReceivingExamineDetailNum.setVisibility(View.VISIBLE);
                    holder.receivingExamineDetailNum.setVisibility(View.GONE);
                    holder.receivingExamineDetailNumIcon.setVisibility(View.GONE);
                    // Setting this text runs the holder's TextWatcher, which writes the parsed
                    // number back into the bean and recomputes its price.
                    holder.edtReceivingExamineDetailNum.setText(DoubleOperation.getDecimalsRemoveEndZero(mData.get(position).getReceiptNum()) + "");
                    break;
                case 2:
                    holder.edtReceivingExamineDetailNum.setVisibility(View.GONE);
                    holder.receivingExamineDetailNum.setVisibility(View.GONE);
                    holder.receivingExamineDetailNumIcon.setVisibility(View.VISIBLE);
                    holder.receivingExamineDetailNumIcon.setText(mContext.getResources().getString(R.string.reject));
                    break;
                case 3:
                    holder.edtReceivingExamineDetailNum.setVisibility(View.GONE);
                    holder.receivingExamineDetailNum.setVisibility(View.GONE);
                    holder.receivingExamineDetailNumIcon.setVisibility(View.VISIBLE);
                    holder.receivingExamineDetailNumIcon.setText(mContext.getResources().getString(R.string.lack));
                    break;
                // Any other status changes no visibility, so the row keeps whatever its recycled
                // views last showed.
                default:
                    break;
            }
        } else {
            //null 拒收 缺货
            switch (mData.get(position).getStatus()) {
                case 1:
                    holder.edtReceivingExamineDetailNum.setVisibility(View.GONE);
                    holder.receivingExamineDetailNumIcon.setVisibility(View.GONE);
                    holder.receivingExamineDetailNum.setVisibility(View.VISIBLE);
                    holder.receivingExamineDetailNum.setText(DoubleOperation.getDecimalsRemoveEndZero(mData.get(position).getReceiptNum()) + "");
                    break;
                case 2:
                    holder.edtReceivingExamineDetailNum.setVisibility(View.GONE);
                    holder.receivingExamineDetailNum.setVisibility(View.GONE);
                    holder.receivingExamineDetailNumIcon.setVisibility(View.VISIBLE);
                    holder.receivingExamineDetailNumIcon.setText(mContext.getResources().getString(R.string.reject));
                    break;
                case 3:
                    holder.edtReceivingExamineDetailNum.setVisibility(View.GONE);
                    holder.receivingExamineDetailNum.setVisibility(View.GONE);
                    holder.receivingExamineDetailNumIcon.setVisibility(View.VISIBLE);
                    holder.receivingExamineDetailNumIcon.setText(mContext.getResources().getString(R.string.lack));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty list view instead of a NullPointerException.
        return mData == null ? 0 : mData.size();
    }


    /**
     * Holds the row's views; exactly one of the number box, the read-only number and the status
     * label is made visible per bind.
     */
    public class ReceivingCompleteDetailHolder extends RecyclerView.ViewHolder {
        TextView receivingExamineDetailName;
        TextView receivingExamineDetailCompany;
        TextView receivingExamineDetailNum;
        TextView receivingExamineDetailNumIcon;
        /**
         * Editable quantity, shown only for status-1 rows when isExamine is true.
         */
        LimitEditText edtReceivingExamineDetailNum;
        TextView receivingExamineDetailMoney;

        public ReceivingCompleteDetailHolder(View view) {
            super(view);
            receivingExamineDetailName = view.findViewById(R.id.receiving_examine_detail_name);
            receivingExamineDetailCompany = view.findViewById(R.id.receiving_examine_detail_company);
            receivingExamineDetailNum = view.findViewById(R.id.receiving_examine_detail_num);
            receivingExamineDetailNumIcon = view.findViewById(R.id.receiving_examine_detail_num_icon);
            edtReceivingExamineDetailNum = view.findViewById(R.id.edt_receiving_examine_detail_num);
            receivingExamineDetailMoney = view.findViewById(R.id.receiving_examine_detail_money);

            //验收数量
            edtReceivingExamineDetailNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // An empty box, or a lone dot, leaves the bean unchanged, so clearing the field
                    // keeps the last number.
                    if (!TextUtils.isEmpty(s) && !".".equals(s.toString())) {
                        // Text such as "1." also passes the guard and parses as 1.0.
                        mData.get(getAdapterPosition()).setQuantity(Double.parseDouble(s.toString()));
                        mData.get(getAdapterPosition()).setReceiptNum(Double.parseDouble(s.toString()));
                        // Price is the typed number times unitPrice. For example, typing 2.5 with
                        // a unitPrice of 4 sets quantity and receiptNum to 2.5 and price to 10.0,
                        // and the next bind shows 10 in the money column.
                        mData.get(getAdapterPosition()).setPrice(Double.parseDouble(s.toString()) * mData.get(getAdapterPosition()).getUnitPrice());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }
}
