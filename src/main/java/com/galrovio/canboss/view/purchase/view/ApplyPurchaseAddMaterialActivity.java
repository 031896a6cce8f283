/*
 * Lets the user pick purchase materials by category or by text search, keeps a running selection,
 * and returns it to the caller once every kept item has a supplier. onCreate copies the caller's
 * list into mAfterAddMaterialList, and initData asks the presenter for categories. getTypeResponse
 * builds the category rows and then requests all materials, and getMaterialFromTypeResponse caches
 * them in mAllMaterialList and shows the current category. Both the category rows and the material
 * adapter write into the same selection list and the per-category mSelectCount lists, which must
 * stay in step. The confirm button asks the presenter for suppliers, and
 * getMaterialSupplierResponse drops any item without suppliers before finishing with result code
 * 5.
 */
package com.galrovio.canboss.view.purchase.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.PurchaseAddDishTypeLisBean;
import com.galrovio.canboss.model.bean.PurchaseMaterialListBean;
import com.galrovio.canboss.model.bean.PurchaseOrderAddMaterialTypeBean;
import com.galrovio.canboss.utils.AllUtilsKt;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.adapter.PurchaseOrderMaterialDetailAdapter;
import com.galrovio.canboss.view.adapter.PurchaseOrderTypeAdapter;
import com.galrovio.canboss.widget.CommonErrorAlert;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

public class ApplyPurchaseAddMaterialActivity extends BaseTitleActivity implements ApplyPurchaseAddMaterialContract.View {

    /**
     * Result code passed to setResult whenever this screen returns its selection under the extra
     * "add_material_lis".
     */
    public static final int PURCHASE_ORDER_ADD_MATERIAL = 5;
    @Inject
    ApplyPurchaseAddMaterialPresenter mPresenter;
    PurchaseOrderTypeAdapter mTypeAdapter;
    PurchaseOrderMaterialDetailAdapter mMaterialAdapter;
    private RecyclerView mRcyType;
    List<PurchaseAddDishTypeLisBean> mDishTypeData = new ArrayList<>();
    /**
     * Current selection, seeded from the caller's "materialList" extra; each material id appears
     * at most once because the adapter callback updates an existing entry instead of adding a
     * second one.
     */
    ArrayList<PurchaseMaterialListBean.MaterialListBean> mAfterAddMaterialList = new ArrayList<>();
    /**
     * Every material for the department, cached from getMaterialFromTypeResponse; both category
     * filtering and text search read only from this cache.
     */
    ArrayList<PurchaseMaterialListBean.MaterialListBean> mAllMaterialList = new ArrayList<>();
    /**
     * Never filled from the intent here, so getType always receives an empty array from this
     * screen.
     */
    private long[] mAlreadyAddDishIds;
    private long mDepartmentId;
    private long mCurrentTypeId;
    private String mDeliveryDate;
    private int mCurrentPosition;
    private TextView mTvCount;
    private TextView mTvConfirmAdd;
    private Space mSpace;
    private ErrorInfoView mEivMaterial;
    private int mDefaultDeliveryTimeSection;

