/*
 * Lets the user pick dishes (mode 1) or materials (mode 2) for a purchase order and returns the
 * picks to the calling screen. On start the injected presenter is asked for categories; the first
 * category's items are then requested, and each category's item list is cached by class id.
 * Quantities typed in the category list or the search list are recorded by item id in
 * mSearchDishData or mSearchMaterialData, and those values are copied back into every list shown
 * later. requestType decides whether a detail result fills the category list (0) or the search
 * list (1). On confirm, the map and the "after add" list are merged, items with quantity above
 * zero go back through setResult, and the activity finishes.
 */
package com.galrovio.canboss.view.purchase.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.PurchaseAddDishGetDishDetailBean;
import com.galrovio.canboss.model.bean.PurchaseAddDishTypeLisBean;
import com.galrovio.canboss.model.bean.PurchaseMaterialListBean;
import com.galrovio.canboss.model.bean.PurchaseOrderAddMaterialTypeBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.adapter.PurchaseDishSearchAdapter;
import com.galrovio.canboss.view.adapter.PurchaseMaterialSearchAdapter;
import com.galrovio.canboss.view.adapter.PurchaseOrderDishDetailAdapter;
import com.galrovio.canboss.view.adapter.PurchaseOrderMaterialDetailAdapter;
import com.galrovio.canboss.view.adapter.PurchaseOrderTypeAdapter;
import com.galrovio.canboss.widget.PurchaseSearchTitleView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * 采购单下单页面
 */

