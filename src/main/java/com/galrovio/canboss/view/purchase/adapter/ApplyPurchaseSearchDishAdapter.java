/*
 * Shows the dish search results in two row kinds chosen by each dish's cost-card flag. Cost-card
 * rows bind an editable quantity; every edit writes the new BigDecimal back into that dish's bean
 * and passes the bean to the callback given at construction. Other rows only show the dish name.
 * The list is replaced as a whole through setData; the adapter keeps no copy, so quantity edits
 * change the caller's beans.
 */
package com.galrovio.canboss.view.purchase.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.PurchaseAddDishGetDishDetailBean;
import com.galrovio.canboss.utils.functions.Action1;
import com.galrovio.canboss.widget.PurchaseAddAndSubtractView;

import java.math.BigDecimal;
import java.util.List;

/**
 * Dishes found by the purchase dish search. A dish with a cost card takes a quantity, reported
 * with the dish; a dish without one is only named (it cannot be turned into materials).
 */
public class ApplyPurchaseSearchDishAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private final Action1<PurchaseAddDishGetDishDetailBean> mCall;
    /**
     * Null until setData is called; getItemCount reads null as an empty list, so the other methods
     * are not reached before data arrives.
     */
    private List<PurchaseAddDishGetDishDetailBean> mData;

    public ApplyPurchaseSearchDishAdapter(Context context, Action1<PurchaseAddDishGetDishDetailBean> call) {
        mContext = context;
        mCall = call;
    }

    public void setData(List<PurchaseAddDishGetDishDetailBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 1 is the cost-card row and 3 the name-only row; onCreateViewHolder treats every value
        // other than 1 as name-only.
        return mData.get(position).getIsExistCostCard() ? 1 : 3;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new DishHolder(LayoutInflater.from(mContext).inflate(R.layout.item_purchase_search_result_lis, parent, false));
        }
        return new NoCostCardHolder(LayoutInflater.from(mContext).inflate(R.layout.item_purchase_add_dish_bottom_view, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PurchaseAddDishGetDishDetailBean bean = mData.get(position);
        if (holder instanceof DishHolder) {
            DishHolder dishHolder = (DishHolder) holder;
            // The listener left by this holder's previous bind is removed before the text is set,
            // so filling in this row's quantity does not report it through the callback.
            dishHolder.mInputView.removeOnTextChangeListener();
            dishHolder.mInputView.setShowDot(true);
            dishHolder.mInputView.setText(bean.getDishNum().toString());
            dishHolder.mName.setText(bean.getDishName());
            dishHolder.mUnit.setText(bean.getDishUnitName());
            dishHolder.mInputView.setOnTextChangeListener(text -> {
                // An empty field counts as zero; example: typing "2.5" sets the dish number to 2.5
                // and calls back with the same bean, and clearing the field sets 0.
                bean.setDishNum(TextUtils.isEmpty(text) ? new BigDecimal(0) : new BigDecimal(text));
                mCall.call(bean);
            });
        } else {
            ((NoCostCardHolder) holder).mName.setText(bean.getDishName());
        }
    }

    /**
     * Holds the quantity input, name and unit of a cost-card row, looked up once when the holder
     * is created.
     */
    static class DishHolder extends RecyclerView.ViewHolder {
        final PurchaseAddAndSubtractView mInputView;
        final TextView mName;
        final TextView mUnit;

        DishHolder(View itemView) {
            super(itemView);
            mInputView = itemView.findViewById(R.id.purchase_search_input_view);
            mName = itemView.findViewById(R.id.tv_purchase_search_name);
            mUnit = itemView.findViewById(R.id.tv_purchase_search_unit);
        }
    }

    /**
     * Holds only the name of a dish without a cost card.
     */
    static class NoCostCardHolder extends RecyclerView.ViewHolder {
        final TextView mName;

        NoCostCardHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.tv_purchase_name);
        }
    }
}
