/*
 * Lists dishes with an editable quantity field per row, writes each edit back into the row's bean
 * and then passes that bean to the callback given at construction. setData supplies the list and
 * one status id shared by every row. Statuses 0 and 1 make the field editable and attach a
 * debounced text-change subscription, while 2 and 3 make it read-only. Holders are recycled, so
 * each bind first drops the subscription left by the previous row. Each subscription writes only
 * while the field has focus and its tag still holds the bound position.
 */
package com.galrovio.canboss.view.inventory.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.inventory.InventoryRawBean;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.utils.functions.Action1;
import com.galrovio.canboss.widget.LimitEditText;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class InventoryDishAdapter extends RecyclerView.Adapter<InventoryDishAdapter.InventoryDishViewHolder>
        implements HorizontalDividerItemDecoration.MarginProvider {

    /**
     * Beans in this list are changed in place by the quantity subscriptions.
     */
    private List<InventoryRawBean.MaterialListBean> mServerDishList;
    private Action1<InventoryRawBean.MaterialListBean> mEditNumberCallBack;

    /**
     * Applies to every row and decides whether the quantity field is editable.
     */
    private int mStatusId;
    private Context mContext;

    public InventoryDishAdapter(Action1<InventoryRawBean.MaterialListBean> editNumberCallBack, Context context) {
        this.mEditNumberCallBack = editNumberCallBack;
        this.mContext = context;
    }

    @Override
    public InventoryDishViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inventory_dish, parent, false);
        InventoryDishViewHolder holder = new InventoryDishViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(InventoryDishViewHolder holder, int position) {
        InventoryRawBean.MaterialListBean bean = mServerDishList.get(position);
        // A holder is reused across positions, so its old subscription must be removed before this
        // bind. Otherwise that lambda would keep writing into the previous position's bean.
        if (holder.mNumberSubscription != null) {
            holder.mNumberSubscription.unsubscribe();
            holder.mNumberSubscription = null;
        }
        holder.mTxtDishName.setText(bean.getDishName());
        holder.mTxtDishCompany.setText(bean.getUnitName());
        if (bean.getQuantity() == null) {
            holder.mEdtDishNumber.setText("");
        } else {
            holder.mEdtDishNumber.setText(String.valueOf(bean.getQuantity()));
        }
        // Records which position the field now shows, so the subscription can compare it with the
        // position it captured.
        holder.mEdtDishNumber.setTag((Integer) position);

        // Other status values match neither branch. The field then keeps the background and focus
        // setting from the holder's previous bind, and gets no subscription.
        switch (mStatusId) {
            case 0:
            case 1:
                holder.mEdtDishNumber.setBackgroundResource(R.drawable.bg_more_select_time_txt);
                holder.mEdtDishNumber.setFocusableInTouchMode(true);
                // RxTextView emits the current text on subscribe and on every change, including
                // the setText above. Debounce waits for 100 ms without changes and delivers on a
                // background scheduler, so observeOn moves the result back to the main thread
                // before any view is read.
                holder.mNumberSubscription = RxTextView.textChanges(holder.mEdtDishNumber)
                        .debounce(100, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(charSequence -> {
                            // Only user edits count here: the field must have focus and still be
                            // bound to this position.
                            if ((Integer) holder.mEdtDishNumber.getTag() == position && holder.mEdtDishNumber.hasFocus()) {
                                String s = holder.mEdtDishNumber.getText().toString().trim();
                                // A non-empty entry becomes the quantity and clears the bean's
                                // selected flag, while an empty field sets the quantity to null.
                                // In both cases the callback then receives the updated bean.
                                if (!TextUtils.isEmpty(s) && !"".equals(s)) {
                                    bean.setQuantity(Double.parseDouble(s));
                                    bean.setSelected(false);
                                } else {
                                    bean.setQuantity(null);
                                }
                                mEditNumberCallBack.call(bean);
                            }
                        });
                break;
            case 2:
            case 3:
                // Read-only statuses attach no subscription, so the one removed at the start of
                // the bind stays removed.
                holder.mEdtDishNumber.setBackground(null);
                holder.mEdtDishNumber.setFocusableInTouchMode(false);
                break;
        }

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class InventoryDishViewHolder extends RecyclerView.ViewHolder {
        TextView mTxtDishName;
        TextView mTxtDishCompany;
        LimitEditText mEdtDishNumber;
        Subscription mNumberSubscription;

        InventoryDishViewHolder(View itemView) {
            super(itemView);
            mTxtDishName = itemView.findViewById(R.id.txt_item_inventory_dish_name);
            mTxtDishCompany = itemView.findViewById(R.id.txt_item_inventory_dish_company);
            mEdtDishNumber = itemView.findViewById(R.id.edt_item_inventory_dish_number);
        }
    }

    @Override
    public int getItemCount() {
        return mServerDishList == null ? 0 : mServerDishList.size();
    }

    public void setData(List<InventoryRawBean.MaterialListBean> serverDishList, int statusId) {
        this.mServerDishList = serverDishList;
        this.mStatusId = statusId;
        notifyDataSetChanged();
    }

    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        // The last row's divider spans the full width, and the others are inset 15dp.
        if (position == mServerDishList.size() - 1) {
            return 0;
        }
        return DensityUtils.dp2px(mContext, 15);
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        return 0;
    }

}
