/*
 * Lets the user pick materials and enter counts for a temporary purchase order, then returns the
 * chosen items to the calling screen. onCreate injects the presenter and reads the extras, and
 * initData then requests the material categories. showMaterialCategory selects the first category
 * and requests its details, and onMaterialDetail shows them and caches them by class id in
 * mStorageData. User edits flow through the detail adapter's click listener into
 * mAfterAddMaterialData and into each category's mSelectCount. The confirm button sends back only
 * entries whose count is above zero, and onActivityResult merges results from the add-material and
 * search screens.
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
import android.widget.LinearLayout;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.PurchaseMaterialDetailBean;
import com.galrovio.canboss.model.bean.PurchaseTemporaryCategoryBean;
import com.galrovio.canboss.model.bean.requestbean.PurchaseTempAddMaterialDetailReq;
import com.galrovio.canboss.model.bean.requestbean.PurchaseTempAddMaterialTypeReq;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.DoubleOperation;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.adapter.PurchaseMaterialDishAdapter;
import com.galrovio.canboss.view.adapter.PurchaseMaterialTypeAdapter;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * @desc 临时进货选择物料
 */
public class PurchaseAddDishActivity
        extends BaseTitleActivity
        implements PurchaseAddDishContract.View {

    RecyclerView mMaterialsTypeRcy;
    RecyclerView mMaterialDishDetailRcy;
    /**
     * Category list shown in the left list; each entry's mSelectCount holds the ids of materials
     * in that class whose count is currently above zero.
     */
    List<PurchaseTemporaryCategoryBean> mMaterialTypeData;
    /**
     * Materials the user has entered a count for on this screen, matched by material id; an entry
     * stays here when its count is set back to 0, and the confirm button filters those out.
     */
    ArrayList<PurchaseMaterialDetailBean> mAfterAddMaterialData;
    /**
     * Detail lists keyed by material class id; the list object stored here is the same one given
     * to the detail adapter, so adapter positions index into it directly.
     */
    Map<Long, List<PurchaseMaterialDetailBean>> mStorageData;
    PurchaseMaterialTypeAdapter materialTypeAdapter;
    PurchaseMaterialDishAdapter materialDishAdapter;
    PurchaseTempAddMaterialTypeReq addMaterialTypeReq;
    PurchaseTempAddMaterialDetailReq materialDetailReq;
    Button mPurchaseConfirmAdd;
    /**
     * Materials already on the order, passed in by the caller; may be null when the extra is
     * absent.
     */
    ArrayList<PurchaseMaterialDetailBean> mPurchaseTempOrderList;
    LinearLayout mPurchaseTemMaterialLis;
    int categoryId;
    /**
     * Currently selected material class; set from the first category on load and from each
     * category click, and used as the cache key when details arrive.
     */
    long mDepartmentId, mClassId;
    /**
     * Ids of materials already on the order, sent with every category and detail request; an empty
     * array when the caller passed none.
     */
    long[] mAlreadyMaterialIds;
    /**
     * Filled by the injection in onCreate, which must run before initData because initData calls
     * the presenter immediately.
     */
    @Inject
    PurchaseAddDishPresenter presenter;

    /**
     * Used both as the request code for the add-material screen and as the result code when
     * returning the selection to the caller.
     */
    private static final int PURCHASE_TEMP_ADD_LIS = 2;
    private FrameLayout mPageHaveNoData;
    private ErrorInfoView mPageNoDataOrNet;
    /**
     * Set by the id scan in onItemClick and reset after use, so each click starts from false.
     */
    private boolean hasAddMaterial = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_add_dish);
        //依赖注解
        DaggerPurchaseAddDishComponent.builder().appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .purchaseAddDishPresenterModule(new PurchaseAddDishPresenterModule(this)).build().inject(this);
        // Null when the caller sends no list; initData checks for that before reading ids.
        mPurchaseTempOrderList = getIntent().getParcelableArrayListExtra("add_material_lis");
        // Defaults to 0 when the extra is missing.
        mDepartmentId = getIntent().getLongExtra("mDepartmentId", 0);

        categoryId = getIntent().getIntExtra("categoryId", 0);
        setTitle("选择物料");
        initData();

    }


    /**
     * Binds views, builds the already-selected id array, starts the category request, and wires
     * the list, confirm and search listeners; the category request goes out before the adapters
     * exist, and its response is handled in showMaterialCategory.
     */
    private void initData() {
        mMaterialsTypeRcy = $(R.id.rcy_purchase_type_lis);
        mMaterialDishDetailRcy = $(R.id.rcy_purchase_materials_detail);
        mPurchaseConfirmAdd = $(R.id.btn_purchase_confirm_add);
        mPurchaseTemMaterialLis = $(R.id.lyt_purchase_temp_add_material);
        mPageNoDataOrNet = $(R.id.purchase_no_data_or_net_view);
        mPageHaveNoData = $(R.id.frm_purchase_page_have_no_data);
        mMaterialTypeData = new ArrayList<>();
        mAfterAddMaterialData = new ArrayList<>();
        mStorageData = new HashMap<>();
        addMaterialTypeReq = new PurchaseTempAddMaterialTypeReq();
        materialDetailReq = new PurchaseTempAddMaterialDetailReq();
        // Example: an incoming list with material ids 5 and 9 yields mAlreadyMaterialIds of {5,
        // 9}.
        if (null != mPurchaseTempOrderList && mPurchaseTempOrderList.size() > 0) {
            mAlreadyMaterialIds = new long[mPurchaseTempOrderList.size()];
            for (int i = 0; i < mPurchaseTempOrderList.size(); i++) {
                mAlreadyMaterialIds[i] = mPurchaseTempOrderList.get(i).getMaterialId();
            }
        } else {
            mAlreadyMaterialIds = new long[0];
        }
        addMaterialTypeReq.setMaterialCategory(categoryId);
        addMaterialTypeReq.setMaterialId(mAlreadyMaterialIds);
        presenter.getMaterialCategory(addMaterialTypeReq);
        showLoading();
        if (materialTypeAdapter == null) {
            materialTypeAdapter = new PurchaseMaterialTypeAdapter(this);
        }
        if (materialDishAdapter == null) {
            materialDishAdapter = new PurchaseMaterialDishAdapter(this);
        }
        mMaterialsTypeRcy.setLayoutManager(new LinearLayoutManager(this));
        mMaterialDishDetailRcy.setLayoutManager(new LinearLayoutManager(this));
        // Only the detail adapter is attached here; the category adapter is attached in
        // showMaterialCategory once data exists.
        mMaterialDishDetailRcy.setAdapter(materialDishAdapter);
        //选择物料大类
        materialTypeAdapter.setOnItemClickListener(((position, typeId) -> {
            mClassId = typeId;
            if (mStorageData.get(mClassId) != null && mStorageData.get(mClassId).size() > 0) {
                mMaterialDishDetailRcy.setVisibility(View.VISIBLE);
                mPageHaveNoData.setVisibility(View.GONE);
                List<PurchaseMaterialDetailBean> data = new ArrayList<>();
                data = mStorageData.get(mClassId);
                // Copies counts and totals from the selection onto the cached beans of this class,
                // matched by material id, so values entered earlier reappear.
                if (mAfterAddMaterialData != null && mAfterAddMaterialData.size() > 0) {
                    for (PurchaseMaterialDetailBean materialDetailBean : mAfterAddMaterialData) {
                        if (materialDetailBean.getMaterialClassId() == mClassId) {
                            for (PurchaseMaterialDetailBean bean : data) {
                                if (bean.getMaterialId() == materialDetailBean.getMaterialId()) {
                                    bean.setCount(materialDetailBean.getCount());
                                    bean.setTotalAmount(materialDetailBean.getTotalAmount());
                                }
                            }
                        }
                    }
                }
                // Sorts the cached list in place, which keeps the adapter's positions and
                // mStorageData's positions the same for onItemClick.
                Collections.sort(data);
                materialDishAdapter.setData(data);
            } else if (mStorageData.containsKey(mClassId) && mStorageData.get(mClassId).size() == 0) {
                mMaterialDishDetailRcy.setVisibility(View.GONE);
                mPageHaveNoData.setVisibility(View.VISIBLE);
            } else {
                // The response is handled by onMaterialDetail and cached under whatever mClassId
                // holds when it arrives.
                materialDetailReq.setMaterialClass(mClassId);
                materialDetailReq.setMaterialId(mAlreadyMaterialIds);
                materialDetailReq.setMaterialName("");
                presenter.getMaterialDetail(materialDetailReq);
                showLoading();
            }

        }));
        //选择物料明细
        materialDishAdapter.setOnItemClickListener(new PurchaseMaterialDishAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String count, long ID) {
                PurchaseMaterialDetailBean purchaseMaterialDetailBean = null;
                if (mStorageData.get(mClassId) != null && mStorageData.get(mClassId).get(position) != null) {
                    purchaseMaterialDetailBean = mStorageData.get(mClassId).get(position);
                    // An empty input is stored as "0" so later parsing and refreshType treat it as
                    // no selection.
                    purchaseMaterialDetailBean.setCount(TextUtils.isEmpty(count) ? "0" : count);
                }
                if (null != purchaseMaterialDetailBean) {
                    // Adds or removes this material's id in its category's mSelectCount based on
                    // the new count.
                    refreshType(purchaseMaterialDetailBean);
                }
                // Sets hasAddMaterial when ID is already in the selection, which decides between
                // updating and adding below.
                if (mAfterAddMaterialData != null && mAfterAddMaterialData.size() > 0) {
                    for (int i = 0; i < mAfterAddMaterialData.size(); i++) {
                        if (mAfterAddMaterialData.get(i).getMaterialId() == ID) {
                            hasAddMaterial = true;
                        }
                    }
                }
                if (mAfterAddMaterialData != null && mAfterAddMaterialData.size() > 0 && hasAddMaterial) {
                    for (int i = 0; i < mAfterAddMaterialData.size(); i++) {
                        if (mAfterAddMaterialData.get(i).getMaterialId() == ID) {
                            mAfterAddMaterialData.get(i).setCount(TextUtils.isEmpty(count) ? "0" : count);
                            // Total amount is recomputed as the parsed count multiplied by the
                            // entry's unit price through DoubleOperation.mul.
                            mAfterAddMaterialData.get(i).setTotalAmount(String.valueOf(DoubleOperation.mul(Double.parseDouble(TextUtils.isEmpty(count) ? "0" : count),
                                    mAfterAddMaterialData.get(i).getUnitPrice())));
                        }
                    }
                    hasAddMaterial = false;
                } else if (!TextUtils.isEmpty(count) && !(Double.parseDouble(count) > -0.000001 && Double.parseDouble(count) < 0.000001)) {
                    PurchaseMaterialDetailBean materialDetailBean = new PurchaseMaterialDetailBean();
                    // Builds a new bean from the cached one at position, whose count was just set,
                    // with total = count × unit price.
                    materialDetailBean.setCount(mStorageData.get(mClassId).get(position).getCount());
                    materialDetailBean.setUnitPrice(mStorageData.get(mClassId).get(position).getUnitPrice());
                    materialDetailBean.setMaterialId(mStorageData.get(mClassId).get(position).getMaterialId());
                    materialDetailBean.setMaterialClassId(mStorageData.get(mClassId).get(position).getMaterialClassId());
                    materialDetailBean.setMaterialName(mStorageData.get(mClassId).get(position).getMaterialName());
                    materialDetailBean.setUnitName(mStorageData.get(mClassId).get(position).getUnitName());
                    materialDetailBean.setTotalAmount(String.valueOf(DoubleOperation.mul(Double.parseDouble(mStorageData.get(mClassId).get(position).getCount()),
                            mStorageData.get(mClassId).get(position).getUnitPrice())));
                    mAfterAddMaterialData.add(materialDetailBean);
                }
            }

            @Override
            public void onAddMaterial() {
                // Result comes back through onActivityResult with resultCode
                // PURCHASE_TEMP_ADD_OTHER_MATERIAL, and the returned beans are appended to the
                // current class.
                Intent intent = new Intent(PurchaseAddDishActivity.this, PurchaseTempAddMaterialActivity.class);
                intent.putExtra("categoryId", categoryId);
                intent.putExtra("classId", mClassId);
                startActivityForResult(intent, PURCHASE_TEMP_ADD_LIS);
            }
        });
        // Returns only selection entries whose count parses above 0; if none qualify, a toast is
        // shown and the screen stays open.
        mPurchaseConfirmAdd.setOnClickListener((v) -> {
            //再次编辑->确认按钮->返回添加物料页面 以及传值
            Intent intent = new Intent();
            ArrayList<PurchaseMaterialDetailBean> finishMaterial = new ArrayList<>();
            if (mAfterAddMaterialData != null && mAfterAddMaterialData.size() > 0) {
                for (PurchaseMaterialDetailBean materialDetailBean : mAfterAddMaterialData) {
                    if (Double.parseDouble(materialDetailBean.getCount()) > 0) {
                        finishMaterial.add(materialDetailBean);
                    }
                }
            }
            if (finishMaterial.size() > 0) {
                intent.putParcelableArrayListExtra("add_material_lis", finishMaterial);
                setResult(PURCHASE_TEMP_ADD_LIS, intent);
                this.finish();
            } else {
                CustomToast.showToastCenter(this, "请添加物料");
            }
        });
        //搜索物料
        setRightBtn1(R.layout.view_icon_new_search, (view) -> {
            // Passes the current selection and already-selected ids; the search screen answers
            // with result code 333 to refresh here, or 111 to finish with its list.
            Intent intent = new Intent(this, PurchaseSearchMaterialActivity.class);
            intent.putParcelableArrayListExtra("addMaterialList", mAfterAddMaterialData);
            intent.putExtra("mShowMaterialList", mAlreadyMaterialIds);
            this.startActivityForResult(intent, 333);
        });
    }

    @Override
    public void onNavBack(View v) {
        super.onNavBack(v);
        // Hides the soft keyboard using the tapped view's window token before the screen closes.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        this.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            ArrayList<PurchaseMaterialDetailBean> materialDetailBeans = null;
            if (resultCode == PurchaseTempAddMaterialActivity.PURCHASE_TEMP_ADD_OTHER_MATERIAL) {
                materialDetailBeans = data.getParcelableArrayListExtra("addMaterialResult");
                if (materialDetailBeans != null) {
                    // Appends the returned beans to the current class's cached list (or to a new
                    // list when none is cached), shows and stores it, adds them to the selection
                    // and updates category markers.
                    List<PurchaseMaterialDetailBean> currenData = new ArrayList<>();
                    //构造新的数据源
                    if (mStorageData.get(mClassId) != null) {
                        currenData.addAll(mStorageData.get(mClassId));
                    }
                    ArrayList<PurchaseMaterialDetailBean> beans = data.getParcelableArrayListExtra("addMaterialResult");
                    //拼接新数据源显示
                    currenData.addAll(beans);
                    materialDishAdapter.setData(currenData);
                    mStorageData.put(mClassId, currenData);
                    mAfterAddMaterialData.addAll(beans);
                    //找出所有选中的大类数据
                    for (PurchaseMaterialDetailBean bean : beans) {
                        refreshType(bean);
                    }
                }
            }

            // The search result replaces the whole selection, the detail cache is dropped, each
            // category's selected ids are rebuilt from the new selection, and the current class's
            // details are requested again.
            if (resultCode == 333) {
                //搜索进入，返回数据源更新
                mAfterAddMaterialData.clear();
                mStorageData.clear();
                materialDetailBeans = data.getParcelableArrayListExtra("addAllMaterialList");
                mAfterAddMaterialData.addAll(materialDetailBeans);
                for (int i = 0; i < mMaterialTypeData.size(); i++) {
                    PurchaseTemporaryCategoryBean materialTypeSelect = mMaterialTypeData.get(i);
                    ArrayList<Long> mClassSelectIds = materialTypeSelect.mSelectCount;
                    // Cleared before rebuilding so ids removed during search no longer mark their
                    // category.
                    mClassSelectIds.clear();
                    for (int j = 0; j < mAfterAddMaterialData.size(); j++) {
                        PurchaseMaterialDetailBean materialDetailBean = mAfterAddMaterialData.get(j);
                        long classID = materialDetailBean.getMaterialClassId();
                        long materialID = materialDetailBean.getMaterialId();
                        //将所有选中物料id填入所属大类mSelectCount中
                        if (materialTypeSelect.getTypeId() == classID && !mClassSelectIds.contains(materialID)) {
                            mClassSelectIds.add(materialID);
                        }
                    }
                }
                //刷新大类
                materialTypeAdapter.notifyDataSetChanged();
                //刷新明细
                if (presenter != null) {
                    showLoading();
                    materialDetailReq.setMaterialClass(mClassId);
                    materialDetailReq.setMaterialId(mAlreadyMaterialIds);
                    materialDetailReq.setMaterialName("");
                    presenter.getMaterialDetail(materialDetailReq);
                }
            }
            if (resultCode == 111) {
                // Forwards the search screen's list straight to the caller under the same key and
                // result code as the confirm button, then finishes.
                Intent intent = new Intent();
                materialDetailBeans = data.getParcelableArrayListExtra("addAllMaterialList");
                intent.putParcelableArrayListExtra("add_material_lis", materialDetailBeans);
                this.setResult(PURCHASE_TEMP_ADD_LIS, intent);
                this.finish();
            }
        }
    }

    /**
     * Finds the category whose type id matches the bean's class and adds the material id to its
     * mSelectCount when count > 0, or removes it otherwise, refreshing only that row. Example:
     * class 3, id 12, count "2" adds 12 to category 3; count "0" later removes it.
     */
    private void refreshType(PurchaseMaterialDetailBean bean) {
        String nowCount = bean.getCount();
        double mNowCount = TextUtils.isEmpty(nowCount) ? 0 : Double.parseDouble(nowCount);
        for (int i = 0; i < this.mMaterialTypeData.size(); i++) {
            PurchaseTemporaryCategoryBean materialTypeSelect = mMaterialTypeData.get(i);
            ArrayList<Long> mClassSelectIds = materialTypeSelect.mSelectCount;
            long classID = bean.getMaterialClassId();
            long materialID = bean.getMaterialId();
            if (materialTypeSelect.getTypeId() == classID) {
                if (mNowCount > 0) {
                    if (!mClassSelectIds.contains(materialID)) {
                        mClassSelectIds.add(materialID);
                        materialTypeAdapter.notifyItemChanged(i);
                        break;
                    }
                } else {
                    if (mClassSelectIds.contains(materialID)) {
                        // The cast to Long selects remove(Object); passing a long would call
                        // remove(int index) instead.
                        mClassSelectIds.remove((Long) materialID);
                        materialTypeAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void showMaterialCategory(List<PurchaseTemporaryCategoryBean> list) {
        hideLoading();
        if (list != null && list.size() > 0) {
            mPageNoDataOrNet.setVisibility(View.GONE);
            mPurchaseTemMaterialLis.setVisibility(View.VISIBLE);
            mPurchaseConfirmAdd.setVisibility(View.VISIBLE);
            //请求按钮大类id
            mClassId = list.get(0).getTypeId();
            mMaterialTypeData.addAll(list);
            materialTypeAdapter.setData(mMaterialTypeData);
            mMaterialsTypeRcy.setAdapter(materialTypeAdapter);
            //请求按钮大类下设置详细数据
            materialDetailReq.setMaterialClass(mClassId);
            materialDetailReq.setMaterialId(mAlreadyMaterialIds);
            materialDetailReq.setMaterialName("");
            presenter.getMaterialDetail(materialDetailReq);
            showLoading();
        } else if ((list == null) || (list != null && list.size() == 0)) {
            mPageNoDataOrNet.setVisibility(View.VISIBLE);
            mPageNoDataOrNet.setStyle(1);
            mPurchaseTemMaterialLis.setVisibility(View.GONE);
            mPurchaseConfirmAdd.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMaterialDetail(List<PurchaseMaterialDetailBean> bean) {
        if (bean != null && bean.size() > 0) {
            mPageHaveNoData.setVisibility(View.GONE);
            mMaterialDishDetailRcy.setVisibility(View.VISIBLE);
            //过滤已加的数据,并刷新显示止数据
            List<PurchaseMaterialDetailBean> data = new ArrayList<>();
            data.addAll(bean);
            if (mAfterAddMaterialData.size() > 0) {
                for (int i = 0; i < mAfterAddMaterialData.size(); i++) {
                    for (int j = 0; j < data.size(); j++) {
                        if (mAfterAddMaterialData.get(i).getMaterialId() == data.get(j).getMaterialId()) {
                            data.get(j).setCount(String.valueOf(mAfterAddMaterialData.get(i).getCount()));
                        }
                    }
                }
            }
            Collections.sort(data);
            materialDishAdapter.setData(data);
            // Stored under the value mClassId has when the response arrives, in the order shown.
            mStorageData.put(mClassId, data);
            hideLoading();
        } else {
            // Nothing is cached on an empty response, so clicking this class again sends another
            // request.
            hideLoading();
            mPageHaveNoData.setVisibility(View.VISIBLE);
            mMaterialDishDetailRcy.setVisibility(View.GONE);
        }

    }

    @Override
    public void showError(String str) {
        // Hides the loading view left by any pending request and shows the message at the bottom.
        hideLoading();
        CustomToast.showToastBottom(this, str);
    }


}
