/*
 * Builds a purchase request for one department at a time: a dish list and a material list, each in
 * its own RecyclerView with a toggle between them, plus a delivery date and time section that
 * start at tomorrow and section 1. The add button opens the dish search or the add-material screen
 * with the current list, and onActivityResult replaces that list with what comes back. Pausing or
 * switching department saves the lists as a draft under the department id, and selecting a
 * department restores its draft. Submitting sends the filtered lines through the presenter;
 * success opens the confirm screen and closes this one.
 */
package com.galrovio.canboss.view.purchase.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.android.dialog.picker.PurchaseSendDataPickerDialog;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.PurchaseAddDishGetDishDetailBean;
import com.galrovio.canboss.model.bean.PurchaseDishDetailLisBean.DishListBean;
import com.galrovio.canboss.model.bean.PurchaseMaterialListBean.MaterialListBean;
import com.galrovio.canboss.model.bean.requestbean.PurchaseApplyReq;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.RealmUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.adapter.PurchaseDishLisAdapter;
import com.galrovio.canboss.view.adapter.PurchaseMaterialsLisAdapter;
import com.galrovio.canboss.widget.SelectBtnView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * 申购: a department's purchase request being built — the dishes to buy for (turned into
 * materials through their cost cards) and the materials to buy, with quantity, supplier and
 * delivery date and time section — and its submission.
 */
public class PurchaseDishLisActivity extends BaseTitleActivity implements PurchaseDishLisContract.View {
    public static final int REQUEST_ADD_DISH = 1;
    public static final int REQUEST_ADD_MATERIAL = 2;

