/*
 * Shows the low-value consumables for an inventory count and lets the user fill blank quantities
 * with zero, save a draft, submit, or start a recount. The host InventoryIndexActivity loads the
 * data and passes it to setInventoryData. That method stores the bean, writes its count id to
 * PermissionsHolder.sEasyCountId, and picks the visible controls from the status id. Button taps
 * call the injected presenter with status 1 for a temporary save or 2 for a submit, and the
 * presenter answers through returnSubmitInventoryResultData or onError. searchData filters the
 * loaded list into mSearchData, and loadServerData and startSearch switch back. onCreateView must
 * have run before setInventoryData, the search methods or the callbacks, because they use the view
 * fields directly.
 */
package com.galrovio.canboss.view.inventory.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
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

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

//低值易耗品

public class EasyConsumptionFragment extends BaseFragment implements EasyConsumptionContract.View {

    /**
     * A single instance is created when the class loads, and getInstance always returns it. Its
     * list, status, adapter and flags therefore last as long as that object does, not just one
     * view.
     */
    private static final EasyConsumptionFragment mInstance = new EasyConsumptionFragment();
    /**
     * Status of the current count: 0 or 1 shows the edit controls, 2 shows the recount button, and
     * 3 hides both. The same value is passed to the adapter when search results are shown.
     */
    private int mStatusId;
    /**
     * Department id sent with every save and submit, taken from the second argument of
     * setInventoryData.
     */
    private long mDepartmentId;
    private InventoryMaterialAdapter mInventoryMaterialAdapter;
    /**
     * Items of the current bean. The set-zero checkbox changes their quantity and selected flag in
     * place.
     */
    private List<InventoryRawBean.MaterialListBean> mEasyConsumptionDataList;
    /**
     * Search matches: searchData clears and refills this list, and startSearch(true) empties it.
     */
    private List<InventoryRawBean.MaterialListBean> mSearchData = new ArrayList<>();
    //活动
    private InventoryIndexActivity mActivity;
    private ErrorInfoView mErrorInfoView;
    private RecyclerView mRcyContent;

    private TextView mTxtAgeinInventory;

    private LinearLayout mRllOperationContent;
    private CheckBox mCbSetZero;
    private TextView mTxtSaveTemporary, mTxtSubmit;

    /**
     * Set by the recount button and read by the next setInventoryData. That call then hides the
     * temporary save, relabels the submit button, turns status 2 into 1, and clears the flag.
     */
    private boolean mIsAgainInventory;

    private LinearLayout mRlyContent;

    private RelativeLayout mRlySubmitRoot;
    /**
     * The bean last passed to setInventoryData. The presenter receives it whole, and its count id
     * is updated after a successful save or submit.
     */
    private InventoryRawBean mInventoryRawBean;
    @Inject
    EasyConsumptionPresenter mEasyConsumptionPresenter;

