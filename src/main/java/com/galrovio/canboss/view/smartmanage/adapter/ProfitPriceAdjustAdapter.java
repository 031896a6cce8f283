/*
 * Lists dish price adjustments in two modes chosen by the operation type given to setData. While
 * that type is 1 or 2, every row is editable, with a typed price field and a collapsible ruler.
 * Otherwise every row is read-only and shows the original and suggested prices, plus the adjusted
 * price unless the type is 3. Each row's bean is the shared state: the ruler, the text field,
 * focus changes and row clicks all write its adjusted price, its ruler-visibility flag and its
 * input-linkage flag, and binding reads them back. A row click closes every other ruler, and
 * gaining focus closes the last clicked row's ruler.
 */
package com.galrovio.canboss.view.smartmanage.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.smart.ProfitDishPriceAdjustBean;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.utils.functions.Action1;
import com.galrovio.canboss.widget.LimitInputEditText;
import com.galrovio.canboss.widget.rulerview.SimpleRulerView;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 调价对比adapter
 */
public class ProfitPriceAdjustAdapter extends RecyclerView.Adapter {
    /**
     * Shared by binding, the ruler callback and focus loss, so stored adjusted prices carry one
     * decimal, e.g. 12 becomes "12.0".
     */
    final DecimalFormat format = new DecimalFormat("0.0");
    private final int NORMAL_ADJUST_PRICE = 1;//可调价条目类型
    private final int PRICE_ADJUSTED = 2;//已处理条目类型
    private Activity mContext;
    private int mOperationType;//1已调价 2 调价中 3调价成功
    /**
     * Held by reference from setData and changed in place by the holders' listeners; it is null
     * until setData, which getItemCount treats as empty.
     */
    List<ProfitDishPriceAdjustBean.StoreDishModifypriceDetailListResponseListBean>
            mData;
    /**
     * 最后一次选择的调价的postion
     */
    private int mLastSelectPosition = -1;

