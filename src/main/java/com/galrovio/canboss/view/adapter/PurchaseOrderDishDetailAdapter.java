/*
 * Shows the dishes of a purchase. Dishes with a cost card get an editable quantity row and the
 * rest get a row with the name only. Editing a quantity writes the new value into the dish bean
 * and passes the bean to the callback. Quantity fields use the activity's own input view instead
 * of the system keyboard. mSureFocusItem and the position tags on the fields let that input view
 * step to the previous or next field and scroll the list to it.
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
import com.galrovio.canboss.model.bean.PurchaseAddDishGetDishDetailBean;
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

public class PurchaseOrderDishDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseTitleActivity mContext;
    List<PurchaseAddDishGetDishDetailBean> mData;
    private Action1<PurchaseAddDishGetDishDetailBean> mAction1;
    /**
     * Scrolled to the row whose field takes focus, so the row is laid out and visible.
     */
    private RecyclerView mRecyclerView;
    //记录上一个获得焦点的EidtText的position
    private int mFocusEditTextPosition = -1;
    //记录要获得焦点的EidtText列表
    private List<LimitEditText> mSureFocusItem = new ArrayList<>();

    public PurchaseOrderDishDetailAdapter(BaseTitleActivity context, Action1<PurchaseAddDishGetDishDetailBean> action1, RecyclerView recyclerView) {
        this.mContext = context;
        this.mAction1 = action1;
        this.mRecyclerView = recyclerView;
    }

    /**
     * Clearing the field list drops EditTexts registered for the old data. Holders bound
     * afterwards register theirs again.
     */
    public void setData(List<PurchaseAddDishGetDishDetailBean> mData) {
        this.mData = mData;
        mSureFocusItem.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is a dish with a cost card and type 2 is one without. onCreateViewHolder and
        // onBindViewHolder branch on the same two values.
        if (mData.get(position).getIsExistCostCard()){
            return 1;
        }else {
            return 2;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (i == 1){
            return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_purchase_materials_detail, viewGroup, false));

        }else {
            return new NoCostCardViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_purchase_add_dish_bottom_view, viewGroup, false));

        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (getItemViewType(i)==1){
            PurchaseAddDishGetDishDetailBean bean = mData.get(i);
            MyViewHolder myViewHolder = (MyViewHolder) viewHolder;
            myViewHolder.mAddMaterialInputView.setShowDot(false);
            myViewHolder.mMaterialName.setText(bean.getDishName());
            myViewHolder.mMaterialUnit.setText(bean.getDishUnitName());
            // The tag is the adapter position. Navigation reads it back as an Integer to scroll to
            // that row.
            myViewHolder.mAddMaterialInputView.setEditTextTag(i);
            // Each holder's EditText is added once; a rebound holder keeps its single entry.
            if (!mSureFocusItem.contains(myViewHolder.mAddMaterialInputView.getEditText())) {
                mSureFocusItem.add(myViewHolder.mAddMaterialInputView.getEditText());
            }
            // Collections.sort requires LimitEditText to be Comparable. The order it defines is
            // the order that up and down navigation follows.
            Collections.sort(mSureFocusItem);
            BigDecimal dishNum = bean.getDishNum();
            // A null dish number is shown as 0.
            myViewHolder.mAddMaterialInputView.setText(dishNum == null ? "0" :dishNum.toString() );
            // The listener is replaced on every bind so it writes into the bean of the row now
            // shown. Empty text is stored as zero, so clearing the field sets the quantity to 0.
            myViewHolder.mAddMaterialInputView.setOnTextChangeListener(text -> {
                bean.setDishNum(new BigDecimal(TextUtils.isEmpty(text) ? "0" : text));
                if (mAction1 != null) {
                    mAction1.call(bean);
                }
            });
        }else if (getItemViewType(i) ==2){
            NoCostCardViewHolder noViewHolder = (NoCostCardViewHolder) viewHolder;
            noViewHolder.mDishName.setText(mData.get(i).getDishName());
        }

    }

    class NoCostCardViewHolder extends RecyclerView.ViewHolder{
        TextView mDishName;
        public NoCostCardViewHolder(@NonNull View itemView) {
            super(itemView);
            mDishName = itemView.findViewById(R.id.tv_purchase_name);

        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mMaterialName;
        TextView mMaterialUnit;
        PurchaseAddAndSubtractView mAddMaterialInputView;
        RelativeLayout mPurchaseAddMaterialLyt;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mMaterialName = itemView.findViewById(R.id.tv_purchase_materials_dish_name);
            mMaterialUnit = itemView.findViewById(R.id.tv_purchase_material_dish_unit);
            mAddMaterialInputView = itemView.findViewById(R.id.purchase_add_material_input);
            mPurchaseAddMaterialLyt = itemView.findViewById(R.id.lyt_purchase_add_material);

            //加减按钮输入法点击事件回调
            mAddMaterialInputView.setEditTextClickListener(new Action1<Boolean>() {
                @Override
                public void call(Boolean obj) {
                    //记录获取焦点的position
                    mFocusEditTextPosition = getAdapterPosition();
                    // The focus position has just been set from the holder's current adapter
                    // position. The last step of this handler scrolls to it.
                    LimitEditText editText = mAddMaterialInputView.getEditText();
                    //隐藏系统键盘
                    KeyboardUtil.closeKeybord(editText, mContext);
                    // The system keyboard is closed first, so only the activity's input view shows
                    // for this field.
                    mContext.showInputView(editText, new Func2<Integer, EditText, EditText>() {
                        @Override
                        public EditText call(Integer direction, EditText currentEditText) {
                            // Direction 0 moves to the previous field in mSureFocusItem and any
                            // other value moves to the next. At either end of the list no move
                            // happens.
                            EditText result = null;
                            //获得当前获取焦点的EditText的索引值
                            int index = mSureFocusItem.indexOf(currentEditText);
                            //决定向上切换还是向下切换EditText
                            if (direction == 0) {
                                //向上切换EditText
                                if (index != 0) {
                                    result = mSureFocusItem.get(index - 1);
                                    mFocusEditTextPosition = (Integer) result.getTag();
                                    mRecyclerView.scrollToPosition(mFocusEditTextPosition);
                                }
                            } else {
                                //向下切换EditText
                                if (index != (mSureFocusItem.size() - 1)) {
                                    result = mSureFocusItem.get(index + 1);
                                    mFocusEditTextPosition = (Integer) result.getTag();
                                    mRecyclerView.scrollToPosition(mFocusEditTextPosition);
                                }
                            }

                            // With no neighbour in that direction, focus stays on the current
                            // field and that field is returned.
                            if (result == null) {
                                result = currentEditText;
                            }

                            result.requestFocus();
                            return result;
                        }

                        // The no-argument call closes the activity's input view.
                        @Override
                        public void call() {
                            mContext.hideInputView();
                        }
                    });
                    // Scrolls to the tapped row once the input view has been requested.
                    mRecyclerView.scrollToPosition(mFocusEditTextPosition);
                }
            });

        }
    }


}