    public static EasyConsumptionFragment getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds the component from the app component and a module that wraps this fragment as the
        // view, then fills mEasyConsumptionPresenter. The button handlers set up later in
        // onCreateView depend on it.
        DaggerEasyConsumptionComponent.builder()
                .appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .easyConsumptionPresenterModule(new EasyConsumptionPresenterModule(this))
                .build()
                .inject(this);
    }

    @Nullable
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        android.view.View mView = inflater.inflate(R.layout.fragment_easy_consumption, container, false);
        mRllOperationContent = (LinearLayout) mView.findViewById(R.id.lly_raw_material_operation_content);
        mCbSetZero = (CheckBox) mView.findViewById(R.id.cb_raw_material_edit_zero);
        mTxtSaveTemporary = (TextView) mView.findViewById(R.id.txt_raw_material_temporary_save);
        mTxtSubmit = (TextView) mView.findViewById(R.id.txt_raw_material_submit);
        mTxtAgeinInventory = (TextView) mView.findViewById(R.id.txt_raw_material_again_inventory);
        mRcyContent = (RecyclerView) mView.findViewById(R.id.rcy_easy_consumption);
        mErrorInfoView = (ErrorInfoView) mView.findViewById(R.id.eiv_easy_eror_info);
        // Retry from the error view reloads through getActivity() with the stored count id. Unlike
        // the recount button, it does not set mIsAgainInventory, so the reply keeps the server's
        // status.
        mErrorInfoView.setLoadAgain(value -> {
            if (getActivity() != null) {
                ((InventoryIndexActivity) getActivity()).getEasyMaterial(PermissionsHolder.sEasyCountId);
            }

        });
        mRlyContent = (LinearLayout) mView.findViewById(R.id.rly_easy_consumption_content);
        mRlySubmitRoot = (RelativeLayout) mView.findViewById(R.id.rly_raw_material_bottom);
        initData();
        return mView;
    }

    private void initData() {
        mCbSetZero.setText(R.string.easy_consumption_not_edit_set_zero);
        String mSubmitTxt = getString(R.string.submit_easy_consumption);
        // changeTextViewCharSize receives the label, 12sp converted to pixels, and the range from
        // index 3 to the end of the label.
        mTxtSubmit.setText(StringToDoubleUtil.changeTextViewCharSize(mSubmitTxt, DensityUtils.sp2px(getActivity(), 12), 3, mSubmitTxt.length()));
        mRcyContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is built only when this instance has none yet, so a rebuilt view reuses it
        // and its data while the same host lives.
        if (mInventoryMaterialAdapter == null) {
            // Adapter callback: when the second value is 1 and that item's quantity is null, the
            // set-zero box is unchecked and made clickable, so the fill-with-zero action can run
            // again.
            mInventoryMaterialAdapter = new InventoryMaterialAdapter((value1, value2) -> {
                if (value2 == 1) {
                    if (value1.getQuantity() == null) {
                        mCbSetZero.setChecked(false);
                        mCbSetZero.setClickable(true);
                    }
                }

            }, getActivity(), true);
        }
        mRcyContent.setAdapter(mInventoryMaterialAdapter);
        mRcyContent.addItemDecoration(new HorizontalDividerItemDecoration
                .Builder(getActivity())
                .marginProvider(mInventoryMaterialAdapter)
                .colorResId(R.color.ededed)
                .showLastDivider()
                .sizeResId(R.dimen.common_line_hight)
                .build());
        // The box is made unclickable while the list is rewritten, then clickable again. Checking
        // gives each blank item 0 and marks it selected. Unchecking reverts only the selected
        // items to null. Example: quantities null, 5, null become 0, 5, 0 and then null, 5, null,
        // so a typed 5 is kept.
        RxView.clicks(mCbSetZero).subscribe(click -> {
            mCbSetZero.setClickable(false);
            if (mCbSetZero.isChecked()) {
                if (mEasyConsumptionDataList != null && mEasyConsumptionDataList.size() > 0) {
                    for (InventoryRawBean.MaterialListBean dishListBean : mEasyConsumptionDataList) {
                        if (dishListBean.getQuantity() == null) {
                            dishListBean.setSelected(true);
                            dishListBean.setQuantity(0d);
                        }
                    }
                }
            } else {
                if (mEasyConsumptionDataList != null && mEasyConsumptionDataList.size() > 0) {
                    for (InventoryRawBean.MaterialListBean dishListBean : mEasyConsumptionDataList) {
                        if (dishListBean.getSelected()) {
                            dishListBean.setQuantity(null);
                            dishListBean.setSelected(false);
                        }
                    }
                }
            }
            mInventoryMaterialAdapter.notifyDataSetChanged();
            mCbSetZero.setClickable(true);
        });

        // throttleFirst keeps the first tap in each 400 ms window. A temporary save sends status 1
        // and, unlike a submit, does not require every quantity.
        RxView.clicks(mTxtSaveTemporary).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe(click -> {
            showFraLoading();
            if (mEasyConsumptionPresenter != null) {
                mEasyConsumptionPresenter.submitEasyConsumptionInventoryData(mInventoryRawBean, mDepartmentId, 1);
            }

        });
        // A submit needs every item to have a quantity. The first blank shows the incomplete
        // dialog and stops. Otherwise the confirmation alert's listener sends status 2.
        RxView.clicks(mTxtSubmit).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe(click -> {
            if (mEasyConsumptionDataList == null) {
                return;
            }
            for (InventoryRawBean.MaterialListBean materialListBean : mEasyConsumptionDataList) {
                if (materialListBean.getQuantity() == null) {
                    showInventoryNoCompleteDialog(getString(R.string.easy_consumption_please_complete_submit));
                    return;
                }
            }
            CommonErrorAlert alert = new CommonErrorAlert(getActivity(), getString(R.string.inventory_are_you_submit_inventory));
            alert.show();
            alert.setOnEmptyListener(() -> {
                if (mEasyConsumptionPresenter != null) {
                    showFraLoading();
                    mEasyConsumptionPresenter.submitEasyConsumptionInventoryData(mInventoryRawBean, mDepartmentId, 2);
                }
            });

        });
        // The flag makes the reply's setInventoryData open the list for editing again. The reload
        // uses the stored count id.
        RxView.clicks(mTxtAgeinInventory).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            mIsAgainInventory = true;
            if (mActivity != null) {
                mActivity.getEasyMaterial(PermissionsHolder.sEasyCountId);
            }
        });
    }


    /**
     * inventoryRawBean must not be null: its status is read on the first line, before the later
     * null check. Example: a recount reply with status 2 is shown as status 1, with the list
     * editable and only the plain submit button. Status 3 on a recount shows a toast and stays
     * read-only.
     */
    public void setInventoryData(InventoryRawBean inventoryRawBean, long mCurrentStallsId) {
        mStatusId = inventoryRawBean.getStatusId();
        if (mIsAgainInventory) {
            mTxtSaveTemporary.setVisibility(GONE);
            mTxtSubmit.setText(getString(R.string.submit));
            if (mStatusId == 3) {
                CustomToast.showToastCenter(CanBossAppContext.getInstance(), "今天的低值易耗\n已被监盘人确认");
            }
        }
        mErrorInfoView.setVisibility(GONE);
        mRlyContent.setVisibility(VISIBLE);
        // The new items have not been filled yet, so the set-zero box starts unchecked.
        mCbSetZero.setChecked(false);
        mDepartmentId = mCurrentStallsId;
        mInventoryRawBean = inventoryRawBean;
        if (mInventoryRawBean != null) {
            // Stores the count id where the retry and recount actions read it, so they reload the
            // same count.
            PermissionsHolder.sEasyCountId = mInventoryRawBean.getCountId();
        }
        mEasyConsumptionDataList = inventoryRawBean.getMaterialList();
        if (mIsAgainInventory && mStatusId == 2) {
            mStatusId = 1;
        }
        switchStatusShowUI(mStatusId);
        mIsAgainInventory = false;
        // The adapter has already received the list above. An empty or missing list then swaps the
        // content for the style-1 error view.
        if (mEasyConsumptionDataList == null || mEasyConsumptionDataList.size() < 1) {
            mRlyContent.setVisibility(GONE);
            mErrorInfoView.setVisibility(VISIBLE);
            mErrorInfoView.setStyle(1);
        }

    }

    /**
     * A status outside 0 to 3 changes no visibility and leaves the adapter's data unchanged.
     */
    private void switchStatusShowUI(int statusId) {
        switch (statusId) {
            case 0:
            case 1:
                mTxtAgeinInventory.setVisibility(GONE);
                mRllOperationContent.setVisibility(VISIBLE);
                mInventoryMaterialAdapter.setData(mEasyConsumptionDataList, statusId);
                break;
            case 2:
                mRllOperationContent.setVisibility(GONE);
                mTxtAgeinInventory.setVisibility(VISIBLE);
                mInventoryMaterialAdapter.setData(mEasyConsumptionDataList, statusId);
                break;
            case 3:
                mRllOperationContent.setVisibility(GONE);
                mTxtAgeinInventory.setVisibility(GONE);
                mInventoryMaterialAdapter.setData(mEasyConsumptionDataList, statusId);
                break;

        }
    }

    @Override
    public void returnSubmitInventoryResultData(InventoryReturnSubmitBean bean, int statusId) {
        hideFraLoading();
        if (bean != null) {
            PermissionsHolder.sEasyCountId = bean.getCountId();
            if (mInventoryRawBean != null) {
                mInventoryRawBean.setCountId(PermissionsHolder.sEasyCountId);
            }
            if (statusId == 1) {
                CustomToast.showToastCenter(CanBossAppContext.getInstance(), getResources().getString(R.string.save_ok));
            } else {
                if (mActivity != null) {
                    mActivity.getEasyMaterial(bean.getCountId());
                }
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be an InventoryIndexActivity, or this cast throws.
        mActivity = (InventoryIndexActivity) activity;
    }

    @Override
    public void onError(int errorType, String msg) {
        hideFraLoading();
        if (errorType == 2) {
            if (mErrorInfoView != null) {
                mErrorInfoView.setStyle(0);
                mErrorInfoView.setVisibility(VISIBLE);
                mRllOperationContent.setVisibility(GONE);
            }
        }
        CustomToast.showToastCenter(CanBossAppContext.getInstance(),msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loading state is hidden so it cannot outlive the fragment, and the activity
        // reference is dropped, with the adapter built on that activity; the next host builds its
        // own.
        hideFraLoading();
        if (mActivity != null) {
            mActivity = null;
        }
        mInventoryMaterialAdapter = null;

    }

    /**
     * Restores the full list after a search and shows the submit bar again through
     * startSearch(false). With no items, the style-1 error view is shown instead.
     */
    public void loadServerData() {
        if (this.mEasyConsumptionDataList != null && this.mEasyConsumptionDataList.size() > 0) {
            mErrorInfoView.setVisibility(GONE);
            mInventoryMaterialAdapter.setData(mEasyConsumptionDataList, mStatusId);
            startSearch(false);
        } else {
            mErrorInfoView.setVisibility(VISIBLE);
            mErrorInfoView.setStyle(1);
        }
    }

    /**
     * An empty query does nothing. Otherwise the adapter first shows the cleared list.
     * containChinese true matches the material name case-sensitively, and false matches pinyin
     * case-insensitively: "ab" matches pinyin "AbC". With no match, the list stays empty and the
     * style-1 error view appears.
     */
    public void searchData(String value, boolean containChinese) {
        if (!TextUtils.isEmpty(value)) {
            mSearchData.clear();
            mInventoryMaterialAdapter.setData(mSearchData, mStatusId);
            if (mEasyConsumptionDataList != null && mEasyConsumptionDataList.size() > 0) {
                for (InventoryRawBean.MaterialListBean materialListBean : mEasyConsumptionDataList) {
                    String materialName = materialListBean.getMaterialName();
                    String pinyin = materialListBean.getPinyin();
                    if (containChinese) {
                        if (!TextUtils.isEmpty(materialName) && materialName.contains(value)) {
                            mSearchData.add(materialListBean);
                        }
                    } else {
                        if (!TextUtils.isEmpty(pinyin) && pinyin.toLowerCase().contains(value.toLowerCase())) {
                            mSearchData.add(materialListBean);
                        }
                    }
                }
            }
            if (mSearchData != null && mSearchData.size() > 0) {
                mErrorInfoView.setVisibility(GONE);
                mInventoryMaterialAdapter.setData(mSearchData, mStatusId);

            } else {
                mErrorInfoView.setVisibility(VISIBLE);
                mErrorInfoView.setStyle(1);
            }
        }
    }

    /**
     * true clears the results and hides the submit bar while the user searches, and false shows
     * the bar again.
     */
    public void startSearch(boolean clear) {
        if (clear) {
            mSearchData.clear();
            mInventoryMaterialAdapter.setData(mSearchData, mStatusId);
            mRlySubmitRoot.setVisibility(GONE);
        } else {
            mRlySubmitRoot.setVisibility(VISIBLE);

        }
    }
}
