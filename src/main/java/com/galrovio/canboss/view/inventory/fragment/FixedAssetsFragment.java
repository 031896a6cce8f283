/*
 * Shows one department's fixed-asset count list inside an InventoryIndexActivity, lets the user
 * fill in quantities, save a draft or submit, and shows controls that match the count's status.
 * The host activity loads data and pushes it in through setInventoryData. User actions go to
 * FixedAssetsPresenter, which answers through returnSubmitInventoryResultData or onError. The
 * count id is shared through PermissionsHolder.sFixedCountId, so retries, reloads and submits stay
 * on the same count. Search swaps the adapter between the full list and the hits held in
 * mSearchData, and loadServerData switches back to the full list.
 */
package com.galrovio.canboss.view.inventory.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.StringToDoubleUtil;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.view.BaseFragment;
import com.galrovio.canboss.view.inventory.InventoryIndexActivity;
import com.galrovio.canboss.view.inventory.adapter.InventoryMaterialAdapter;
import com.galrovio.canboss.widget.CommonErrorAlert;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class FixedAssetsFragment extends BaseFragment implements FixedAssetsContract.View{

    @Inject
    FixedAssetsPresenter mFixedAssetsPresenter ;
    /**
     * Every getInstance caller gets this one shared instance, created when the class loads.
     */
    private static final FixedAssetsFragment mInstance = new FixedAssetsFragment();
    private RecyclerView mRcyContent;
    private LinearLayout mRlyContent;
    private InventoryIndexActivity mActivity;
    private RelativeLayout mRlySubmitRoot;
    private TextView mTxtSaveTemporary ;
    private TextView mTxtSubmit ;
    private CheckBox mCbSetZero;
    private InventoryMaterialAdapter mInventoryMaterialAdapter;
    private InventoryRawBean mInventoryRawBean;
    /**
     * Department sent with every presenter submit; replaced on each setInventoryData call.
     */
    private long mDepartmentId;
    private TextView mTxtAgainInventory;
    /**
     * Set by the re-inventory button, read once by the next setInventoryData, then cleared there.
     */
    private boolean mIsAgainInventory;
    private ErrorInfoView mErrorInfoView;
    private LinearLayout mRllOperationContent;
    /**
     * Count status from the server: 0 and 1 are editable, 2 shows the re-inventory button, and 3
     * shows neither; any other value leaves the controls and adapter unchanged.
     */
    private int mStatusId;
    /**
     * Reused buffer for search hits; the adapter is handed this same list instance, so it is
     * cleared before each refill.
     */
    private List<InventoryRawBean.MaterialListBean> mSearchData = new ArrayList<>();
    /**
     * Full list from the latest setInventoryData, taken from the bean's getMaterialList(); both
     * the set-zero box and the submit check work on it.
     */
    private List<InventoryRawBean.MaterialListBean> mFixedAssetsDataList;


    public static FixedAssetsFragment getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injects mFixedAssetsPresenter with this fragment as the presenter's view; it must run
        // before any click handler reaches the presenter.
        DaggerFixedAssetsComponent.builder()
                .appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .fixedAssetsPresenterModule(new FixedAssetsPresenterModule(this))
                .build()
                .inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_fixed_assets,container,false);
        mRllOperationContent = (LinearLayout) mView.findViewById(R.id.lly_raw_material_operation_content);
        mCbSetZero = (CheckBox) mView.findViewById(R.id.cb_raw_material_edit_zero);
        mTxtSaveTemporary = (TextView) mView.findViewById(R.id.txt_raw_material_temporary_save);
        mTxtSubmit = (TextView) mView.findViewById(R.id.txt_raw_material_submit);
        mTxtAgainInventory = (TextView) mView.findViewById(R.id.txt_raw_material_again_inventory);
        mRcyContent = (RecyclerView) mView.findViewById(R.id.rcy_fixed_assets);
        mErrorInfoView = (ErrorInfoView) mView.findViewById(R.id.eiv_fixed_eror_info);
        mRlyContent = (LinearLayout) mView.findViewById(R.id.rly_fixed_content);
        mRlySubmitRoot = (RelativeLayout) mView.findViewById(R.id.rly_raw_material_bottom);
        // initData reads the views bound above, so it has to come after the findViewById calls.
        initData();
        return mView;
    }

    private void initData() {
        // Retry reloads the current count through the host activity, using the shared count id.
        mErrorInfoView.setLoadAgain(v -> {
            if (getActivity() != null){
                ((InventoryIndexActivity)getActivity()).getFixedMaterial(PermissionsHolder.sFixedCountId);
            }
        });
        mCbSetZero.setText(R.string.fixed_assets_not_edit_set_zero);
        String mSubmitTxt = getString(R.string.submit_fixed_assets);
        // Passes the helper a 12sp size converted to pixels and the character range from index 3
        // to the end of the text.
        mTxtSubmit.setText(StringToDoubleUtil.changeTextViewCharSize(mSubmitTxt, DensityUtils.sp2px(getActivity(), 12.0F), 3, mSubmitTxt.length()));
        // Created only when absent; onDestroy clears it, so a new host gets a new adapter.
        if (mInventoryMaterialAdapter == null) {
            mInventoryMaterialAdapter = new InventoryMaterialAdapter((material, type) -> {
                // When the adapter reports type 1 for an item whose quantity is null, at least one
                // item is blank again, so the set-zero box is unchecked.
                if (type == 1 && material.getQuantity() == null) {
                    mCbSetZero.setChecked(false);
                }
            }, getActivity(),true);
        }
        mRcyContent.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .marginProvider(mInventoryMaterialAdapter)
                .showLastDivider()
                .colorResId(R.color.ededed)
                .sizeResId(R.dimen.common_line_hight)
                .build());

        mRcyContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRcyContent.setAdapter(mInventoryMaterialAdapter);
        RxView.clicks(mCbSetZero)
                .subscribe(click -> {
                    // Further clicks are blocked while the list is rewritten and are re-enabled
                    // after the adapter refresh.
                    mCbSetZero.setClickable(false);
                    // Checking fills every blank item with 0.0 and marks it selected; unchecking
                    // clears only the selected items, so quantities the user typed survive.
                    // Example: quantities [null, 5, null] become [0.0, 5, 0.0] with the first and
                    // last selected, and unchecking returns them to [null, 5, null].
                    if (mCbSetZero.isChecked()){
                        if (mFixedAssetsDataList!=null && mFixedAssetsDataList.size()>0){
                            for (InventoryRawBean.MaterialListBean dishListBean : mFixedAssetsDataList) {
                                if (dishListBean.getQuantity() == null) {
                                    dishListBean.setSelected(true);
                                    dishListBean.setQuantity(0.0);
                                }
                            }
                        }
                    }else {
                        if (mFixedAssetsDataList!=null && mFixedAssetsDataList.size()>0){
                            for (InventoryRawBean.MaterialListBean dishListBean : mFixedAssetsDataList) {
                                if (dishListBean.getSelected()) {
                                    dishListBean.setQuantity(null);
                                    dishListBean.setSelected(false);
                                }
                            }

                        }
                    }

                    // One full refresh after the loop, not one per item.
                    mInventoryMaterialAdapter.notifyDataSetChanged();
                    mCbSetZero.setClickable(true);
                });
        // throttleFirst drops repeat taps within 400 ms, so a double tap sends one request.
        RxView.clicks(mTxtSaveTemporary)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .subscribe(click -> {
                    // Loading appears before the call and is hidden by
                    // returnSubmitInventoryResultData or onError; status 1 marks a draft save.
                    showFraLoading();
                    if (mFixedAssetsPresenter != null)
                        mFixedAssetsPresenter.submitFixedAssetsInventoryData(mInventoryRawBean, mDepartmentId, 1);
                });

        RxView.clicks(mTxtSubmit)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .subscribe(click -> {
                    // Nothing has been loaded yet, so there is nothing to submit.
                    if (mFixedAssetsDataList == null) {
                        return;
                    }
                    // Any item with a null quantity blocks the submit and shows a prompt; an empty
                    // list passes straight to the confirm dialog.
                    for (InventoryRawBean.MaterialListBean materialListBean : mFixedAssetsDataList){
                        if (materialListBean.getQuantity() == null){
                            showInventoryNoCompleteDialog(getString(R.string.fixed_assets_please_complete_submit));
                            return;
                        }
                    }
                    CommonErrorAlert alert = new CommonErrorAlert(getActivity(), getString(R.string.inventory_are_you_submit_inventory));
                    alert.show();
                    // Status 2, a final submit, is sent only after the user confirms.
                    alert.setOnEmptyListener(() -> {
                        if (mFixedAssetsPresenter != null) {
                            showFraLoading();
                            mFixedAssetsPresenter.submitFixedAssetsInventoryData(mInventoryRawBean, mDepartmentId, 2);
                        }
                    });
                });
        RxView.clicks(mTxtAgainInventory)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    // Tells the next setInventoryData that this reload came from the re-inventory
                    // button.
                    mIsAgainInventory = true;
                    if (mActivity != null) {
                        mActivity.getFixedMaterial(PermissionsHolder.sFixedCountId);
                    }
                });
    }

    public void setInventoryData(InventoryRawBean inventoryRawBean, long mCurrentStallsId) {
        mStatusId = inventoryRawBean.getStatusId();
        // In re-inventory mode the draft button is hidden and the submit label becomes the plain
        // one; a count already at status 3 also gets a centered toast.
        if (mIsAgainInventory){
            mTxtSaveTemporary.setVisibility(View.GONE);
            mTxtSubmit.setText(getString(R.string.submit));
            if (mStatusId == 3){
                CustomToast.showToastCenter(CanBossAppContext.getInstance(), "今天的固定资产\n已被监盘人确认");
            }
        }
        mErrorInfoView.setVisibility(View.GONE);
        mRlyContent.setVisibility(View.VISIBLE);
        // A fresh list has no items filled by the set-zero box, so the box starts unchecked.
        mCbSetZero.setChecked(false);
        mDepartmentId = mCurrentStallsId;
        mInventoryRawBean = inventoryRawBean;
        if (mInventoryRawBean!=null){
            // The shared count id follows the loaded count, so retry and re-inventory reload this
            // same count.
            PermissionsHolder.sFixedCountId = mInventoryRawBean.getCountId();
        }
        mFixedAssetsDataList = inventoryRawBean.getMaterialList();

        // A submitted count (2) reopened by re-inventory is shown as editable (1).
        if (mIsAgainInventory && mStatusId == 2){
            mStatusId = 1;
        }
        switchStatusShowUI(mStatusId);
         // Cleared right after the UI switch, so later loads from elsewhere use the server status
         // as is.
         mIsAgainInventory = false;
        // A null or empty list replaces the content with the style-1 error view.
        if (mFixedAssetsDataList == null || mFixedAssetsDataList.size() <1){
            mRlyContent.setVisibility(View.GONE);
            mErrorInfoView.setVisibility(View.VISIBLE);
            mErrorInfoView.setStyle(1);
        }
    }

    /**
     * The parameter shadows the field, and callers pass the possibly adjusted status; each handled
     * case gives the adapter the full list along with that status.
     */
    private void switchStatusShowUI(int mStatusId) {
        switch (mStatusId){
            case 0:
            case 1:
                mTxtAgainInventory.setVisibility(View.GONE);
                mRllOperationContent.setVisibility(View.VISIBLE);
                mInventoryMaterialAdapter.setData(mFixedAssetsDataList, mStatusId);
                break;
            case 2:
                mRllOperationContent.setVisibility(View.GONE);
                mTxtAgainInventory.setVisibility(View.VISIBLE);
                mInventoryMaterialAdapter.setData(mFixedAssetsDataList, mStatusId);
                break;
            case 3:
                mRllOperationContent.setVisibility(View.GONE);
                mTxtAgainInventory.setVisibility(View.GONE);
                mInventoryMaterialAdapter.setData(mFixedAssetsDataList, mStatusId);
                break;
        }
    }

    /**
     * mStatusId is the status that was submitted, echoed back by the presenter.
     */
    @Override
    public void returnSubmitInventoryResultData(InventoryReturnSubmitBean inventoryReturnSubmitBean, int mStatusId) {
        hideFraLoading();
        // A null result only hides the loading.
        if (inventoryReturnSubmitBean != null){
            // The server's count id replaces the shared id and the bean's id, so the next submit
            // targets the same count.
            PermissionsHolder.sFixedCountId = inventoryReturnSubmitBean.getCountId();
            if (mInventoryRawBean != null){
                mInventoryRawBean.setCountId(PermissionsHolder.sFixedCountId);
            }
            // A draft save only confirms with a toast; a final submit keeps loading visible and
            // asks the host to reload that count so its new status shows.
            if (mStatusId == 1){
                CustomToast.showToastCenter(CanBossAppContext.getInstance(),getResources().getString(R.string.save_ok));
            }else {
                if (mActivity != null){
                    showFraLoading();
                    mActivity.getFixedMaterial(inventoryReturnSubmitBean.getCountId());
                }
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be an InventoryIndexActivity; any other activity makes this cast throw
        // ClassCastException.
        mActivity = (InventoryIndexActivity) activity;
    }

    @Override
    public void onError(int errorType, String msg) {
        hideFraLoading();
        // errorType 2 swaps in the style-0 error view and hides the operation bar; every error
        // type shows msg as a toast.
        if (errorType == 2){
            if (mErrorInfoView != null){
                mErrorInfoView.setStyle(0);
                mErrorInfoView.setVisibility(View.VISIBLE);
                mRllOperationContent.setVisibility(View.GONE);
            }
        }
        CustomToast.showToastCenter(CanBossAppContext.getInstance(),msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideFraLoading();
        if (mActivity != null){
            mActivity = null;
        }
        // The adapter was built on the host just gone; the next host builds its own.
        mInventoryMaterialAdapter = null;
    }

    /**
     * Leaves search mode: restores the full list and shows the submit bar again, or shows the
     * style-1 error view when nothing is loaded.
     */
    public void loadServerData() {
        if (mFixedAssetsDataList!=null &&mFixedAssetsDataList.size()>0){
            mErrorInfoView.setVisibility(View.GONE);
            mInventoryMaterialAdapter.setData(mFixedAssetsDataList,mStatusId);
            startSearch(false);
        }else {
            mErrorInfoView.setVisibility(View.VISIBLE);
            mErrorInfoView.setStyle(1);
        }
    }

    /**
     * An empty query does nothing and leaves the current list. Chinese style matches the name
     * case-sensitively; otherwise the pinyin is matched ignoring case, so "BAO" finds pinyin
     * "xiaobao".
     */
    public void searchData(String valueText, boolean isChineseStyle) {
        if (TextUtils.isEmpty(valueText)){
            return;
        }
        // The adapter is emptied first, so it never shows stale hits while the list refills.
        mSearchData.clear();
        mInventoryMaterialAdapter.setData(mSearchData,mStatusId);
        if(mFixedAssetsDataList != null && mFixedAssetsDataList.size() >0){
            for (InventoryRawBean.MaterialListBean materialListBean : mFixedAssetsDataList){
                String materialName = materialListBean.getMaterialName();
                String pinyin = materialListBean.getPinyin();

                if (isChineseStyle){
                    if (!TextUtils.isEmpty(materialName) && materialName.contains(valueText)){
                        mSearchData.add(materialListBean);
                    }
                }else {
                    if (!TextUtils.isEmpty(pinyin) && pinyin.toLowerCase().contains(valueText.toLowerCase())){
                        mSearchData.add(materialListBean);
                    }
                }
            }
        }
        // With no hits the style-1 error view is shown, and the adapter is left holding the empty
        // buffer.
        if (mSearchData!=null && mSearchData.size()>0){
            mErrorInfoView.setVisibility(View.GONE);
            mInventoryMaterialAdapter.setData(mSearchData,mStatusId);
        }else {
            mErrorInfoView.setVisibility(View.VISIBLE);
            mErrorInfoView.setStyle(1);
        }
    }

    /**
     * true enters search with an empty result list and hides the submit bar; false only shows the
     * bar again.
     */
    public void startSearch(boolean isStartSearchUI) {
        if (isStartSearchUI){
            mSearchData.clear();
            mInventoryMaterialAdapter.setData(mSearchData,mStatusId);
            mRlySubmitRoot.setVisibility(View.GONE);
        }else {
            mRlySubmitRoot.setVisibility(View.VISIBLE);
        }
    }
}
