/*
 * Lets the user pick materials for an inventory entry from a list of material types and a list of
 * the materials in the chosen type, both loaded through the injected presenter. Loading starts in
 * getData; returnMaterialTypeListData selects the first type and asks for its materials, and
 * returnInventorySearchData builds a detail adapter whose callbacks go to updateAddMaterial.
 * addMaterialList holds the picks: detail callbacks and the search screen's result edit it,
 * refreshType and onActivityResult keep each type's selectCount of material ids in step with it,
 * and the confirm button hands it back to the caller.
 */
package com.galrovio.canboss.view.inventory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.inventory.InventoryMaterialTypeBean;
import com.galrovio.canboss.model.bean.inventory.InventoryRawBean;
import com.galrovio.canboss.utils.AllUtilsKt;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.inventory.adapter.InventoryMaterialDetailAdapter;
import com.galrovio.canboss.view.inventory.adapter.InventoryMaterialTypeAdapter;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Serves as the view side of the presenter contract; the presenter answers through the return and
 * onError callbacks below.
 */
public class InventorySelectMaterialActivity extends BaseTitleActivity implements InventorySelectMaterialContract.View {

    //手动点击选择原料
    public static final int RAW_MATERIAL_SELECT_MATERIAL = 0;

    private RecyclerView mRcyMaterialType;
    private RecyclerView mRcyMaterial;
    private TextView mTxtConfirm;
    private TextView mTvCount;

    private InventoryMaterialTypeAdapter mInventoryMaterialTypeAdapter;

    @Inject
    InventorySelectMaterialPresenter mInventorySelectMaterialPresenter;
    /**
     * Read from the launching intent, -1 if absent; it picks the type-list query in getData and
     * the confirm result code.
     */
    private int mInventoryType;
    /**
     * Holds the key of the selected type, not its position in the list; stays -1 until the first
     * type list arrives.
     */
    private Long mCurrentSelectPositionId = -1L;
    private List<InventoryMaterialTypeBean> mInventoryMaterialTypeBeanList;

    /**
     * Assigned only in returnAddMaterialList, so it is non-null only after the presenter has
     * delivered it. Every change to it must also go through refreshType or the rebuild in
     * onActivityResult, or the per-type counts drift.
     */
    private ArrayList<InventoryRawBean.MaterialListBean> addMaterialList;
    /**
     * Raw list passed in by the caller; only entries with item type 4 are copied into
     * addMaterialList.
     */
    private ArrayList<InventoryRawBean.MaterialListBean> indexAddList;
    private ErrorInfoView mEivMaterial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before anything below, since the presenter field is filled here.
        DaggerInventorySelectMaterialComponent.builder()
                .appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .inventorySelectMaterialPresenterModule(new InventorySelectMaterialPresenterModule(this))
                .build().inject(this);
        setTitle(R.string.select_material);
        setContentView(R.layout.activity_inventory_select_material);
        if (mInventorySelectMaterialPresenter != null) {
            // Expected to hand the selection list back through returnAddMaterialList before the
            // clear below.
            mInventorySelectMaterialPresenter.getAddMaterialList();
        }
        // Starts the selection empty; previous picks come back only through the filtered copy from
        // the intent.
        addMaterialList.clear();
        mInventoryType = getIntent().getIntExtra("inventoryType", -1);
        indexAddList = getIntent().getParcelableArrayListExtra("addMaterialList");
        if (indexAddList != null && !indexAddList.isEmpty()) {
            for (InventoryRawBean.MaterialListBean materialListBean : indexAddList) {
                if (materialListBean.getItemType() == 4) {
                    addMaterialList.add(materialListBean);
                }
            }
        }
        // Opens the search screen with the current picks under request code 222; its answer is
        // handled in onActivityResult.
        setRightBtn1(R.layout.view_icon_new_search, view -> {
            final Intent intent = new Intent(this, InventorySearchMaterialActivity.class);
            intent.putParcelableArrayListExtra("addMaterialList", addMaterialList);
            intent.putExtra("inventoryType", mInventoryType);
            startActivityForResult(intent, 222);
        });
        mTxtConfirm = findViewById(R.id.txt_inventory_select_material_confirm);
        mRcyMaterialType = findViewById(R.id.rcy_select_material_type_list);
        mRcyMaterial = findViewById(R.id.rcy_select_material_list);
        mTvCount = findViewById(R.id.lly_inventory_select_material_confirm_count);
        updateCount();
        mEivMaterial = findViewById(R.id.eiv_select_material_detail);
        // Retry on the material pane reloads the materials of the currently selected type.
        mEivMaterial.setLoadAgain(view -> searchMaterialToServer(mCurrentSelectPositionId));

