/*
 * Shows inventory items grouped by type in an expandable list. Each group is an
 * InventoryTypeContentBean and each child a MaterialListBean, drawn as a dish row (view type 4)
 * when its dishId is positive and as a raw-material row (type 5) otherwise. mStatusId sets the
 * mode shared by every row: 0 and 1 make quantities editable, and 2 and 3 show them read-only.
 * Editable rows push debounced quantity edits straight into their beans; material rows also record
 * the processed or unprocessed choice and a delete tick, whose positions gather in mCheckPosition
 * while mCall is told of each toggle. The two setData overloads change the mode, or the mode and
 * the groups, and redraw everything.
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class InventoryRawMaterialAdapter extends MultiTypeExpandableRecyclerViewAdapter<GroupViewHolder,
        ChildViewHolder> {

    private List<InventoryTypeContentBean> mData;
    private Context mContext;
    /**
     * Mode read by every child bind: 0 or 1 is editable, 2 or 3 is read-only, and any other value
     * leaves a reused row's edit state as it was.
     */
    private int mStatusId;
    /**
     * Called with (1, material) each time a row's delete tick is toggled.
     */
    private Action2<Integer, InventoryRawBean.MaterialListBean> mCall;

    //点击选择的材料
    public List<Integer> mCheckPosition = new ArrayList<>();

    public InventoryRawMaterialAdapter(Context context, int statusId, List<InventoryTypeContentBean> items, @NonNull Action2<Integer, InventoryRawBean.MaterialListBean> call) {
        super(items);
        mData = items;
        mContext = context;
        mStatusId = statusId;
        mCall = call;
    }

    @Override
    public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inventory_raw_material_title,
                parent, false);
        return new InventoryTypeViewHolder(view);
    }


    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // Type 4 gets the dish layout; any other type gets the material layout.
        switch (viewType) {
            case 4:
                //菜
                View recipeView = LayoutInflater.from(parent.getContext()).inflate
                        (R.layout.item_inventory_dish, parent, false);
                return new ChildItemDishViewHolder(recipeView);
            default:
                View ingredientView = LayoutInflater.from(parent.getContext()).inflate
                        (R.layout.item_inventor_material, parent, false);
                return new ChildItemMaterialViewHolder(ingredientView);
        }
    }

    @Override
    public void onBindChildViewHolder(ChildViewHolder holder, int flatPosition, ExpandableGroup group,
                                      int childIndex) {
        // Groups are always InventoryTypeContentBean here, since both the constructor and setData
        // supply only lists of that type.
        final InventoryTypeContentBean contentBean = (InventoryTypeContentBean) group;
        final InventoryRawBean.MaterialListBean raw = contentBean.getItems().get(childIndex);
        // The holder was created for this same view type, so the casts hold; types other than 4
        // and 5 are left unbound.
        switch (getItemViewType(flatPosition)) {
            case 4:
                ChildItemDishViewHolder dishViewHolder = (ChildItemDishViewHolder) holder;
                dishViewHolder.bind(raw);
                break;
            case 5:
                ChildItemMaterialViewHolder childItemMaterialViewHolder = (ChildItemMaterialViewHolder) holder;
                childItemMaterialViewHolder.bind(raw);
                break;
        }
    }

    @Override
    public void onBindGroupViewHolder(GroupViewHolder holder, int flatPosition, ExpandableGroup group) {
        final InventoryTypeViewHolder inventoryTypeViewHolder = (InventoryTypeViewHolder) holder;
        inventoryTypeViewHolder.bind(group);
    }

    @Override
    public int getChildViewType(int position, ExpandableGroup group, int childIndex) {
        final InventoryTypeContentBean contentBean = (InventoryTypeContentBean) group;
        final InventoryRawBean.MaterialListBean raw = contentBean.getItems().get(childIndex);

        // A positive dishId marks a dish; zero or a negative value means a raw material.
        if (raw.getDishId() > 0) {
            //菜
            return 4;
        } else {
            //原材料
            return 5;
        }
    }

    @Override
    public boolean isChild(int viewType) {
        // Only the two child types count as children.
        if (viewType == 4 || viewType == 5) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isGroup(int viewType) {
        // Group rows use type GROUP. getGroupViewType defers to the base class, so its value must
        // be GROUP for headers to count as groups.
        if (viewType == GROUP) {
            return true;
        }
        return false;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getGroupViewType(int position, ExpandableGroup group) {
        return super.getGroupViewType(position, group);
    }

    /**
     * 改变盘点状态
     */
    public void setData(int statusId) {
        // Only the mode changes; every row is rebound under the new status.
        mStatusId = statusId;
        notifyDataSetChanged();
    }

    /**
     * 设置盘点类型，改变盘点状态
     */
    public void setData(int statusId, List<InventoryTypeContentBean> data) {
        // Also replaces the list used for the header-height check and the rows shown.
        mStatusId = statusId;
        mData = data;
        // setGroups hands the new list to the base adapter before the full redraw.
        setGroups(data);
        notifyDataSetChanged();
    }

    private class InventoryTypeViewHolder extends GroupViewHolder {

        TextView mTxtTitleName;
        ImageView mImgShow;

        InventoryTypeViewHolder(View itemView) {
            super(itemView);
            mTxtTitleName = (TextView) itemView.findViewById(R.id.txt_raw_material_title_name);
            mImgShow = (ImageView) itemView.findViewById(R.id.img_raw_material_show_list);
        }

        void bind(@NonNull ExpandableGroup expandableGroup) {
            InventoryTypeContentBean inventoryType = (InventoryTypeContentBean) expandableGroup;
            mTxtTitleName.setText(inventoryType.titleName);
            // With fewer than two groups the header is squeezed to height 0, so a single group
            // shows only its children; mData is the list from the constructor or from the last
            // two-argument setData.
            if (mData.size() < 2) {
                itemView.getLayoutParams().height = 0;
            } else {
                itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }

        /**
         * Expanding or collapsing only swaps the arrow icon here.
         */
        @Override
        public void expand() {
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

        TextView mTxtName;//原材料名
        TextView mTxtCompany;//原材料单位
        LimitEditText mEdtNumber;//原材料数量
        LinearLayout mRgType;//毛净料
        RadioButton mRbAlreadyDeal;//已经加工
        RadioButton mRbUntreated;//未加工
        CheckBox mCbSelectDelMaterial;//选中删除的材料
        /**
         * Text subscription from the latest editable bind, cancelled at the start of each bind.
         */
        Subscription mNumberSubscription;

        ChildItemMaterialViewHolder(@NonNull View itemView) {
            super(itemView);
            mTxtName = (TextView) itemView.findViewById(R.id.txt_item_inventory_dish_name);
            mTxtCompany = (TextView) itemView.findViewById(R.id.txt_item_inventory_dish_company);
            mEdtNumber = (LimitEditText) itemView.findViewById(R.id.edt_item_inventory_dish_number);
            mRgType = (LinearLayout) itemView.findViewById(R.id.rg_item_inventor_material);
            mRbAlreadyDeal = (RadioButton) itemView.findViewById(R.id.rb_item_inventor_material_already_deal);
            mRbUntreated = (RadioButton) itemView.findViewById(R.id.rb_item_inventor_material_untreated);
            mCbSelectDelMaterial = (CheckBox) itemView.findViewById(R.id.cb_select_material);
        }

        void bind(InventoryRawBean.MaterialListBean material) {
            // Editable modes get an 80 dp minimum height, and all other modes get 44 dp.
            if (mStatusId == 0 || mStatusId == 1) {
                itemView.setMinimumHeight(DensityUtils.dp2px(mContext, 80));
            } else {
                itemView.setMinimumHeight(DensityUtils.dp2px(mContext, 44));
            }
            mEdtNumber.setInputDot(true);
            Double number = material.getQuantity();
            // A null quantity shows an empty field; a whole value such as 3.0 shows as "3", and
            // anything else goes through DoubleOperation.getDecimalsRemoveEndZero.
            if (number == null) {
                mEdtNumber.setText("");
            } else if (number == number.intValue()) {
                mEdtNumber.setText(String.valueOf(number.intValue()));
            } else {
                mEdtNumber.setText(DoubleOperation.getDecimalsRemoveEndZero(material.getQuantity()));
            }

            // The position is captured once and also stored as a tag on the edit field and on both
            // radio buttons; the listeners compare the two, so listeners left from an earlier bind
            // of this holder ignore events.
            final int position = getAdapterPosition();
            mEdtNumber.setTag(position);
            mRbAlreadyDeal.setTag(position);
            mRbUntreated.setTag(position);
            // Cancel the previous text subscription; read-only modes create none, so the field
            // then stops writing to any bean.
            if (mNumberSubscription != null) {
                mNumberSubscription.unsubscribe();
            }

            switch (mStatusId) {
                case 0:
                case 1:
                    //可编辑
                    //显示毛净料类型
                    mRgType.setVisibility(View.VISIBLE);
                    mCbSelectDelMaterial.setVisibility(View.VISIBLE);
                    // The tags were set above, before these setChecked calls, so listeners still
                    // attached from a bind at another position see a different tag and return
                    // without touching their old bean.
                    if (material.getIsNetWeight() == 1) {
                        mRbAlreadyDeal.setChecked(true);
                        mRbUntreated.setChecked(false);
                    } else {
                        mRbAlreadyDeal.setChecked(false);
                        mRbUntreated.setChecked(true);
                    }
                    // Each listener unchecks the other button itself; the processed button stores
                    // isNetWeight 1 and the unprocessed one stores 0.
                    mRbAlreadyDeal.setOnCheckedChangeListener((group, isChecked) -> {
                        int tag = (int) mRbAlreadyDeal.getTag();
                        if (tag != position) {
                            return;
                        }
                        if (isChecked) {
                            material.setIsNetWeight(1);
                            mRbUntreated.setChecked(false);
                        }
                    });
                    mRbUntreated.setOnCheckedChangeListener((group, isChecked) -> {
                        int tag = (int) mRbUntreated.getTag();
                        if (tag != position) {
                            return;
                        }
                        if (isChecked) {
                            material.setIsNetWeight(0);
                            mRbAlreadyDeal.setChecked(false);
                        }
                    });
                    //设置数量框
                    setEditView(position, material);
                    //设置删除按钮状态
                    mCbSelectDelMaterial.setChecked(material.getDelete());
                    // Tapping the row flips the bean's delete flag, mirrors it on the checkbox,
                    // and adds or removes the position in mCheckPosition without duplicates.
                    itemView.setOnClickListener((v) -> {
                        //删除的材料状态
                        material.setDelete(!material.getDelete());
                        mCbSelectDelMaterial.setChecked(material.getDelete());


                        if (material.getDelete()) {
                            if (!mCheckPosition.contains(position)) {
                                mCheckPosition.add(position);
                            }
                        } else {
                            if (mCheckPosition.contains(position)) {
                                // Removing by indexOf uses List.remove(int index); passing the int
                                // position directly would remove whatever sits at that index
                                // instead of the value.
                                mCheckPosition.remove(mCheckPosition.indexOf(position));
                            }
                        }
                        // Reports code 1: a delete tick changed.
                        mCall.call(1, material);
                    });
                    break;
                case 2:
                case 3:
                    mRgType.setVisibility(View.GONE);
                    //不可编辑，禁止获取焦点
                    mEdtNumber.setBackground(null);
                    mEdtNumber.setFocusableInTouchMode(false);
                    mCbSelectDelMaterial.setVisibility(View.GONE);
                    itemView.setOnClickListener(null);
                    break;
                default:
                    break;
            }
            mTxtName.setText(material.getMaterialName());
            mTxtCompany.setText(material.getUnitName());
        }

        /**
         * 设置编辑框
         */
        private void setEditView(final int position, InventoryRawBean.MaterialListBean material) {
            // Restores the box and focusability that a read-only bind may have cleared on this
            // reused holder.
            mEdtNumber.setBackgroundResource(R.drawable.bg_more_select_time_txt);
            mEdtNumber.setFocusableInTouchMode(true);
            // Each debounced change is kept only if the tag still matches and the field has focus,
            // which skips the setText done while binding.
            mNumberSubscription = RxTextView.textChanges(mEdtNumber).debounce(100, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((v) -> {
                        int tag = (int) mEdtNumber.getTag();
                        if (tag != position) {
                            return;
                        }
                        if (!mEdtNumber.hasFocus()) {
                            return;
                        }
                        String text = mEdtNumber.getText().toString().trim();
                        // Blank input or a lone dot sets the quantity to null; other text is
                        // parsed, passed through DoubleOperation.getDecimals and parsed again
                        // before it is stored.
                        if (!TextUtils.isEmpty(text) && !"".equals(text) && !".".equals(text)) {
                            material.setQuantity(Double.parseDouble(DoubleOperation.getDecimals(Double.parseDouble(text))));
                        } else {
                            material.setQuantity(null);
                        }
                    });
        }
    }

    private class ChildItemDishViewHolder extends ChildViewHolder {

        TextView mTxtDishName;
        TextView mTxtDishCompany;
        LimitEditText mEdtDishNumber;
        Subscription mDishSubscription;

        ChildItemDishViewHolder(@NonNull View itemView) {
            super(itemView);
            mTxtDishName = (TextView) itemView.findViewById(R.id.txt_item_inventory_dish_name);
            mTxtDishCompany = (TextView) itemView.findViewById(R.id.txt_item_inventory_dish_company);
            mEdtDishNumber = (LimitEditText) itemView.findViewById(R.id.edt_item_inventory_dish_number);
        }

        void bind(InventoryRawBean.MaterialListBean material) {
            mTxtDishName.setText(material.getDishName());
            mTxtDishCompany.setText(material.getUnitName());
            // A null quantity shows an empty field; other values go through
            // DoubleOperation.removeInvalidDecimal.
            Double number = material.getQuantity();
            if (number == null) {
                mEdtDishNumber.setText("");
            } else {
                mEdtDishNumber.setText(DoubleOperation.removeInvalidDecimal(number));
            }
            // This is the same position tag used by the material rows, and it guards the dish
            // subscription when the holder is reused for another row.
            final int position = getAdapterPosition();
            mEdtDishNumber.setTag(position);
            if (mDishSubscription != null) {
                mDishSubscription.unsubscribe();
            }

            switch (mStatusId) {
                case 0:
                case 1:
                    mEdtDishNumber.setBackgroundResource(R.drawable.bg_more_select_time_txt);
                    mEdtDishNumber.setFocusableInTouchMode(true);
                    mEdtDishNumber.setInputDot(true);
                    // Only editable modes subscribe; unlike material rows, the parsed text is
                    // stored as is, and blank input or a lone dot stores null.
                    mDishSubscription = RxTextView.textChanges(mEdtDishNumber).debounce(100, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe((v) -> {
                                int tag = (int) mEdtDishNumber.getTag();
                                if (tag != position) {
                                    return;
                                }
                                if (!mEdtDishNumber.hasFocus()) {
                                    return;
                                }
                                String text = mEdtDishNumber.getText().toString().trim();
                                if (!TextUtils.isEmpty(text) && !".".equals(text)) {
                                    material.setQuantity(Double.parseDouble(text));
                                } else {
                                    material.setQuantity(null);
                                }
                            });
                    break;
                case 2:
                case 3:
                    // Read-only dish rows drop the box and stay unfocusable, and no subscription
                    // is made for them.
                    mEdtDishNumber.setBackground(null);
                    mEdtDishNumber.setFocusableInTouchMode(false);
                    break;
                default:
                    break;
            }
        }
    }

}
