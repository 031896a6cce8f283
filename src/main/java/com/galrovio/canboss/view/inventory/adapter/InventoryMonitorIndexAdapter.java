/*
 * Lists counted materials for an inventory check, each row showing name, unit, an editable
 * quantity and a profit/loss figure. setData swaps the list and redraws. onBindViewHolder fills a
 * row and attaches a debounced text-change subscription that writes the typed quantity back into
 * the bean and recomputes the loss shown beside it. Tapping a row hands its position to the
 * callback, and the divider margin methods let a HorizontalDividerItemDecoration indent every
 * divider but the last.
 */
package com.galrovio.canboss.view.inventory.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.inventory.InventoryMonitorNoDetailBean;
import com.galrovio.canboss.utils.DoubleOperation;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.utils.functions.Action1;
import com.galrovio.canboss.widget.LimitEditText;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class InventoryMonitorIndexAdapter extends RecyclerView.Adapter<InventoryMonitorIndexAdapter.MonitorIndexViewHolder> implements HorizontalDividerItemDecoration.MarginProvider {


    private List<InventoryMonitorNoDetailBean.MaterialListBean> mData;

    /**
     * Receives the bound position of a tapped row; when it is null, taps do nothing.
     */
    private Action1<Integer> mCallBack;//点击回调

    private Context mContext;

    public InventoryMonitorIndexAdapter(Action1<Integer> call,
                                        Context context) {
        mCallBack = call;
        mContext = context;
    }

    public void setData(List<InventoryMonitorNoDetailBean.MaterialListBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so they change whenever the list is replaced.
        return position;
    }

    @Override
    public MonitorIndexViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inventory_monitor_index, parent, false);
        return new MonitorIndexViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MonitorIndexViewHolder holder, int position) {
        // getItemCount returns 0 until setData supplies a list, so no bind reaches this line
        // before then.
        InventoryMonitorNoDetailBean.MaterialListBean itemData = mData.get(position);
        holder.itemView.setOnClickListener((v) -> {
            if (null != mCallBack) {
                mCallBack.call(position);
            }
        });
        holder.mTxtName.setText(itemData.getMaterialName());
        holder.mTxtCompany.setText(itemData.getUnitName());
        holder.mEdtNumber.setInputDot(true);
        Double num = itemData.getQuantity();
        // The int cast truncates, so equality means the value is whole: 12.0 shows as "12", while
        // 12.5 goes through DoubleOperation.getDecimalsRemoveEndZero.
        int numInt = (int) num.doubleValue();
        if (num.doubleValue() == numInt) {
            holder.mEdtNumber.setText(String.valueOf(numInt));
        } else {
            holder.mEdtNumber.setText(DoubleOperation.getDecimalsRemoveEndZero(num));
        }
        holder.mEdtNumber.setTag(position);
        holder.mTxtLoss.setTag(position);
        // The loss read here and the quantity read above stay fixed for this bind and serve as the
        // baseline for every later edit of the row.
        double revamp = itemData.getProfitlostQuantity();
        holder.mTxtLoss.setText(DoubleOperation.getDecimalsRemoveEndZero(revamp));
        if (revamp < 0) {
            holder.mTxtLoss.setTextColor(mContext.getResources().getColor(R.color.d4342f));
        } else {
            holder.mTxtLoss.setTextColor(mContext.getResources().getColor(R.color.a000000));
        }
        // Drop the listener from this holder's previous bind so that only one subscription per
        // holder writes to a bean.
        if (holder.mSubscription != null) {
            holder.mSubscription.unsubscribe();
        }
        // Edits must settle for 100 ms before they are handled, and they are then run on the main
        // thread because the handler touches views.
        holder.mSubscription = RxTextView.textChangeEvents(holder.mEdtNumber).debounce(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(v -> {
            int tag = (int) holder.mEdtNumber.getTag();
            // A recycled holder drops the subscription from its earlier bind. The tag holds the position
            // last bound, so only the current one updates, and the focus check ignores the setText
            // done during binding.
            if (tag == position && holder.mEdtNumber.hasFocus()) {
                double newQuantity;
                String text = holder.mEdtNumber.getText().toString();
                // An empty field or a lone dot counts as 0 instead of reaching Double.parseDouble.
                if ("".equals(text) || ".".equals(text)) {
                    newQuantity = 0;
                } else {
                    newQuantity = Double.parseDouble(text);
                }
                itemData.setQuantity(newQuantity);
                // Loss shifts by the change from the bound quantity, not from the last keystroke:
                // with bound quantity 5 and loss -2, typing 8 gives -2 + (8 - 5) = 1, and then
                // changing it to 7 gives 0.
                double newLoss = revamp + (newQuantity - num);
                String strLoss;
                int newLossInt = (int) newLoss;
                if (newLoss == newLossInt) {
                    strLoss = String.valueOf(newLossInt);
                } else {
                    strLoss = DoubleOperation.getDecimals(newLoss);
                }
                // Negative results use colour d4342f and zero or more use a000000, the same rule
                // applied at bind time.
                if (newLoss < 0) {
                    holder.mTxtLoss.setTextColor(mContext.getResources().getColor(R.color.d4342f));
                } else {
                    holder.mTxtLoss.setTextColor(mContext.getResources().getColor(R.color.a000000));
                }
                holder.mTxtLoss.setText(strLoss);
                // Storing both values keeps the bean in step, so the next bind starts from the
                // edited quantity and loss.
                itemData.setProfitlostQuantity(newLoss);
            }
        });

    }

    @Override
    public int getItemCount() {
        return null == mData ? 0 : mData.size();
    }

    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        // The last row's divider spans the full width; every other divider is indented 15 dp on
        // the left.
        if (position == mData.size() - 1) {
            return 0;
        }
        return DensityUtils.dp2px(mContext, 15);
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        return 0;
    }

    class MonitorIndexViewHolder extends RecyclerView.ViewHolder {
        TextView mTxtName;

        TextView mTxtCompany;

        LimitEditText mEdtNumber;

        TextView mTxtLoss;

        /**
         * Subscription on mEdtNumber from the most recent bind, kept so that the next bind can
         * cancel it.
         */
        Subscription mSubscription;

        MonitorIndexViewHolder(View itemView) {
            super(itemView);
            mTxtName = (TextView) itemView.findViewById(R.id.txt_inventory_monitor_item_index_name);
            mTxtCompany = (TextView) itemView.findViewById(R.id.txt_inventory_monitor_item_index_company);
            mEdtNumber = (LimitEditText) itemView.findViewById(R.id.edt_inventory_monitor_item_index_number);
            mTxtLoss = (TextView) itemView.findViewById(R.id.txt_inventory_monitor_item_index_loss);
        }
    }

}