    @Inject
    PurchaseDishLisPresenter mPresenter;
    /**
     * -1 means no department yet: add and submit refuse with a toast, and saveDraft saves nothing,
     * until onDepartments sets one.
     */
    private long mDepartmentId = -1;
    private String mDeliveryDate;
    /**
     * Starts at section 1; only the picker dialog changes it.
     */
    private int mDeliveryTimeSection = 1;
    /**
     * True while materials are shown; it decides which screen the add button opens.
     */
    private boolean mShowMaterials;
    /** The dishes as the dish search chose them, handed back to it. */
    private final ArrayList<PurchaseAddDishGetDishDetailBean> mChosenDishes = new ArrayList<>();
    /**
     * The rows shown for dishes. They are rebuilt from each dish-search result, and the adapter
     * callback keeps mChosenDishes in step with edits to them.
     */
    private final List<DishListBean> mDishList = new ArrayList<>();
    /**
     * Declared as ArrayList because putParcelableArrayListExtra takes an ArrayList.
     */
    private final ArrayList<MaterialListBean> mMaterialList = new ArrayList<>();
    private PurchaseDishLisAdapter mDishAdapter;
    private PurchaseMaterialsLisAdapter mMaterialAdapter;
    private RecyclerView mRcyDish;
    private RecyclerView mRcyMaterial;
    private TextView mTvDeliveryDate;
    private TextView mTvAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_dish_lis);
        // Injection comes first, since later steps, from the adapters' callbacks to
        // getDepartments, use mPresenter; the module is handed this activity as the view.
        DaggerPurchaseDishLisComponent.builder()
                .appComponent(CanBossAppContext.getAppComponent())
                .purchaseDishLisPresenterModule(new PurchaseDishLisPresenterModule(this))
                .build()
                .inject(this);
        setTitle("申购");
        setRightBtn1(R.layout.view_purchase_history_tex, v -> startActivity(new Intent(this, PurchaseDetailHistoryActivity.class)));
        // Calendar.add rolls over month and year ends, so the default date is always the next
        // calendar day, formatted yyyy-MM-dd.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        mDeliveryDate = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(tomorrow.getTime());

        mTvDeliveryDate = findViewById(R.id.tv_purchase_delivery_date);
        mTvAdd = findViewById(R.id.tv_purchase_add);
        mRcyDish = findViewById(R.id.rcy_purchase_dish_lis);
        mRcyMaterial = findViewById(R.id.rcy_purchase_material_lis);
        SelectBtnView selectBtnView = findViewById(R.id.purchase_select_btn_view);
        mRcyDish.setLayoutManager(new LinearLayoutManager(this));
        mRcyMaterial.setLayoutManager(new LinearLayoutManager(this));
        mDishAdapter = new PurchaseDishLisAdapter(this, mDishList, (type, dish) -> {
            if (type == PurchaseDishLisAdapter.DELETE_DISH) {
                // Walks backwards, so removing an entry doesn't skip the one after it; every
                // chosen dish with that id is removed.
                for (int i = mChosenDishes.size() - 1; i >= 0; i--) {
                    if (mChosenDishes.get(i).getDishId() == dish.getDishId()) {
                        mChosenDishes.remove(i);
                    }
                }
            } else if (type == PurchaseDishLisAdapter.MODIFY_DISH) {
                // Copies the row's selected quantity to the chosen bean, so the dish search gets
                // the new number next time.
                for (PurchaseAddDishGetDishDetailBean chosen : mChosenDishes) {
                    if (chosen.getDishId() == dish.getDishId()) {
                        chosen.setDishNum(dish.getSelectDishNumber());
                    }
                }
            }
        }, mRcyDish);
        mRcyDish.setAdapter(mDishAdapter);
        mMaterialAdapter = new PurchaseMaterialsLisAdapter(this, mMaterialList, (type, material) -> {
            // Only a delivery-date change is handled: the row's temporary date and note are
            // committed to the material and the list is redrawn. Other event types are ignored.
            if (type == PurchaseMaterialsLisAdapter.TYPE_MODIFY_MATERIAL_DELIVERY_DATE) {
                material.setDeliveryDate(material.getTempDeliveryData());
                material.setNote(material.getTempNote());
                mMaterialAdapter.notifyDataSetChanged();
            }
        }, mRcyMaterial);
        mRcyMaterial.setAdapter(mMaterialAdapter);

        selectBtnView.setLeftBtnTxt("菜品");
        selectBtnView.setRightBtnTex("物料");
        // The right button shows materials; any other action shows dishes.
        selectBtnView.setAction(action -> showMaterials("rightBtn".equals(action)));
        showMaterials(false);
        showDeliveryDate();
        mTvAdd.setOnClickListener(v -> add());
        // The dialog opens at the current date and section; a pick updates both and the label.
        mTvDeliveryDate.setOnClickListener(v -> new PurchaseSendDataPickerDialog.Builder(this, mDeliveryTimeSection,
                mDeliveryDate, null, mDeliveryDate, true)
                .setOnDateSelectedListener((date, period) -> {
                    mDeliveryDate = date;
                    mDeliveryTimeSection = period;
                    showDeliveryDate();
                }).create().show());
        findViewById(R.id.btn_purchase_submit).setOnClickListener(v -> submit());

        // Loading stays up until onDepartments or showError hides it.
        showLoading();
        mPresenter.getDepartments();
    }

    private void showMaterials(boolean materials) {
        mShowMaterials = materials;
        mRcyDish.setVisibility(materials ? View.GONE : View.VISIBLE);
        mRcyMaterial.setVisibility(materials ? View.VISIBLE : View.GONE);
        mTvAdd.setText(materials ? "添加物料" : "添加菜品");
    }

    private void showDeliveryDate() {
        // Section 1 shows as 上午, any other value as 下午.
        mTvDeliveryDate.setText(String.format("送货时间: %s %s", mDeliveryDate, mDeliveryTimeSection == 1 ? "上午" : "下午"));
    }

    private void add() {
        if (mDepartmentId == -1) {
            CustomToast.showToastCenter(this, "请选择部门");
        } else if (mShowMaterials) {
            // The material screen gets the current materials, date and section; the dish screen
            // gets the chosen dishes and an empty array of ids to leave out.
            startActivityForResult(new Intent(this, ApplyPurchaseAddMaterialActivity.class)
                    .putExtra("mDepartmentId", mDepartmentId)
                    .putParcelableArrayListExtra("materialList", mMaterialList)
                    .putExtra("deliveryDate", mDeliveryDate)
                    .putExtra("defaultDeliveryTimeSection", mDeliveryTimeSection), REQUEST_ADD_MATERIAL);
        } else {
            startActivityForResult(new Intent(this, ApplyPurchaseSearchDishActivity.class)
                    .putExtra("mDepartmentId", mDepartmentId)
                    .putParcelableArrayListExtra("mAfterAddDishList", mChosenDishes)
                    .putExtra("mAlreadyAddDishIds", new long[]{}), REQUEST_ADD_DISH);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A screen closed without a result intent changes nothing.
        if (data == null) {
            return;
        }
        // A dish result, accepted only with code 111 or 110, replaces both dish lists: each
        // returned dish is kept as chosen and wrapped in a new row.
        if (requestCode == REQUEST_ADD_DISH && (resultCode == 111 || resultCode == 110)) {
            ArrayList<PurchaseAddDishGetDishDetailBean> dishes = data.getParcelableArrayListExtra("add_dish_lis");
            mChosenDishes.clear();
            mDishList.clear();
            for (PurchaseAddDishGetDishDetailBean dish : dishes) {
                mChosenDishes.add(dish);
                mDishList.add(new DishListBean(dish));
            }
            mDishAdapter.setData(mDishList);
        } else if (requestCode == REQUEST_ADD_MATERIAL && resultCode == ApplyPurchaseAddMaterialActivity.PURCHASE_ORDER_ADD_MATERIAL) {
            // A material result replaces the material list with the returned one.
            ArrayList<MaterialListBean> materials = data.getParcelableArrayListExtra("add_material_lis");
            mMaterialList.clear();
            mMaterialList.addAll(materials);
            mMaterialAdapter.setData(mMaterialList);
        }
    }

    /** Lines with a quantity above 0 are sent; a request needs at least one. */
    private void submit() {
        List<DishListBean> dishes = new ArrayList<>();
        for (DishListBean dish : mDishList) {
            // Dishes also need a cost card, and materials a supplier id other than 0; for example,
            // a material with quantity 2 and supplier 0 is dropped.
            if (dish.isIsExistCostCard() && dish.getSelectDishNumber().signum() > 0) {
                dishes.add(dish);
            }
        }
        List<MaterialListBean> materials = new ArrayList<>();
        for (MaterialListBean material : mMaterialList) {
            if (material.getMaterialNum().signum() > 0 && material.getSupplierId() != 0) {
                materials.add(material);
            }
        }
        // Filtering comes first, but a missing department is reported before empty lists.
        if (mDepartmentId == -1) {
            CustomToast.showToastCenter(this, "请选择部门");
        } else if (dishes.isEmpty() && materials.isEmpty()) {
            CustomToast.showToastCenter(this, "请添加菜品或物料");
        } else {
            showLoading();
            mPresenter.submit(new PurchaseApplyReq(mDepartmentId, mDeliveryDate, mDeliveryTimeSection, dishes, materials));
        }
    }

    @Override
    public void onDepartments(List<TitleItem> departments) {
        hideLoading();
        // With no departments the error view is shown, and errorLoadAgain asks again.
        if (departments == null || departments.isEmpty()) {
            showErrorView(true);
            return;
        }
        // The first department is selected and its draft loaded before the title picker is set up.
        mDepartmentId = departments.get(0).id;
        restoreDraft();
        setTitle(departments, (item, position) -> {
            // Picking the same department does nothing; another one saves the current lists under
            // the old id before switching and restoring the new one's draft.
            if (item.id != mDepartmentId) {
                saveDraft();
                mDepartmentId = item.id;
                restoreDraft();
            }
        });
    }

    @Override
    public void onSubmitted(long applyPurchaseId) {
        hideLoading();
        // Cleared before finish, so the onPause that follows saves empty lists under this
        // department in place of the submitted draft.
        mChosenDishes.clear();
        mDishList.clear();
        mMaterialList.clear();
        startActivity(new Intent(this, PurchaseConfirmActivity.class).putExtra("applyPurchaseId", applyPurchaseId));
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving on every pause keeps the lists when leaving for the add screens, the history
        // screen or another app.
        saveDraft();
    }

    /** The department's list being built is kept (RealmUtils) until it is submitted. */
    private void saveDraft() {
        if (mDepartmentId != -1) {
            // The new draft's lists hold the same beans as the screen's lists.
            RealmUtils.PurchaseData draft = new RealmUtils.PurchaseData();
            draft.chosenDishes.addAll(mChosenDishes);
            draft.dishList.addAll(mDishList);
            draft.materialList.addAll(mMaterialList);
            RealmUtils.savePurchaseData(mDepartmentId, draft);
        }
    }

    private void restoreDraft() {
        // A department without a draft starts with empty lists; the adapters are refreshed either
        // way.
        RealmUtils.PurchaseData draft = RealmUtils.getPurchaseData(mDepartmentId);
        mChosenDishes.clear();
        mDishList.clear();
        mMaterialList.clear();
        if (draft != null) {
            mChosenDishes.addAll(draft.chosenDishes);
            mDishList.addAll(draft.dishList);
            mMaterialList.addAll(draft.materialList);
        }
        mDishAdapter.setData(mDishList);
        mMaterialAdapter.setData(mMaterialList);
    }

    @Override
    public void showError(int code, String msg) {
        hideLoading();
        // The code is ignored; only the message is shown.
        CustomToast.showToastBottom(CanBossAppContext.getInstance(), msg);
    }

    @Override
    public void errorLoadAgain() {
        // Retries the department load that failed or came back empty.
        hideErrorView();
        showLoading();
        mPresenter.getDepartments();
    }
}