        // throttleFirst drops further taps within 600 ms of the first, so a double tap cannot
        // finish twice.
        RxView.clicks(mTxtConfirm)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    if (addMaterialList != null && addMaterialList.size() > 0) {
                        Intent intent = new Intent();
                        intent.putParcelableArrayListExtra("select_material_lists", addMaterialList);
                        int resultCode;
                        // Maps inventory type to result code: 0 gives 3, 1 gives 4, and any other
                        // value, including the default -1, gives 5.
                        if (mInventoryType == 0) {
                            resultCode = 3;
                        } else if (mInventoryType == 1) {
                            resultCode = 4;
                        } else {
                            resultCode = 5;
                        }
                        setResult(resultCode, intent);
                        finish();
                    } else {
                        // With nothing picked the screen stays open and only a toast is shown.
                        CustomToast.showToastCenter(CanBossAppContext.getInstance(), "请您添加物料");
                    }

                });
        initData();
    }

    @Override
    public void onNavBack(View view) {
        hideSysInput();
        // Leaving by back still reports RESULT_OK; the caller tells a confirmed pick apart by
        // result codes 3, 4 or 5.
        setResult(RESULT_OK, new Intent());
        this.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on result code 222 with data; the search screen's list then replaces the
        // current picks wholesale.
        if (resultCode == 222 && data != null) {
            addMaterialList.clear();
            final ArrayList<InventoryRawBean.MaterialListBean> materialListBeans = data.getParcelableArrayListExtra("searchAddMaterialList");
            addMaterialList.addAll(materialListBeans);
            // Rebuilds every type's selectCount from scratch, with each material id at most once
            // per type. Nothing is rebuilt while the type list is not loaded yet.
            for (int i = 0; mInventoryMaterialTypeBeanList != null && i < mInventoryMaterialTypeBeanList.size(); i++) {
                final InventoryMaterialTypeBean inventoryMaterialTypeBean = mInventoryMaterialTypeBeanList.get(i);
                final ArrayList<Long> counts = inventoryMaterialTypeBean.selectCount;
                counts.clear();
                for (int j = 0; j < addMaterialList.size(); j++) {
                    final InventoryRawBean.MaterialListBean materialListBean = addMaterialList.get(j);
                    final long materialId = materialListBean.getMaterialId();
                    if (inventoryMaterialTypeBean.getKey() == materialListBean.getMaterialClassId()
                            && !counts.contains(materialId)) {
                        counts.add(materialId);
                    }
                }
            }
            // After counts are rebuilt, the presenter cache is dropped and the current type
            // reloaded so the detail list reflects the new picks.
            mInventoryMaterialTypeAdapter.notifyDataSetChanged();
            mInventorySelectMaterialPresenter.clearCache();
            searchMaterialToServer(mCurrentSelectPositionId);
            updateCount();
        }
    }

    /**
     * Sets up both lists and the type-click handler, then starts loading the types.
     */
    private void initData() {
        mRcyMaterial.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRcyMaterial.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .showLastDivider()
                .colorResId(R.color.ededed)
                .sizeResId(R.dimen.common_line_hight)
                .marginResId(R.dimen.purchase_history_left_margin, R.dimen.purchase_history_right_margin)
                .build());

        mRcyMaterialType.setLayoutManager(new LinearLayoutManager(this));
        if (mInventoryMaterialTypeAdapter == null) {
            mInventoryMaterialTypeAdapter = new InventoryMaterialTypeAdapter(this);
        }
        // The type adapter also supplies the divider margins, so it must exist before this
        // decoration is built.
        mRcyMaterialType.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .showLastDivider()
                .colorResId(R.color.dbdbdb)
                .sizeResId(R.dimen.common_line_hight)
                .marginProvider(mInventoryMaterialTypeAdapter)
                .build());

        mInventoryMaterialTypeAdapter.setOnRecItemClickListener(position -> {
            showLoading();
            // A click stores the type key, not the position, so a later retry reloads the same
            // type.
            mCurrentSelectPositionId = mInventoryMaterialTypeBeanList.get(position).getKey();
            searchMaterialToServer(mCurrentSelectPositionId);
        });

        mRcyMaterialType.setAdapter(mInventoryMaterialTypeAdapter);
        getData();
    }


    /**
     * isAdd 1 removes the material, 2 adds it or updates an existing entry with the same material
     * id; other values only refresh the count label.
     */
    private void updateAddMaterial(InventoryRawBean.MaterialListBean materialListBean, Integer isAdd) {
        if (isAdd == 1) {
            if (mInventorySelectMaterialPresenter != null) {
                mInventorySelectMaterialPresenter.selectMaterialBackShow(materialListBean);
            }
            refreshType(materialListBean, false);
            if (addMaterialList != null && addMaterialList.size() > 0) {

                // Scans from the end and stops at the first id match, so only one entry is removed
                // even if duplicates exist.
                for (int i = addMaterialList.size() - 1; i >= 0; i--) {
                    if (addMaterialList.get(i).getMaterialId() == materialListBean.getMaterialId()) {
                        addMaterialList.remove(i);
                        break;
                    }
                }
            }
        } else if (isAdd == 2) {
            // An already picked material only has its quantity and net-weight flag copied over;
            // the list and type counts stay unchanged.
            for (InventoryRawBean.MaterialListBean bean : addMaterialList) {
                if (bean.getMaterialId() == materialListBean.getMaterialId()) {
                    bean.setQuantity(materialListBean.getQuantity());
                    bean.setIsNetWeight(materialListBean.getIsNetWeight());
                    if (mInventorySelectMaterialPresenter != null) {
                        mInventorySelectMaterialPresenter.selectMaterialBackShow(materialListBean);
                    }
                    return;
                }
            }
            addMaterialList.add(materialListBean);
            refreshType(materialListBean, true);
            if (mInventorySelectMaterialPresenter != null) {
                mInventorySelectMaterialPresenter.selectMaterialBackShow(materialListBean);
            }
        }
        updateCount();
    }

    private void updateCount() {
        // Builds text like "已选：物料 3"; the count starts at index 6, so from 6 to the end only the
        // number is coloured.
        final String str = String.format("已选：物料 %s", addMaterialList == null ? 0 : String.valueOf(addMaterialList.size()));
        mTvCount.setText(StringUtils.changeTextViewColor(str, 6,
                str.length(), AllUtilsKt.res2Color(R.color.df302b)));
    }

    /**
     * Adds or removes the material id in the matching type's selectCount and redraws only that
     * row. Ids are kept unique, so picking the same material twice counts once; a material whose
     * class id matches no type changes nothing.
     */
    private void refreshType(InventoryRawBean.MaterialListBean materialListBean, boolean isAdd) {
        if (mInventoryMaterialTypeBeanList != null && mInventoryMaterialTypeBeanList.size() > 0) {
            final int typeSize = mInventoryMaterialTypeBeanList.size();
            for (int i = 0; i < typeSize; i++) {
                final InventoryMaterialTypeBean inventoryMaterialTypeBean = mInventoryMaterialTypeBeanList.get(i);
                if (inventoryMaterialTypeBean.getKey() == materialListBean.getMaterialClassId()) {
                    final ArrayList<Long> count = inventoryMaterialTypeBean.selectCount;
                    if (count != null) {
                        final long materialId = materialListBean.getMaterialId();
                        if (isAdd) {
                            if (!count.contains(materialId)) {
                                count.add(materialId);
                                mInventoryMaterialTypeAdapter.notifyItemChanged(i);
                            }
                        } else {
                            if (count.contains(materialId)) {
                                // The long boxes to Long, so this is remove(Object), removing by
                                // value rather than by index.
                                count.remove(materialId);
                                mInventoryMaterialTypeAdapter.notifyItemChanged(i);
                            }
                        }
                        break;
                    }
                }
            }
        }
    }


    private void getData() {
        if (mInventorySelectMaterialPresenter != null) {
            showLoading();
            // The server type code is one above the local inventory type, e.g. inventory type 0
            // requests type list 1.
            mInventorySelectMaterialPresenter.getMaterialTypeListData(mInventoryType + 1);
        }
    }

    private void searchMaterialToServer(Long typeId) {
        if (mInventorySelectMaterialPresenter != null) {
            mInventorySelectMaterialPresenter.inventorySearchData(typeId);
        }
    }

    @Override
    public void returnInventorySearchData(List<InventoryRawBean.MaterialListBean> materialListBeans, int param) {
        hideLoading();
        if (param == 1) {
            if (materialListBeans != null && materialListBeans.size() > 0) {
                hideErrorView();
                // Requires the material bean to be Comparable; the adapter sees materials in that
                // order.
                Collections.sort(materialListBeans);
                mEivMaterial.setVisibility(View.GONE);
                mRcyMaterial.setAdapter(new InventoryMaterialDetailAdapter(this,
                        materialListBeans, mInventoryType,
                        (bean, integer) -> updateAddMaterial(bean, integer)));
            } else {
                // An empty or null result shows the material pane's error view in style 1 and
                // keeps the old adapter.
                mEivMaterial.setStyle(1);
                mEivMaterial.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void returnMaterialTypeListData(List<InventoryMaterialTypeBean> masterialTypeListDataList) {
        // A non-empty type list becomes the shared type list, and its first entry is loaded and
        // marked as current.
        if (masterialTypeListDataList != null && !masterialTypeListDataList.isEmpty()) {
            hideErrorView();
            mTxtConfirm.setVisibility(View.VISIBLE);
            mInventoryMaterialTypeBeanList = masterialTypeListDataList;
            mInventoryMaterialTypeAdapter.setData(masterialTypeListDataList);
            showLoading();
            searchMaterialToServer(masterialTypeListDataList.get(0).getKey());
            mCurrentSelectPositionId = masterialTypeListDataList.get(0).getKey();
        } else {
            hideLoading();
            // With no types, the whole screen shows its error view and confirm stays in its
            // initial state.
            showErrorView(true);
        }
    }

    @Override
    public void errorLoadAgain() {
        // The screen-level retry restarts from the type list, not from the current type.
        getData();
    }

    @Override
    public void onError(int code, String msg) {
        hideLoading();
        // Code 1 shows the screen-level error view, code 3 the material pane's error in style 0;
        // any other code only shows the toast.
        if (code == 1) {
            showErrorView(false);
        } else if (code == 3) {
            mEivMaterial.setVisibility(View.VISIBLE);
            mEivMaterial.setStyle(0);
        }
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), msg);
    }

    @Override
    public void returnAddMaterialList(ArrayList<InventoryRawBean.MaterialListBean> addMaterialList) {
        // Keeps the presenter's list object itself, so clearing or adding here changes that same
        // list.
        this.addMaterialList = addMaterialList;
    }
}
