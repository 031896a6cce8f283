/*
 * Binds purchase material lines, which come in two row layouts chosen by whether the material has
 * any suppliers. Supplier rows let the user edit the quantity, apply the advised quantity, pick a
 * delivery date and note, and choose among several suppliers. Each of these edits writes into the
 * bean and reports it through the mCall callback together with one of the TYPE_ constants. In
 * check-box mode, a tap on a row toggles the bean's delete flag. The quantity fields of bound
 * supplier rows are collected into a sorted list, which lets the activity's input view step to the
 * previous or next field and scroll the list to keep that field visible.
 */
package com.galrovio.canboss.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.PurchaseMaterialListBean;
import com.galrovio.canboss.utils.KeyboardUtil;
import com.galrovio.canboss.utils.functions.Action1;
import com.galrovio.canboss.utils.functions.Action2;
import com.galrovio.canboss.utils.functions.Action3;
import com.galrovio.canboss.utils.functions.Func2;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.purchase.view.alert.PurchaseOrderSendTimeAlert;
import com.galrovio.canboss.widget.EllipsizingTextView;
import com.galrovio.canboss.widget.LimitEditText;
import com.galrovio.canboss.widget.PurchaseAddAndSubtractView;
import com.galrovio.canboss.widget.PurchaseDetailItemDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;

import kotlin.Unit;

public class PurchaseMaterialsLisAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Action codes passed as the first argument of mCall. TYPE_CHANGE_BOX_UN_CHECKED is sent with
     * a null bean, and the other codes are sent with the edited bean.
     */
    public static final int TYPE_MODIFY_MATERIAL = 1;
    public static final int TYPE_DELETE_MATERIAL = 2;
    public static final int TYPE_MODIFY_MATERIAL_DELIVERY_DATE = 3;
    public static final int TYPE_CHANGE_BOX_UN_CHECKED = 4;
    private List<PurchaseMaterialListBean.MaterialListBean> mData;
    Action2<Integer, PurchaseMaterialListBean.MaterialListBean> mCall;
    private BaseTitleActivity mContext;
    private int clickPosition = -1;
    /**
     * Adapter position of the quantity field now being edited through the input view. It stays -1
     * until a field is tapped, and it changes as the user steps between fields.
     */
    private int mFocusEditTextPosition = -1;
    private boolean mShowCheckBox;
    /**
     * Quantity edit texts of bound supplier rows, used to find the previous or next field. Each
     * holder adds its edit text once, so a recycled holder keeps a single entry tagged with its
     * newest position. The list is cleared whenever all rows are rebound.
     */
    private List<LimitEditText> mSureFocusItem = new ArrayList<LimitEditText>();
    private RecyclerView mRecyclerView;
    EditText previousText;

    public PurchaseMaterialsLisAdapter(BaseTitleActivity context, List<PurchaseMaterialListBean.MaterialListBean> data, @Nonnull Action2<Integer, PurchaseMaterialListBean.MaterialListBean> call, RecyclerView recyclerView) {
        this.mContext = context;
        this.mData = data;
        this.mCall = call;
        this.mRecyclerView = recyclerView;
    }

    /**
     * Switching check-box mode rebinds every row, so the focus list is emptied here and rebuilt
     * during binding.
     */
    public void showCheckBox(boolean show) {
        this.mShowCheckBox = show;
        mSureFocusItem.clear();
        notifyDataSetChanged();
    }

    public void setCall(@Nonnull Action2<Integer, PurchaseMaterialListBean.MaterialListBean> call) {
        this.mCall = call;
    }

    public void setData(List<PurchaseMaterialListBean.MaterialListBean> data) {
        this.mData = data;
        mSureFocusItem.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A material with a non-empty supplier list gets type 1 (full editable row). A null or
        // empty list gets type 3 (name and check box only). For example, two suppliers gives 1 and
        // null gives 3.
        return mData.get(position).getSupplierList() != null && mData.get(position).getSupplierList().size() != 0 ? 1 : 3;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == 1) {
            return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_purchase_materials_lis, viewGroup, false));
        }
        return new NoSupplierViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_purchase_material_no_supplier, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final PurchaseMaterialListBean.MaterialListBean materialListBean = mData.get(position);
        if (getItemViewType(position) == 1) {
            final MyViewHolder holder = (MyViewHolder) viewHolder;
            Log.i("看看:", "---------PurchaseMaterialsLisAdapter-----------------:" + position);
            // The tag is read back as an int when stepping between fields, so it must be refreshed
            // on every bind because holders are reused at new positions. The list is re-sorted by
            // LimitEditText's own ordering so that neighbouring entries serve as previous and
            // next.
            holder.addAndSubtractView.setEditTextTag(position);
            if (!mSureFocusItem.contains(holder.addAndSubtractView.getEditText())) {
                mSureFocusItem.add(holder.addAndSubtractView.getEditText());
            }
            Collections.sort(mSureFocusItem);

            holder.mMaterialName.setText(materialListBean.getMaterialName());
            holder.addAndSubtractView.setText(materialListBean.getMaterialNum().toString());
            String purchaseUnitName = materialListBean.getPurchaseUnitName();
            holder.mMaterialUnit.setText(purchaseUnitName);

            holder.addAndSubtractView.setOnTextChangeListener(text -> {
                // An empty field is stored as quantity 0. Any other text goes straight into
                // BigDecimal, which throws NumberFormatException on text that is not a number.
                if (TextUtils.isEmpty(text)) {
                    materialListBean.setMaterialNum(new BigDecimal(0));
                } else {
                    materialListBean.setMaterialNum(new BigDecimal(text));
                }
                if (mCall != null)
                    mCall.call(TYPE_MODIFY_MATERIAL, materialListBean);
            });

            holder.mMaterialSelectTime.setOnClickListener(v -> {
                // The alert opens with the bean's saved delivery date and the row position. The
                // bean's temporary date and note are written, and
                // TYPE_MODIFY_MATERIAL_DELIVERY_DATE is reported, only when mCall is set.
                PurchaseOrderSendTimeAlert purchaseOrderSendTimeAlert = new PurchaseOrderSendTimeAlert(mContext, new Action3<String, String, Integer>() {
                    @Override
                    public void call(String deliverdDate, String note, Integer mPosition) {
                        if (mCall != null) {
                            materialListBean.setTempDeliveryData(deliverdDate);
                            materialListBean.setTempNote(note);
                            mCall.call(TYPE_MODIFY_MATERIAL_DELIVERY_DATE, materialListBean);
                        }
                    }
                }, materialListBean.getDeliveryDate(), position);
                String note = materialListBean.getNote();
                purchaseOrderSendTimeAlert.setCanceledOnTouchOutside(false);
                purchaseOrderSendTimeAlert.show();
                // The saved note is prefilled only when it is non-empty, and only after the alert
                // is shown.
                if (!TextUtils.isEmpty(note)) {
                    purchaseOrderSendTimeAlert.setNoteInfo(note);
                }
            });

            final List<PurchaseMaterialListBean.MaterialListBean.SupplierListBean> supplierList = materialListBean.getSupplierList();
            int size = supplierList.size();
            // Type 1 guarantees a non-null, non-empty supplier list here. The supplier picker
            // appears only for two or more suppliers; with exactly one it is hidden. If several
            // suppliers are flagged as selected, the last flagged one supplies the shown name.
            if (size > 1) {
                holder.mPurchaseSupplierLyt.setVisibility(View.VISIBLE);
                for (int i = 0; i < size; i++) {
                    PurchaseMaterialListBean.MaterialListBean.SupplierListBean supplier = supplierList.get(i);
                    boolean selected = supplier.getIsSelected();
                    if (selected) {
                        holder.mPurchaseSupplierName.setText(supplier.getSupplierName());
                        clickPosition = i;
                    }
                }
                holder.mPurchaseSupplierLyt.setOnClickListener(v -> {
                    // The line's editor (quantity, supplier, note) writes into the bean; the chosen
                    // supplier's price goes with it and the row shows the new values.
                    new PurchaseDetailItemDialog(mContext, materialListBean, () -> {
                        // Re-derives the selection flags from the bean's supplierId, so exactly
                        // the matching supplier is marked selected, and copies that supplier's
                        // price into the bean. If no id matches, every supplier is unselected and
                        // the price stays unchanged.
                        for (PurchaseMaterialListBean.MaterialListBean.SupplierListBean supplier : supplierList) {
                            supplier.setIsSelected(supplier.getSupplierId() == materialListBean.getSupplierId());
                            if (supplier.getIsSelected()) materialListBean.setMaterialPrice(supplier.getMaterialPrice());
                        }
                        notifyDataSetChanged();
                        if (mCall != null) mCall.call(TYPE_MODIFY_MATERIAL, materialListBean);
                        // The dialog takes a Kotlin function, so the callback has to return Unit.
                        return Unit.INSTANCE;
                    }).show();
                });
            } else {
                holder.mPurchaseSupplierLyt.setVisibility(View.GONE);
            }

            if (mShowCheckBox) {
                holder.mCbSelectDish.setVisibility(View.VISIBLE);
                holder.mCbSelectDish.setChecked(materialListBean.getDelete());
                // The check box itself is not clickable, so the whole row takes the tap. Only
                // unchecking is reported, and it is reported as TYPE_CHANGE_BOX_UN_CHECKED with a
                // null bean; checking a row reports nothing.
                holder.mLlyRoot.setOnClickListener(view -> {
                    // The listener stays attached after check-box mode is turned off, so the flag
                    // is tested again when the tap arrives.
                    if (mShowCheckBox) {
                        materialListBean.setDelete(!materialListBean.getDelete());
                        holder.mCbSelectDish.setChecked(materialListBean.getDelete());
                        if (!materialListBean.getDelete() && mCall != null) {
                            mCall.call(TYPE_CHANGE_BOX_UN_CHECKED, null);
                        }
                    }
                });
            } else {
                holder.mCbSelectDish.setVisibility(View.GONE);
            }
            String adviceNum = materialListBean.getAdviceNum();
            if (!TextUtils.isEmpty(adviceNum)) {
                // adviceNum must parse as a double, or parseDouble throws. Only a positive value
                // shows the label, which holds the advice number followed by the unit name; zero,
                // negative and empty values hide it and clear its text.
                final double proposalNumber = Double.parseDouble(adviceNum);
                if (proposalNumber > 0) {
                    holder.mTxtProposalNumber.setVisibility(View.VISIBLE);
                    holder.mTxtProposalNumber.setText(String.format("建议数:%s%s", adviceNum, purchaseUnitName));
                    holder.mLlyProposalRoot.setOnClickListener(view -> {
                        String addTextNum = holder.addAndSubtractView.getText();
                        // Tapping the name area applies the advice only when the field is empty or
                        // holds a different number. For example, advice "2.5" with field "3" sets
                        // the quantity to 2.5, writes "2.5" into the field and reports
                        // TYPE_MODIFY_MATERIAL; a field of "2.50" equals 2.5, so nothing changes.
                        if (TextUtils.isEmpty(addTextNum) || (proposalNumber != Double.parseDouble(addTextNum))) {

                            materialListBean.setMaterialNum(new BigDecimal(proposalNumber));
                            holder.addAndSubtractView.setText(adviceNum);
                            if (mCall != null)
                                mCall.call(TYPE_MODIFY_MATERIAL, materialListBean);
                        }
                    });
                } else {
                    holder.mTxtProposalNumber.setText("");
                    holder.mTxtProposalNumber.setVisibility(View.GONE);
                }
            } else {
                holder.mTxtProposalNumber.setText("");
                holder.mTxtProposalNumber.setVisibility(View.GONE);
            }
        } else {
            NoSupplierViewHolder noSupplierViewHolder = (NoSupplierViewHolder) viewHolder;
            noSupplierViewHolder.mMaterialName.setText(mData.get(position).getMaterialName());
            if (mShowCheckBox) {
                noSupplierViewHolder.mCbSelectDish.setVisibility(View.VISIBLE);
                noSupplierViewHolder.mCbSelectDish.setChecked(materialListBean.getDelete());
                // setOnClickListener makes the box clickable again, so in this layout the box
                // itself takes the tap. It uses the same toggle-and-report rule as the supplier
                // rows.
                noSupplierViewHolder.mCbSelectDish.setOnClickListener(view -> {
                    if (mShowCheckBox) {
                        materialListBean.setDelete(!materialListBean.getDelete());
                        noSupplierViewHolder.mCbSelectDish.setChecked(materialListBean.getDelete());
                        if (!materialListBean.getDelete() && mCall != null) {
                            mCall.call(TYPE_CHANGE_BOX_UN_CHECKED, null);
                        }
                    }
                });
            } else {
                noSupplierViewHolder.mCbSelectDish.setVisibility(View.GONE);
            }
        }
    }

    public int getFocusEditTextPosition() {
        return mFocusEditTextPosition;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        Button mBtnDelete;
        TextView mMaterialName;
        EllipsizingTextView mMaterialUnit;
        TextView mPurchaseSupplierName;
        PurchaseAddAndSubtractView addAndSubtractView;
        RelativeLayout mPurchaseSupplierLyt;
        ImageView mMaterialSelectTime;
        CheckBox mCbSelectDish;
        LinearLayout mLlyRoot;
        private final TextView mTxtProposalNumber;
        private final LinearLayout mLlyProposalRoot;

        public MyViewHolder(View itemView) {
            super(itemView);
            addAndSubtractView = (PurchaseAddAndSubtractView) itemView.findViewById(R.id.purchase_input_view);
            mMaterialName = (TextView) itemView.findViewById(R.id.tv_purchase_materials_name);
            mMaterialUnit = (EllipsizingTextView) itemView.findViewById(R.id.tv_purchase_materials_unit);
            mPurchaseSupplierLyt = (RelativeLayout) itemView.findViewById(R.id.lyt_purchase_supplier_lis);
            mPurchaseSupplierName = (TextView) itemView.findViewById(R.id.tv_purchase_supplier_name);
            mMaterialSelectTime = (ImageView) itemView.findViewById(R.id.btn_purchase_select_time);
            mCbSelectDish = (CheckBox) itemView.findViewById(R.id.cb_select_material);
            mLlyRoot = (LinearLayout) itemView.findViewById(R.id.lly_root);
            mTxtProposalNumber = (TextView) itemView.findViewById(R.id.txt_purchase_material_proposal_number);
            mLlyProposalRoot = (LinearLayout) itemView.findViewById(R.id.lly_purchase_material_name_root);
            // Keeps the box from toggling on its own, so its checked state always follows the
            // bean's delete flag set by the row listener.
            mCbSelectDish.setClickable(false);
            addAndSubtractView.setEditTextClickListener(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    // Tapping the quantity field swaps the system keyboard for the activity's
                    // input view, which is wired to step through mSureFocusItem.
                    mFocusEditTextPosition = getAdapterPosition();
                    LimitEditText editText = addAndSubtractView.getEditText();
                    KeyboardUtil.closeKeybord(editText, mContext);
                    mContext.showInputView(editText, new Func2<Integer, EditText, EditText>() {
                        @Override
                        public EditText call(Integer i, EditText editText) {
                            // For i == 0 it moves to the previous field, and for any other value
                            // to the next. The new field's tag gives its adapter position, and the
                            // list scrolls there. For example, with three fields and the current
                            // one at index 1, i == 0 focuses index 0. At index 2, stepping forward
                            // has no next field and keeps the current one.
                            int position = mSureFocusItem.indexOf(editText);
                            EditText focusEditText;
                            if (i == 0) {
                                if (position == 0) {
                                    focusEditText = null;
                                } else {
                                    focusEditText = mSureFocusItem.get(position - 1);
                                    mFocusEditTextPosition = (int) focusEditText.getTag();
                                    mRecyclerView.scrollToPosition(mFocusEditTextPosition);
                                }
                            } else {
                                if (position == mSureFocusItem.size() - 1) {
                                    focusEditText = null;
                                } else {
                                    focusEditText = mSureFocusItem.get(position + 1);
                                    mFocusEditTextPosition = (int) focusEditText.getTag();
                                    mRecyclerView.scrollToPosition(mFocusEditTextPosition);
                                }
                            }
                            // At either end of the list, focus stays on the field that asked.
                            if (focusEditText == null) focusEditText = editText;
                            focusEditText.requestFocus();
                            return focusEditText;
                        }

                        @Override
                        public void call() {
                            mContext.hideInputView();
                        }
                    });
                    // Scrolls to the tapped row, or to the field picked by a navigation step, so
                    // the edited field stays on screen above the input view.
                    mRecyclerView.scrollToPosition(mFocusEditTextPosition);
                }
            });
        }
    }

    public class NoSupplierViewHolder extends RecyclerView.ViewHolder {
        TextView mMaterialName;
        CheckBox mCbSelectDish;

        public NoSupplierViewHolder(View itemView) {
            super(itemView);
            mMaterialName = (TextView) itemView.findViewById(R.id.tv_purchase_material_name);
            mCbSelectDish = (CheckBox) itemView.findViewById(R.id.cb_select_material);
            mCbSelectDish.setClickable(false);
        }
    }
}