    /**
     * Needs an Activity because row clicks ask it for the input method service to close the
     * keyboard.
     */
    public ProfitPriceAdjustAdapter(Activity context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types follow from mOperationType alone, so one list never mixes the two
        // layouts.
        if (viewType == NORMAL_ADJUST_PRICE) {
            return new PriceAdjustNormalViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_profit_adjust_prich_normal, parent, false));
        } else {
            return new ProcessedPriceViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_profit_adjust_prich_processed, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The ruler listener set below captures this bean, so dragging writes into the row bound
        // at this time.
        final ProfitDishPriceAdjustBean.StoreDishModifypriceDetailListResponseListBean bean = mData.get(position);
        final String dishName = bean.getDishName();
        final String adjustedPrice = bean.getAdjustedPrice();
        final String originalPrice = bean.getOriginalPrice();
        final String suggestedPrice = bean.getSuggestedPrice();
        final String currentPrice = bean.getCurrentPrice();
        int itemViewType = getItemViewType(position);
        if (itemViewType == NORMAL_ADJUST_PRICE) {
            final PriceAdjustNormalViewHolder normalViewHolder = (PriceAdjustNormalViewHolder) holder;
            normalViewHolder.mTvDishName.setText(StringUtils.isEmpty(dishName));

            if (TextUtils.isEmpty(currentPrice)) {
                normalViewHolder.mTvOriginalPrice.setText("现价 --");
            } else {
                // The ¥ sign sits at index 2 of the combined text, and that index range is passed
                // to changeTextViewCharSize along with a 10sp size.
                String completeString = "现价".concat("¥" + currentPrice);
                normalViewHolder.mTvOriginalPrice.setText(StringUtils.changeTextViewCharSize(completeString, DensityUtils.sp2px(mContext, 10), 2, 3));
            }
            if (TextUtils.isEmpty(suggestedPrice)) normalViewHolder.mTvProposalPrice.setText("建议 --");
            else {
                //建议
                String completeString = "建议".concat("¥" + suggestedPrice);
                normalViewHolder.mTvProposalPrice.setText(StringUtils.changeTextViewCharSize(completeString, DensityUtils.sp2px(mContext, 10), 2, 3));
            }
            normalViewHolder.mTvAdjustPrice.setFirst(true);
            normalViewHolder.mTvAdjustPrice.setDotAfterCount(1);
            //初始化一些值
            int currentPriceF = TextUtils.isEmpty(currentPrice) ? 0 : (int) Math.round(Float.parseFloat(currentPrice) * 1.3);
            double suggestedPriceF = TextUtils.isEmpty(suggestedPrice) ? 0 : Double.parseDouble(suggestedPrice);
            // The ruler ceiling is 1.3 times the current price, rounded, raised to the suggested
            // price rounded up when that is larger: current 20 and suggested 27.4 give max(26, 28)
            // = 28. Missing prices count as 0; a non-numeric string throws NumberFormatException.
            if (suggestedPriceF > currentPriceF) {
                currentPriceF = (int) Math.ceil(suggestedPriceF);
            }
            normalViewHolder.mTvAdjustPrice.setMaxValue(currentPriceF);//最大值取1.3倍现价与建议价中的较大者
            // The ruler runs from 0 to that ceiling in steps of 0.1, so a ruler index is the price
            // times ten.
            normalViewHolder.mRvProgress.setMaxValue(currentPriceF);
            normalViewHolder.mRvProgress.setMinValue(0);
            normalViewHolder.mRvProgress.setIntervalValue(0.1f);
            if (!TextUtils.isEmpty(adjustedPrice)) {
                normalViewHolder.mTvAdjustPrice.setText(format.format(Float.parseFloat(adjustedPrice)));
            } else {
                normalViewHolder.mTvAdjustPrice.setText("0.0");
            }
            // Visibility comes from the bean, not the holder, so a recycled view shows the ruler
            // only for the row whose flag is set.
            if (bean.isShowProgress()) {
                normalViewHolder.mRlyProgressRoot.setVisibility(View.VISIBLE);
            } else {
                normalViewHolder.mRlyProgressRoot.setVisibility(View.GONE);
            }
            int progress = 0;
            // An adjusted price of 12.5 gives index 125; the product is truncated, not rounded.
            if (!TextUtils.isEmpty(adjustedPrice)) {
                progress = (int) (Float.parseFloat(adjustedPrice) * 10);
            }
            normalViewHolder.mRvProgress.setSelectedIndex(progress);
            // Set on every bind so the listener always holds this bind's bean and holder.
            normalViewHolder.mRvProgress.setOnValueChangeListener(new SimpleRulerView.OnValueChangeListener() {
                @Override
                public void onChange(SimpleRulerView rulerView, int index, float value) {
                    // Only a visible ruler writes back. Focusing the field hides it, so index
                    // changes made from typing are not turned back into text even if the ruler
                    // reports them. Index 125 becomes "12.5" in both the field and the bean.
                    if (normalViewHolder.mRlyProgressRoot.getVisibility() == View.VISIBLE) {
                        String format1 = format.format(index * 0.1);
                        normalViewHolder.mTvAdjustPrice.setFirst(true);
                        normalViewHolder.mTvAdjustPrice.setText(format1);
                        bean.setAdjustedPrice(format1);
                    }
                }
            });
        } else {
            ProcessedPriceViewHolder processedPriceViewHolder = (ProcessedPriceViewHolder) holder;
            processedPriceViewHolder.mTvDishName.setText(StringUtils.isEmpty(dishName));//菜品名
            // Type 3 hides the adjusted price row; any other read-only type shows it with the 元
            // unit.
            if (mOperationType == 3) {
                processedPriceViewHolder.mRlyAdjustPriceRoot.setVisibility(View.GONE);
            } else {
                processedPriceViewHolder.mRlyAdjustPriceRoot.setVisibility(View.VISIBLE);
                processedPriceViewHolder.mTvAdjustPrice.setText(StringUtils.isEmptyToGG(adjustedPrice) + "元");//调整价格
            }
            processedPriceViewHolder.mTvOriginalPrice.setText(StringUtils.isEmptyToGG(originalPrice) + "元");//原价
            processedPriceViewHolder.mTvProposalPrice.setText(StringUtils.isEmptyToGG(suggestedPrice) + "元");//建议价格
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Depends only on mOperationType: 1 and 2 give the editable layout, and anything else,
        // including 0 before setData, gives the read-only one.
        if (mOperationType == NORMAL_ADJUST_PRICE || mOperationType == 2) {
            return NORMAL_ADJUST_PRICE;
        } else {
            return PRICE_ADJUSTED;
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so they follow a row's place in the list, not its
        // dish.
        return position;
    }

    /**
     * Replaces the mode and the list together and redraws every row; the holders index mData by
     * adapter position, so edits made to the list elsewhere need a notify.
     */
    public void setData(int operationType, List<ProfitDishPriceAdjustBean.StoreDishModifypriceDetailListResponseListBean> data) {
        mOperationType = operationType;
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * 调价成功的viewholder
     */
    class ProcessedPriceViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvDishName;
        private final TextView mTvOriginalPrice;
        private final RelativeLayout mRlyAdjustPriceRoot;
        private final TextView mTvProposalPrice;
        private final TextView mTvAdjustPrice;

        public ProcessedPriceViewHolder(View view) {
            super(view);
            mTvDishName = (TextView) view.findViewById(R.id.tv_dish_name);
            mTvOriginalPrice = (TextView) view.findViewById(R.id.tv_original_price);
            mTvProposalPrice = (TextView) view.findViewById(R.id.tv_proposal_price);
            mTvAdjustPrice = (TextView) view.findViewById(R.id.tv_price_adjust);
            mRlyAdjustPriceRoot = (RelativeLayout) view.findViewById(R.id.rly_adjust_price_root);
        }
    }

    /**
     * 可调价的viewholder
     */
    class PriceAdjustNormalViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvDishName;
        private final TextView mTvOriginalPrice;
        private final TextView mTvProposalPrice;
        private final LimitInputEditText mTvAdjustPrice;
        private final SimpleRulerView mRvProgress;
        private final FrameLayout mRlyProgressRoot;

        /**
         * Listeners are attached once per holder and find their row through getAdapterPosition
         * when the event fires, returning early when it is negative, as for a row being removed.
         */
        public PriceAdjustNormalViewHolder(View view) {
            super(view);
            mTvDishName = (TextView) view.findViewById(R.id.tv_dish_name);
            mTvOriginalPrice = (TextView) view.findViewById(R.id.tv_original_price);
            mTvProposalPrice = (TextView) view.findViewById(R.id.tv_proposal_price);
            mTvAdjustPrice = (LimitInputEditText) view.findViewById(R.id.tv_price_adjust);
            mRvProgress = (SimpleRulerView) view.findViewById(R.id.rv_progress);
            mRlyProgressRoot = (FrameLayout) view.findViewById(R.id.rly_progress_root);
            mTvAdjustPrice.setFirst(true);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles this row's ruler, then closes every other row's ruler and clears
                    // every linkage flag, so after the full refresh at most this row shows a ruler
                    // and no field drives a ruler until it is focused again.
                    int mAdapterPosition = getAdapterPosition();
                    if (mAdapterPosition < 0) return;
                    //获取点击项
                    ProfitDishPriceAdjustBean.StoreDishModifypriceDetailListResponseListBean
                            storeDishModifypriceDetailListResponseListBean = mData.get(mAdapterPosition);
                    //设置该item的进度条显示状态
                    storeDishModifypriceDetailListResponseListBean.setShowProgress(!storeDishModifypriceDetailListResponseListBean.isShowProgress());
                    //隐藏软键盘
                    InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard using the dish name view's window token, which belongs to
                    // the same window as the price field.
                    if (inputManager.isActive()) {
                        inputManager.hideSoftInputFromWindow(mTvDishName.getWindowToken(), 0);
                    }
                    //刷新adapter(所有相关数据项状态)
                    mLastSelectPosition = mAdapterPosition;

                    for (int i = 0; i < mData.size(); i++) {
                        ProfitDishPriceAdjustBean.StoreDishModifypriceDetailListResponseListBean
                                storeDishModifypriceDetailListResponseListBean1 = mData.get(i);
                        //排除当前点击项,其余数据项的进度条都不显示
                        if (i != mAdapterPosition) {
                            storeDishModifypriceDetailListResponseListBean1.setShowProgress(false);
                        }
                        //重置所有数据项的输入联动状态
                        storeDishModifypriceDetailListResponseListBean1.setInputValueChange(false);
                    }
                    notifyDataSetChanged();
                }
            });

            mTvAdjustPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    int mAdapterPosition = getAdapterPosition();
                    if (mAdapterPosition < 0) return;
                    ProfitDishPriceAdjustBean.StoreDishModifypriceDetailListResponseListBean
                            storeDishModifypriceDetailListResponseListBean = mData.get(mAdapterPosition);
                    if (hasFocus) {
                        //处理上一次点击的数据
                        if (mLastSelectPosition >= 0 && mLastSelectPosition < mData.size() && mLastSelectPosition != mAdapterPosition && mData.get(mLastSelectPosition).isShowProgress()) {
                            mData.get(mLastSelectPosition).setShowProgress(false);
                            notifyItemChanged(mLastSelectPosition);
                        }
                        //更新数据
                        storeDishModifypriceDetailListResponseListBean.setInputValueChange(true);
                        mRlyProgressRoot.setVisibility(View.GONE);//隐藏进度条
                        storeDishModifypriceDetailListResponseListBean.setShowProgress(false);
                        // The cursor move is posted so it runs after the focus change, reading the
                        // text then and placing the cursor at its end.
                        mTvAdjustPrice.post(new Runnable() {
                            @Override
                            public void run() {
                                String s = mTvAdjustPrice.getText().toString();
                                mTvAdjustPrice.setSelection(TextUtils.isEmpty(s) ? 0 : s.length());
                            }
                        });
                    } else {
                        // Linkage is turned off at once, but the text is tidied 50 ms later: empty
                        // text becomes "0.0", otherwise the value is reformatted, e.g. "7" or
                        // "7.00" to "7.0", and stored. The bean used is the one found when focus
                        // was lost.
                        mTvAdjustPrice.setFirst(true);
                        storeDishModifypriceDetailListResponseListBean.setInputValueChange(false);
                        mTvAdjustPrice.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                String s = mTvAdjustPrice.getText().toString();
                                if (TextUtils.isEmpty(s)) {
                                    mTvAdjustPrice.setText("0.0");
                                    storeDishModifypriceDetailListResponseListBean.setAdjustedPrice("0.0");
                                } else {
                                    String format1 = format.format(Float.parseFloat(s));
                                    mTvAdjustPrice.setText(format1);
                                    storeDishModifypriceDetailListResponseListBean.setAdjustedPrice(format1);
                                }
                            }
                        }, 50);

                    }
                }
            });
            // Acts only while this row's linkage flag is on, that is between focus gain and focus
            // loss or the next row click. Typing "8.5" moves the ruler to index 85 and stores
            // "8.5" as typed, without reformatting.
            mTvAdjustPrice.setTextChageLisntener(new Action1<String>() {
                @Override
                public void call(String s) {
                    //当前操作的数据项Postion
                    int mAdapterPosition = getAdapterPosition();
                    if (mAdapterPosition < 0) return;
                    //当前操作的数据项
                    ProfitDishPriceAdjustBean.StoreDishModifypriceDetailListResponseListBean
                            storeDishModifypriceDetailListResponseListBean = mData.get(mAdapterPosition);
                    //只在当前操作的数据项中一次生效
                    if (storeDishModifypriceDetailListResponseListBean.isInputValueChange()) {
                        mRvProgress.setSelectedIndex(TextUtils.isEmpty(s) ? 0 : (int) (Float.parseFloat(s) * 10));
                        storeDishModifypriceDetailListResponseListBean.setAdjustedPrice(s);
                    }
                }
            });
        }
    }
}
