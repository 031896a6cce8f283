/*
 * Binds purchase-material rows that each show a name, a unit and an editable quantity. Quantity
 * entry goes through a custom input panel instead of the system keyboard. Binding tags each row's
 * quantity field with its row position and adds the field to mSureFocusItem. Tapping a field opens
 * the panel through BaseTitleActivity.showInputView, and the panel's previous/next callback moves
 * along that list, reads the target's tag and scrolls the RecyclerView to it. Quantity edits are
 * parsed into the row's MaterialListBean and passed to the Action1 callback.
 */
package com.galrovio.canboss.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.PurchaseMaterialListBean.MaterialListBean;
import com.galrovio.canboss.utils.KeyboardUtil;
import com.galrovio.canboss.utils.functions.Action1;
import com.galrovio.canboss.utils.functions.Func2;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.widget.LimitEditText;
import com.galrovio.canboss.widget.PurchaseAddAndSubtractView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PurchaseOrderMaterialDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<MaterialListBean> mData;
    /**
     * Called with the edited bean after every quantity change; the constructor marks it non-null,
     * and the call site still checks for null.
     */
    private Action1<MaterialListBean> mAction1;
    private BaseTitleActivity mContext;
    /**
     * Adapter position of the row whose field has the input panel: -1 until a field is tapped,
     * then set by each tap and each previous/next move, and used as the scroll target.
     */
    private int mFocusEditTextPosition = -1;
    /**
     * Quantity fields of bound rows, kept sorted; prev/next navigation walks this list. Only
     * setData clears it, and each bind adds the row's field if it is not already present.
     */
    private List<LimitEditText> mSureFocusItem = new ArrayList<>();
    /**
     * Used to scroll to the row whose field receives focus.
     */
    private RecyclerView mRecyclerView;

    public PurchaseOrderMaterialDetailAdapter(BaseTitleActivity Context, @NonNull Action1<MaterialListBean> action1, RecyclerView recyclerView) {
        this.mContext = Context;
        mAction1 = action1;
        mRecyclerView = recyclerView;
    }

    /**
     * Replaces the list and drops the registered fields, so navigation only sees fields rebound
     * from the new list.
     */
    public void setData(List<MaterialListBean> data) {
        this.mData = data;
        mSureFocusItem.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_purchase_materials_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MaterialListBean material = mData.get(position);
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // The tag holds the row position, and navigation casts it back to int to find which row to
        // scroll to.
        myViewHolder.mAddMaterialInputView.setEditTextTag(position);
        if (!mSureFocusItem.contains(myViewHolder.mAddMaterialInputView.getEditText())) {
            mSureFocusItem.add(myViewHolder.mAddMaterialInputView.getEditText());
        }
        Collections.sort(mSureFocusItem);
        myViewHolder.mAddMaterialInputView.setShowDot(true);
        myViewHolder.mMaterialName.setText(material.getMaterialName());
        myViewHolder.mMaterialUnit.setText(material.getPurchaseUnitName());
        // getMaterialNum must be non-null here, since toString is called on it.
        myViewHolder.mAddMaterialInputView.setText(material.getMaterialNum().toString());
        myViewHolder.mAddMaterialInputView.setOnTextChangeListener(s -> {
            // An empty field or a lone dot becomes zero, because new BigDecimal throws on either;
            // for example "2.5" stores 2.5 and "" stores 0.
            material.setMaterialNum(TextUtils.isEmpty(s) || ".".equals(s) ? new BigDecimal(0) : new BigDecimal(s));
            if (mAction1 != null) {
                mAction1.call(material);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public long getItemId(int position) {
        // Item ids are simply positions.
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mMaterialName;
        TextView mMaterialUnit;
        PurchaseAddAndSubtractView mAddMaterialInputView;
        RelativeLayout mPurchaseAddMaterialLyt;

        public MyViewHolder(View itemView) {
            super(itemView);
            mMaterialName = itemView.findViewById(R.id.tv_purchase_materials_dish_name);
            mMaterialUnit = itemView.findViewById(R.id.tv_purchase_material_dish_unit);
            mAddMaterialInputView = itemView.findViewById(R.id.purchase_add_material_input);
            mPurchaseAddMaterialLyt = itemView.findViewById(R.id.lyt_purchase_add_material);
            // Tapping the quantity field shows the activity's custom input panel in place of the
            // system keyboard.
            mAddMaterialInputView.setEditTextClickListener(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    // Recorded before the panel opens so that the scroll below targets the tapped
                    // row.
                    mFocusEditTextPosition = getAdapterPosition();
                    LimitEditText editText = mAddMaterialInputView.getEditText();
                    KeyboardUtil.closeKeybord(editText, mContext);
                    // The Func2 drives navigation: call(next, editText) returns the field that now
                    // has focus, and call() closes the panel.
                    mContext.showInputView(editText, new Func2<Integer, EditText, EditText>() {
                        @Override
                        public EditText call(Integer next, EditText editText) {
                            // Index of the current field in the registered list; for example, with
                            // three fields and the current one at index 1, next picks index 2 and
                            // previous picks index 0.
                            int indexOf = mSureFocusItem.indexOf(editText);
                            // Index of the first field, from which a previous move has nowhere to
                            // go.
                            int nextIndex = 0;
                            EditText target;
                            if (next == 0) {//上一个,前一个
                                if (indexOf != nextIndex) {
                                    target = mSureFocusItem.get(indexOf - 1);
                                    // The target's tag gives its row position, which becomes the
                                    // focused position and is scrolled into view.
                                    mFocusEditTextPosition = (int) target.getTag();
                                    mRecyclerView.scrollToPosition(mFocusEditTextPosition);
                                } else {
                                    target = null;
                                }
                            } else {//下一个后一个
                                // At the last registered field, a next move has no neighbour.
                                if (indexOf != mSureFocusItem.size() - 1) {
                                    target = mSureFocusItem.get(indexOf + 1);
                                    mFocusEditTextPosition = (int) target.getTag();
                                    mRecyclerView.scrollToPosition(mFocusEditTextPosition);
                                } else {
                                    target = null;
                                }
                            }
                            // no neighbour in that direction: keep focus on the current field
                            if (target == null) {
                                target = editText;
                            }
                            // Focus is requested on the chosen field, which is then returned to
                            // the caller of the callback.
                            target.requestFocus();
                            return target;
                        }

                        @Override
                        public void call() {
                            mContext.hideInputView();
                        }
                    });
                    // Brings the tapped row into view once the panel has been shown.
                    mRecyclerView.scrollToPosition(mFocusEditTextPosition);
                }
            });

        }
    }
}
