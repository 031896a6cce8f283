/*
 * Shows one raw-material inventory count in two groups, dishes and materials, and lets the user
 * fill in quantities, set all blank ones to zero, delete or add materials, search, and save or
 * submit. The host InventoryIndexActivity loads the count and passes it to setInventoryData. That
 * method rebuilds mServerData from mServerDishList and mServerMaterialList, creates a fresh
 * adapter and picks the bottom bar from the status. The click handlers change items in those two
 * lists and then refresh the adapter. The presenter reports back through
 * returnSubmitInventoryResultData or onError. setInventoryData uses the views, so it must run
 * after onCreateView.
 */
package com.galrovio.canboss.view.inventory.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.model.bean.inventory.InventoryRawBean;
import com.galrovio.canboss.model.bean.inventory.InventoryReturnSubmitBean;
import com.galrovio.canboss.model.bean.inventory.InventoryTypeContentBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.StringToDoubleUtil;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.utils.functions.Action2;
import com.galrovio.canboss.view.BaseFragment;
import com.galrovio.canboss.view.inventory.InventoryIndexActivity;
import com.galrovio.canboss.view.inventory.InventorySelectMaterialActivity;
import com.galrovio.canboss.view.inventory.adapter.InventoryRawMaterialAdapter;
import com.galrovio.canboss.widget.CommonErrorAlert;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.functions.Action1;

/**
 * 原材料盘点内容
 */
public class InventoryRawMaterialFragment extends BaseFragment implements InventoryRawMaterialContract.View {
    /**
     * One shared instance is created when the class loads, and getInstance always returns it, so
     * all of its fields keep their state between uses by the host.
     */
    private static final InventoryRawMaterialFragment mInstance = new InventoryRawMaterialFragment();
    //添加物料请求码
    public final static int TYPE_SELECT_MATERIAL = 1024;
    /**
     * Injected in onCreate, before onCreateView binds the handlers that call it. The handlers
     * still check it for null before use.
     */
    @Inject
    InventoryRawMaterialPresenter mInventoryRawMaterialPresenter;
    /**
     * Set in onAttach and cleared in onDestroy. Handlers use it to ask the host to reload the
     * count through getRawMaterial.
     */
    private InventoryIndexActivity mActivity;
    /**
     * Main list of the loaded count. mRcySearch below shows search hits, and at most one of the
     * two is visible at a time.
     */
    private RecyclerView mRcyContent;
    //设为0的多选框
    private CheckBox mCbSetZero;
    //暂存
    private TextView mTxtSaveTemporary;
    //提交
    private TextView mTxtSubmit;
    //再次盘点
    private TextView mTxtAgainInventory;
    //菜品的数据以及物料的数据封装后给适配器
    private List<InventoryTypeContentBean> mServerData = new ArrayList<>();
    //菜品
    private List<InventoryRawBean.MaterialListBean> mServerDishList;
    //物料
    private ArrayList<InventoryRawBean.MaterialListBean> mServerMaterialList;
    //标题--菜品
    private Spannable mDishTitle;
    //标题--物料
    private Spannable mMaterialTitle;
    /**
     * Replaced by a new adapter on every setInventoryData call, and null until the first data
     * arrives, so the handlers check it before notifying.
     */
    private InventoryRawMaterialAdapter mAdapter;
    private RecyclerView mRcySearch;
    /**
     * Passed along with every save or submit call to the presenter.
     */
    private long mDepartmentId;
    /**
     * Last count received. It is sent to the presenter as a whole on save or submit, and its
     * countId is updated after a successful submit.
     */
    private InventoryRawBean mInventoryRawBean;
    //提交操作布局
    private LinearLayout mLlySubmitRoot;
    //删除物料布局
    private LinearLayout mLlyDeleteMaterialRoot;
    //是否全选物料
    private CheckBox mCbAllSelect;
    //是否再次盘点
    private boolean mIsAgainInventory = false;
    /**
     * The count's status as received, except that 2 becomes 1 after a "count again" request. It
     * chooses the bottom bar in switchStatusShowUI and is passed to both adapters.
     */
    private int mStatusId;
    //搜索数据
    private List<InventoryRawBean.MaterialListBean> mSearchDishList = new ArrayList<>();
    /**
     * Search hit lists. They are reused between searches and cleared at the start of every
     * searchData call.
     */
    private ArrayList<InventoryRawBean.MaterialListBean> mSearchMaterialList = new ArrayList<>();
    /**
     * Groups for the search adapter. Built the same way as mServerData, but holding only the
     * matching items.
     */
    private List<InventoryTypeContentBean> mSearchData = new ArrayList<>();
    /**
     * Recreated on every search that has hits, so it is null until the first one.
     */
    private InventoryRawMaterialAdapter mSearchAdapter;
    /**
     * Holds the save, submit and zero controls. It is hidden for statuses 2 and 3.
     */
    private RelativeLayout mRllOperationContent;
    /**
     * Shown with style 0 after a load error (onError type 2), where retry reloads the count, and
     * with style 1 when there is no data or no search hit.
     */
    private ErrorInfoView mErrorInfoView;

