/*
 * Shows the dishes of a purchase review as rows whose quantity can be edited only when orderStatus
 * is 1. Under any other status the rows are read-only and have no checkbox or delete button.
 * Edits, swipes and deletes write straight into the held beans and report through mCall: 1 after a
 * quantity or list change, and 2 when a row's delete mark is cleared. Editable rows register their
 * editors in mSureFocusItem. The custom keyboard opened by BaseTitleActivity.showInputView walks
 * that list to move focus to the previous or next row, scrolling the RecyclerView passed to the
 * constructor.
 */
package com.galrovio.canboss.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.PurchaseAddDishGetDishDetailBean;
import com.galrovio.canboss.utils.KeyboardUtil;
import com.galrovio.canboss.utils.functions.Action0;
import com.galrovio.canboss.utils.functions.Action1;
import com.galrovio.canboss.utils.functions.Func2;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.purchase.view.SwipeMenuLayout;
import com.galrovio.canboss.widget.LimitEditText;
import com.galrovio.canboss.widget.PurchaseAddAndSubtractView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;

public class PurchaseReviewDishDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<PurchaseAddDishGetDishDetailBean> mData;
    private BaseTitleActivity mContext;
    private int orderStatus;
    private Action1<Integer> mCall;
    private boolean mShowCheckBox;
    /**
     * Adapter position of the row whose editor last opened the custom keyboard; it is -1 until one
     * does, and it follows focus as the keyboard moves between rows.
     */
    private int mFocusEditTextPosition = -1;
    /**
     * Editors of bound editable rows, kept sorted; each carries its row position as its tag, so
     * neighbours in this list are the previous and next focus targets.
     */
    private List<LimitEditText> mSureFocusItem = new ArrayList<>();
    /**
     * Scrolled so that the row taking focus gets laid out on screen.
     */
    private RecyclerView mRecyclerView;

    public PurchaseReviewDishDetailAdapter(BaseTitleActivity context, List<PurchaseAddDishGetDishDetailBean> data, int orderStatus, RecyclerView recyclerView) {
        mContext = context;
        this.mData = data;
        this.orderStatus = orderStatus;
        mRecyclerView = recyclerView;
    }

    /**
     * The editor list is cleared because its tags point at old positions; the full refresh binds
     * the rows again and refills it.
     */
    public void setData(List<PurchaseAddDishGetDishDetailBean> mData, int orderStatus) {
        this.mData = mData;
        this.orderStatus = orderStatus;
        mSureFocusItem.clear();
        this.notifyDataSetChanged();
    }

    /**
     * When isNeedToRefresh is false, the new flag takes effect only on the next bind of each row.
     */
    public void setShowCheckBox(boolean isShowCheckBox, boolean isNeedToRefresh) {
        this.mShowCheckBox = isShowCheckBox;
        if (isNeedToRefresh) {
            mSureFocusItem.clear();
            this.notifyDataSetChanged();
        }
    }

    public void setCall(@Nonnull Action1<Integer> call) {
        this.mCall = call;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_purchase_review_dish_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MyViewHolder viewHolder = (MyViewHolder) holder;
        final PurchaseAddDishGetDishDetailBean bean = mData.get(position);
        viewHolder.mAddMaterialInputView.setShowDot(false);

        viewHolder.mMaterialName.setText(bean.getDishName());
        viewHolder.mMaterialUnit.setText(bean.getDishUnitName());
        // The quantity is shown through BigDecimal.toString, so a value such as 2.50 keeps its
        // scale and appears as "2.50".
        viewHolder.mAddMaterialInputView.setText(bean.getDishNum().toString());
        if (orderStatus == 1) {
            // This tag is read back as an Integer during focus navigation to scroll to that row.
            viewHolder.mAddMaterialInputView.setEditTextTag(position);
            // An editor is added once, when it is not in the list yet. Only setData, a refreshing
            // setShowCheckBox and the delete button empty the list.
            if (!mSureFocusItem.contains(viewHolder.mAddMaterialInputView.getEditText())) {
                mSureFocusItem.add(viewHolder.mAddMaterialInputView.getEditText());
            }
            // Sorting relies on LimitEditText being Comparable; the resulting order is the order
            // that previous/next navigation follows.
            Collections.sort(mSureFocusItem);
            viewHolder.mDeleteDish.setVisibility(View.VISIBLE);
            viewHolder.mAddMaterialInputView.setStyleType(0);
            viewHolder.mAddMaterialInputView.setCanClick(true);
            // Each bind replaces the listener, so edits go into the bean at the current position.
            // An empty field stores zero; other text is parsed as a BigDecimal, so "3.5" becomes
            // 3.5, and non-numeric text makes the BigDecimal constructor throw
            // NumberFormatException.
            viewHolder.mAddMaterialInputView.setOnTextChangeListener(new PurchaseAddAndSubtractView.onTextChangeListener() {
                @Override
                public void textChange(String dishNum) {
                    if (TextUtils.isEmpty(dishNum)) {
                        bean.setDishNum(new BigDecimal(0));
                    } else {
                        bean.setDishNum(new BigDecimal(dishNum));
                    }
                    mCall.call(1);
                }
            });

            if (mShowCheckBox) {
                viewHolder.mCbSelectDish.setVisibility(View.VISIBLE);
                viewHolder.mCbSelectDish.setChecked(bean.getDelete());
                // This listener stays on the root after a later bind with checkboxes hidden, which
                // is why it tests mShowCheckBox again before toggling.
                viewHolder.mRlyRoot.setOnClickListener(view -> {
                    if (mShowCheckBox) {
                        bean.setDelete(!bean.getDelete());
                        viewHolder.mCbSelectDish.setChecked(bean.getDelete());
                        // Only unmarking a row reports 2; marking a row sends no callback.
                        if (!bean.getDelete()) {
                            if (mCall != null) {
                                mCall.call(2);
                            }

                        }
                    }
                });
            } else {
                viewHolder.mCbSelectDish.setVisibility(View.GONE);
            }
        } else {
            // Style 2 with clicks turned off leaves the quantity read-only.
            viewHolder.mCbSelectDish.setVisibility(View.GONE);
            viewHolder.mDeleteDish.setVisibility(View.GONE);
            viewHolder.mAddMaterialInputView.setStyleType(2);
            viewHolder.mAddMaterialInputView.setCanClick(false);
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        PurchaseAddAndSubtractView mAddMaterialInputView;
        TextView mMaterialName;
        TextView mMaterialUnit;
        CheckBox mCbSelectDish;
        Button mDeleteDish;

        SwipeMenuLayout mDishSwipeContainer;
        RelativeLayout mRlyRoot;

        public MyViewHolder(View view) {
            super(view);
            mMaterialName = view.findViewById(R.id.tv_purchase_materials_dish_name);
            mMaterialUnit = view.findViewById(R.id.tv_purchase_material_dish_unit);
            mAddMaterialInputView = view.findViewById(R.id.purchase_add_material_input);
            mDeleteDish = view.findViewById(R.id.btn_delete_item);
            mDishSwipeContainer = view.findViewById(R.id.lyt_purchase_add_material);
            mCbSelectDish = view.findViewById(R.id.cb_select_material);
            mRlyRoot = view.findViewById(R.id.rly_root);
            // The checkbox only mirrors the bean's delete flag; taps go to the root view instead.
            mCbSelectDish.setClickable(false);
            mDeleteDish.setOnClickListener(v -> {
                // getAdapterPosition is negative while the row has no valid adapter position, such
                // as during removal, so those taps are ignored.
                int position = getAdapterPosition();
                if (position < 0) {
                    return;
                }
                // This removes the entry from the list the adapter holds, which is the same object
                // given to the constructor or to setData.
                mData.remove(position);
                // Rows after the removed one shift up, so the editor tags are stale; the list is
                // cleared, and the full refresh rebuilds it.
                mSureFocusItem.clear();
                notifyDataSetChanged();
                if (mCall != null) {
                    mCall.call(1);
                }
            });
            // These listeners are set on every holder and read orderStatus when they fire, so
            // holders reused under another status still work.
            {
                // A left swipe zeroes the quantity in both the field and the bean and reports 1;
                // it does nothing when the row is not editable or has no position.
                mDishSwipeContainer.setLeftSlipListener(new Action0() {
                    @Override
                    public void call() {
                        int position = getAdapterPosition();
                        if (position < 0 || orderStatus != 1) {
                            return;
                        }
                        mAddMaterialInputView.setText("0");
                        mData.get(position).setDishNum(new BigDecimal(0));
                        mCall.call(1);
                    }
                });
                //点击编辑框,用自定义键盘替换系统键盘
                mAddMaterialInputView.setEditTextClickListener(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isinit) {
                        int position = getAdapterPosition();
                        if (orderStatus != 1) {
                            return;
                        }
                        // Stored so that the scroll after showInputView brings this row into view.
                        mFocusEditTextPosition = position;
                        LimitEditText editText = mAddMaterialInputView.getEditText();
                        // The system keyboard is closed so that only the custom input view serves
                        // this editor.
                        KeyboardUtil.closeKeybord(editText, mContext);

                        mContext.showInputView(editText, new Func2<Integer, EditText, EditText>() {
                            @Override
                            public EditText call(Integer requestFocus, EditText editText) {
                                EditText etText = null;
                                int index = mSureFocusItem.indexOf(editText);
                                if (requestFocus == 0) {//前移焦点
                                    if (index != 0) {
                                        etText = mSureFocusItem.get(index - 1);
                                        mFocusEditTextPosition = (Integer) etText.getTag();
                                        mRecyclerView.scrollToPosition(mFocusEditTextPosition);
                                    }

                                } else {//后移焦点
                                    if (index != mSureFocusItem.size() - 1) {
                                        etText = mSureFocusItem.get(index + 1);
                                        mFocusEditTextPosition = (Integer) etText.getTag();
                                        mRecyclerView.scrollToPosition(mFocusEditTextPosition);
                                    }
                                }
                                if (etText == null) {
                                    etText = editText;
                                }
                                etText.requestFocus();
                                return etText;
                            }

                            @Override
                            public void call() {
                                mContext.hideInputView();
                            }
                        });
                        mRecyclerView.scrollToPosition(mFocusEditTextPosition);
                    }
                });
            }
        }
    }

}
