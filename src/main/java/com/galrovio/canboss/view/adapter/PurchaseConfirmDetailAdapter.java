/*
 * Shows one purchase order's lines in a RecyclerView, taking rows from the order bean's dish list
 * or material list as chosen by reviewType and dataType. The same pair of fields picks the row
 * count and how each row is bound. Material rows with a non-empty note use a second layout, but
 * only when dataType is 0 and reviewType is 1. When the order status is 1 each row shows its old
 * purchase quantity. Otherwise it shows the current number, and material rows whose number differs
 * from the old quantity get a change icon and open the listener with the material, the order's
 * verifier name and its apply date. setDataType does not refresh, so it takes effect on the next
 * setData or setReviweType.
 */
package com.galrovio.canboss.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.PurchaseAddDishGetDishDetailBean;
import com.galrovio.canboss.model.bean.PurchaseGetOrderDetailBean;
import com.galrovio.canboss.model.bean.PurchaseMaterialListBean;
import com.galrovio.canboss.utils.DateUtils;
import com.galrovio.canboss.utils.DoubleOperation;

public class PurchaseConfirmDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Order being shown; null until setData, and getItemCount then reports 0 rows so no bind reads
     * it.
     */
    PurchaseGetOrderDetailBean mData;
    /**
     * 0 means rows come from the dish list; any other value hands the choice to dataType.
     */
    private int reviewType = 0; //有的页面是加菜提单，有的是补货提单
    /**
     * Only read when reviewType is not 0: 0 selects the material list, any other value the dish
     * list.
     */
    private int dataType = 0;  //补货提单中 也要分 补货 和加菜
    private Context mContext;
    /**
     * May stay null; both click handlers check it before calling.
     */
    public OnItemClickListener mOnItemClickListener;

    public PurchaseConfirmDetailAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setData(PurchaseGetOrderDetailBean data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Refreshes at once, because switching type can switch which list supplies the rows and the
     * count.
     */
    public void setReviweType(int orederType) {
        this.reviewType = orederType;
        notifyDataSetChanged();
    }

    /**
     * Sets the field only, so the visible rows keep the old layout until something calls
     * notifyDataSetChanged.
     */
    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    /**
     * Returns 2 only for a material row with a non-empty note when dataType is 0 and reviewType is
     * 1, and 1 in every other case. For example, with reviewType 1, dataType 0 and a note of "less
     * salt" the row gets 2; the same row with reviewType 2 gets 1 even though it still comes from
     * the material list.
     */
    @Override
    public int getItemViewType(int position) {
        //相同的类型 来做统一处理
        if (dataType == 0 && reviewType == 1) {//有备注则 单独处理
            if (!TextUtils.isEmpty(mData.getMaterialList().get(position).getNote()) && (!mData.getMaterialList().get(position).getNote().equals(""))) {
                return 2;
            }
        }
        return 1;
    }

    /**
     * Type 1 gets the plain layout; any other value gets the layout with a note line.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {  //两种原料类型
            return new MyViewHolder
                    (LayoutInflater.from(mContext).inflate(R.layout.item_purchase_confirm_detail, parent, false));
        } else {
            return new DataChangeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_purchase_confirm_has_note, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Asks for the type again so the cast below matches the holder that onCreateViewHolder
        // built for this position.
        if (getItemViewType(position) == 1) {   //正常原料或者菜品
            MyViewHolder viewHolder = (MyViewHolder) holder;
            // Dish rows: name, unit and quantity only, never clickable.
            if (reviewType == 0) {
                PurchaseAddDishGetDishDetailBean data = mData.getDishList().get(position);
                viewHolder.mMaterialName.setText(data.getDishName());
                viewHolder.mUnit.setText(data.getDishUnitName());
                // Status 1 shows the old quantity, parsed from its string, so a non-numeric value
                // throws NumberFormatException here.
                if (mData.getStatus() == 1) {
                    viewHolder.mCount.setText(DoubleOperation.getDecimalsRemoveEndZero(Double.parseDouble(data.getPurchaseOldQuantity())));
                } else {
                    viewHolder.mCount.setText(DoubleOperation.getDecimalsRemoveEndZero(data.getDishNum().doubleValue()));
                }
                // Icon, click state and delivery date are reset on every bind because holders are
                // recycled between rows that may have shown them.
                viewHolder.mDataChangeIcon.setVisibility(View.GONE);
                viewHolder.mParentViewLyt.setClickable(false);
                viewHolder.mParentViewLyt.setFocusable(false);
                viewHolder.mDeliveryDate.setVisibility(View.GONE);
            } else {
                // Material rows in the restock review.
                if (dataType == 0) {  //补货
                    PurchaseMaterialListBean.MaterialListBean data = mData.getMaterialList().get(position);
                    viewHolder.mMaterialName.setText(data.getMaterialName());
                    viewHolder.mUnit.setText(data.getPurchaseUnitName());
                    // The delivery date appears only when flagged as modified, formatted as
                    // month-day and hour:minute.
                    if (data.getIsDeliveryDateModified()) {   //送货信息修改
                        viewHolder.mDeliveryDate.setVisibility(View.VISIBLE);
                        viewHolder.mDeliveryDate.setText("送货: " + DateUtils.getDateFormat(data.getDeliveryDate(), "MM-dd  HH:mm"));
                    } else {
                        viewHolder.mDeliveryDate.setVisibility(View.GONE);
                    }

                    if (mData.getStatus() == 1) {

                        viewHolder.mDataChangeIcon.setVisibility(View.GONE);
                        viewHolder.mParentViewLyt.setClickable(false);
                        viewHolder.mParentViewLyt.setFocusable(false);
                        viewHolder.mCount.setText(DoubleOperation.getDecimalsRemoveEndZero(Double.parseDouble(data.getPurchaseOldQuantity())));
                    } else {
                        // The change test compares the BigDecimal's text with the old quantity
                        // string, so scale counts: a number of 2.0 against an old quantity of "2"
                        // is treated as changed.
                        if (!data.getMaterialNum().toString().equals(data.getPurchaseOldQuantity())) {
                            viewHolder.mParentViewLyt.setClickable(true);
                            viewHolder.mParentViewLyt.setFocusable(true);
                            viewHolder.mDataChangeIcon.setVisibility(View.VISIBLE);
                            // Attached on each bind, and the lambda captures this row's bean, so a
                            // tap reports the material now shown.
                            viewHolder.mParentViewLyt.setOnClickListener(v -> {
                                if (mOnItemClickListener != null)
                                    mOnItemClickListener.onItemClick(data, mData.getVerifiedUserName(), mData.getApplyPurchaseDate());
                            });
                        } else {
                            viewHolder.mDataChangeIcon.setVisibility(View.GONE);
                            viewHolder.mParentViewLyt.setClickable(false);
                            viewHolder.mParentViewLyt.setFocusable(false);
                        }
                        viewHolder.mCount.setText(DoubleOperation.getDecimalsRemoveEndZero(data.getMaterialNum().doubleValue()));
                    }
                } else {
                    // Dish rows inside the restock review: only name and unit are set here, and
                    // they are read from the dish list by the same position.
                    viewHolder.mDataChangeIcon.setVisibility(View.GONE);
                    viewHolder.mParentViewLyt.setClickable(false);
                    viewHolder.mParentViewLyt.setFocusable(false);
                    viewHolder.mMaterialName.setText(mData.getDishList().get(position).getDishName());
                    viewHolder.mUnit.setText(mData.getDishList().get(position).getDishUnitName());
                }
            }
        } else {   //带有备注的材料
            // Only reached through type 2, so the row is always a material with a note.
            DataChangeViewHolder viewHolder = (DataChangeViewHolder) holder;
            PurchaseMaterialListBean.MaterialListBean data = mData.getMaterialList().get(position);
            viewHolder.mMaterialName.setText(data.getMaterialName());
            viewHolder.mMaterialUnit.setText(data.getPurchaseUnitName());
            viewHolder.mNote.setText("备注:" + data.getNote());

            if (data.getIsDeliveryDateModified()) {   //送货信息修改
                viewHolder.mDeliveryDate.setVisibility(View.VISIBLE);
                viewHolder.mDeliveryDate.setText("送货: " + DateUtils.getDateFormat(data.getDeliveryDate(), "MM-dd  HH:mm"));
            } else {
                viewHolder.mDeliveryDate.setVisibility(View.GONE);
            }

            // Same status rule as plain rows: status 1 freezes the row and shows the old quantity.
            if (mData.getStatus() == 1) {
                viewHolder.mMaterialNum.setText(DoubleOperation.getDecimalsRemoveEndZero(Double.parseDouble(data.getPurchaseOldQuantity())));
                viewHolder.mDataChangeIcon.setVisibility(View.GONE);
                viewHolder.mParentView.setClickable(false);
                viewHolder.mParentView.setFocusable(false);
            } else {
                // Same text comparison as for plain rows; only a mismatch can make the row
                // clickable.
                if (!data.getMaterialNum().toString().equals(data.getPurchaseOldQuantity())) {
                    if (reviewType == 1) {    //如果是补货发货就点 否则不显示
                        viewHolder.mDataChangeIcon.setVisibility(View.VISIBLE);
                        viewHolder.mParentView.setClickable(true);
                        viewHolder.mParentView.setFocusable(true);
                        viewHolder.mParentView.setOnClickListener(v -> {
                            if (mOnItemClickListener != null)
                                mOnItemClickListener.onItemClick(data, mData.getVerifiedUserName(), mData.getApplyPurchaseDate());
                        });
                    } else {
                        viewHolder.mDataChangeIcon.setVisibility(View.GONE);
                        viewHolder.mParentView.setClickable(false);
                        viewHolder.mParentView.setFocusable(false);
                    }

                } else {
                    viewHolder.mDataChangeIcon.setVisibility(View.GONE);
                    viewHolder.mParentView.setClickable(false);
                    viewHolder.mParentView.setFocusable(false);
                }
                // Any status other than 1 shows the current number, whether or not it changed.
                viewHolder.mMaterialNum.setText(DoubleOperation.getDecimalsRemoveEndZero(data.getMaterialNum().doubleValue()));
            }

        }

    }


    /**
     * The count follows the same choice as binding, for example reviewType 1 with dataType 0 and 5
     * materials gives 5 rows, while reviewType 0 gives the dish list's size instead.
     */
    @Override
    public int getItemCount() {
        if (reviewType == 0) {
            return mData == null ? 0 : mData.getDishList().size();
        } else {
            if (dataType == 0) {
                return mData == null ? 0 : mData.getMaterialList().size();
            } else {
                return mData == null ? 0 : mData.getDishList().size();
            }
        }

    }

    /**
     * Holds the views of the plain row layout, found once when the holder is created.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mMaterialName;
        TextView mUnit;
        TextView mCount;
        ImageView mDataChangeIcon;
        TextView mDeliveryDate;
        RelativeLayout mParentViewLyt;

        public MyViewHolder(View itemView) {
            super(itemView);
            mMaterialName = (TextView) itemView.findViewById(R.id.tv_purchase_name);
            mCount = (TextView) itemView.findViewById(R.id.tv_purchase_count);
            mUnit = (TextView) itemView.findViewById(R.id.tv_purchase_unit);
            mDataChangeIcon = itemView.findViewById(R.id.img_purchase_data_change_icon);
            mParentViewLyt = itemView.findViewById(R.id.lyt_purchase_paren_view);
            mDeliveryDate = itemView.findViewById(R.id.tv_purchase_delivery_date);
        }
    }


    /**
     * Holds the views of the note row layout, whose view ids differ from the plain layout's.
     */
    private class DataChangeViewHolder extends RecyclerView.ViewHolder {

        TextView mMaterialName;
        TextView mNote;
        TextView mMaterialUnit;
        TextView mMaterialNum;
        ImageView mDataChangeIcon;
        TextView mDeliveryDate;
        RelativeLayout mParentView;


        private DataChangeViewHolder(View itemView) {
            super(itemView);

            mMaterialName = (TextView) itemView.findViewById(R.id.tv_purchase_material_name);
            mNote = (TextView) itemView.findViewById(R.id.tv_purchase_material_note);
            mMaterialNum = (TextView) itemView.findViewById(R.id.tv_purchase_material_num);
            mMaterialUnit = (TextView) itemView.findViewById(R.id.tv_purchase_material_unit);
            mDataChangeIcon = itemView.findViewById(R.id.img_purchase_data_change_icon);
            mParentView = itemView.findViewById(R.id.lyr_purchase_parent_view);
            mDeliveryDate = itemView.findViewById(R.id.tv_purchase_receipt_date);
        }
    }

    /**
     * Receives the tapped material together with the order's verifier name and apply date, both
     * read from the current order at tap time.
     */
    public interface OnItemClickListener {
        void onItemClick(PurchaseMaterialListBean.MaterialListBean data, String name, String date);
    }

}