    /**
     * Always returns the instance created at class load, never a new one.
     */
    public static InventoryRawMaterialFragment getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds the component with a module that is given this view, which fills in
        // mInventoryRawMaterialPresenter.
        DaggerInventoryRawMaterialComponent.builder()
                .appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .inventoryRawMaterialPresenterModule(new InventoryRawMaterialPresenterModule(this))
                .build().inject(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast means this fragment can only be attached to InventoryIndexActivity; any other
        // host throws ClassCastException here.
        mActivity = (InventoryIndexActivity) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_raw_material, container, false);
        mRcyContent = (RecyclerView) view.findViewById(R.id.rcy_raw_material_content);
        mRcySearch = (RecyclerView) view.findViewById(R.id.rcy_raw_material_search_content);
        mRcySearch.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRcyContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRllOperationContent = (RelativeLayout) view.findViewById(R.id.rly_inventory_raw_material_bottom_content);
        mCbSetZero = (CheckBox) view.findViewById(R.id.cb_inventory_raw_material_edit_zero);
        mTxtSaveTemporary = (TextView) view.findViewById(R.id.txt_inventory_raw_material_temporary_save);
        mTxtSubmit = (TextView) view.findViewById(R.id.txt_inventory_raw_material_submit);
        mTxtAgainInventory = (TextView) view.findViewById(R.id.txt_inventory_raw_material_again_inventory);
        mErrorInfoView = (ErrorInfoView) view.findViewById(R.id.eiv_raw_material);
        // Retry reloads with the count id stored in PermissionsHolder.sRawCountId, which
        // setInventoryData and a successful submit keep current.
        mErrorInfoView.setLoadAgain(value -> {
            //重新加载
            if (getActivity() != null) {
                ((InventoryIndexActivity) getActivity()).getRawMaterial(PermissionsHolder.sRawCountId);
            }
        });
        mLlySubmitRoot = (LinearLayout) view.findViewById(R.id.lly_inventory_raw_material_temporary_flag);
        TextView txtDeleteMaterial = (TextView) view.findViewById(R.id.txt_inventory_delete_material_btn);
        TextView txtAddMaterial = (TextView) view.findViewById(R.id.txt_inventory_add_material_btn);

