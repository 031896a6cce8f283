/*
 * Shows inventory groups as an expandable list, with a header per group and one child row per
 * item. getChildViewType picks the row kind from the item's dish id: type 4 for dishes and type 5
 * for raw materials. mStatusId, shared by every holder, decides whether the quantity fields can be
 * edited (0 or 1) or are read-only (2 or 3). Edits flow through debounced text-change
 * subscriptions that write into the bound bean and then call mCall with code 2. The setData
 * overloads swap the status, and optionally the groups, and redraw every row.
 */
package com.galrovio.canboss.view.inventory.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.inventory.InventoryRawBean;
import com.galrovio.canboss.model.bean.inventory.InventoryTypeContentBean;
import com.galrovio.canboss.utils.DoubleOperation;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.utils.expandablerecyclerview.MultiTypeExpandableRecyclerViewAdapter;
import com.galrovio.canboss.utils.expandablerecyclerview.models.ExpandableGroup;
import com.galrovio.canboss.utils.expandablerecyclerview.viewholders.ChildViewHolder;
import com.galrovio.canboss.utils.expandablerecyclerview.viewholders.GroupViewHolder;
import com.galrovio.canboss.utils.functions.Action2;
import com.galrovio.canboss.widget.LimitEditText;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class InventoryHistoryDetailOrSubmitAdapter extends MultiTypeExpandableRecyclerViewAdapter<GroupViewHolder, ChildViewHolder> {

    private Context mContext;
    private List<InventoryTypeContentBean> mData;
    /**
     * Values 0 and 1 make rows editable and values 2 and 3 make them read-only; any other value
     * leaves the fields styled as they were last bound.
     */
    private int mStatusId;
    /**
     * Receives the code 2 and the edited bean after each accepted quantity change, from both
     * material and dish rows.
     */
    private Action2<Integer, InventoryRawBean.MaterialListBean> mCall;
    //盘点类型 true 原材料盘点  false 低耗固定资产盘点
    private boolean mIsRawInventory;

    public InventoryHistoryDetailOrSubmitAdapter(Context context, int statusId, List<InventoryTypeContentBean> groups, boolean isRawInventory, @NonNull Action2<Integer, InventoryRawBean.MaterialListBean> call) {
        super(groups);
        // Kept so InventoryTypeViewHolder.bind can check how many groups there are.
        this.mData = groups;
        this.mContext = context;
        this.mStatusId = statusId;
        this.mCall = call;
        this.mIsRawInventory = isRawInventory;
    }

    @Override
    public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        return new InventoryTypeViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_inventory_raw_material_title, parent, false));
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // Type 4 is returned by getChildViewType only for items with a positive dish id; any other
        // child type gets a material row.
        if (viewType == 4) {
            //显示菜品的
            return new ChildItemDishViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_inventory_dish, parent, false));
        } else {
            return new ChildItemMaterialViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_inventor_material, parent, false));
        }
    }

    @Override
    public void onBindChildViewHolder(ChildViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        InventoryTypeContentBean inventoryTypeContent = (InventoryTypeContentBean) group;
        InventoryRawBean.MaterialListBean materialBean = inventoryTypeContent.getItems().get(childIndex);
        // getItemViewType yields the same type that getChildViewType chose for this child, so each
        // cast matches the holder made in onCreateChildViewHolder; any other type binds nothing.
        if (getItemViewType(flatPosition) == 4) {
            ((ChildItemDishViewHolder) holder).bind(materialBean);
        } else if (getItemViewType(flatPosition) == 5) {
            ((ChildItemMaterialViewHolder) holder).bind(materialBean, inventoryTypeContent);
        }
    }

    @Override
    public void onBindGroupViewHolder(GroupViewHolder holder, int flatPosition, ExpandableGroup group) {
        ((InventoryTypeViewHolder) holder).bind(group);
    }

    @Override
    public int getChildViewType(int i, ExpandableGroup group, int childIndex) {
        InventoryTypeContentBean inventoryTypeContentBean = (InventoryTypeContentBean) group;
        InventoryRawBean.MaterialListBean urlItem = inventoryTypeContentBean.getItems().get(childIndex);
        // A dish id of 0 or below, for example 0, is treated as a raw material and gets type 5.
        if (urlItem.getDishId() > 0) {
            return 4;//这是菜品类型
        } else {
            return 5;//原材料类型
        }
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getGroupViewType(int position, ExpandableGroup group) {
        return super.getGroupViewType(position, group);
    }

    public void setData(int statusId) {
        // A change of status alone rebinds every row, so editability and the net-weight toggles
        // switch without new data.
        this.mStatusId = statusId;
        notifyDataSetChanged();
    }

    public void setData(int statusId, List<InventoryTypeContentBean> data) {
        this.mStatusId = statusId;
        this.mData = data;
        // setGroups hands the new list to the base adapter before the redraw, and mData is
        // replaced too so the header height check sees the new group count.
        setGroups(data);
        notifyDataSetChanged();
    }

    @Override
    public boolean isChild(int viewType) {
        // These must match the two values that getChildViewType returns.
        return viewType == 4 || viewType == 5;
    }

    @Override
    public boolean isGroup(int viewType) {
        // Group headers use view type GROUP.
        return viewType == GROUP;
    }

    private class InventoryTypeViewHolder extends GroupViewHolder {

        TextView mTxtTitleName;
        ImageView mImgShow;

        InventoryTypeViewHolder(View itemView) {
            super(itemView);
            mTxtTitleName = itemView.findViewById(R.id.txt_raw_material_title_name);
            mImgShow = itemView.findViewById(R.id.img_raw_material_show_list);
        }

        void bind(@NonNull ExpandableGroup inventroyTitle) {
            InventoryTypeContentBean mInventoryTypeContentBean = (InventoryTypeContentBean) inventroyTitle;
            mTxtTitleName.setText(mInventoryTypeContentBean.titleName);
            // With fewer than two groups the header gets zero height, so a single group shows only
            // its children; with two or more, each header wraps its content.
            if (mData.size() < 2) {
                itemView.getLayoutParams().height = 0;
            } else {
                itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }

        @Override
        public void expand() {
            // Expanding and collapsing only swap the arrow icon; nothing is animated.
            animateExpand();
        }

        @Override
        public void collapse() {
            animateCollapse();
        }

        private void animateExpand() {
            mImgShow.setImageResource(R.mipmap.icon_public_gold_down);
        }

        private void animateCollapse() {
            mImgShow.setImageResource(R.mipmap.icon_public_goldup);
        }
    }

    private class ChildItemMaterialViewHolder extends ChildViewHolder {

        TextView mTxtName;
        TextView mTxtCompany;
        LimitEditText mEdtNumber;
        LinearLayout mRgType;
        RadioButton mRbAlreadyDeal;
        RadioButton mRbUntreated;
        CheckBox mCbSelectDelMaterial;
        RelativeLayout mRcyRoot;
        /**
         * Held so that the next bind can cancel the previous subscription before making a new one,
         * which stops a recycled holder from writing into the bean it showed before.
         */
        Subscription mNumberSubscription;

        ChildItemMaterialViewHolder(@NonNull View itemView) {
            super(itemView);
            mTxtName = itemView.findViewById(R.id.txt_item_inventory_dish_name);
            mTxtCompany = itemView.findViewById(R.id.txt_item_inventory_dish_company);
            mEdtNumber = itemView.findViewById(R.id.edt_item_inventory_dish_number);
            mRgType = itemView.findViewById(R.id.rg_item_inventor_material);
            //已经处理
            mRbAlreadyDeal = itemView.findViewById(R.id.rb_item_inventor_material_already_deal);
            //待处理
            mRbUntreated = itemView.findViewById(R.id.rb_item_inventor_material_untreated);
            mCbSelectDelMaterial = itemView.findViewById(R.id.cb_select_material);
            mRcyRoot = itemView.findViewById(R.id.rly_root);
            // The checkbox cannot be tapped directly; its state comes only from the bean's delete
            // flag during bind.
            mCbSelectDelMaterial.setClickable(false);
        }

        void bind(InventoryRawBean.MaterialListBean materialBean, InventoryTypeContentBean inventoryTypeContent) {
            // Editable raw-material rows get 80dp to fit the net-weight toggles; every other case
            // uses 44dp.
            if ((mStatusId == 0 || mStatusId == 1) && mIsRawInventory) {
                itemView.setMinimumHeight(DensityUtils.dp2px(mContext, 80));
            } else {
                itemView.setMinimumHeight(DensityUtils.dp2px(mContext, 44));
            }
            //可以输入小数
            mEdtNumber.setInputDot(true);
            //判断数量当为空的情况下就给editext赋值为空
            Double quantity = materialBean.getQuantity();
            if (quantity == null) {
                mEdtNumber.setText("");
            } else {
                // A whole value such as 3.0 is shown as "3"; a value such as 2.5 is formatted by
                // DoubleOperation.getDecimalsRemoveEndZero.
                if (quantity == quantity.intValue()) {
                    mEdtNumber.setText(String.valueOf(quantity.intValue()));
                } else {
                    mEdtNumber.setText(DoubleOperation.getDecimalsRemoveEndZero(materialBean.getQuantity()));
                }
            }
            // The tags are set before the radio buttons are checked below, so a listener left over
            // from an earlier bind sees a tag that differs from its captured position and ignores
            // the change.
            final int adapterPosition = getAdapterPosition();
            mEdtNumber.setTag(adapterPosition);
            mRbAlreadyDeal.setTag(adapterPosition);
            mRbUntreated.setTag(adapterPosition);
            switch (mStatusId) {
                case 0:
                case 1://之前的待盘存状态小票未提交之前，可以编辑
                    //只有原材料盘点才显示净重状态
                    mRgType.setVisibility(mIsRawInventory ? View.VISIBLE : View.GONE);
                    // A net-weight flag of 1 checks "already dealt"; any other value checks
                    // "untreated".
                    if (materialBean.getIsNetWeight() == 1) {
                        //已经处理
                        mRbAlreadyDeal.setChecked(true);
                        mRbUntreated.setChecked(false);
                    } else {
                        //待处理
                        mRbAlreadyDeal.setChecked(false);
                        mRbUntreated.setChecked(true);
                    }
                    if (mIsRawInventory) {
                        // The two buttons sit in a LinearLayout rather than a RadioGroup, so each
                        // listener clears the other button itself to keep exactly one checked.
                        mRbAlreadyDeal.setOnCheckedChangeListener((buttonView, isChecked) -> {
                            if ((int) mRbAlreadyDeal.getTag() == adapterPosition) {
                                if (isChecked) {
                                    materialBean.setIsNetWeight(1);
                                    mRbUntreated.setChecked(false);
                                }
                            }
                        });
                        mRbUntreated.setOnCheckedChangeListener((buttonView, isChecked) -> {
                            if ((int) mRbUntreated.getTag() == adapterPosition) {
                                if (isChecked) {
                                    materialBean.setIsNetWeight(0);
                                    mRbAlreadyDeal.setChecked(false);
                                }
                            }
                        });
                    }
                    // Makes the quantity field editable and replaces its text subscription with
                    // one bound to this bean and position.
                    setEditView(adapterPosition, materialBean);
                    mCbSelectDelMaterial.setVisibility(inventoryTypeContent.isShowDelCheckBox ? View.VISIBLE : View.GONE);
                    // The delete flag is shown even while the checkbox is hidden, so it is already
                    // correct when isShowDelCheckBox turns on.
                    mCbSelectDelMaterial.setChecked(materialBean.getDelete());
                    if (inventoryTypeContent.isShowDelCheckBox) {
                        mCbSelectDelMaterial.setVisibility(View.VISIBLE);
                        mRcyRoot.setOnClickListener(v -> {
                            if (inventoryTypeContent.isShowDelCheckBox) {

                            }
                        });
                    } else {
                        mCbSelectDelMaterial.setVisibility(View.GONE);
                    }
                    break;
                case 2://待处理
                case 3://已处理
                    mCbSelectDelMaterial.setVisibility(View.GONE);
                    //只显示原材料盘点才有
                    mRgType.setVisibility(View.GONE);
                    // Removing the background and touch focus turns the quantity into plain
                    // read-only text for statuses 2 and 3.
                    mEdtNumber.setBackground(null);
                    mEdtNumber.setFocusableInTouchMode(false);
                    break;
                default:
                    break;
            }
            // The name and unit are set for every status, including values that match no case.
            mTxtName.setText(materialBean.getMaterialName());
            mTxtCompany.setText(materialBean.getUnitName());
        }

        private void setEditView(int adapterPosition, InventoryRawBean.MaterialListBean materialBean) {
            mEdtNumber.setBackgroundResource(R.drawable.bg_more_select_time_txt);
            mEdtNumber.setFocusableInTouchMode(true);
            // Every bind replaces the text-change subscription on the field. It acts only while its
            // captured position matches the current tag.
            if (mNumberSubscription != null) {
                mNumberSubscription.unsubscribe();
            }
            // The stream emits only after the text has been still for 100ms. debounce emits on a
            // background scheduler, which is why observeOn moves work back to the main thread
            // before the view is read.
            mNumberSubscription = RxTextView.textChanges(mEdtNumber)
                    .debounce(100, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(charSequence -> {
                        // Drops any emission once the view has been rebound to a different adapter
                        // position.
                        if ((int) mEdtNumber.getTag() != adapterPosition) {
                            return;
                        }
                        // Only text typed while the field has focus updates the bean, so setText
                        // calls made during bind are not written back.
                        if (mEdtNumber.hasFocus()) {
                            String trim = mEdtNumber.getText().toString().trim();
                            // An empty field or a lone "." clears the quantity to null, and the
                            // selected flag is left as it was.
                            if (TextUtils.isEmpty(trim) || "".equals(trim) || ".".equals(trim)) {
                                materialBean.setQuantity(null);
                            } else {
                                //格式化小数位数
                                materialBean.setQuantity(Double.parseDouble(DoubleOperation.getDecimals(Double.parseDouble(trim))));
                                materialBean.setSelected(false);
                            }
                            // The callback fires for both cleared and set quantities.
                            mCall.call(2, materialBean);
                        }
                    });
        }
    }

    private class AddMaterialParentViewHolder extends ChildViewHolder {

        AddMaterialParentViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    private class ChildItemDishViewHolder extends ChildViewHolder {

        TextView mTxtDishName;
        TextView mTxtDishCompany;
        LimitEditText mEdtDishNumber;
        Subscription mDishNumberSubscription;

        ChildItemDishViewHolder(@NonNull View itemView) {
            super(itemView);
            mTxtDishName = itemView.findViewById(R.id.txt_item_inventory_dish_name);
            mTxtDishCompany = itemView.findViewById(R.id.txt_item_inventory_dish_company);
            mEdtDishNumber = itemView.findViewById(R.id.edt_item_inventory_dish_number);
        }

        /**
         * The dish row has no net-weight toggles or delete checkbox; only its quantity reacts to
         * the status.
         */
        void bind(InventoryRawBean.MaterialListBean materialBean) {
            mTxtDishName.setText(materialBean.getDishName());
            mTxtDishCompany.setText(materialBean.getUnitName());
            //判断数量当为空的情况下就给editext赋值为空
            Double quantity = materialBean.getQuantity();
            if (quantity == null) {
                mEdtDishNumber.setText("");
            } else {
                // Unlike the material row, the dish quantity is always formatted by
                // DoubleOperation.removeInvalidDecimal, whether or not it is whole.
                mEdtDishNumber.setText(DoubleOperation.removeInvalidDecimal(quantity));
            }
            final int adapterPosition = getAdapterPosition();
            // As in the material row, the tag lets a subscription ignore text after the view moves
            // to another position.
            mEdtDishNumber.setTag(adapterPosition);
            switch (mStatusId) {
                case 0:
                case 1:
                    mEdtDishNumber.setBackgroundResource(R.drawable.bg_more_select_time_txt);
                    mEdtDishNumber.setFocusableInTouchMode(true);
                    mEdtDishNumber.setInputDot(true);
                    // The old subscription is cancelled first so only the current bean receives
                    // edits.
                    if (mDishNumberSubscription != null) {
                        mDishNumberSubscription.unsubscribe();
                    }
                    mDishNumberSubscription = RxTextView.textChanges(mEdtDishNumber)
                            .debounce(100, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(charSequence -> {
                                if ((int) mEdtDishNumber.getTag() != adapterPosition) {
                                    return;
                                }
                                if (mEdtDishNumber.hasFocus()) {
                                    String trim = mEdtDishNumber.getText().toString().trim();
                                    if (TextUtils.isEmpty(trim) || "".equals(trim) || ".".equals(trim)) {
                                        materialBean.setQuantity(null);
                                    } else {
                                        // The dish quantity is stored exactly as parsed, without
                                        // the getDecimals rounding used for materials.
                                        materialBean.setQuantity(Double.parseDouble(trim));
                                        materialBean.setSelected(false);
                                    }
                                    mCall.call(2, materialBean);
                                }
                            });
                    break;
                case 2://待处理
                case 3://已处理
                    // Statuses 2 and 3 make the field read-only, with no background and no touch
                    // focus.
                    mEdtDishNumber.setBackground(null);
                    mEdtDishNumber.setFocusableInTouchMode(false);
                    break;
                default:
                    break;
            }
        }
    }
}
