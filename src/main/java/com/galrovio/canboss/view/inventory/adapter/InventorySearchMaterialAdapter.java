/*
 * Shows each material as a row with its name, unit and an editable quantity, plus a net-weight
 * radio pair when the adapter was built with type 0. Typing into the quantity field or changing a
 * radio writes the new value into the bound bean and then reports it through the callback with a
 * code: 1 for a cleared quantity, 2 for a parsed quantity, 3 for a net-weight change. setData must
 * be called before rows are bound, and the list it receives is kept and cleared in place rather
 * than copied.
 */
package com.galrovio.canboss.view.inventory.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.inventory.InventoryRawBean;
import com.galrovio.canboss.utils.AllUtilsKt;
import com.galrovio.canboss.utils.DoubleOperation;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.utils.functions.Action2;
import com.galrovio.canboss.widget.LimitEditText;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class InventorySearchMaterialAdapter extends RecyclerView.Adapter<InventorySearchMaterialAdapter.SearchMaterialViewHolder> {

    /**
     * Null until setData runs, so getItemCount reports 0 rows before then; the list is the
     * caller's own object and clearData empties it.
     */
    private List<InventoryRawBean.MaterialListBean> mData;
    /**
     * Receives the edited bean and a change code: 1 when the quantity was cleared to null, 2 when
     * a typed quantity was parsed and stored, 3 after either net-weight radio fires.
     */
    private Action2<InventoryRawBean.MaterialListBean, Integer> mCallBack;
    /**
     * Only 0 shows the radio row with an 80dp minimum height; every other value hides it and uses
     * 48dp.
     */
    private int mInventoryType;

    public InventorySearchMaterialAdapter(Action2<InventoryRawBean.MaterialListBean, Integer> call, int type) {
        mCallBack = call;
        mInventoryType = type;
    }

    @Override
    public SearchMaterialViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inventor_search_detail, parent, false);
        return new SearchMaterialViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SearchMaterialViewHolder holder, int position) {
        final InventoryRawBean.MaterialListBean bean = mData.get(position);
        holder.mTxtName.setText(bean.getMaterialName());
        // Null shows an empty field, a whole value such as 3.0 shows "3", and anything else such
        // as 2.5 goes through DoubleOperation.getDecimalsRemoveEndZero.
        Double num = bean.getQuantity();
        if (num == null) {
            holder.mLetNum.setText(null);
        } else if (num == num.intValue()) {
            holder.mLetNum.setText(String.valueOf(num.intValue()));
        } else {
            holder.mLetNum.setText(DoubleOperation.getDecimalsRemoveEndZero(num));
        }
        holder.mTxtCompany.setText(bean.getUnitName());
        final int item = position;
        // The tag records which position this holder currently shows, so the subscription and
        // listeners can tell when the holder has been recycled for another row.
        holder.mLetNum.setTag(item);
        // Without this, the watcher from the previous bind would keep running and write typed text
        // into the earlier bean as well.
        if (holder.mSubscription != null) {
            holder.mSubscription.unsubscribe();
        }
        // RxJava 1 debounce emits on the computation scheduler, so results are moved back to the
        // main thread before any view or bean is touched.
        holder.mSubscription = RxTextView.textChanges(holder.mLetNum)
                .debounce(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(charSequence -> {
                    // ignore changes from recycled holders or programmatic updates
                    if (((int) holder.mLetNum.getTag()) != item) {
                        return;
                    }
                    // setText during binding also triggers textChanges; only edits made while the
                    // field has focus are written back.
                    if (!holder.mLetNum.hasFocus()) {
                        return;
                    }
                    String charSequenceStr = charSequence.toString();
                    if (TextUtils.isEmpty(charSequenceStr)) {
                        bean.setQuantity(null);
                        mCallBack.call(bean, 1);
                        return;
                    }
                    // For example, "12.5" stores 12.5 in the bean and reports code 2.
                    bean.setQuantity(Double.parseDouble(charSequenceStr));
                    mCallBack.call(bean, 2);
                });
        if (mInventoryType == 0) {
            holder.itemView.setMinimumHeight(DensityUtils.dp2px(AllUtilsKt.appContext(), 80));
            holder.mRbRoot.setVisibility(View.VISIBLE);
            // The tags are set before the setChecked calls below, so a listener left over from a
            // different position fails its tag check and ignores those programmatic changes.
            holder.mRbAlreadyDeal.setTag(position);
            holder.mRbUntreated.setTag(position);
            // A value of 1 checks the first radio; any other value, 0 included, checks the second.
            if (bean.getIsNetWeight() == 1) {
                holder.mRbAlreadyDeal.setChecked(true);
                holder.mRbUntreated.setChecked(false);
            } else {
                holder.mRbAlreadyDeal.setChecked(false);
                holder.mRbUntreated.setChecked(true);
            }
            holder.mRbAlreadyDeal.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if ((int) holder.mRbAlreadyDeal.getTag() != item) {
                    return;
                }
                if (isChecked) {
                    bean.setIsNetWeight(1);
                    // Unchecking the other button fires its own listener with isChecked false,
                    // which leaves the bean alone but still reports code 3, so one tap produces
                    // two code-3 callbacks.
                    holder.mRbUntreated.setChecked(false);
                }
                mCallBack.call(bean, 3);
            });
            holder.mRbUntreated.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if ((int) holder.mRbUntreated.getTag() != item) {
                    return;
                }
                if (isChecked) {
                    bean.setIsNetWeight(0);
                    holder.mRbAlreadyDeal.setChecked(false);
                }
                mCallBack.call(bean, 3);
            });
        } else {
            holder.itemView.setMinimumHeight(DensityUtils.dp2px(AllUtilsKt.appContext(), 48));
            holder.mRbRoot.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Gives 0 until setData has supplied a list.
        return mData == null ? 0 : mData.size();
    }

    public void setData(List<InventoryRawBean.MaterialListBean> data) {
        // Stores the reference itself and redraws every row.
        mData = data;
        notifyDataSetChanged();
    }

    public void clearData() {
        if (mData != null) {
            // Empties the caller's list in place, so anyone else holding that list sees it emptied
            // too.
            mData.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it follows the slot and not the material.
        return position;
    }

    class SearchMaterialViewHolder extends RecyclerView.ViewHolder {
        TextView mTxtName;
        TextView mTxtCompany;
        LimitEditText mLetNum;
        RadioButton mRbAlreadyDeal;
        RadioButton mRbUntreated;
        LinearLayout mRbRoot;
        /**
         * Kept so the next bind can unsubscribe the previous watcher before subscribing a new one.
         */
        Subscription mSubscription;

        SearchMaterialViewHolder(View itemView) {
            super(itemView);
            mTxtName = itemView.findViewById(R.id.txt_search_material_detail_name);
            mTxtCompany = itemView.findViewById(R.id.txt_search_material_detail_company);
            mLetNum = itemView.findViewById(R.id.edt_search_material_detail_number_add_subtract);
            mRbAlreadyDeal = itemView.findViewById(R.id.rb_item_inventor_material_already_deal);
            mRbUntreated = itemView.findViewById(R.id.rb_item_inventor_material_untreated);
            mRbRoot = itemView.findViewById(R.id.lly_item_search_material_root);
            mLetNum.isShowDefaultValue(false);
        }
    }
}
