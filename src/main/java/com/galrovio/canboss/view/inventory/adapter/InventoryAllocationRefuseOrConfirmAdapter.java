/*
 * Renders the material lines of an allocation order, read-only except in one state. What each row
 * shows depends on three values that setData stores together: the order type, the warehouse flag
 * and the order state. onBindViewHolder sets the name, picks a branch from the type and the flag,
 * then switches on the state. Each text it builds is a quantity followed by the unit, and the
 * range up to the unit is passed to StringUtils.changeTextViewColorAndSize with a color and a 14sp
 * size. Only the branch for type 1, non-warehouse, state 1 shows the add/subtract field; its edits
 * are written into the bean and no callback is fired.
 */
package com.galrovio.canboss.view.inventory.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationOrderDetailBean;
import com.galrovio.canboss.utils.DoubleOperation;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.widget.AddAndSubtractView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class InventoryAllocationRefuseOrConfirmAdapter extends RecyclerView
        .Adapter<InventoryAllocationRefuseOrConfirmAdapter.RefuseOrConfirmViewHolder> implements HorizontalDividerItemDecoration.MarginProvider {

    /**
     * Order state, order type and the warehouse flag are written only by setData and read on every
     * bind.
     */
    private int mOrderState;
    private List<InventoryAllocationOrderDetailBean.MaterialListBean> mData;
    private Context mContext;
    private boolean mWarehouse;
    private int mOrderType;


    public InventoryAllocationRefuseOrConfirmAdapter(Context context) {
        this.mContext = context;

    }

    @Override
    public RefuseOrConfirmViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RefuseOrConfirmViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_inventor_allocation_search_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(final RefuseOrConfirmViewHolder holder, final int position) {
        final InventoryAllocationOrderDetailBean.MaterialListBean itemData = mData.get(position);
        String unit = itemData.getUnit();
        // A missing apply quantity becomes an empty string, so a text built from apply plus unit
        // then shows only the unit.
        String apply = itemData.getApplyQuantity() == null ? "" : DoubleOperation.getDecimalsRemoveEndZero(itemData.getApplyQuantity());
        String deliver = DoubleOperation.getDecimalsRemoveEndZero(itemData.getSendQuantity());
        holder.mTxtName.setText(itemData.getName());
        //1表示配货
        if (mOrderType == 1) {
            //mWarehouse 为false表示 配货单位的页面
            if (!mWarehouse) {
                // This switch runs only for order type 1 when the warehouse flag is false. For
                // type 1 with the flag set, a bind updates only the name.
                switch (mOrderState) {
                    //1配货中
                    case 1:
                        // The unit text is narrowed to 30dp and capped at two ellipsized lines to
                        // leave room for the add/subtract field, which starts from the apply
                        // quantity.
                        holder.mTxtApplyNum.setVisibility(View.GONE);
                        //动态修改txtView 的宽度
                        holder.mTxtCompany.getLayoutParams().width = DensityUtils.dp2px(mContext, 30f);
                        holder.mTxtCompany.setMaxEms(5);
                        holder.mTxtCompany.setEllipsize(TextUtils.TruncateAt.END);
                        holder.mTxtCompany.setMaxLines(2);
                        holder.mAasvNum.setVisibility(View.VISIBLE);
                        holder.mAasvNum.setText(apply);
                        // The tag holds the latest bound position. The listener checks it, so a
                        // listener from an earlier bind of this recycled holder ignores edits.
                        holder.mAasvNum.setTag(position);
                        holder.mAasvNum.setOnTextChangeListener(new AddAndSubtractView.onTextChangeListener() {
                            @Override
                            public void textChange(String result) {
                                if ((int) holder.mAasvNum.getTag() == position) {
                                    // Null or empty text clears both num and the apply quantity.
                                    // Otherwise the parsed value goes into both, so the bean
                                    // itself carries the edited amount and nothing is reported
                                    // outward.
                                    if (TextUtils.isEmpty(result) || result.equals("")) {
                                        itemData.setNum(null);
                                        itemData.setApplyQuantity(null);
                                    } else {

                                        double value = Double.parseDouble(result);
                                        itemData.setNum(value);
                                        itemData.setApplyQuantity(value);
                                    }
                                }
                            }
                        });
                        holder.mTxtCompany.setText(unit);
                        break;
                    //2部分配货
                    case 2:
                        holder.mTxtApplyNum.setVisibility(View.GONE);
                        // The width is set back to WRAP_CONTENT because a recycled holder may
                        // still have the 30dp width from a state-1 row.
                        holder.mTxtCompany.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        holder.mAasvNum.setVisibility(View.GONE);
                        // With deliver "3" and unit "kg", the text is "3 kg" (length 4) and the
                        // range passed is 0 to 2. That range covers "3 " but not the unit.
                        String strNum2 = deliver + " " + unit;
                        holder.mTxtCompany.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        holder.mTxtCompany.setText(StringUtils.changeTextViewColorAndSize(strNum2, 0, strNum2.length() - unit.length(), mContext.getResources().getColor(R.color.a000000), DensityUtils.sp2px(mContext, 14f)));
                        break;
                    //3全部配货（已拒绝）
                    case 3:
                        holder.mTxtCompany.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        holder.mTxtApplyNum.setVisibility(View.GONE);
                        holder.mAasvNum.setVisibility(View.GONE);
                        // No space separates the number and the unit here: apply "5" with unit
                        // "kg" gives "5kg" and the range 0 to 1.
                        String strNum3 = apply + unit;
                        holder.mTxtCompany.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        holder.mTxtCompany.setText(StringUtils.changeTextViewColorAndSize(strNum3, 0, strNum3.length() - unit.length(), mContext.getResources().getColor(R.color.a000000), DensityUtils.sp2px(mContext, 14f)));
                        break;
                    default:
                        break;

                }
            }

        } else {
            //mWarehouse 为true 库房界面
            if (mWarehouse) {
                // Every warehouse-side state hides the add/subtract field and resets the unit text
                // width; the state then picks the texts.
                holder.mTxtCompany.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.mAasvNum.setVisibility(View.GONE);

                switch (mOrderState) {
                    //配货中
                    case 1:
                        holder.mTxtApplyNum.setVisibility(View.GONE);
                        holder.mTxtCompany.setVisibility(View.VISIBLE);
                        // The range starts at 3 to skip the three-character label. Apply "5" with
                        // unit "kg" gives a 6-character text and the range 3 to 4, which is just
                        // "5".
                        String strNum1 = "申请:" + apply + unit;
                        holder.mTxtCompany.setText(StringUtils.changeTextViewColorAndSize(strNum1, 3, strNum1.length() - unit.length(), mContext.getResources().getColor(R.color.a000000), DensityUtils.sp2px(mContext, 14f)));
                        break;
                    //部分配货
                    case 2:
                        //部分收货
                    case 4:
                        // States 2 and 4 share one layout: the apply line is shown above, and the
                        // styled text shows the received amount, which is taken from the send
                        // quantity.
                        holder.mTxtApplyNum.setVisibility(View.VISIBLE);
                        holder.mTxtCompany.setVisibility(View.VISIBLE);
                        String strNum2 = "申请:" + apply + unit;
                        holder.mTxtApplyNum.setText(String.valueOf(strNum2));


                        String strNum4 = "已收:" + DoubleOperation.getDecimalsRemoveEndZero(itemData.getSendQuantity()) + unit;
                        holder.mTxtCompany.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        holder.mTxtCompany.setText(StringUtils.changeTextViewColorAndSize(strNum4, 3, strNum4.length() - unit.length(), mContext.getResources().getColor(R.color.a000000), DensityUtils.sp2px(mContext, 14f)));
                        break;
                    //全部收货
                    case 5:
                        holder.mTxtApplyNum.setVisibility(View.VISIBLE);
                        // In state 5 the upper line combines the apply and received amounts, and
                        // the styled text shows the returned quantity with the same range of 3 to
                        // the unit.
                        String strNum5 = "申请:" + apply + unit + "  实收:" + deliver + unit;
                        holder.mTxtApplyNum.setText(strNum5);
                        String strNum3 = "已退:" + DoubleOperation.getDecimalsRemoveEndZero(itemData.getReturnQuantity()) + unit;
                        holder.mTxtCompany.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        holder.mTxtCompany.setText(StringUtils.changeTextViewColorAndSize(strNum3, 3, strNum3.length() - unit.length(), mContext.getResources().getColor(R.color.a000000), DensityUtils.sp2px(mContext, 14f)));
                        break;
                    default:
                        break;

                }
            } else {
                // For the non-warehouse side of other order types, the text is the apply or
                // deliver amount, a space and the unit, depending on the state. Any other state
                // gives an empty text.
                String strNum4;
                switch (mOrderState) {
                    //配货中
                    case 1:
                    //全部配货(已拒绝)
                    case 3:
                        strNum4 = apply + " " + unit;
                        break;
                    //部分配货
                    case 2:
                        strNum4 = deliver + " " + unit;
                        break;

                    default:
                        strNum4 = "";
                        break;
                }
                holder.mTxtCompany.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                // Visibility and width are all set again because the holder may have been used by
                // a different branch before.
                holder.mTxtApplyNum.setVisibility(View.GONE);
                holder.mAasvNum.setVisibility(View.GONE);
                holder.mTxtCompany.setVisibility(View.VISIBLE);
                holder.mTxtCompany.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                // An empty text is set unstyled, because its range end would be 0 minus the unit
                // length, which is negative whenever the unit is non-empty.
                if (strNum4.isEmpty()) {
                    holder.mTxtCompany.setText(strNum4);
                } else {
                    holder.mTxtCompany.setText(StringUtils.changeTextViewColorAndSize(strNum4, 0, strNum4.length() - unit.length(), mContext.getResources().getColor(R.color.a000000), DensityUtils.sp2px(mContext, 14f)));
                }
            }

        }


    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * All four values steer the bind branches, so they are stored together before a single full
     * refresh.
     */
    public void setData(List<InventoryAllocationOrderDetailBean.MaterialListBean> data, int orderType, boolean warehousing, int orderState) {
        this.mData = data;
        this.mOrderState = orderState;
        this.mOrderType = orderType;
        this.mWarehouse = warehousing;
        notifyDataSetChanged();
    }


    class RefuseOrConfirmViewHolder extends RecyclerView.ViewHolder {

        TextView mTxtName;
        TextView mTxtCompany;
        TextView mTxtApplyNum;
        AddAndSubtractView mAasvNum;

        RefuseOrConfirmViewHolder(View itemView) {
            super(itemView);
            // This uses the same row layout as the search adapter. The apply-number line is shown
            // only in some warehouse-side states.
            mTxtName = itemView.findViewById(R.id.txt_allocation_material_detail_name);
            mAasvNum = itemView.findViewById(R.id.edt_allocation_material_detail_number_add_subtract);
            mTxtCompany = itemView.findViewById(R.id.txt_allocation_material_detail_company);
            mTxtApplyNum = itemView.findViewById(R.id.txt_allocation_material_detail_apply_num);
        }
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        return 0;
    }

    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        // Only the last row's divider has no left inset; every other row's divider is inset 15dp.
        // This reads the list size directly, so setData must have been called before dividers are
        // drawn.
        if (position == mData.size() - 1) {
            return 0;
        } else {
            return DensityUtils.dp2px(mContext, 15f);
        }
    }
}