    /**
     * Shared buffer for whatever the material list shows, reused by startSearch and
     * getMaterialFromType; it is cleared before each refill, so the adapter always shows just the
     * latest filter.
     */
    ArrayList<PurchaseMaterialListBean.MaterialListBean> tempList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens before any view or data setup so that mPresenter is ready by the time
        // initData checks it.
        DaggerApplyPurchaseAddMaterialComponent.builder()
                .appComponent(CanBossAppContext.getAppComponent())
                .applyPurchaseAddMaterialPresenterModule(new ApplyPurchaseAddMaterialPresenterModule(this))
                .build()
                .inject(this);
        setContentView(R.layout.activity_apply_purchase_add_material);
        // Both lists are cleared first so the screen starts only from what this intent supplies.
        mDishTypeData.clear();
        mAfterAddMaterialList.clear();
        Intent intent = getIntent();
        if (intent != null) {
            mDepartmentId = intent.getLongExtra("mDepartmentId", -1);
            ArrayList<PurchaseMaterialListBean.MaterialListBean> materialList =
                    intent.getParcelableArrayListExtra("materialList");
            if (materialList != null && !materialList.isEmpty()) {
                mAfterAddMaterialList.addAll(materialList);
            }

            if (mAlreadyAddDishIds == null) {
                mAlreadyAddDishIds = new long[]{};
            }
            mDeliveryDate = intent.getStringExtra("deliveryDate");
            mDefaultDeliveryTimeSection = intent.getIntExtra("defaultDeliveryTimeSection", 1);
        }
        initViews();
        initData();
    }

    /**
     * Starts the load chain: the presenter gets the selection list first, then categories are
     * requested, and only their response triggers the material request. With a department id of -1
     * (the extra was missing), no request is made at all.
     */
    private void initData() {
        if (mPresenter != null) {
            showLoading();
            mPresenter.setData(mAfterAddMaterialList);
            if (mDepartmentId != -1) {
                mPresenter.getType(mDepartmentId, mAlreadyAddDishIds, mDeliveryDate, mDefaultDeliveryTimeSection);
            }
        }
    }

    private void updateCount() {
        // With three materials selected the text is "已选：物料 3"; the six-character prefix ends at
        // offset 6, so the range 6..length covers just the count.
        String confirmText = String.format("已选：物料 %s", mAfterAddMaterialList == null ? 0 : String.valueOf(mAfterAddMaterialList.size()));
        mTvCount.setText(StringUtils.changeTextViewColor(confirmText, 6, confirmText.length(), AllUtilsKt.res2Color(R.color.df302b)));
    }

    /**
     * Empty text restores the category list and re-filters by the current category. Otherwise the
     * category list is hidden and every cached material whose name or pinyin contains the text is
     * listed, using a case-sensitive substring match.
     */
    @Override
    public void startSearch(String text) {
        showLoading();
        tempList.clear();
        if (TextUtils.isEmpty(text)) {
            mRcyType.setVisibility(View.VISIBLE);
            getMaterialFromType(mCurrentTypeId);
        } else {
            mRcyType.setVisibility(View.GONE);
            for (PurchaseMaterialListBean.MaterialListBean material : mAllMaterialList) {
                if (material.getMaterialName().contains(text) || material.getPinyin().contains(text)) {
                    tempList.add(material);
                }
            }
            if (tempList.isEmpty()) {
                mEivMaterial.setStyle(1);
                mEivMaterial.setVisibility(View.VISIBLE);
            } else {
                mEivMaterial.setVisibility(View.GONE);
            }
        }
        mMaterialAdapter.setData(tempList);
        hideLoading();
    }

    private void initViews() {
        setTitle(R.string.purchase_select_material);
        showSearchTitle();
        mRcyType = findViewById(R.id.rcy_type);
        RecyclerView mRcyMaterial = findViewById(R.id.rcy_material);
        mEivMaterial = findViewById(R.id.eiv_material_error);
        mTvConfirmAdd = findViewById(R.id.tv_confirm_add);
        mSpace = findViewById(R.id.space_bottom);
        mTvCount = findViewById(R.id.lly_purchase_select_material_confirm_count);
        updateCount();

        //物料类型列表
        mRcyType.setLayoutManager(new LinearLayoutManager(this));
        // Tapping a category records its id, closes the keyboard and filters the cached materials
        // locally, with no network call.
        mTypeAdapter = new PurchaseOrderTypeAdapter(this, (dishGroupId, position) -> {
            showLoading();
            hideInputView();
            mCurrentTypeId = dishGroupId;
            mCurrentPosition = position;
            getMaterialFromType(mCurrentTypeId);
        });
        mRcyType.setAdapter(mTypeAdapter);

        //二级布局
        mRcyMaterial.setLayoutManager(new LinearLayoutManager(this));

        // Called when a material's quantity changes. It finds the category whose id equals the
        // material's class id, keeps that category's mSelectCount in step, and adds, updates or
        // removes the material in the selection. If no category matches, the selection is left
        // unchanged.
        mMaterialAdapter = new PurchaseOrderMaterialDetailAdapter(this, data -> {
            //选中规格数量
            BigDecimal chosenNum = data.getMaterialNum();
            double materialNum = chosenNum.doubleValue();
            long materialId = data.getMaterialId();
            for (int i = 0; i < mDishTypeData.size(); i++) {
                PurchaseAddDishTypeLisBean typeLisBean = mDishTypeData.get(i);
                if (typeLisBean.getDishGroupId() == data.getMaterialClassId()) {
                    ArrayList<Long> mSelectCount = typeLisBean.mSelectCount;
                    // Any positive quantity, even 0.5, counts as selected; zero or less removes
                    // the material.
                    if (materialNum > 0) {
                        if (!mSelectCount.contains(materialId)) {
                            mSelectCount.add(materialId);
                            mTypeAdapter.notifyItemChanged(i);
                        }
                        boolean isExist = false;
                        // Only the quantity is copied onto an entry already in the selection, so
                        // that entry object remains the one returned to the caller.
                        for (PurchaseMaterialListBean.MaterialListBean materialListBean : mAfterAddMaterialList) {
                            if (materialListBean.getMaterialId() == materialId) {
                                materialListBean.setMaterialNum(chosenNum);
                                isExist = true;
                                break;
                            }
                        }
                        if (!isExist) {
                            mAfterAddMaterialList.add(data);
                        }
                    } else {
                        if (mSelectCount.contains(materialId)) {
                            mSelectCount.remove(Long.valueOf(materialId));
                            mTypeAdapter.notifyItemChanged(i);
                        }
                        // Removal stops at the first match, which is enough because each id is
                        // stored only once.
                        for (int j = mAfterAddMaterialList.size() - 1; j >= 0; j--) {
                            if (mAfterAddMaterialList.get(j).getMaterialId() == materialId) {
                                mAfterAddMaterialList.remove(j);
                                break;
                            }
                        }
                    }
                    break;
                }
            }
            updateCount();
        }, mRcyMaterial);
        mRcyMaterial.setAdapter(mMaterialAdapter);


        // throttleFirst lets one tap through and ignores further taps for 500 ms, so a double tap
        // sends one supplier request.
        RxView.clicks(mTvConfirmAdd)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    if (mAfterAddMaterialList == null || mAfterAddMaterialList.isEmpty()) {
                        CustomToast.showToastCenter(CanBossAppContext.getInstance(), getString(R.string.please_add_material));
                    } else {
                        if (mPresenter != null) {
                            showLoading();
                            mPresenter.getMaterialSupplier(mDeliveryDate, mDefaultDeliveryTimeSection);
                        }

                    }
                });

        // The confirm button is hidden while the keyboard is up and shown again 90 ms after it
        // closes.
        KeyboardVisibilityEvent.setEventListener(this, (isOpen) -> {
            if (isOpen) {
                mTvConfirmAdd.setVisibility(View.GONE);
            } else {
                mTvConfirmAdd.postDelayed(() -> mTvConfirmAdd.setVisibility(View.VISIBLE), 90);
            }
        });
    }


    private void getAllMaterial() {
        if (mPresenter != null) {
            showLoading();
            mPresenter.getAllMaterial(mDepartmentId, mDeliveryDate, mDefaultDeliveryTimeSection);
        }
    }

    /**
     * Fills tempList with the cached materials whose class id equals typeId and sorts them with
     * the beans' own ordering. When none match, only the error view is switched on and the adapter
     * keeps its previous data.
     */
    private void getMaterialFromType(long typeId) {
        tempList.clear();
        for (PurchaseMaterialListBean.MaterialListBean materialListBean : mAllMaterialList) {
            if (typeId == materialListBean.getMaterialClassId()) {
                tempList.add(materialListBean);
            }
        }
        if (tempList.isEmpty()) {
            mEivMaterial.setStyle(1);
            mEivMaterial.setVisibility(View.VISIBLE);
        } else {
            //排序
            Collections.sort(tempList);
            mMaterialAdapter.setData(tempList);
            mEivMaterial.setVisibility(View.GONE);
        }
        hideLoading();
    }

    /**
     * An empty category list shows the page-level error. Otherwise each category becomes a row
     * whose mSelectCount is seeded with the ids of already-selected materials of that class. The
     * first category becomes current, which is always present here because the list is non-empty.
     */
    @Override
    public void getTypeResponse(List<PurchaseOrderAddMaterialTypeBean> data) {
        if (data == null || data.isEmpty()) {
            hideLoading();
            showErrorView(true);
        } else {
            for (PurchaseOrderAddMaterialTypeBean purchaseOrderAddMaterialTypeBean : data) {
                PurchaseAddDishTypeLisBean temp = new PurchaseAddDishTypeLisBean();
                temp.setDishGroupId(purchaseOrderAddMaterialTypeBean.getMaterialTypeId());
                temp.setName(purchaseOrderAddMaterialTypeBean.getMaterialTypeName());
                mDishTypeData.add(temp);
                //规格的本地记录  并且类型左侧列表 选中总数
                for (PurchaseMaterialListBean.MaterialListBean materialListBean : mAfterAddMaterialList) {
                    ArrayList<Long> mSelectCount = temp.mSelectCount;
                    if (temp.getDishGroupId() == materialListBean.getMaterialClassId()
                            && !mSelectCount.contains(materialListBean.getMaterialId())) {
                        mSelectCount.add(materialListBean.getMaterialId());
                    }
                }
            }
            mTypeAdapter.setData(mDishTypeData);
            mCurrentTypeId = mDishTypeData.get(0).getDishGroupId();
            getAllMaterial();
        }
    }

    @Override
    public void getMaterialFromTypeResponse(List<PurchaseMaterialListBean.MaterialListBean> data) {
        // The cache is replaced rather than appended, so a repeated load does not duplicate
        // materials.
        mAllMaterialList.clear();
        if (data != null && !data.isEmpty()) {
            mAllMaterialList.addAll(data);
        }
        getMaterialFromType(mCurrentTypeId);
    }

    @Override
    public void getMaterialSupplierResponse() {
        hideLoading();
        String tempString = "";
        int size = mAfterAddMaterialList.size();
        for (int i = size - 1; i >= 0; i--) {
            PurchaseMaterialListBean.MaterialListBean listBean = mAfterAddMaterialList.get(i);
            if (listBean.getSupplierList() == null || listBean.getSupplierList().isEmpty()) {
                tempString += listBean.getMaterialName() + "、";
                mAfterAddMaterialList.remove(i);

                listBean.setMaterialNum(new BigDecimal(0));
                mMaterialAdapter.notifyDataSetChanged();
            }
        }
        if (!TextUtils.isEmpty(tempString)) {
            tempString = tempString + "没有配置供应商，不能添加至采购单";
            CommonErrorAlert alert = new CommonErrorAlert(this, tempString);
            alert.setCommonCancelBtnGone(true);
            alert.setBtnTips("知道了");
            // Runs when the alert is dismissed. If nothing is left, every category count is
            // cleared and the user stays on the screen. Otherwise the remaining items are returned
            // the same way as the no-error path.
            alert.setOnEmptyListener(new CommonErrorAlert.OnEmptyListener() {
                @Override
                public void setEmpty() {
                    if (mAfterAddMaterialList.isEmpty()) {
                        for (PurchaseAddDishTypeLisBean typeLisBean : mDishTypeData) {
                            typeLisBean.mSelectCount.clear();
                        }
                        mTypeAdapter.notifyDataSetChanged();
                        CustomToast.showToastCenter(CanBossAppContext.getInstance(), "请添加物料");
                        updateCount();
                    } else {
                        setResult(PURCHASE_ORDER_ADD_MATERIAL, new Intent()
                                .putParcelableArrayListExtra("add_material_lis", mAfterAddMaterialList));
                        finish();
                    }
                }
            });
            alert.show();
        } else {
            setResult(PURCHASE_ORDER_ADD_MATERIAL, new Intent()
                    .putParcelableArrayListExtra("add_material_lis", mAfterAddMaterialList));
            finish();
        }
    }

    @Override
    public void errorLoadAgain() {
        initData();
    }

    /**
     * Type 1 shows the page-level error, and type 2 shows the error inside the material list with
     * style 0. Other types only show the toast.
     */
    @Override
    public void showError(int type, String msg) {
        hideLoading();
        if (type == 1) {
            showErrorView(false);
        } else if (type == 2) {
            mEivMaterial.setStyle(0);
            mEivMaterial.setVisibility(View.VISIBLE);
        }
        CustomToast.showToastBottom(CanBossAppContext.getInstance(), msg);
    }

    @Override
    public void showInputView() {
        mTvConfirmAdd.setVisibility(View.GONE);
        mSpace.setVisibility(View.VISIBLE);
    }

    /**
     * The bottom spacer and the confirm button are swapped, the reverse of showInputView.
     */
    @Override
    public void hideInputView() {
        super.hideInputView();
        mSpace.setVisibility(View.GONE);
        mTvConfirmAdd.setVisibility(View.VISIBLE);
    }
}