        mLlyDeleteMaterialRoot = (LinearLayout) view.findViewById(R.id.lly_inventory_raw_material_delete_view);
        mCbAllSelect = (CheckBox) view.findViewById(R.id.cb_inventory_raw_material_all_select);
        TextView txtConfirmDelete = (TextView) view.findViewById(R.id.txt_inventory_raw_material_confirm_del);
        TextView txtCancelDelete = (TextView) view.findViewById(R.id.txt_inventory_raw_material_cancel_del);
        //删除
        RxView.clicks(txtDeleteMaterial).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            // throttleFirst lets the first click of each 400 ms window through and drops the rest,
            // so a double tap opens delete mode once.
            @Override
            public void call(Void aVoid) {
                if (mServerData.isEmpty()) {
                    return;
                }
                // Shows the confirm and cancel bar, then turns on row checkboxes only for the
                // material group. The dish group never gets them.
                mLlyDeleteMaterialRoot.setVisibility(View.VISIBLE);
                InventoryTypeContentBean bean;
                // The material group sits at index 1 when a dish group exists and at index 0
                // otherwise. setInventoryData always adds it, so after that call the list is never
                // empty. Before that call, the handlers return early.
                if (mServerData.size() > 1) {
                    bean = mServerData.get(1);
                } else {
                    bean = mServerData.get(0);
                }
                if (bean != null) {
                    if (!bean.getDishInventory()) {
                        bean.isShowDelCheckBox = true;
                    }
                }
                // Redraws the list so that the checkboxes appear on the material rows.
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }

            }
        });
        //全选按钮
        RxView.clicks(mCbAllSelect).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            // The checkbox has already toggled when this runs, so checked means every material
            // gets marked for deletion and unchecked clears every mark.
            @Override
            public void call(Void aVoid) {
                if (mServerData.isEmpty()) {
                    return;
                }
                InventoryTypeContentBean bean;
                if (mServerData.size() > 1) {
                    bean = mServerData.get(1);
                } else {
                    bean = mServerData.get(0);
                }
                isAllSelectMaterial(bean, mCbAllSelect.isChecked());
            }
        });
        //删除确认
        RxView.clicks(txtConfirmDelete).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            // Removes every material marked for deletion. With no mark, delete mode stays open and
            // a toast asks for at least one selection.
            @Override
            public void call(Void aVoid) {
                if (mServerData.isEmpty()) {
                    return;
                }
                InventoryTypeContentBean bean;
                if (mServerData.size() > 1) {
                    bean = mServerData.get(1);
                } else {
                    bean = mServerData.get(0);
                }
                boolean isSelectMaterial = false;
                if (bean != null) {
                    if (!bean.getDishInventory()) {
                        List<InventoryRawBean.MaterialListBean> materialList = bean.getMaterialList();
                        if (materialList != null) {
                            // Walks from the end so that removing index i leaves the lower indices
                            // unchanged. With [a*, b*, c], a forward walk would remove a, shift b
                            // into index 0, move on to index 1 and skip b.
                            for (int i = materialList.size() - 1; i >= 0; i--) {
                                InventoryRawBean.MaterialListBean item = materialList.get(i);
                                if (item.getDelete()) {
                                    materialList.remove(i);
                                    isSelectMaterial = true;
                                }
                            }
                            // Delete mode closes only after something was removed.
                            if (isSelectMaterial) {
                                bean.isShowDelCheckBox = false;
                                if (mAdapter != null) {
                                    mAdapter.notifyDataSetChanged();
                                }
                                mLlyDeleteMaterialRoot.setVisibility(View.GONE);
                            } else {
                                CustomToast.showToastCenter(mActivity, getString(R.string.please_least_select_one_material));
                            }
                        }
                    }
                }
            }
        });
        //删除取消
        RxView.clicks(txtCancelDelete).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            // Leaves delete mode without removing anything, and clears every mark so the next
            // delete mode starts with nothing selected.
            @Override
            public void call(Void aVoid) {
                if (mServerData.isEmpty()) {
                    return;
                }
                InventoryTypeContentBean bean;
                if (mServerData.size() > 1) {
                    bean = mServerData.get(1);
                } else {
                    bean = mServerData.get(0);
                }
                if (bean != null) {
                    if (!bean.getDishInventory()) {
                        bean.isShowDelCheckBox = false;
                    }
                }
                // Works even when bean is the dish group, because isAllSelectMaterial ignores dish
                // groups.
                isAllSelectMaterial(bean, false);
                if (mCbAllSelect.isChecked()) {
                    mCbAllSelect.setChecked(false);
                }
                mLlyDeleteMaterialRoot.setVisibility(View.GONE);
            }
        });
        //添加物料
        RxView.clicks(txtAddMaterial).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            // Opens the material picker with the ids and the items already in the material list.
            // An empty list sends null ids. The picked list comes back in onActivityResult with
            // result code 3.
            @Override
            public void call(Void aVoid) {
                long[] showMaterialIdList = null;
                if (mServerMaterialList != null && mServerMaterialList.size() > 0) {
                    showMaterialIdList = new long[mServerMaterialList.size()];
                    for (int i = 0; i < mServerMaterialList.size(); i++) {
                        showMaterialIdList[i] = mServerMaterialList.get(i).getMaterialId();
                    }
                }
                Intent intent = new Intent(getActivity(), InventorySelectMaterialActivity.class);
                intent.putExtra("show_material_list", showMaterialIdList);
                intent.putExtra("rcy_item_type", 0);
                intent.putParcelableArrayListExtra("addMaterialList", mServerMaterialList);
                intent.putExtra("inventoryType", 0);
                // The request code is not checked on return. onActivityResult switches only on the
                // result code.
                startActivityForResult(intent, TYPE_SELECT_MATERIAL);

            }
        });

        // Runs after every view is bound, because it sets text and decorations and subscribes to
        // clicks on those views.
        initData();
        return view;
    }

    /**
     * 物料删除全选
     */
    private void isAllSelectMaterial(InventoryTypeContentBean bean, boolean isDelete) {
        // Sets the delete flag on every item of a material group. It does nothing for a null bean,
        // a dish group or a group without a list.
        if (bean != null) {
            if (!bean.getDishInventory()) {
                List<InventoryRawBean.MaterialListBean> materialList = bean.getMaterialList();
                if (materialList != null) {
                    for (InventoryRawBean.MaterialListBean materialListBean : materialList) {
                        materialListBean.setDelete(isDelete);
                    }
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Group titles. They are built once here, so setInventoryData and searchData can reuse
        // them.
        String mStrDishCutOk = getString(R.string.dish_cut_ok);
        String mStrMaterialCutNot = getString(R.string.material_cut_not);
        // Applies gray at 12sp, converted to pixels, from index 2 to the end of the text.
        mDishTitle = StringToDoubleUtil.changeTextViewColorAndSize(mStrDishCutOk, 2, mStrDishCutOk.length(), getResources().getColor(R.color.a777777), DensityUtils.sp2px(getActivity(), 12));
        mMaterialTitle = StringToDoubleUtil.changeTextViewColorAndSize(mStrMaterialCutNot, 2, mStrMaterialCutNot.length(), getResources().getColor(R.color.a777777), DensityUtils.sp2px(getActivity(), 12));
        mTxtSubmit.setText(getString(R.string.submit_raw_material));
        // The same divider style is added to both lists. Each call adds one decoration, so this
        // relies on initData running once per view.
        mRcyContent.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getActivity())
                        .showLastDivider()
                        .colorResId(R.color.ededed)
                        .sizeResId(R.dimen.common_line_hight)
                        .margin(R.dimen.purchase_history_right_margin, R.dimen.purchase_history_right_margin)
                        .build());
        mRcySearch.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getActivity())
                        .showLastDivider()
                        .colorResId(R.color.ededed)
                        .sizeResId(R.dimen.common_line_hight)
                        .margin(R.dimen.purchase_history_right_margin, R.dimen.purchase_history_right_margin)
                        .build());
        // No throttle here. Clicking is turned off while the items are updated and turned back on
        // at the end.
        RxView.clicks(mCbSetZero).subscribe(aVoid -> {
            mCbSetZero.setClickable(false);
            // Checked gives 0.0 to every item with no quantity and flags it as selected. Unchecked
            // resets only the flagged items to null, so quantities the user typed stay. With A
            // (null) and B (3.0): checking makes A 0.0 and flagged, unchecking makes A null again,
            // and B stays 3.0 throughout.
            if (mCbSetZero.isChecked()) {
                if (mServerDishList != null && mServerDishList.size() > 0) {
                    for (InventoryRawBean.MaterialListBean dishListBean : mServerDishList) {
                        if (dishListBean.getQuantity() == null) {
                            dishListBean.setSelected(true);
                            dishListBean.setQuantity(0.0);
                        }
                    }
                }
                if (mServerMaterialList != null && mServerMaterialList.size() > 0) {
                    for (InventoryRawBean.MaterialListBean materialListBean : mServerMaterialList) {
                        if (materialListBean.getQuantity() == null) {
                            materialListBean.setSelected(true);
                            materialListBean.setQuantity(0.0);
                        }
                    }
                }
            } else {
                if (mServerDishList != null && mServerDishList.size() > 0) {
                    for (InventoryRawBean.MaterialListBean dishListBean : mServerDishList) {
                        if (dishListBean.getSelected()) {
                            dishListBean.setQuantity(null);
                            dishListBean.setSelected(false);
                        }
                    }
                }
                if (mServerMaterialList != null && mServerMaterialList.size() > 0) {
                    for (InventoryRawBean.MaterialListBean materialListBean : mServerMaterialList) {
                        if (materialListBean.getSelected()) {
                            materialListBean.setQuantity(null);
                            materialListBean.setSelected(false);
                        }
                    }
                }
            }
            // mAdapter is set only in setInventoryData, so it is null until data has been loaded.
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            mCbSetZero.setClickable(true);
        });
        //暂存
        RxView.clicks(mTxtSaveTemporary).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            // The toast is shown only when there are no dishes and no materials. Any
            // other case goes to the presenter.
            int isMaterialNull = 0;
            if (mServerDishList == null || mServerDishList.size() < 1) {
                isMaterialNull++;
            }
            if (mServerMaterialList == null || mServerMaterialList.size() < 1) {
                isMaterialNull++;
            }
            if (isMaterialNull == 2) {
                CustomToast.showToastCenter(CanBossAppContext.getInstance(), "请添加物料");
            } else {
                showFraLoading();
                if (mInventoryRawMaterialPresenter != null) {
                    // Mode 1 is the temporary save. returnSubmitInventoryResultData treats type 1
                    // as a save and only shows a toast.
                    mInventoryRawMaterialPresenter.submitRawMaterialData(mInventoryRawBean, mDepartmentId, 1);
                }
            }

        });
        //提交
        RxView.clicks(mTxtSubmit).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            // Submit, unlike save, needs a quantity on every item. Each group that is empty or
            // null adds one to isMaterialNull.
            int isMaterialNull = 0;
            //判断是否有未填写数量的条目
            if (mServerDishList != null && mServerDishList.size() > 0) {
                for (InventoryRawBean.MaterialListBean dishListBean : mServerDishList) {
                    // The first blank quantity opens the dialog and ends the handler, so the
                    // material list is not checked if a dish is blank.
                    if (dishListBean.getQuantity() == null) {
                        showInventoryNoCompleteDialog(getString(R.string.raw_material_please_complete_submit));
                        return;
                    }
                }
            } else {
                isMaterialNull++;
            }
            if (mServerMaterialList != null && mServerMaterialList.size() > 0) {
                for (InventoryRawBean.MaterialListBean materialListBean : mServerMaterialList) {
                    if (materialListBean.getQuantity() == null) {
                        showInventoryNoCompleteDialog(getString(R.string.raw_material_please_complete_submit));
                        return;
                    }
                }
            } else {
                isMaterialNull++;
            }
            // When both groups are empty, a toast appears. Otherwise a confirmation alert opens,
            // and mode 2 is submitted only from its confirm callback.
            if (isMaterialNull == 2) {
                CustomToast.showToastCenter(CanBossAppContext.getInstance(), "请添加物料");
            } else {
                CommonErrorAlert alert = new CommonErrorAlert(getActivity(), getString(R.string.inventory_are_you_submit_inventory));
                alert.show();
                alert.setOnEmptyListener(() -> {
                    if (mInventoryRawMaterialPresenter != null) {
                        showFraLoading();
                        // Mode 2 is the final submit. On success the result handler reloads the
                        // count so that the new status shows.
                        mInventoryRawMaterialPresenter.submitRawMaterialData(mInventoryRawBean, mDepartmentId, 2);
                    }
                });
            }

        });
        //再次盘点
        RxView.clicks(mTxtAgainInventory).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            // setInventoryData reads this flag when the reloaded count arrives. It turns status 2
            // into 1 and hides temporary save, then clears the flag.
            mIsAgainInventory = true;
            if (mActivity != null) {
                mActivity.getRawMaterial(PermissionsHolder.sRawCountId);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch is on resultCode, and code 3 (raw material) carries the whole picked list,
        // the materials passed to the picker included. It replaces mServerMaterialList, the list
        // handed to the material group in setInventoryData.
        switch (resultCode) {
            case 3:
                // Ignores the result when nothing has been loaded yet, because mServerMaterialList
                // and mAdapter are null before the first setInventoryData call.
                if (mServerMaterialList != null && mAdapter != null && data.getParcelableArrayListExtra("select_material_lists") != null) {
                    ArrayList<InventoryRawBean.MaterialListBean> mSelectMaterialLists = data.getParcelableArrayListExtra("select_material_lists");
                    mServerMaterialList.clear();
                    // The list is empty after clear, so the insert index is 0 and the picked items
                    // become the full contents in picker order.
                    mServerMaterialList.addAll(mServerMaterialList.size(), mSelectMaterialLists);
                    mAdapter.notifyDataSetChanged();
                }
                break;
        }

    }

    /**
     * 设置盘点原材料数据
     */
    public void setInventoryData(InventoryRawBean inventoryRawBean, long departmentId) {
        // Empties the old groups and redraws before the new ones are built, so the old adapter
        // shows nothing in the meantime.
        if (mServerData != null && mServerData.size() > 0) {
            mServerData.clear();
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        // A new count hides the error view and unchecks "set to zero". Item flags from the zero
        // box are not carried over.
        mErrorInfoView.setVisibility(View.GONE);
        mCbSetZero.setChecked(false);
        mDepartmentId = departmentId;
        mInventoryRawBean = inventoryRawBean;
        // Stores the count id globally for retry and "count again" reloads.
        PermissionsHolder.sRawCountId = mInventoryRawBean.getCountId();
        mStatusId = inventoryRawBean.getStatusId();
        mServerDishList = inventoryRawBean.getDishList();
        // The cast requires getMaterialList to return an ArrayList or null. Any other List type
        // throws ClassCastException.
        mServerMaterialList = (ArrayList<InventoryRawBean.MaterialListBean>) inventoryRawBean.getMaterialList();
        // The dish group is added only when dishes exist. The material group is always added,
        // empty if needed, so mServerData holds one or two groups and the material group is always
        // last.
        if (mServerDishList != null && mServerDishList.size() > 0) {
            InventoryTypeContentBean contentBean = new InventoryTypeContentBean(mDishTitle.toString(), mServerDishList);
            contentBean.titleName = mDishTitle;
            contentBean.dishInventory = true;
            mServerData.add(contentBean);
        }
        if (mServerMaterialList == null) {
            mServerMaterialList = new ArrayList<>();
        }
        InventoryTypeContentBean materialBean = new InventoryTypeContentBean(mMaterialTitle.toString(), mServerMaterialList);
        materialBean.titleName = mMaterialTitle;
        materialBean.dishInventory = false;
        mServerData.add(materialBean);
        // After "count again", a submitted count (status 2) is shown as editable status 1. For
        // example, status 2 with the flag set becomes 1, and switchStatusShowUI then hides save
        // and widens submit.
        if (mIsAgainInventory && mStatusId == 2) {
            mStatusId = 1;
        }
        switchStatusShowUI(mStatusId);
        mAdapter = null;
        // Callback code 1 unchecks "select all". Code 2 with an item whose quantity is null
        // unchecks "set to zero" and makes it clickable, so the box matches the data again.
        mRcyContent.setAdapter(mAdapter = new InventoryRawMaterialAdapter(mActivity, mStatusId, mServerData, (value1, value2) -> {
            switch (value1) {
                case 1:
                    //修改checkBox的状态
                    if (mCbAllSelect.isChecked()) {
                        mCbAllSelect.setChecked(false);
                    }
                    break;
                case 2:
                    if (value2.getQuantity() == null) {
                        //修改checkBox的状态
                        mCbSetZero.setChecked(false);
                        mCbSetZero.setClickable(true);
                    }
                    break;
            }
        }));
        //再次盘点置为false
        mIsAgainInventory = false;
        // When only the material group exists, it is opened at once by clicking its group.
        if (mServerData != null && mServerData.size() == 1) {
            mAdapter.onGroupClick(0);
        }
    }


    /**
     * 根据盘点状态，显示不同的UI
     */
    private void switchStatusShowUI(int status) {
        // Statuses 0 and 1 show the editing bar. Status 2 shows only "count again", and status 3
        // shows neither. Any other value leaves the views as they were.
        switch (status) {
            case 0:
            case 1:
                // Still true when called from setInventoryData, because the flag is cleared only
                // after this call returns.
                if (mIsAgainInventory) {
                    mTxtSaveTemporary.setVisibility(View.GONE);
                    // Width 0 with a weight, and height MATCH_PARENT. Submit gets weight 2
                    // while temporary save is hidden, and weight 1 next to it otherwise.
                    mTxtSubmit.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2));
                } else {
                    mTxtSaveTemporary.setVisibility(View.VISIBLE);
                    mTxtSubmit.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
                }
                // Editing also leaves any delete mode and unchecks "select all".
                mRllOperationContent.setVisibility(View.VISIBLE);
                mLlyDeleteMaterialRoot.setVisibility(View.GONE);
                mCbAllSelect.setChecked(false);
                mTxtAgainInventory.setVisibility(View.GONE);
                break;
            case 2:
                // A submitted count hides the whole operation area, so only "count again" can be
                // used.
                mRllOperationContent.setVisibility(View.GONE);
                mTxtAgainInventory.setVisibility(View.VISIBLE);
                break;
            case 3:
                if (mIsAgainInventory) {
                    // The toast appears only when the user asked to count again and the count
                    // turned out to be already confirmed.
                    CustomToast.showToastCenter(CanBossAppContext.getInstance(), "今天的原材料\n已被监盘人确认");
                }
                mRllOperationContent.setVisibility(View.GONE);
                mTxtAgainInventory.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void returnSubmitInventoryResultData(InventoryReturnSubmitBean bean, int type) {
        hideFraLoading();
        if (bean != null) {
            PermissionsHolder.sRawCountId = bean.getCountId();
            if (mInventoryRawBean != null) {
                mInventoryRawBean.setCountId(PermissionsHolder.sRawCountId);
            }
            // Type 1 (save) only shows a toast. Any other type reloads the count with the new id,
            // keeping the loader up until the data returns.
            if (type == 1) {
                CustomToast.showToastCenter(CanBossAppContext.getInstance(), getResources().getString(R.string.save_ok));
            } else {
                if (mActivity != null) {
                    showFraLoading();
                    mActivity.getRawMaterial(bean.getCountId());
                }

            }
        }
    }

    @Override
    public void onError(int type, String msg) {
        hideFraLoading();
        if (type == 2) {
            if (mErrorInfoView != null) {
                mErrorInfoView.setStyle(0);
                mErrorInfoView.setVisibility(View.VISIBLE);
            }
        }
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), msg);
    }

    @Override
    public void onDestroy() {
        // Clears the host reference so that later callbacks skip the reload calls, and hides any
        // loader still showing.
        super.onDestroy();
        if (mActivity != null) {
            mActivity = null;
            hideFraLoading();
        }
    }

    /**
     * 根据条件 搜索数据
     */
    public void searchData(String data, boolean isChinese) {
        mSearchDishList.clear();
        mSearchMaterialList.clear();
        mSearchData.clear();
        if (mSearchAdapter != null) {
            mSearchAdapter.notifyDataSetChanged();
        }
        // An empty query leaves the search lists cleared and changes no visibility.
        if (!TextUtils.isEmpty(data)) {
            if (mServerDishList != null && mServerDishList.size() > 0) {
                for (InventoryRawBean.MaterialListBean materialListBean : mServerDishList) {
                    String pinyin = materialListBean.getPinyin();
                    String dishName = materialListBean.getDishName();
                    if (isChinese) {
                        if (!TextUtils.isEmpty(dishName)) {
                            if (dishName.contains(data)) {
                                // Search hits are the same item objects as in the loaded lists, so
                                // quantities entered in search results also change those items.
                                mSearchDishList.add(materialListBean);
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(pinyin)) {
                            if (pinyin.toLowerCase().contains(data.toLowerCase())) {
                                mSearchDishList.add(materialListBean);
                            }
                        }
                    }
                }
            }
            if (mServerMaterialList != null && mServerMaterialList.size() > 0) {
                for (InventoryRawBean.MaterialListBean materialListBean : mServerMaterialList) {
                    String pinyin = materialListBean.getPinyin();
                    String materialName = materialListBean.getMaterialName();
                    if (isChinese) {
                        if (!TextUtils.isEmpty(materialName)) {
                            if (materialName.contains(data)) {
                                mSearchMaterialList.add(materialListBean);
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(pinyin)) {
                            if (pinyin.toLowerCase().contains(data.toLowerCase())) {
                                mSearchMaterialList.add(materialListBean);
                            }
                        }
                    }
                }
            }
            if (mSearchDishList != null && mSearchDishList.size() > 0) {
                InventoryTypeContentBean contentBean = new InventoryTypeContentBean(mDishTitle.toString(), mSearchDishList);
                contentBean.titleName = mDishTitle;
                contentBean.dishInventory = true;
                mSearchData.add(contentBean);
            }
            if (mSearchMaterialList != null && mSearchMaterialList.size() > 0) {
                InventoryTypeContentBean materialBean = new InventoryTypeContentBean(mMaterialTitle.toString(), mSearchMaterialList);
                materialBean.titleName = mMaterialTitle;
                materialBean.dishInventory = false;
                // Copies the material group's delete-mode flag, so search rows show checkboxes
                // only while delete mode is on.
                for (InventoryTypeContentBean serverDatum : mServerData) {
                    if (!serverDatum.dishInventory) {
                        materialBean.isShowDelCheckBox = serverDatum.isShowDelCheckBox;
                    }
                }
                mSearchData.add(materialBean);
            }
            if (mSearchData != null && mSearchData.size() > 0) {
                mErrorInfoView.setVisibility(View.GONE);
                mRcyContent.setVisibility(View.GONE);
                mRcySearch.setVisibility(View.VISIBLE);
                // A new adapter per search with the same callback codes as the main list. 1
                // unchecks "select all", and 2 with a blank quantity unchecks "set to zero".
                mRcySearch.setAdapter(mSearchAdapter = new InventoryRawMaterialAdapter(mActivity, mStatusId, mSearchData, new Action2<Integer, InventoryRawBean.MaterialListBean>() {
                    @Override
                    public void call(Integer value1, InventoryRawBean.MaterialListBean value2) {
                        switch (value1) {
                            case 1:
                                //修改全选checkBox的状态
                                if (mCbAllSelect.isChecked()) {
                                    mCbAllSelect.setChecked(false);
                                }
                                break;
                            case 2:
                                if (value2.getQuantity() == null) {
                                    //修改设为0checkBox的状态
                                    mCbSetZero.setChecked(false);
                                    mCbSetZero.setClickable(true);
                                }
                                break;


                        }
                    }
                }));
                //展开子条目
                if (mSearchData.size() == 1) {
                    // With one group, that group is clicked. With two, group 1 is clicked before
                    // group 0.
                    mSearchAdapter.onGroupClick(0);
                } else if (mSearchData.size() == 2) {
                    mSearchAdapter.onGroupClick(1);
                    mSearchAdapter.onGroupClick(0);
                }
            } else {
                // With no hit, the error view shows style 1 while the lists keep their visibility.
                mErrorInfoView.setVisibility(View.VISIBLE);
                mErrorInfoView.setStyle(1);
            }
        }
    }

    /**
     * 恢复显示已加载的盘点数据
     */
    public void loadServerData() {
        // mAdapter is not null here, because setInventoryData sets it in the same call that fills
        // mServerData.
        if (mServerData != null && mServerData.size() > 0) {
            mErrorInfoView.setVisibility(View.GONE);
            mAdapter.notifyDataSetChanged();
            mSearchData.clear();
            if (mSearchAdapter != null) {
                mSearchAdapter.notifyDataSetChanged();
            }
            // Goes back to the main list and shows the submit bar again.
            startSearch(false);
        } else {
            mErrorInfoView.setVisibility(View.VISIBLE);
            mErrorInfoView.setStyle(1);
        }

    }

    /**
     * 根据是否需要 搜索 切换显示的视图
     */
    public void startSearch(boolean isSearch) {
        // Search mode hides the main list and the submit bar. Leaving it reverses both.
        if (isSearch) {
            mRcyContent.setVisibility(View.GONE);
            mRcySearch.setVisibility(View.VISIBLE);
            mLlySubmitRoot.setVisibility(View.GONE);
        } else {
            mRcyContent.setVisibility(View.VISIBLE);
            mRcySearch.setVisibility(View.GONE);
            mLlySubmitRoot.setVisibility(View.VISIBLE);
        }
    }
}
