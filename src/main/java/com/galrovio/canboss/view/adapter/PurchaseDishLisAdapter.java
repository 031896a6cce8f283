/*
 * Shows an editable purchase list of dishes in which each row writes its quantity straight back
 * into its DishListBean and reports it through the Action2 callback: code 1 for a changed number,
 * 2 for a deleted row, 3 with null when a row is unchecked. Only dishes that have a cost card get
 * an enabled input. Those inputs are kept, sorted, in mSureFocusItem so the activity's input panel
 * can step to the previous or next input, using each input's tag (its adapter position) to scroll
 * there. Deleting removes the bean from the list passed in, so the caller's list changes too. Any
 * full refresh clears mSureFocusItem so rebinding rows can fill it again.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.PurchaseDishDetailLisBean.DishListBean;
import com.galrovio.canboss.utils.DoubleOperation;
import com.galrovio.canboss.utils.KeyboardUtil;
import com.galrovio.canboss.utils.functions.Action0;
import com.galrovio.canboss.utils.functions.Action1;
import com.galrovio.canboss.utils.functions.Action2;
import com.galrovio.canboss.utils.functions.Func2;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.purchase.view.SwipeMenuLayout;
import com.galrovio.canboss.widget.EllipsizingTextView;
import com.galrovio.canboss.widget.LimitEditText;
import com.galrovio.canboss.widget.PurchaseAddAndSubtractView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PurchaseDishLisAdapter extends RecyclerView.Adapter<PurchaseDishLisAdapter.MyViewHolder> {

    /**
     * Shared with the caller: the delete button removes entries from this same list.
     */
    private List<DishListBean> mData;
    private BaseTitleActivity mContext;
    /**
     * Called with MODIFY_DISH, DELETE_DISH, or 3 with a null bean when a row is unchecked.
     */
    private Action2<Integer, DishListBean> mCall;
    public static final int MODIFY_DISH = 1;
    public static final int DELETE_DISH = 2;

    /**
     * Adapter position of the input last tapped, or -1 before any tap; also moved by previous/next
     * navigation.
     */
    private int mFocusEditTextPosition = -1;
    private RecyclerView mRecyclerView;
    /**
     * When true, tapping a row toggles its delete flag and the checkbox shows it.
     */
    private boolean mShowCheckBox;

    //保存所有可输入的 input view
    private List<LimitEditText> mSureFocusItem = new ArrayList<>();

    public PurchaseDishLisAdapter(BaseTitleActivity context, List<DishListBean> data, Action2<Integer, DishListBean> call, RecyclerView recyclerView) {
        mContext = context;
        mData = data;
        mCall = call;
        mRecyclerView = recyclerView;
    }

    /**
     * The focus list is cleared because the refresh rebinds every visible row, and each editable
     * row adds its input again.
     */
    public void showCheckBox(boolean show) {
        mShowCheckBox = show;
        mSureFocusItem.clear();
        notifyDataSetChanged();
    }

    /**
     * Clears the focus list for the same reason as showCheckBox, since the old inputs belong to
     * rows of the replaced list.
     */
    public void setData(List<DishListBean> data) {
        mData = data;
        mSureFocusItem.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_purchase_dish_lis, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        DishListBean dishListBean = mData.get(position);

        holder.mInputView.setShowDot(false);

        // Only dishes with a cost card are editable; the rest are greyed, disabled and shown as
        // zero.
        if (dishListBean.isIsExistCostCard()) {
            holder.mDishCostCard.setVisibility(View.GONE);
            holder.mContainerView.setBackgroundColor(mContext.getResources().getColor(R.color.ffffff));

            holder.mContainerView.setEnabled(true);
            holder.mInputView.setCanClick(true);
            holder.mInputView.setEnabled(true);
            holder.mInputView.setEnableImgBg();
            // The old listener is removed before setText so the text set below cannot reach a
            // listener left by the row this holder showed before, which captured that other bean.
            holder.mInputView.removeOnTextChangeListener();
            // The tag is this row's position, read back during previous/next navigation as the
            // scroll target.
            holder.mInputView.setEditTextTag(position);

            //添加输入框到焦点循环切换
            mSureFocusItem.remove(holder.mInputView.getEditText());
            // Removed first so a recycled holder's input is listed once; the sort relies on
            // LimitEditText's own ordering.
            mSureFocusItem.add(holder.mInputView.getEditText());
            Collections.sort(mSureFocusItem);
            holder.mInputView.setText(dishListBean.getSelectDishNumber().toString());
            // An empty field stores 0, and any other text is parsed with new BigDecimal, which
            // throws on text that is not a number.
            holder.mInputView.setOnTextChangeListener(text -> {
                if (TextUtils.isEmpty(text)) {
                    dishListBean.setSelectDishNumber(new BigDecimal(0));
                } else {
                    dishListBean.setSelectDishNumber(new BigDecimal(text));
                }
                if (mCall != null)
                    mCall.call(MODIFY_DISH, dishListBean);
            });
        } else {
            // Without a cost card the input leaves the focus cycle and loses its listener before
            // it is set to zero, so the bean's selected number is left unchanged.
            holder.mDishCostCard.setVisibility(View.VISIBLE);
            holder.mContainerView.setBackgroundColor(mContext.getResources().getColor(R.color.f5f5f5));

            holder.mInputView.setEnabled(false);
            holder.mInputView.setCanClick(false);
            holder.mContainerView.setEnabled(false);
            holder.mInputView.setDisableImgBg();
            mSureFocusItem.remove(holder.mInputView.getEditText());
            holder.mInputView.removeOnTextChangeListener();
            holder.mInputView.setText(DoubleOperation.keepInteger(0.0));
        }

        holder.mDishOrMaterialName.setText(dishListBean.getDishName());
        final String unit = dishListBean.getDishUnitName();
        holder.mUnit.setText(unit);

        // The row tap toggles the delete flag; only unchecking reports code 3, so the callback can
        // react to a selection being dropped.
        if (mShowCheckBox) {
            holder.mCbSelectDish.setVisibility(View.VISIBLE);
            holder.mCbSelectDish.setChecked(dishListBean.getDelete());
            holder.mContainerView.setOnClickListener(v -> {
                if (mShowCheckBox) {
                    dishListBean.setDelete(!dishListBean.getDelete());
                    holder.mCbSelectDish.setChecked(dishListBean.getDelete());
                    if (!dishListBean.getDelete())//取消选择的时候回调
                    {
                        if (mCall != null)
                            mCall.call(3, null);
                    }

                }
            });
        } else holder.mCbSelectDish.setVisibility(View.GONE);


        // The suggested number is the integer part of dishNum, with null as 0, so 2.7 shows as 2
        // and 0.4 hides the hint.
        BigDecimal bigDecimal = dishListBean.getDishNum();
        final int number = bigDecimal == null ? 0 : bigDecimal.intValue();
        if (number > 0) {
            holder.mTxtProposalNumber.setVisibility(View.VISIBLE);
            holder.mTxtProposalNumber.setText(String.format("建议数:%s%s", number, unit));
            holder.mLlyProposalRoot.setOnClickListener(v -> {

                final String oldValue = holder.mInputView.getText();
                // The tap only applies when the input is empty or holds a different number;
                // Integer.parseInt throws if the input holds a decimal such as "1.5".
                if (TextUtils.isEmpty(oldValue) || number != Integer.parseInt(oldValue)) {

                    dishListBean.setSelectDishNumber(new BigDecimal(number));
                    holder.mInputView.setText(dishListBean.getSelectDishNumber().toString());
                    if (mCall != null)
                        mCall.call(MODIFY_DISH, dishListBean);
                }
            });
        } else {
            // With no suggestion the hint is hidden and its row area stops taking taps, since a
            // recycled holder may still carry the previous row's listener.
            holder.mTxtProposalNumber.setText("");
            holder.mTxtProposalNumber.setVisibility(View.GONE);
            holder.mLlyProposalRoot.setOnClickListener(null);
            holder.mLlyProposalRoot.setClickable(false);
        }


    }

    /**
     * Lets the owner read which row's input the panel is editing.
     */
    public int getFocusEditTextPosition() {
        return mFocusEditTextPosition;
    }


    /**
     * Finds the row views once and installs the handlers that read the row's position at tap time
     * rather than at bind time.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        Button mBtnDelete;
        PurchaseAddAndSubtractView mInputView;
        TextView mDishOrMaterialName;
        EllipsizingTextView mUnit;
        RelativeLayout mContainerView;
        SwipeMenuLayout mDishSwipeContainer;
        CheckBox mCbSelectDish;
        TextView mTxtProposalNumber;
        TextView mDishCostCard;
        LinearLayout mLlyProposalRoot;

        public MyViewHolder(View itemView) {
            super(itemView);
            mBtnDelete = itemView.findViewById(R.id.btn_delete_item);
            mInputView = itemView.findViewById(R.id.purchase_input_view);
            mDishOrMaterialName = itemView.findViewById(R.id.tv_purchase_name);
            mUnit = itemView.findViewById(R.id.tv_purchase_unit);
            mDishCostCard = itemView.findViewById(R.id.tv_purchase_cost_card);
            mContainerView = itemView.findViewById(R.id.lyt_content_view);
            mDishSwipeContainer = itemView.findViewById(R.id.sml_purchase_dish_swipe_container);
            mCbSelectDish = itemView.findViewById(R.id.cb_select_material);
            mTxtProposalNumber = itemView.findViewById(R.id.txt_purchase_proposal_number);
            mLlyProposalRoot = itemView.findViewById(R.id.lly_purchase_name_root);
            // The checkbox does not take taps itself; the row tap handler sets its state.
            mCbSelectDish.setClickable(false);
            // getAdapterPosition is negative while the holder has no valid position, so the tap is
            // ignored then. After removing, the full refresh rebinds every row so positions and
            // input tags match the shortened list, and the focus list is rebuilt from those binds.
            mBtnDelete.setOnClickListener(v -> {
                        int position = getAdapterPosition();
                        if (position < 0)
                            return;
                        DishListBean dishList = mData.get(position);
                        mData.remove(position);
                        mSureFocusItem.clear();
                        notifyDataSetChanged();
                        if (mCall != null) {
                            mCall.call(DELETE_DISH, dishList);
                        }
                    }
            );

            // A left swipe zeroes both the shown text and the bean, then reports it as a
            // modification.
            mDishSwipeContainer.setLeftSlipListener(new Action0() {
                @Override
                public void call() {
                    int position = getAdapterPosition();
                    if (position < 0)
                        return;
                    mInputView.setText("0");
                    DishListBean dishListBean = mData.get(position);
                    dishListBean.setSelectDishNumber(new BigDecimal(0));
                    if (mCall != null)
                        mCall.call(MODIFY_DISH, dishListBean);
                }
            });

            // A tap on the input records the row, hides the system keyboard and opens the
            // activity's own input panel, passing a navigator for previous/next.
            mInputView.setEditTextClickListener(new Action1<Boolean>() {
                @Override
                public void call(Boolean obj) {
                    //记录当前焦点位置
                    mFocusEditTextPosition = getAdapterPosition();

                    LimitEditText editText = mInputView.getEditText();
                    KeyboardUtil.closeKeybord(editText, mContext);
                    mContext.showInputView(editText, new Func2<Integer, EditText, EditText>() {
                        @Override
                        public EditText call(Integer type, EditText editText) {
                            // Type 0 moves to the previous input and any other type to the next.
                            // At either end the same input keeps focus. For example, with three
                            // inputs and the current one at index 2, type 1 stays put, while type
                            // 0 moves to index 1 and scrolls to that input's tag.
                            EditText nextEditText = null;
                            int position = mSureFocusItem.indexOf(editText);
                            if (type == 0) {

                                if (position != 0) {
                                    nextEditText = mSureFocusItem.get(position - 1);
                                    mFocusEditTextPosition = (int) nextEditText.getTag();
                                    mRecyclerView.scrollToPosition(mFocusEditTextPosition);
                                }
                            } else {
                                if (position != mSureFocusItem.size() - 1) {
                                    nextEditText = mSureFocusItem.get(position + 1);
                                    mFocusEditTextPosition = (int) nextEditText.getTag();
                                    mRecyclerView.scrollToPosition(mFocusEditTextPosition);
                                }
                            }
                            if (nextEditText == null)
                                nextEditText = editText;
                            nextEditText.requestFocus();
                            return nextEditText;
                        }

                        // Closes the activity's input panel.
                        @Override
                        public void call() {
                            mContext.hideInputView();
                        }
                    });
                    //滚动list
                    mRecyclerView.scrollToPosition(mFocusEditTextPosition);
                }

            });
        }

    }

}
