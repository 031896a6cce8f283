/*
 * Shows a list of materials, each row with name, unit and an editable quantity field, and writes
 * what the user types back into the list's beans. setData supplies the list and a status id;
 * binding formats each quantity and turns editing on or off by that status. Each view holder
 * watches its own field's text, debounced and delivered on the main thread, and stores the parsed
 * value in the bean at the holder's current adapter position before passing that bean to the edit
 * callback. As a divider margin provider it also tells the list decoration how far to inset each
 * divider.
 */
package com.galrovio.canboss.view.inventory.adapter;

import android.content.Context;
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
import com.galrovio.canboss.utils.DoubleOperation;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.utils.functions.Action2;
import com.galrovio.canboss.widget.LimitEditText;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

public class InventoryMaterialAdapter extends RecyclerView.Adapter implements HorizontalDividerItemDecoration.MarginProvider {
    private Context mContext;
    /**
     * Null until setData is called, in which case getItemCount reports 0 rows.
     */
    private List<InventoryRawBean.MaterialListBean> mDatas;
    /**
     * Status passed with setData; see the switch in onBindViewHolder for how each value changes
     * the quantity field.
     */
    private int mStatusId;
    /**
     * Receives the edited bean and the code 1 after each accepted text change, whether the
     * quantity was cleared or set.
     */
    private Action2<InventoryRawBean.MaterialListBean, Integer> mEditNumberCallBack;
    private boolean mIsEasyOrFixed;


    public InventoryMaterialAdapter(Action2<InventoryRawBean.MaterialListBean, Integer> editNumberCallBack, Context context, boolean isEasyOrFixed) {
        mContext = context;
        mEditNumberCallBack = editNumberCallBack;
        mIsEasyOrFixed = isEasyOrFixed;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves every row, so viewType is not consulted.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inventor_material_easy, parent, false);
        return new InventorMaterialViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InventorMaterialViewHolder viewHolder = (InventorMaterialViewHolder) holder;

        viewHolder.mEdtNumber.setInputDot(true);
        InventoryRawBean.MaterialListBean materialListBean = mDatas.get(position);
        Double quantity = materialListBean.getQuantity();
        // A null quantity shows an empty field rather than a number.
        if (quantity == null) {
            viewHolder.mEdtNumber.setText("");
        } else {
            // Whole values drop the decimal part, e.g. 3.0 is shown as "3"; any other value, e.g.
            // 2.75, goes through getDecimalsRemoveEndZero.
            if (quantity == quantity.intValue()) {
                viewHolder.mEdtNumber.setText(String.valueOf(quantity.intValue()));
            } else {
                viewHolder.mEdtNumber.setText(DoubleOperation.getDecimalsRemoveEndZero(materialListBean.getQuantity()));
            }
        }
        // Records which position this field was last bound for; the text listener compares it with
        // getAdapterPosition before writing into a bean.
        viewHolder.mEdtNumber.setTag(position);

        // Statuses 0 and 1 make the field touch-focusable with a framed background, 2 and 3 make
        // it non-focusable with no background; any other value leaves whatever state the recycled
        // view already had.
        switch (mStatusId) {
            case 0:
            case 1:
                viewHolder.mEdtNumber.setBackgroundResource(R.drawable.bg_more_select_time_txt);
                viewHolder.mEdtNumber.setFocusableInTouchMode(true);
                break;
            case 2:
            case 3:
                viewHolder.mEdtNumber.setBackground(null);
                viewHolder.mEdtNumber.setFocusableInTouchMode(false);
                break;
            default:
        }

        viewHolder.mTxtName.setText(materialListBean.getMaterialName());
        viewHolder.mTxtCompany.setText(materialListBean.getUnitName());


    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Status and list are replaced together, and the full refresh rebinds every row so editability
     * follows the new status.
     */
    public void setData(List<InventoryRawBean.MaterialListBean> data, int statusId) {
        mStatusId = statusId;
        mDatas = data;
        notifyDataSetChanged();
    }

    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        // The last row (size - 1) and the position equal to size get no left inset; every other
        // divider is inset by 15dp converted to pixels. With 4 items, positions 3 and 4 return 0
        // and positions 0 to 2 return 15dp.
        if (position == mDatas.size() - 1 || position == mDatas.size()) {
            return 0;
        }
        return DensityUtils.dp2px(mContext, 15);
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        return 0;
    }

    /**
     * Views are looked up once per holder, and the quantity subscription lives as long as the
     * holder.
     */
    private class InventorMaterialViewHolder extends RecyclerView.ViewHolder {
        TextView mTxtName;
        TextView mTxtCompany;
        LimitEditText mEdtNumber;
        LinearLayout mRgType;
        RadioButton mRbAlreadyDeal;
        RadioButton mRbUntreated;

        public InventorMaterialViewHolder(View itemView) {
            super(itemView);
            mTxtName = itemView.findViewById(R.id.txt_item_inventory_dish_name);
            mTxtCompany = itemView.findViewById(R.id.txt_item_inventory_dish_company);
            mEdtNumber = itemView.findViewById(R.id.edt_item_inventory_dish_number);
            mRgType = itemView.findViewById(R.id.rg_item_inventor_material);
            mRbAlreadyDeal = itemView.findViewById(R.id.rb_item_inventor_material_already_deal);
            mRbUntreated = itemView.findViewById(R.id.rb_item_inventor_material_untreated);

            // Subscribed once per holder, not per bind. The 100 ms debounce emits only after
            // typing pauses, so quickly typing "12.5" yields a single update. Debounce emits off
            // the main thread, hence observeOn before touching views and beans.
            RxTextView.textChanges(mEdtNumber)
                    .debounce(100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(charSequence -> {
                        int position = getAdapterPosition();
                        // A negative position (NO_POSITION) means the holder is not currently
                        // bound to a row, so the change is dropped.
                        if(position <0){
                            return;
                        }
                        InventoryRawBean.MaterialListBean listBean = mDatas.get(position);
                        // Text put in by onBindViewHolder arrives while the field is not focused
                        // and is ignored here, so only the user's typing reaches the bean, and
                        // only if the holder still sits at the position it was bound for.
                        if ((Integer) mEdtNumber.getTag() == position && mEdtNumber.hasFocus()) {
                            String value = mEdtNumber.getText().toString().trim();
                            // An empty field or a lone "." clears the quantity to null, because
                            // Double.parseDouble(".") would throw a NumberFormatException.
                            if (TextUtils.isEmpty(value) || "".equals(value) || ".".equals(value)) {
                                listBean.setQuantity(null);
                            } else {
                                // The text is parsed, passed through getDecimals, and parsed
                                // again; entering a number also clears the bean's selected flag.
                                listBean.setQuantity(Double.parseDouble(DoubleOperation.getDecimals(Double.parseDouble(value))));
                                listBean.setSelected(false);
                            }
                            mEditNumberCallBack.call(listBean, 1);
                        }
                    });
        }
    }
}