public class PurchaseOrderAddDishActivity extends BaseTitleActivity implements PurchaseOrderAddDishContract.View {
    /**
     * Result code sent with the dish list under the key "add_dish_lis" when activityFlag is 1 or
     * 11.
     */
    public static final int PURCHASE_ORDER_ADD_DISH = 8;
    /**
     * Result code sent with the material list under the key "add_material_lis" when activityFlag
     * is 1 or 11; activityFlag 2 uses PURCHASE_MATERIAL_ADD_RESULT_CODE instead.
     */
    public static final int PURCHASE_ORDER_ADD_MATERIAL = 5;
    /**
     * Category list; materialTypeAdapter drives it in both modes.
     */
    RecyclerView mMaterialsTypeRcy;
    /**
     * Item list for the selected category; the detail results set either the dish adapter or the
     * material adapter on it.
     */
    RecyclerView mMaterialDishDetailRcy;
    Button mPurchaseConfirmAdd;
    ImageView mDeleteInputTex;
    /**
     * Filled by the Dagger component in onCreate, which must happen before initData, since
     * initData calls it at once.
     */
    @Inject
    PurchaseOrderAddDishPresenter orderAddDishPresenter;
    /**
     * Shared by both modes: material types are converted into PurchaseAddDishTypeLisBean so this
     * one adapter can show them.
     */
    PurchaseOrderTypeAdapter materialTypeAdapter;
    /**
     * Built in initData; every quantity edit in the category list comes back through its callback,
     * which updates the cache, the id map and mAfterAddDishData.
     */
    PurchaseOrderDishDetailAdapter dishDetailAdapter;
    PurchaseOrderMaterialDetailAdapter materialDetailAdapter;
    /**
     * 从添加菜品传递的部门id
     */
    long mDepartmentId;
    /**
     * 从添加菜品获取的菜品id
     */
    long[] dishId;
    /**
     * 判断是不是从搜索的地方进入
     */
    int reviewType;
    /**.
     * 定义采购的模式，1代表采购菜品，2代表采购物料
     */
    private int mPurchaseModel;
    /**
     * classId,用来添加到List存储
     */
    long mClassId;
    /**
     * 用来存储添加类型获取的数据
     */
    List<PurchaseAddDishTypeLisBean> mDishTypeData;
    /**
     * 缓存获取的菜品/物品数据
     */
    Map<Long, List<PurchaseAddDishGetDishDetailBean>> mDishStorageData;
    /**
     * Material counterpart of mDishStorageData. A key being present means the class was already
     * loaded, so tapping it again reuses the list instead of requesting it.
     */
    Map<Long, List<PurchaseMaterialListBean.MaterialListBean>> mMaterialStorageData;
    /**
     * 添加菜品之后，把菜品隐去返回到上一个页面
     */
    ArrayList<PurchaseAddDishGetDishDetailBean> mAfterAddDishData;
    /**
     * Materials given a nonzero quantity in the category list. On confirm it is merged with
     * mSearchMaterialData and rebuilt as the returned list.
     */
    ArrayList<PurchaseMaterialListBean.MaterialListBean> mAfterAddMaterialData;
    /**
     * 判断是不是从我的或者采购单页面进入
     */
    int activityFlag;
    /**
     * 判断是不是添加物料，回传数据
     */
    public static final int PURCHASE_MATERIAL_ADD_RESULT_CODE = 6;
    /**
     * Search box; its text listener switches between search results and the category view.
     */
    private PurchaseSearchTitleView mSearchTitle;
    private RecyclerView mSearchDataRcy;
    /**
     * Item id to bean with the latest quantity, from search edits and category edits alike. Its
     * values are copied into cached and freshly loaded lists, so an id shows the same quantity in
     * every list.
     */
    private Map<Long, PurchaseAddDishGetDishDetailBean> mSearchDishData;
    /**
     * Current dish search results backing searchDishAdapter. changeDishNum indexes it by adapter
     * position, so it is cleared and refilled in place rather than replaced.
     */
    private List<PurchaseAddDishGetDishDetailBean> mSearchTempDishData;
    /**
     * Material counterpart of mSearchDishData, keyed by material id.
     */
    private Map<Long, PurchaseMaterialListBean.MaterialListBean> mSearchMaterialData;
    /**
     * Current material search results, indexed by position in changeMaterialNum; kept as the same
     * list object for that reason.
     */
    private List<PurchaseMaterialListBean.MaterialListBean> mSearchTempMaterialData;
    /**
     * 是否有数据界面
     */
    private FrameLayout mPageHaveNoData;
    /**
     * Shown while mPageHaveNoData is hidden and the reverse, depending on whether the current
     * category has items.
     */
    private ScrollView mPageHaveData;
    /**
     * 搜索菜品/物料适配器
     */
    private PurchaseDishSearchAdapter searchDishAdapter;
    private PurchaseMaterialSearchAdapter searchMaterialAdapter;
    /**
     * Copy of the latest dish detail result given to the dish adapter; mDishStorageData keeps the
     * original list.
     */
    List<PurchaseAddDishGetDishDetailBean> mData;
    /**
     * Holds the category and item lists; hidden while the search list is visible.
     */
    private LinearLayout mPurchaseDishOrMaterialLyt;
    /**.
     * 用来判断手动输入或者上面列表外面输入的数据是否重复
     */
    private boolean hasAddDish = false;
    /**
     * Set inside one material quantity callback when the id is already in mAfterAddMaterialData,
     * and reset at the end of that branch so the next callback starts false.
     */
    private boolean hasAddMaterial = false;
    /**.
     * 根据返回的数据，判断是不是添加物品
     */
    private int requestType = 0;
    /**.
     * 送货日期开始时间
     */
    private String deliveryDate;
    /**.
     * 当前送货时间的时段
     */
    private int defaultDeliveryTimeSection;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_add_dish);
        // Builds the component from the app component and a module wrapping this view, then
        // injects orderAddDishPresenter.
        DaggerPurchaseOrderAddDishComponent.builder().appComponent(
                CanBossAppContext.getInstance().getmAppComponent()).
                purchaseOrderAddDishPresenterModule(new PurchaseOrderAddDishPresenterModule(this))
                .build().inject(this);
        // departmentId defaults to 0, and materialIdList may be null; the search listener replaces
        // a null array with an empty one before passing it on.
        mDepartmentId = getIntent().getLongExtra("departmentId", 0);
        dishId = getIntent().getLongArrayExtra("materialIdList");
        reviewType = getIntent().getIntExtra("reviewType", -1);
        mPurchaseModel = getIntent().getIntExtra("mPurchaseModel", 0);
        activityFlag = getIntent().getIntExtra("activityFlag", -1);
        deliveryDate = getIntent().getStringExtra("deliveryDate");
        defaultDeliveryTimeSection = getIntent().getIntExtra("defaultDeliveryTimeSection", 0);
        // Title choice: dish title for activityFlag 1 with mode 1, material title for activityFlag
        // 2 or mode 2. requestType still holds its initial 0 here, so activityFlag 11 in any mode
        // other than 2 gets the dish title.
        if (activityFlag == 1 && mPurchaseModel == 1) {
            setTitle(R.string.purchase_select_dish);
        } else if (activityFlag == 2 || mPurchaseModel == 2) {
            setTitle(R.string.purchase_select_material);
        } else if (activityFlag == 11 && requestType == 0) {
            setTitle(R.string.purchase_select_dish);
        } else if (activityFlag == 11 && requestType == 1) {
            setTitle(R.string.purchase_select_material);
        }
        initData();
    }

    /**
     * Binds the views, creates the shared collections, starts the category request, and wires the
     * adapters and listeners. The collections are created first because the result callbacks and
     * listeners write into them.
     */
    private void initData() {
        mMaterialsTypeRcy = (RecyclerView) $(R.id.rcy_purchase_type_lis);
        mMaterialDishDetailRcy = (RecyclerView) $(R.id.rcy_purchase_materials_detail);
        mPurchaseConfirmAdd = (Button) $(R.id.btn_purchase_confirm_add);
        mDeleteInputTex = (ImageView) $(R.id.img_purchase_search_title_del);
        mPageHaveNoData = (FrameLayout) $(R.id.frm_purchase_page_have_no_data);
        mPageHaveData = (ScrollView) $(R.id.scr_purchase_page_have_data);
        mSearchTitle = (PurchaseSearchTitleView) $(R.id.stv_purchase_title_view);
        mSearchDataRcy = (RecyclerView) $(R.id.rcy_purchase_search_lis);
        mPurchaseDishOrMaterialLyt = (LinearLayout) $(R.id.lyt_purchase_temp_add_material);
        mDishTypeData = new ArrayList<>();
        mAfterAddDishData = new ArrayList<>();
        mAfterAddMaterialData = new ArrayList<>();
        mDishStorageData = new HashMap<>();
        mMaterialStorageData = new HashMap<>();
        mSearchDishData = new HashMap<>();
        mSearchTempDishData = new ArrayList<>();
        mSearchTempMaterialData = new ArrayList<>();
        mSearchMaterialData = new HashMap<>();
        // Each showLoading here is matched by hideLoading in the result callback or in showError.
        // Modes other than 1 and 2 fall back to requestType, which is still 0 at this point, so
        // they load dish categories.
        if (mPurchaseModel == 1) {
            orderAddDishPresenter.getPurchaseAddDishType(mDepartmentId, dishId);
            showLoading();
        } else if (mPurchaseModel == 2) {
            orderAddDishPresenter.getPurchaseAddMaterialType(mDepartmentId, dishId, deliveryDate,
                    defaultDeliveryTimeSection);
            showLoading();
        } else {
            if (requestType == 0) {
                orderAddDishPresenter.getPurchaseAddDishType(mDepartmentId, dishId);
                showLoading();
            } else if (requestType == 1) {
                orderAddDishPresenter.getPurchaseAddMaterialType(mDepartmentId, dishId, deliveryDate,
                        defaultDeliveryTimeSection);
                showLoading();
            }
        }
        // Search adapters report edits through method references, so search quantity changes land
        // in changeDishNum and changeMaterialNum.
        if (searchDishAdapter == null) {
            searchDishAdapter = new PurchaseDishSearchAdapter(this, this::changeDishNum);
        }
        if (searchMaterialAdapter == null) {
            searchMaterialAdapter = new PurchaseMaterialSearchAdapter(this, this::changeMaterialNum);
        }
        mMaterialsTypeRcy.setLayoutManager(new LinearLayoutManager(this));
        mMaterialDishDetailRcy.setLayoutManager(new LinearLayoutManager(this));
        mSearchDataRcy.setLayoutManager(new LinearLayoutManager(this));
        // Only mode 1 uses the dish search hint; every other mode gets the generic text hint.
        if (mPurchaseModel == 1) {
            mSearchTitle.setStartHint(R.string.search_dish);
            mSearchTitle.setHint(R.string.search_dish);
        } else {
            mSearchTitle.setStartHint(R.string.please_input_text);
            mSearchTitle.setHint(R.string.please_input_text);
        }
        // Listener receives the text and a type. Non-empty text switches to search: requestType
        // becomes 1, the search list is shown, and details are requested with class id 0 and the
        // text as keyword. The results then arrive in the requestType 1 branch of the detail
        // callbacks.
        mSearchTitle.setTextChangedListener((value, type) -> {
            if (!TextUtils.isEmpty(value) && !value.equals("")) {
                requestType = 1;
                mSearchDataRcy.setVisibility(View.VISIBLE);
                mPurchaseDishOrMaterialLyt.setVisibility(View.GONE);
                // Makes sure the id array passed to the presenter is never null.
                if (dishId == null) {
                    dishId = new long[0];
                }
                if (mPurchaseModel == 1) {
                    orderAddDishPresenter.getPurchaseAddDishDetail(mDepartmentId, 0, value, dishId);
                } else {
                    orderAddDishPresenter.getPurchaseAddMaterialDetail(mDepartmentId, 0, value, dishId,
                            deliveryDate, defaultDeliveryTimeSection);
                }
            } else if (mSearchDataRcy.getVisibility() == View.VISIBLE && type == 1
                    || type == 2) {
                // Both search adapters are cleared here.
                searchDishAdapter.setData(null);
                // This branch is taken for empty text when (the search list is visible and type is
                // 1) or type is 2, since && binds before ||. The temp list is emptied in place, so
                // the adapter and changeMaterialNum keep sharing one object.
                mSearchTempMaterialData.clear();
                searchMaterialAdapter.setData(mSearchTempMaterialData);
            } else {
                // Otherwise the search is closed and the category view comes back.
                mSearchDataRcy.setVisibility(View.GONE);
                mPurchaseDishOrMaterialLyt.setVisibility(View.VISIBLE);
                // Quantities typed during search are copied into the cached beans of the current
                // class by id. For example, dish 42 set to 3 in search makes the cached dish 42
                // show 3 again.
                if (mSearchDishData != null && mSearchDishData.size() > 0
                        && mPurchaseModel == 1) {
                    for (PurchaseAddDishGetDishDetailBean detailBean
                            : mDishStorageData.get(mClassId)) {
                        if (mSearchDishData.containsKey(detailBean.getDishId())) {
                            mDishStorageData.get(mClassId).get(
                                    mDishStorageData.get(mClassId).indexOf(detailBean))
                                    .setDishNum(mSearchDishData
                                            .get(detailBean.getDishId()).getDishNum());
                        }
                    }
                    dishDetailAdapter.setData(mDishStorageData.get(mClassId));
                } else if (mSearchMaterialData != null && mSearchMaterialData.size() > 0) {
                    for (PurchaseMaterialListBean.MaterialListBean detailBean
                            : mMaterialStorageData.get(mClassId)) {
                        if (mSearchMaterialData.containsKey(detailBean.getMaterialId())) {
                            mMaterialStorageData.get(mClassId).get(
                                    mMaterialStorageData.get(mClassId).indexOf(detailBean)
                            ).setMaterialNum(mSearchMaterialData
                                    .get(detailBean.getMaterialId()).getMaterialNum());
                        }
                    }
                    materialDetailAdapter.setData(mMaterialStorageData.get(mClassId));
                }
            }
        });
        // Category tap. A cached class reuses its list after copying in the map quantities. An
        // uncached class sets requestType to 0 and requests its details; that result is cached
        // under whatever mClassId holds when it arrives.
        materialTypeAdapter = new PurchaseOrderTypeAdapter(this, (classId, position) -> {
            if (mPurchaseModel == 1) {
                if (mDishStorageData.containsKey(classId)) {
                    // typeData ends up as the cached list itself, so the quantity copy and the
                    // sort below change the cache in place.
                    List<PurchaseAddDishGetDishDetailBean> typeData = new ArrayList<>();
                    typeData = mDishStorageData.get(classId);
                    if (mSearchDishData != null && mSearchDishData.size() > 0) {
                        for (PurchaseAddDishGetDishDetailBean dishDetailBean
                                : typeData) {
                            if (mSearchDishData.containsKey(dishDetailBean.getDishId())) {
                                dishDetailBean.setDishNum(
                                        mSearchDishData.get(dishDetailBean.getDishId()).getDishNum());
                            }
                        }
                    }
                    int size = typeData.size();
                    // A cached empty list (stored when a class returned no items) shows the empty
                    // page without a new request.
                    if (size > 0) {
                        mPageHaveNoData.setVisibility(View.GONE);
                        mPageHaveData.setVisibility(View.VISIBLE);
                        // Sorting reorders the cached list through the beans' natural order; later
                        // indexOf lookups in the quantity callbacks search this reordered list.
                        Collections.sort(typeData);
                        dishDetailAdapter.setData(typeData);
                    } else {
                        mPageHaveNoData.setVisibility(View.VISIBLE);
                        mPageHaveData.setVisibility(View.GONE);
                    }
                } else {
                    requestType = 0;
                    orderAddDishPresenter.getPurchaseAddDishDetail(mDepartmentId, classId, "", dishId);
                    showLoading();
                }
                // Set after the branch, so later quantity callbacks and the search-close copy work
                // on the tapped class.
                mClassId = classId;
            } else {
                // Material path, same flow as the dish path, using mMaterialStorageData and
                // mSearchMaterialData.
                if (mMaterialStorageData.containsKey(classId)) {
                    List<PurchaseMaterialListBean.MaterialListBean> typeData = new ArrayList<>();
                    typeData = mMaterialStorageData.get(classId);
                    if (mSearchMaterialData != null && mSearchMaterialData.size() > 0) {
                        for (PurchaseMaterialListBean.MaterialListBean materialDetailBean
                                : typeData) {
                            if (mSearchMaterialData
                                    .containsKey(materialDetailBean.getMaterialId())) {
                                materialDetailBean.setMaterialNum(
                                        mSearchMaterialData.get(materialDetailBean.getMaterialId()).getMaterialNum());
                            }
                        }
                    }
                    if (typeData.size() > 0) {
                        mPageHaveNoData.setVisibility(View.GONE);
                        mPageHaveData.setVisibility(View.VISIBLE);
                        Collections.sort(typeData);
                        materialDetailAdapter.setData(typeData);
                    } else {
                        mPageHaveNoData.setVisibility(View.VISIBLE);
                        mPageHaveData.setVisibility(View.GONE);
                    }

                } else {
                    // Switches detail results back to the category branch, including after a
                    // search that left requestType at 1.
                    requestType = 0;
                    orderAddDishPresenter.getPurchaseAddMaterialDetail(mDepartmentId, classId,
                            "", dishId, deliveryDate, defaultDeliveryTimeSection);
                    showLoading();
                }
                mClassId = classId;
            }
        });
        // A quantity edited in the category list; materialId holds the dish id.
        dishDetailAdapter = new PurchaseOrderDishDetailAdapter(this, bean -> {
            // The edited bean is found in the current class cache by indexOf, so it must be the
            // cached object or equal to it.
            int position = mDishStorageData.get(mClassId).indexOf(bean);
            // toPlainString avoids exponent form, so a value such as 1E+1 becomes "10" before it
            // is parsed again below.
            String changedTex = bean.getDishNum().toPlainString();
            long materialId = bean.getDishId();
            // Writes the new quantity back into the cached bean, so switching categories and back
            // keeps it.
            if (mDishStorageData.get(mClassId) != null && mDishStorageData.get(mClassId).get(position) != null) {
                mDishStorageData.get(mClassId).get(position).setDishNum(
                        new BigDecimal(TextUtils.isEmpty(changedTex) ? "0" : changedTex));
            }
            // Updates the id map, or adds the cached bean itself, so the map and the cache share
            // one object for this id.
            if (mSearchDishData != null && mSearchDishData.containsKey(materialId)) {
                mSearchDishData.get(materialId).setDishNum(
                        new BigDecimal(TextUtils.isEmpty(changedTex) ? "0" : changedTex));
            } else {
                mSearchDishData.put(materialId, mDishStorageData.get(mClassId).get(position));
            }
            // Checks whether this dish already has an entry in mAfterAddDishData; if so, that
            // entry's quantity is updated instead of adding a new one.
            if (mAfterAddDishData != null && mAfterAddDishData.size() > 0) {
                for (int i = 0; i < mAfterAddDishData.size(); i++) {
                    if (mAfterAddDishData.get(i).getDishId() == materialId) {
                        hasAddDish = true;
                    }
                }
            }
            if (mAfterAddDishData != null && mAfterAddDishData.size() > 0 && hasAddDish) {
                for (int i = 0; i < mAfterAddDishData.size(); i++) {
                    if (mAfterAddDishData.get(i).getDishId() == materialId) {
                        mAfterAddDishData.get(i).setDishNum(
                                new BigDecimal(TextUtils.isEmpty(changedTex) ? "0" : changedTex));

                    }
                }
                // Reset so the next callback starts false.
                hasAddDish = false;
            } else {
                // Adds a new entry only when the value is at least 0.000001 away from zero. For
                // example, "0" is skipped, while "2.5" and "-1" are added. The copy carries only
                // quantity, id, name and unit.
                if (!TextUtils.isEmpty(changedTex) && (!(Double.parseDouble(changedTex) > -0.000001)
                        || !(Double.parseDouble(changedTex) < 0.000001))) {
                    PurchaseAddDishGetDishDetailBean materialDetailBean
                            = new PurchaseAddDishGetDishDetailBean();
                    materialDetailBean.setDishNum(mDishStorageData.get(mClassId).get(position).getDishNum());
                    materialDetailBean.setDishId(mDishStorageData.get(mClassId).get(position).getDishId());
                    materialDetailBean.setDishName(mDishStorageData.get(mClassId).get(position).getDishName());
                    materialDetailBean.setDishUnitName(mDishStorageData.get(mClassId).get(position).getDishUnitName());
                    mAfterAddDishData.add(materialDetailBean);
                }
            }
        }, mMaterialDishDetailRcy);
        // Same flow as the dish callback, except that a new entry added to mAfterAddMaterialData
        // is the cached bean itself, not a copy.
        materialDetailAdapter = new PurchaseOrderMaterialDetailAdapter(this, bean -> {
            int position = mMaterialStorageData.get(mClassId).indexOf(bean);
            String changedTex = bean.getMaterialNum().toPlainString();
            long materialId = bean.getMaterialId();
            // Keeps the cached material bean's quantity current for later category switches.
            if (mMaterialStorageData.get(mClassId) != null && mMaterialStorageData.get(mClassId).get(position) != null) {
                mMaterialStorageData.get(mClassId).get(position).setMaterialNum(
                        new BigDecimal(TextUtils.isEmpty(changedTex) ? "0" : changedTex));
            }
            if (mSearchMaterialData != null && mSearchMaterialData.containsKey(materialId)) {
                mSearchMaterialData.get(materialId).setMaterialNum(
                        new BigDecimal(TextUtils.isEmpty(changedTex) ? "0" : changedTex));
            } else {
                mSearchMaterialData.put(materialId, mMaterialStorageData.get(mClassId).get(position));
            }
            // Checks whether this material already has an entry in mAfterAddMaterialData before
            // deciding between update and add.
            if (mAfterAddMaterialData != null && mAfterAddMaterialData.size() > 0) {
                for (int i = 0; i < mAfterAddMaterialData.size(); i++) {
                    if (mAfterAddMaterialData.get(i).getMaterialId() == materialId) {
                        hasAddMaterial = true;
                    }
                }
            }
            if (mAfterAddMaterialData != null && mAfterAddMaterialData.size() > 0 && hasAddMaterial) {
                for (int i = 0; i < mAfterAddMaterialData.size(); i++) {
                    if (mAfterAddMaterialData.get(i).getMaterialId() == materialId) {
                        mAfterAddMaterialData.get(i).setMaterialNum(
                                new BigDecimal(changedTex.equals("") ? "0" : changedTex));

                    }
                }
                hasAddMaterial = false;
            } else {
                // Same tolerance as the dish path: values within 0.000001 of zero are not added.
                if (!TextUtils.isEmpty(changedTex) && (!(Double.parseDouble(changedTex) > -0.000001)
                        || !(Double.parseDouble(changedTex) < 0.000001))) {
                    mAfterAddMaterialData.add(mMaterialStorageData.get(mClassId).get(position));
                }
            }
        }, mMaterialDishDetailRcy);
        // Confirm: merges the after-add list into the id map (an existing map entry wins for the
        // same id), then rebuilds the list from the map values with quantity above zero. The
        // result code depends on activityFlag and mode.
        mPurchaseConfirmAdd.setOnClickListener(v -> {
            Intent i = new Intent();
            if (activityFlag == 1) {
                if (mPurchaseModel == 1) {
                    // Example: map {7:2, 9:0} and list {7:2, 11:1} give a map {7,9,11} and a
                    // returned list holding 7 and 11. Order follows HashMap iteration, which is
                    // unspecified.
                    if (mSearchDishData != null && mSearchDishData.size() > 0) {
                        if (mAfterAddDishData != null && mAfterAddDishData.size() > 0) {
                            for (PurchaseAddDishGetDishDetailBean detailBean : mAfterAddDishData) {
                                if (!mSearchDishData.containsKey(detailBean.getDishId())) {
                                    mSearchDishData.put(detailBean.getDishId(), detailBean);
                                }
                            }
                            mAfterAddDishData.clear();
                            for (Map.Entry<Long, PurchaseAddDishGetDishDetailBean> entry
                                    : mSearchDishData.entrySet()) {
                                if (entry.getValue().getDishNum().doubleValue() > 0) {
                                    mAfterAddDishData.add(entry.getValue());
                                }
                            }
                        } else {
                            for (Map.Entry<Long, PurchaseAddDishGetDishDetailBean> entry : mSearchDishData.entrySet()) {
                                if (entry.getValue().getDishNum().doubleValue() > 0) {
                                    mAfterAddDishData.add(entry.getValue());
                                }
                            }
                        }
                    }
                    // Shows a toast and keeps the screen open only when both the list and the map
                    // are empty. A map whose entries all have zero quantity passes this check and
                    // yields an empty list.
                    if (mPurchaseModel == 1 && mAfterAddDishData.size() == 0 && mSearchDishData.size() == 0) {
                        CustomToast.showToastCenter(this, "请添加菜品");
                        return;
                    }
                    if ((mPurchaseModel == 2 && mAfterAddMaterialData.size() == 0 && mSearchMaterialData.size() == 0)) {
                        CustomToast.showToastCenter(this, "请添加物料");
                        return;
                    }
                    // The bean classes are put as a Parcelable list; the caller reads them under
                    // this key with result code 8.
                    i.putParcelableArrayListExtra("add_dish_lis", mAfterAddDishData);
                    setResult(PURCHASE_ORDER_ADD_DISH, i);
                } else {
                    // Material branch of activityFlag 1, same merge and filter, returned with
                    // result code 5.
                    if (mSearchMaterialData != null && mSearchMaterialData.size() > 0) {
                        if (mAfterAddMaterialData != null && mAfterAddMaterialData.size() > 0) {
                            for (PurchaseMaterialListBean.MaterialListBean detailBean : mAfterAddMaterialData) {
                                if (!mSearchMaterialData.containsKey(detailBean.getMaterialId())) {
                                    mSearchMaterialData.put(detailBean.getMaterialId(), detailBean);
                                }
                            }
                            mAfterAddMaterialData.clear();
                            for (Map.Entry<Long, PurchaseMaterialListBean.MaterialListBean> entry
                                    : mSearchMaterialData.entrySet()) {
                                if (entry.getValue().getMaterialNum().doubleValue() > 0) {
                                    mAfterAddMaterialData.add(entry.getValue());
                                }
                            }
                        } else {
                            for (Map.Entry<Long, PurchaseMaterialListBean.MaterialListBean> entry : mSearchMaterialData.entrySet()) {
                                if (entry.getValue().getMaterialNum().doubleValue() > 0) {
                                    mAfterAddMaterialData.add(entry.getValue());
                                }
                            }
                        }
                    }
                    if (mPurchaseModel == 2 && mAfterAddMaterialData.size() == 0 && mSearchMaterialData.size() == 0) {
                        CustomToast.showToastCenter(this, "请添加物料");
                        return;
                    }
                    i.putParcelableArrayListExtra("add_material_lis", mAfterAddMaterialData);
                    setResult(PURCHASE_ORDER_ADD_MATERIAL, i);
                }
                // Reached after either result has been set; the early returns above skip it.
                finish();
            } else if (activityFlag == 2) {
                // activityFlag 2 handles materials in any mode, with the same merge and filter.
                if (mSearchMaterialData != null && mSearchMaterialData.size() > 0) {
                    if (mAfterAddMaterialData != null && mAfterAddMaterialData.size() > 0) {
                        for (PurchaseMaterialListBean.MaterialListBean detailBean : mAfterAddMaterialData) {
                            if (!mSearchMaterialData.containsKey(detailBean.getMaterialId())) {
                                mSearchMaterialData.put(detailBean.getMaterialId(), detailBean);
                            }
                        }
                        mAfterAddMaterialData.clear();
                        for (Map.Entry<Long, PurchaseMaterialListBean.MaterialListBean> entry
                                : mSearchMaterialData.entrySet()) {
                            if (entry.getValue().getMaterialNum().doubleValue() > 0) {
                                mAfterAddMaterialData.add(entry.getValue());
                            }
                        }
                    } else {
                        for (Map.Entry<Long, PurchaseMaterialListBean.MaterialListBean> entry : mSearchMaterialData.entrySet()) {
                            if (entry.getValue().getMaterialNum().doubleValue() > 0) {
                                mAfterAddMaterialData.add(entry.getValue());
                            }
                        }
                    }
                }
                // Here the empty case shows a toast without returning; finish runs only in the
                // else branch, with result code 6.
                if (mPurchaseModel == 2 && mAfterAddMaterialData.size() == 0 && mSearchMaterialData.size() == 0) {
                    CustomToast.showToastCenter(this, "请添加物料");
                } else {
                    i.putParcelableArrayListExtra("add_material_lis", mAfterAddMaterialData);
                    setResult(PURCHASE_MATERIAL_ADD_RESULT_CODE, i);
                    finish();
                }
            } else if (activityFlag == 11) {
                // activityFlag 11 repeats the activityFlag 1 flow and its result codes.
                if (mPurchaseModel == 1) {
                    if (mSearchDishData != null && mSearchDishData.size() > 0) {
                        if (mAfterAddDishData != null && mAfterAddDishData.size() > 0) {
                            for (PurchaseAddDishGetDishDetailBean detailBean : mAfterAddDishData) {
                                if (!mSearchDishData.containsKey(detailBean.getDishId())) {
                                    mSearchDishData.put(detailBean.getDishId(), detailBean);
                                }
                            }
                            mAfterAddDishData.clear();
                            for (Map.Entry<Long, PurchaseAddDishGetDishDetailBean> entry
                                    : mSearchDishData.entrySet()) {
                                if (entry.getValue().getDishNum().doubleValue() > 0) {
                                    mAfterAddDishData.add(entry.getValue());
                                }
                            }
                        } else {
                            for (Map.Entry<Long, PurchaseAddDishGetDishDetailBean> entry : mSearchDishData.entrySet()) {
                                if (entry.getValue().getDishNum().doubleValue() > 0) {
                                    mAfterAddDishData.add(entry.getValue());
                                }
                            }
                        }
                    }
                    if (mPurchaseModel == 1 && mAfterAddDishData.size() == 0 && mSearchDishData.size() == 0) {
                        CustomToast.showToastCenter(this, "请添加菜品");
                        return;
                    }
                    if ((mPurchaseModel == 2 && mAfterAddMaterialData.size() == 0 && mSearchMaterialData.size() == 0)) {
                        CustomToast.showToastCenter(this, "请添加物料");
                        return;
                    }
                    i.putParcelableArrayListExtra("add_dish_lis", mAfterAddDishData);
                    setResult(PURCHASE_ORDER_ADD_DISH, i);
                } else {
                    if (mSearchMaterialData != null && mSearchMaterialData.size() > 0) {
                        if (mAfterAddMaterialData != null && mAfterAddMaterialData.size() > 0) {
                            for (PurchaseMaterialListBean.MaterialListBean detailBean : mAfterAddMaterialData) {
                                if (!mSearchMaterialData.containsKey(detailBean.getMaterialId())) {
                                    mSearchMaterialData.put(detailBean.getMaterialId(), detailBean);
                                }
                            }
                            mAfterAddMaterialData.clear();
                            for (Map.Entry<Long, PurchaseMaterialListBean.MaterialListBean> entry
                                    : mSearchMaterialData.entrySet()) {
                                if (entry.getValue().getMaterialNum().doubleValue() > 0) {
                                    mAfterAddMaterialData.add(entry.getValue());
                                }
                            }
                        } else {
                            for (Map.Entry<Long, PurchaseMaterialListBean.MaterialListBean> entry : mSearchMaterialData.entrySet()) {
                                if (entry.getValue().getMaterialNum().doubleValue() > 0) {
                                    mAfterAddMaterialData.add(entry.getValue());
                                }
                            }
                        }
                    }
                    if (mPurchaseModel == 2 && mAfterAddMaterialData.size() == 0 && mSearchMaterialData.size() == 0) {
                        CustomToast.showToastCenter(this, "请添加物料");
                        return;
                    }
                    i.putParcelableArrayListExtra("add_material_lis", mAfterAddMaterialData);
                    setResult(PURCHASE_ORDER_ADD_MATERIAL, i);
                }
                // Closes only after a successful setResult; the empty-selection returns above skip
                // it.
                finish();
            }
        });
    }

    @Override
    public void onNavBack(View view) {
        super.onNavBack(view);
        // Hides the soft keyboard using the tapped view's window token before finishing, so it
        // doesn't stay up after the screen closes.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
        finish();
    }

    /**
     * @param changeTex 改变后的text
     * @param dishId    菜品id
     * @param position  调用时候的position
     *                  修改搜索!= null的时候的菜品数量
     */
    public void changeDishNum(String changeTex, long dishId, String materialPrice,
                              String materialName, String unitName, int position) {
        // Updates the map entry for an id already seen. Otherwise the search bean at this position
        // gets the quantity and is added to the map, so the search list and the map share that
        // object. new BigDecimal throws NumberFormatException for text that isn't a number.
        if (mSearchDishData.size() > 0 && mSearchDishData.containsKey(dishId)) {
            mSearchDishData.get(dishId).setDishNum(new BigDecimal(changeTex));
        } else {
            mSearchTempDishData.get(position).setDishNum(new BigDecimal(changeTex));
            mSearchDishData.put(dishId, mSearchTempDishData.get(position));
        }
    }

    /**
     * @param changeTex  改变后的text
     * @param materialId 改变后的物品id
     * @param position   调用时候的position
     *                   修改搜索list的物品
     */
    public void changeMaterialNum(String changeTex, long materialId, int position) {
        // Same rule for materials: an existing id is updated in the map, while a new id puts the
        // search-list bean at this position into the map.
        if (mSearchMaterialData.size() > 0 && mSearchMaterialData.containsKey(materialId)) {
            mSearchMaterialData.get(materialId).setMaterialNum(new BigDecimal(changeTex));
        } else {
            mSearchTempMaterialData.get(position).setMaterialNum(new BigDecimal(changeTex));
            mSearchMaterialData.put(materialId, mSearchTempMaterialData.get(position));
        }
    }

    @Override
    public void onPurchaseAddDishTypeResult(List<PurchaseAddDishTypeLisBean> dishTypeLisBeen) {
        // Category results are appended to mDishTypeData, and the first group is selected at once.
        // Its details then fill the category list or the search list depending on requestType, and
        // are cached under the mClassId set here.
        hideLoading();
        if (dishTypeLisBeen != null) {
            mDishTypeData.addAll(dishTypeLisBeen);
            materialTypeAdapter.setData(dishTypeLisBeen);
            mMaterialsTypeRcy.setAdapter(materialTypeAdapter);
            if (!dishTypeLisBeen.isEmpty()) {
                mClassId = dishTypeLisBeen.get(0).getDishGroupId();
                orderAddDishPresenter.getPurchaseAddDishDetail(mDepartmentId,
                        dishTypeLisBeen.get(0).getDishGroupId(), "", dishId);
                showLoading();
            }
        }
    }

    @Override
    public void onPurchaseAddDishDetailResult(List<PurchaseAddDishGetDishDetailBean> dishDetailBeen) {
        hideLoading();
        if (dishDetailBeen != null) {
            if (requestType == 0) {
                mPurchaseDishOrMaterialLyt.setVisibility(View.VISIBLE);
                mSearchDataRcy.setVisibility(View.GONE);
                // Copies quantities already chosen elsewhere into the new beans by id, so a
                // reloaded category shows earlier edits.
                if (mSearchDishData != null && mSearchDishData.size() > 0 && dishDetailBeen.size() > 0) {
                    for (PurchaseAddDishGetDishDetailBean dishDetailBean : dishDetailBeen) {
                        if (mSearchDishData.containsKey(dishDetailBean.getDishId())) {
                            dishDetailBean.setDishNum(
                                    mSearchDishData.get(dishDetailBean.getDishId()).getDishNum());
                        }
                    }
                }
                if (dishDetailBeen.size() > 0) {
                    mPageHaveData.setVisibility(View.VISIBLE);
                    mPageHaveNoData.setVisibility(View.GONE);
                    // The adapter gets a copy, while the cache gets dishDetailBeen; the beans
                    // themselves are shared, so quantity edits show in both.
                    mData = new ArrayList<>();
                    mData.addAll(dishDetailBeen);
                    dishDetailAdapter.setData(mData);
                    mMaterialDishDetailRcy.setAdapter(dishDetailAdapter);
                } else {
                    mPageHaveData.setVisibility(View.GONE);
                    mPageHaveNoData.setVisibility(View.VISIBLE);
                }
                mDishStorageData.put(mClassId, dishDetailBeen);
            } else {
                if (mSearchDishData != null && mSearchDishData.size() > 0 && dishDetailBeen.size() > 0) {
                    for (PurchaseAddDishGetDishDetailBean dishDetailBean : dishDetailBeen) {
                        if (mSearchDishData.containsKey(dishDetailBean.getDishId())) {
                            dishDetailBean.setDishNum(
                                    mSearchDishData.get(dishDetailBean.getDishId()).getDishNum());
                        }
                    }
                }
                // The temp list is refilled in place because changeDishNum indexes it by the
                // adapter position.
                if (mSearchTempDishData.size() > 0) {
                    mSearchTempDishData.clear();
                }
                mSearchTempDishData.addAll(dishDetailBeen);
                searchDishAdapter.setData(mSearchTempDishData);
                mSearchDataRcy.setAdapter(searchDishAdapter);
            }

        }
    }

    @Override
    public void onPurchaseAddMaterialTypeResult(List<PurchaseOrderAddMaterialTypeBean> materialTypeBeen) {
        hideLoading();
        if (materialTypeBeen != null) {
            if (materialTypeBeen.size() > 0) {
                for (PurchaseOrderAddMaterialTypeBean purchaseOrderAddMaterialTypeBean : materialTypeBeen) {
                    PurchaseAddDishTypeLisBean typeLisBean = new PurchaseAddDishTypeLisBean();
                    typeLisBean.setDishGroupId(purchaseOrderAddMaterialTypeBean.getMaterialTypeId());
                    typeLisBean.setName(purchaseOrderAddMaterialTypeBean.getMaterialTypeName());
                    mDishTypeData.add(typeLisBean);
                }
                mClassId = materialTypeBeen.get(0).getMaterialTypeId();
                materialTypeAdapter.setData(mDishTypeData);
                mMaterialsTypeRcy.setAdapter(materialTypeAdapter);
                orderAddDishPresenter.getPurchaseAddMaterialDetail(mDepartmentId, mClassId,
                        "", dishId, deliveryDate, defaultDeliveryTimeSection);
                showLoading();
            }
        } else {
            // A null result still sets the adapter, with whatever mDishTypeData already holds.
            materialTypeAdapter.setData(mDishTypeData);
            mMaterialsTypeRcy.setAdapter(materialTypeAdapter);
        }
    }

    @Override
    public void onPurchaseAddMaterialDetailResult(List<PurchaseMaterialListBean.MaterialListBean> addMaterialBeen) {
        hideLoading();
        if (requestType == 0) {
            mPurchaseDishOrMaterialLyt.setVisibility(View.VISIBLE);
            mSearchDataRcy.setVisibility(View.GONE);
            if (addMaterialBeen != null && addMaterialBeen.size() > 0) {
                mPageHaveData.setVisibility(View.VISIBLE);
                mPageHaveNoData.setVisibility(View.GONE);
                for (int i = 0; i < addMaterialBeen.size(); i++) {
                    for (int j = 0; j < addMaterialBeen.get(i).getSupplierList().size(); j++) {
                        if (addMaterialBeen.get(i).getSupplierList().get(j).getIsSelected()) {
                            addMaterialBeen.get(i).setSupplierId(addMaterialBeen.get(i).getSupplierList().get(j).getSupplierId());
                            addMaterialBeen.get(i).setDeliveryDate(addMaterialBeen.get(i).getSupplierList().get(j).getDeliveryDate());
                            addMaterialBeen.get(i).setMaterialPrice(addMaterialBeen.get(i).getSupplierList().get(j).getMaterialPrice());
                        }
                    }
                }
                // Quantities already chosen elsewhere are copied in by material id, as in the dish
                // path.
                if (mSearchMaterialData != null && mSearchMaterialData.size() > 0
                        && addMaterialBeen.size() > 0) {
                    for (PurchaseMaterialListBean.MaterialListBean materialDetailBean : addMaterialBeen) {
                        if (mSearchMaterialData.containsKey(materialDetailBean.getMaterialId())) {
                            materialDetailBean.setMaterialNum(
                                    mSearchMaterialData.get(materialDetailBean.getMaterialId()).getMaterialNum());
                        }
                    }
                }
                materialDetailAdapter.setData(addMaterialBeen);
                mMaterialDishDetailRcy.setAdapter(materialDetailAdapter);
            } else {
                mPageHaveData.setVisibility(View.GONE);
                mPageHaveNoData.setVisibility(View.VISIBLE);
            }
            // Stored even when empty (null as an empty list), so containsKey treats the class as
            // cached.
            mMaterialStorageData.put(mClassId, addMaterialBeen != null ? addMaterialBeen : new ArrayList<>());
        } else {
            // Search branch: a null result becomes an empty list, so the search view shows no rows
            // instead of failing.
            mPurchaseDishOrMaterialLyt.setVisibility(View.GONE);
            mSearchDataRcy.setVisibility(View.VISIBLE);
            if (addMaterialBeen == null) {
                addMaterialBeen = new ArrayList<>();
            }
            for (int i = 0; i < addMaterialBeen.size(); i++) {
                for (int j = 0; j < addMaterialBeen.get(i).getSupplierList().size(); j++) {
                    if (addMaterialBeen.get(i).getSupplierList().get(j).getIsSelected()) {
                        addMaterialBeen.get(i).setSupplierId(addMaterialBeen.get(i).getSupplierList().get(j).getSupplierId());
                        addMaterialBeen.get(i).setDeliveryDate(addMaterialBeen.get(i).getSupplierList().get(j).getDeliveryDate());
                        addMaterialBeen.get(i).setMaterialPrice(addMaterialBeen.get(i).getSupplierList().get(j).getMaterialPrice());
                    }
                }
            }
            if (mSearchMaterialData != null && mSearchMaterialData.size() > 0
                    && addMaterialBeen.size() > 0) {
                for (PurchaseMaterialListBean.MaterialListBean materialDetailBean : addMaterialBeen) {
                    if (mSearchMaterialData.containsKey(materialDetailBean.getMaterialId())) {
                        materialDetailBean.setMaterialNum(
                                mSearchMaterialData.get(materialDetailBean.getMaterialId()).getMaterialNum());
                    }
                }
            }
            // Refilled in place because changeMaterialNum indexes this list by adapter position.
            if (mSearchTempMaterialData.size() > 0) {
                mSearchTempMaterialData.clear();
            }
            mSearchTempMaterialData.addAll(addMaterialBeen);
            searchMaterialAdapter.setData(mSearchTempMaterialData);
            mSearchDataRcy.setAdapter(searchMaterialAdapter);
        }
    }

    @Override
    public void showError(int code, String errorMsg) {
        // Only hides the loading indicator and shows the message; requestType, mClassId and the
        // caches are left as they were.
        hideLoading();
        CustomToast.showToastBottom(this, errorMsg);
    }


}
