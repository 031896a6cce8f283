/*
 * Shows the detail of one stock count and lets the user fill in quantities, zero-fill the blanks,
 * add or delete materials and submit the count, or restart a count that is in status 2. onCreate
 * reads the extras, wires the click handlers and then calls getData(). The presenter answers
 * through returnInventoryConfirmOkDetailData, which rebuilds mServerData (an optional dish group,
 * then a material group added on every non-null response) and creates a new adapter. After a
 * submit it answers through returnSubmitInventoryResultData, which reloads the detail. The status
 * in the response drives switchStatusShowUI, which sets what the bottom button does; search fills
 * a second RecyclerView from separate lists.
 */
package com.galrovio.canboss.view.inventory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.inventory.InventoryRawBean;
import com.galrovio.canboss.model.bean.inventory.InventoryReturnSubmitBean;
import com.galrovio.canboss.model.bean.inventory.InventoryTypeContentBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.FormatDateUtils;
import com.galrovio.canboss.utils.PinyinUtil;
import com.galrovio.canboss.utils.StringToDoubleUtil;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.inventory.adapter.InventoryHistoryDetailOrSubmitAdapter;
import com.galrovio.canboss.widget.CommonErrorAlert;
import com.galrovio.canboss.widget.SearchTitleView;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.functions.Action1;

/**
 * 确认完成盘点(盘点结果)
 */
public class InventoryConfirmOkActivity extends BaseTitleActivity implements InventoryConfirmOkContract.View {

    /**
     * Main list; it is hidden while search results are shown in mRcySearch and shown again by
     * startSearch(false).
     */
    private RecyclerView mRcyContent;
    private RecyclerView mRcySearch;

    private TextView mTxtSubmit;
    private TextView mTxtOrderState, mTxtType;

    /**
     * Groups shown by the main adapter, at most two: the dish group at index 0 when dishes exist,
     * then the material group. The material group is therefore at index 1 when size is 2 and at
     * index 0 otherwise, which is why the delete handlers pick get(1) or get(0).
     */
    private List<InventoryTypeContentBean> mServerData = new ArrayList<>();
    private InventoryHistoryDetailOrSubmitAdapter mAdapter;

    /**
     * Search result lists, cleared and refilled on each search; the search groups in mSearchData
     * refer to these same list objects.
     */
    private List<InventoryRawBean.MaterialListBean> mSearchDishList = new ArrayList<>();
    private ArrayList<InventoryRawBean.MaterialListBean> mSearchMaterialList = new ArrayList<>();
    private List<InventoryTypeContentBean> mSearchData = new ArrayList<>();
    private InventoryHistoryDetailOrSubmitAdapter mSearchAdapter;
    private LinearLayout mLlyTitleContent;
    private SearchTitleView mStvSearch;
    /**
     * True in statuses 0 and 1, where the bottom button validates and submits; false in status 2,
     * where the same button re-requests the detail to start a new count.
     */
    private boolean mBtnSubmit;
    private ErrorInfoView mErrorInfoView, mEivOther;
    private CheckBox mCbSetZero;
    private LinearLayout mLlySubmitAndSetZeroRoot;
    /**
     * Styled group titles built once in onCreate; the adapter groups get both the span (titleName)
     * and its plain toString() text.
     */
    private Spannable mDishTitle;
    private Spannable mMaterialTitle;
    /**
     * Filled by the Dagger component in onCreate; every presenter call is still guarded against
     * null.
     */
    @Inject
    InventoryConfirmOkPresenter mInventoryConfirmOkPresenter;
    private CheckBox mCbAllSelect;
    private LinearLayout mLlyAddDelSubmitRoot;
    private LinearLayout mLlyDeleteOperation;
    /**
     * mInventoryTypeId picks the texts and checks (1, 2 or 3 in the switches) and is overwritten
     * by the category id of each detail response; mStatusId is the count status that
     * switchStatusShowUI reads.
     */
    private int mInventoryTypeId, mStatusId;
    private long mInventoryId, mDepartmentId;
    private String mInventoryDate, mDepartmentName;
    /**
     * Both lists come from the last detail response, and submit validation, zero-fill, search and
     * the material picker all work on them; mServerMaterialList is replaced with an empty list
     * when the response has none, so the add and submit paths can use it.
     */
    private List<InventoryRawBean.MaterialListBean> mServerDishList;
    private ArrayList<InventoryRawBean.MaterialListBean> mServerMaterialList;
    /**
     * Set when the bottom button is pressed in status 2 and reset after the next detail response;
     * while it is set, a response with status 2 is shown as status 1 (submit mode) and a response
     * with status 3 shows a completion toast.
     */
    private boolean mIsAgainInventory;
    private LinearLayout mLlyAddDelRoot;
    /**
     * Last detail response, sent whole to the presenter on submit; its count id is updated after a
     * submit.
     */
    private InventoryRawBean mMaterialBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run before getData() at the end of onCreate and before any handler,
        // since all of them reach the presenter through this field.
        DaggerInventoryConfirmOkComponent.builder().appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .inventoryConfirmOkPresenterModule(new InventoryConfirmOkPresenterModule(this))
                .build().inject(this);
        setContentView(R.layout.activity_inventory_confirm_ok);

        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras default to -1; the id and type are replaced by the values in the
            // detail response once it arrives.
            mInventoryId = intent.getLongExtra("inventory_id", -1);
            mDepartmentName = intent.getStringExtra("department_name");
            mInventoryDate = intent.getStringExtra("inventory_date");
            mInventoryTypeId = intent.getIntExtra("inventory_type_id", -1);
            mDepartmentId = intent.getLongExtra("department_id", -1);
        }

        setTitle(mDepartmentName);

        mRcyContent = (RecyclerView) findViewById(R.id.rcy_inventory_confirm_not);
        mRcySearch = (RecyclerView) findViewById(R.id.rcy_inventory_history_search);
        mLlyTitleContent = $(R.id.lly_inventory_history_title_content);
        mStvSearch = $(R.id.stv_inventory_history_search);
        mTxtType = $(R.id.txt_inventory_history_select_type);
        TextView mTxtTime = $(R.id.txt_inventory_history_current_time);
        mTxtOrderState = $(R.id.txt_inventory_history_order_state);
        ImageView imgSearch = $(R.id.img_inventory_history_search);
        mTxtSubmit = $(R.id.txt_inventory_history_submit_or_regain_inventory);
        mCbSetZero = $(R.id.cb_inventory_history_edit_zero);
        mLlySubmitAndSetZeroRoot = $(R.id.lly_inventory_history_submit_checkbox_root);
        mErrorInfoView = $(R.id.eiv_inventory_confirm_ok);
        mEivOther = $(R.id.eiv_inventory_history_other);
        mLlyAddDelSubmitRoot = $(R.id.lly_inventory_history_add_del_submit_root);
        mLlyAddDelRoot = $(R.id.lly_inventory_history_add_del_root);
        mLlyDeleteOperation = $(R.id.lly_inventory_history_raw_material_delete_view);
        TextView txtDelMaterialBtn = $(R.id.txt_inventory_history_delete_material_btn);
        TextView txtAddMaterialBtn = $(R.id.txt_inventory_history_add_material_btn);
        mCbAllSelect = $(R.id.cb_inventory_history_raw_material_all_select);
        TextView txtConfirmDel = $(R.id.txt_inventory_history_raw_material_confirm_del);
        TextView txtCancelDel = $(R.id.txt_inventory_history_raw_material_cancel_del);

        // Enters delete mode: the add/delete/submit bar is swapped for the delete bar and the
        // material group is flagged so the adapter shows its delete checkboxes. The dish group is
        // never flagged. With no data loaded the click is ignored.
        RxView.clicks(txtDelMaterialBtn).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (mServerData.isEmpty()) {
                    return;
                }
                mLlyAddDelSubmitRoot.setVisibility(View.GONE);
                mLlyDeleteOperation.setVisibility(View.VISIBLE);
                InventoryTypeContentBean bean;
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
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        /**
         * 全选选项点击事件
         */
        RxView.clicks(mCbAllSelect).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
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
        // Removes every item whose delete flag is set, walking from the end so that removing index
        // i does not shift the items still to be visited. Example: flags on items 1 and 3 of five,
        // removing 3 first leaves index 1 unchanged. Delete mode only ends when something was
        // removed; otherwise a toast asks the user to select at least one material.
        RxView.clicks(txtConfirmDel).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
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
                            InventoryRawBean.MaterialListBean listBean;
                            for (int i = materialList.size() - 1; i >= 0; i--) {
                                listBean = materialList.get(i);
                                if (listBean.getDelete()) {
                                    materialList.remove(i);
                                    isSelectMaterial = true;
                                }
                            }
                            if (isSelectMaterial) {
                                bean.isShowDelCheckBox = false;
                                if (mAdapter != null) {
                                    mAdapter.notifyDataSetChanged();
                                }
                                mLlyAddDelSubmitRoot.setVisibility(View.VISIBLE);
                                mLlyDeleteOperation.setVisibility(View.GONE);
                            } else {
                                CustomToast.showToastCenter(InventoryConfirmOkActivity.this,
                                        "请至少选择一个物料");
                            }
                        }
                    }
                }
            }
        });
        // Leaves delete mode without removing anything: all delete flags are cleared through
        // isAllSelectMaterial, which also refreshes the list, and the all-select box is unchecked.
        RxView.clicks(txtCancelDel).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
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
                isAllSelectMaterial(bean, false);
                if (mCbAllSelect.isChecked()) {
                    mCbAllSelect.setChecked(false);
                }
                mLlyAddDelSubmitRoot.setVisibility(View.VISIBLE);
                mLlyDeleteOperation.setVisibility(View.GONE);
            }
        });
        // Opens the material picker with the ids of the materials already in the count, or a null
        // array when there are none, plus the list itself. The type is sent as mInventoryTypeId -
        // 1, so type 1 goes as 0. The answer is handled in onActivityResult by result code.
        RxView.clicks(txtAddMaterialBtn).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                long[] showMaterialIdList = null;
                if (mServerMaterialList != null) {
                    if (mServerMaterialList.size() > 0) {
                        showMaterialIdList = new long[mServerMaterialList.size()];
                        for (int i = 0; i < mServerMaterialList.size(); i++) {
                            showMaterialIdList[i] = mServerMaterialList.get(i).getMaterialId();
                        }
                    }
                }
                Intent intent = new Intent(InventoryConfirmOkActivity.this, InventorySelectMaterialActivity.class);
                intent.putExtra("show_material_list", showMaterialIdList);
                intent.putExtra("rcy_item_type", 0);
                intent.putParcelableArrayListExtra("addMaterialList", mServerMaterialList);
                intent.putExtra("inventoryType", mInventoryTypeId - 1);
                startActivityForResult(intent, 1024);
            }
        });
        // The retry action of the error view reloads the detail.
        mEivOther.setLoadAgain(value -> getData());
        mTxtTime.setText(FormatDateUtils.FormatDate(mInventoryDate));
        mRcyContent.setLayoutManager(new LinearLayoutManager(this));
        mRcySearch.setLayoutManager(new LinearLayoutManager(this));
        mRcyContent.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .showLastDivider().colorResId(R.color.ededed)
                .sizeResId(R.dimen.common_line_hight).build());
        mRcySearch.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).showLastDivider()
                .colorResId(R.color.ededed).sizeResId(R.dimen.common_line_hight)
                .margin(R.dimen.purchase_history_right_margin, R.dimen.purchase_history_right_margin).build());
        // The search icon switches to search mode; the 400 ms throttle drops repeated taps.
        RxView.clicks(imgSearch).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe(aVoid -> startSearch(true));
        // In submit mode (mBtnSubmit true) the lists are checked before the confirmation dialog;
        // in status 2 mode the button sets mIsAgainInventory and reloads the detail, which then
        // opens the count for editing.
        RxView.clicks(mTxtSubmit).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            if (mBtnSubmit) {
                // counts the lists (materials, dishes) that have nothing in them
                int isMaterialNull = 0;
                // Any material without a quantity stops the submit with a dialog chosen by type;
                // for a type outside 1 to 3 the submit stops without a message.
                if (mServerMaterialList != null && mServerMaterialList.size() > 0) {
                    for (InventoryRawBean.MaterialListBean listBean : mServerMaterialList) {
                        if (listBean.getQuantity() == null) {
                            switch (mInventoryTypeId) {
                                case 1:
                                    showInventoryNoCompleteDialog(getString(R.string.raw_material_please_complete_submit));
                                    return;
                                case 2:
                                    showInventoryNoCompleteDialog(getString(R.string.easy_consumption_please_complete_submit));
                                    return;
                                case 3:
                                    showInventoryNoCompleteDialog(getString(R.string.fixed_assets_please_complete_submit));
                                    return;
                                default:
                                    return;
                            }
                        }
                    }
                } else {
                    isMaterialNull++;
                }
                // Only type 1 also checks the dish list and refuses to submit when both lists are
                // empty (count 2); for types 2 and 3 an empty material list does not stop the
                // submit.
                if (mInventoryTypeId == 1) {
                    if (mServerDishList != null && mServerDishList.size() > 0) {
                        for (InventoryRawBean.MaterialListBean listBean : mServerDishList) {
                            if (listBean.getQuantity() == null) {
                                showInventoryNoCompleteDialog(getString(R.string.raw_material_please_complete_submit));
                                return;
                            }
                        }
                    } else {
                        isMaterialNull++;
                    }
                    if (isMaterialNull == 2) {
                        CustomToast.showToastCenter(CanBossAppContext.getInstance(), "请添加物料");
                        return;
                    }
                }
                CommonErrorAlert alert = new CommonErrorAlert(InventoryConfirmOkActivity.this, getString(R.string.inventory_are_you_submit_inventory));
                alert.show();
                // The submit runs only when the user confirms the dialog; the loading indicator
                // stays up until the presenter calls back, and the reload after a successful
                // submit hides it.
                alert.setOnEmptyListener(() -> {
                    showLoading();
                    if (mInventoryConfirmOkPresenter != null) {
                        if (mMaterialBean != null) {
                            mInventoryConfirmOkPresenter.submitInventoryMaterial(mMaterialBean, mDepartmentId, mInventoryTypeId);
                        }
                    }
                });
            } else {
                mIsAgainInventory = true;
                if (mInventoryConfirmOkPresenter != null) {
                    showLoading();
                    mInventoryConfirmOkPresenter.getInventoryConfirmOkDetailData(mInventoryId);
                }
            }
        });
        // The search view reports the text "cancel_search" when search is closed; empty text
        // clears the results, any other text runs searchData with Chinese or pinyin matching.
        mStvSearch.setTextChangedListener(text -> {
            if (text.equals("cancel_search")) {
                startSearch(false);
            } else {
                boolean isSearchData = !TextUtils.isEmpty(text);
                if (isSearchData) {
                    boolean isChinese = PinyinUtil.isContainChinese(text);
                    searchData(text, isChinese);
                } else {
                    mSearchData.clear();
                    if (mSearchAdapter != null) {
                        mSearchAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        // Zero-fill: when checked, every item without a quantity gets 0 and is marked selected;
        // when unchecked, only the items marked selected are set back to no quantity, so values
        // the user typed stay. The box is made unclickable while the lists are changed and
        // clickable again at the end.
        RxView.clicks(mCbSetZero).subscribe(aVoid -> {
            mCbSetZero.setClickable(false);
            if (mCbSetZero.isChecked()) {
                if (mServerDishList != null) {
                    if (mServerDishList.size() > 0) {
                        for (InventoryRawBean.MaterialListBean listBean : mServerDishList) {
                            if (listBean.getQuantity() == null) {
                                listBean.setSelected(true);
                                listBean.setQuantity(0d);
                            }
                        }
                    }
                }

                if (mServerMaterialList != null) {
                    if (mServerMaterialList.size() > 0) {
                        for (InventoryRawBean.MaterialListBean listBean : mServerMaterialList) {
                            if (listBean.getQuantity() == null) {
                                listBean.setSelected(true);
                                listBean.setQuantity(0d);
                            }
                        }
                    }
                }
            } else {
                if (mServerDishList != null) {
                    if (mServerDishList.size() > 0) {
                        for (InventoryRawBean.MaterialListBean listBean : mServerDishList) {
                            if (listBean.getSelected()) {
                                listBean.setQuantity(null);
                                listBean.setSelected(false);
                            }
                        }
                    }
                }

                if (mServerMaterialList != null) {
                    if (mServerMaterialList.size() > 0) {
                        for (InventoryRawBean.MaterialListBean listBean : mServerMaterialList) {
                            if (listBean.getSelected()) {
                                listBean.setQuantity(null);
                                listBean.setSelected(false);
                            }
                        }
                    }
                }
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            mCbSetZero.setClickable(true);
        });

        // The titles are built from these strings with the part from index 2 to the end passed to
        // the helper together with a gray color and 12sp converted to pixels.
        String mStrDishCutOk = getString(R.string.dish_cut_ok);
        String mStrMaterialCutNot = getString(R.string.material_cut_not);

        mDishTitle = StringToDoubleUtil.changeTextViewColorAndSize(mStrDishCutOk, 2,
                mStrDishCutOk.length(), getResources().getColor(R.color.a777777),
                DensityUtils.sp2px(this, 12f));
        mMaterialTitle = StringToDoubleUtil.changeTextViewColorAndSize(mStrMaterialCutNot, 2,
                mStrMaterialCutNot.length(), getResources().getColor(R.color.a777777),
                DensityUtils.sp2px(this, 12f));
        // First load of the detail; the presenter answers through
        // returnInventoryConfirmOkDetailData or onError.
        getData();
    }

    /**
     * 全选、取消全选
     */
    private void isAllSelectMaterial(InventoryTypeContentBean bean, boolean isAll) {
        // Sets the delete flag of each item in the given group to isAll and refreshes the main
        // list; a null bean, a dish group or a null item list leaves everything unchanged.
        if (bean != null) {
            if (!bean.getDishInventory()) {
                List<InventoryRawBean.MaterialListBean> materialList = bean.getMaterialList();
                if (materialList != null) {
                    for (InventoryRawBean.MaterialListBean listBean :
                            materialList) {
                        listBean.setDelete(isAll);
                    }
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * 显示盘点未完成
     */
    public void showInventoryNoCompleteDialog(String failMessage) {
        // The cancel button is hidden, so the dialog only reports why the submit was refused.
        CommonErrorAlert mCommonErrorAlert = new CommonErrorAlert(this, failMessage);
        mCommonErrorAlert.setCommonCancelBtnGone(true);
        mCommonErrorAlert.show();
    }

    /**
     * Shows the loading indicator only when a request is actually sent.
     */
    private void getData() {
        if (mInventoryConfirmOkPresenter != null) {
            showLoading();
            mInventoryConfirmOkPresenter.getInventoryConfirmOkDetailData(mInventoryId);
        }
    }

    /**
     * Search mode hides the main list, the title row and the bottom bar and shows the search box.
     * Leaving it restores them, shows the error view when nothing is loaded and calls
     * switchStatusShowUI again, because hiding the bottom bar overrode the state it had set.
     */
    private void startSearch(boolean isSearch) {
        if (isSearch) {
            mRcySearch.setVisibility(View.VISIBLE);
            mRcyContent.setVisibility(View.GONE);
            mLlyTitleContent.setVisibility(View.GONE);
            mLlySubmitAndSetZeroRoot.setVisibility(View.GONE);
            mStvSearch.setVisibility(View.VISIBLE);
            mStvSearch.setShowSearch();
        } else {
            mRcySearch.setVisibility(View.GONE);
            mRcyContent.setVisibility(View.VISIBLE);
            mLlyTitleContent.setVisibility(View.VISIBLE);
            mLlySubmitAndSetZeroRoot.setVisibility(View.VISIBLE);
            mStvSearch.setVisibility(View.GONE);
            if (mServerData != null && mServerData.size() > 0) {
                mErrorInfoView.setVisibility(View.GONE);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                mErrorInfoView.setVisibility(View.VISIBLE);
                mErrorInfoView.setStyle(1);
            }
            switchStatusShowUI(mStatusId);
        }
    }

    /**
     * 搜索数据
     */
    private void searchData(String searchString, boolean isChinese) {
        // Results from the previous search are dropped and shown as empty first, so a search with
        // no match does not leave old results on screen.
        mSearchDishList.clear();
        mSearchMaterialList.clear();
        mSearchData.clear();
        if (mSearchAdapter != null) {
            mSearchAdapter.notifyDataSetChanged();
        }
        if (!TextUtils.isEmpty(searchString)) {
            if (mServerDishList != null) {
                if (mServerDishList.size() > 0) {
                    String pinyin;
                    String dishName;
                    for (InventoryRawBean.MaterialListBean listBean :
                            mServerDishList) {
                        pinyin = listBean.getPinyin();
                        dishName = listBean.getDishName();
                        // Chinese input is matched as a substring of the dish or material name,
                        // other input case-insensitively against the pinyin; for example "DOU"
                        // becomes "dou" and matches the pinyin "tudou". Items with an empty name
                        // or pinyin are skipped for that kind of match.
                        if (isChinese) {
                            if (!TextUtils.isEmpty(dishName)) {
                                if (dishName.contains(searchString)) {
                                    mSearchDishList.add(listBean);
                                }
                            }
                        } else {
                            if (!TextUtils.isEmpty(pinyin)) {
                                if (pinyin.toLowerCase().contains(searchString.toLowerCase())) {
                                    mSearchDishList.add(listBean);
                                }
                            }
                        }
                    }
                }
            }
            if (mServerMaterialList != null) {
                if (mServerMaterialList.size() > 0) {
                    String pinyin;
                    String materialName;
                    for (InventoryRawBean.MaterialListBean listBean :
                            mServerMaterialList) {
                        pinyin = listBean.getPinyin();
                        materialName = listBean.getMaterialName();
                        if (isChinese) {
                            if (!TextUtils.isEmpty(materialName)) {
                                if (materialName.contains(searchString)) {
                                    mSearchMaterialList.add(listBean);
                                }
                            }
                        } else {
                            if (!TextUtils.isEmpty(pinyin)) {
                                if (pinyin.toLowerCase().contains(searchString.toLowerCase())) {
                                    mSearchMaterialList.add(listBean);
                                }
                            }
                        }
                    }
                }
            }
            // The search groups use the same titles and order as the main list: dishes first,
            // materials second, each only when it has matches.
            if (mSearchDishList != null) {
                if (mSearchDishList.size() > 0) {
                    InventoryTypeContentBean contentBean = new InventoryTypeContentBean(mDishTitle.toString(), mSearchDishList);
                    contentBean.titleName = mDishTitle;
                    contentBean.dishInventory = true;
                    mSearchData.add(contentBean);
                }
            }

            if (mSearchMaterialList != null) {
                if (mSearchMaterialList.size() > 0) {
                    InventoryTypeContentBean contentBean = new InventoryTypeContentBean(mMaterialTitle.toString(), mSearchMaterialList);
                    contentBean.titleName = mMaterialTitle;
                    contentBean.dishInventory = false;
                    mSearchData.add(contentBean);
                }
            }

            if (mSearchData != null && mSearchData.size() > 0) {
                mErrorInfoView.setVisibility(View.GONE);
                mRcyContent.setVisibility(View.GONE);
                mRcySearch.setVisibility(View.VISIBLE);
                // A new search adapter is made for each search with a callback that does nothing,
                // so edits made in the results do not update the all-select or zero-fill boxes.
                mSearchAdapter = null;
                mRcySearch.setAdapter(mSearchAdapter = new InventoryHistoryDetailOrSubmitAdapter(this, mStatusId,
                        mSearchData, mInventoryTypeId == 1, (action, listBean) -> {
                }));
                // onGroupClick is called for each group, index 1 before index 0 when there are
                // two.
                if (mSearchData.size() == 1) {
                    mSearchAdapter.onGroupClick(0);
                } else if (mSearchData.size() == 2) {
                    mSearchAdapter.onGroupClick(1);
                    mSearchAdapter.onGroupClick(0);
                }
            } else {
                mErrorInfoView.setVisibility(View.VISIBLE);
                mErrorInfoView.setStyle(1);
            }
        }
    }

    @Override
    public void returnInventoryConfirmOkDetailData(InventoryRawBean inventoryRawBean) {
        // The old groups are cleared and the old adapter notified before anything is rebuilt, so a
        // null response leaves an empty list behind the error view.
        hideLoading();
        if (mServerData != null) {
            if (mServerData.size() > 0) {
                mServerData.clear();
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if (inventoryRawBean != null) {
            mEivOther.setVisibility(View.GONE);
            mMaterialBean = inventoryRawBean;
            // The response replaces the category, count id and status taken from the intent.
            mInventoryTypeId = inventoryRawBean.getCategoryId();
            mInventoryId = inventoryRawBean.getCountId();
            mStatusId = inventoryRawBean.getStatusId();
            // After a restart request a response in status 3 shows a completion toast chosen by
            // type; unknown types show nothing.
            if (mIsAgainInventory) {
                if (inventoryRawBean.getStatusId() == 3) {
                    switch (mInventoryTypeId) {
                        case 1:
                            CustomToast.showToastCenter(CanBossAppContext.getInstance(), getString(R.string.raw_material_confirm_ok));
                            break;
                        case 2:
                            CustomToast.showToastCenter(CanBossAppContext.getInstance(), getString(R.string.east_cibsynotuib_confirm_ok));
                            break;
                        case 3:
                            CustomToast.showToastCenter(CanBossAppContext.getInstance(), getString(R.string.fuxed_assets_confirm_ok));
                            break;
                        default:
                            break;
                    }
                }
            }
            // The label uses the status as received, before the status 2 to 1 change below, so it
            // still shows the server state.
            showOrderState(mStatusId);
            switch (mInventoryTypeId) {
                case 1:
                    mTxtType.setText(R.string.purchase_raw_material);
                    mCbSetZero.setText(getString(R.string.ray_material_not_edit_set_zero));
                    break;
                case 2:
                    mTxtType.setText(R.string.purchase_low_value_consumption);
                    mCbSetZero.setText(getString(R.string.easy_consumption_not_edit_set_zero));
                    break;
                case 3:
                    mTxtType.setText(R.string.purchase_fixed_assets);
                    mCbSetZero.setText(getString(R.string.fixed_assets_not_edit_set_zero));
                    break;
                default:
                    break;
            }
            mServerDishList = inventoryRawBean.getDishList();
            // The cast requires the response list to be an ArrayList, which the picker extras and
            // onActivityResult rely on.
            mServerMaterialList = (ArrayList<InventoryRawBean.MaterialListBean>) inventoryRawBean.getMaterialList();

            if (mServerDishList != null) {
                if (mServerDishList.size() > 0) {
                    InventoryTypeContentBean contentBean = new InventoryTypeContentBean(mDishTitle.toString(), mServerDishList);
                    contentBean.titleName = mDishTitle;
                    contentBean.dishInventory = true;
                    mServerData.add(contentBean);
                }
            }
            // The material group is added even when empty, so type 1 with no dishes still has one
            // group and add material has a list to fill.
            if (mServerMaterialList == null) {
                mServerMaterialList = new ArrayList<>();
            }
            InventoryTypeContentBean contentBean = new InventoryTypeContentBean(mMaterialTitle.toString(), mServerMaterialList);
            contentBean.titleName = mMaterialTitle;
            contentBean.dishInventory = false;
            mServerData.add(contentBean);
            // A status 2 count that the user chose to restart is shown in submit mode (status 1)
            // until it is submitted again.
            if (mIsAgainInventory && mStatusId == 2) {
                mStatusId = 1;
            }
            switchStatusShowUI(mStatusId);
            mAdapter = null;
            // Adapter callback actions: 1 and 3 uncheck the all-select box, 2 unchecks the
            // zero-fill box and makes it clickable when the item's quantity was cleared.
            mRcyContent.setAdapter(mAdapter = new InventoryHistoryDetailOrSubmitAdapter(this, mStatusId,
                    mServerData, mInventoryTypeId == 1, (action, listBean) -> {
                switch (action) {
                    case 1:
                        if (mCbAllSelect.isChecked()) {
                            mCbAllSelect.setChecked(false);
                        }
                        break;
                    case 2:
                        if (listBean.getQuantity() == null) {
                            mCbSetZero.setChecked(false);
                            mCbSetZero.setClickable(true);
                        }
                        break;
                    case 3:
                        if (mCbAllSelect.isChecked()) {
                            mCbAllSelect.setChecked(false);
                        }
                        break;
                    default:
                        break;
                }
            }));
            // Cleared here so a later plain reload, such as the one after a submit, is shown with
            // its real status.
            mIsAgainInventory = false;
            // With a single group it is opened through onGroupClick(0); with two groups nothing is
            // opened.
            if (mServerData != null) {
                if (mServerData.size() == 1) {
                    mAdapter.onGroupClick(0);
                }
            }
        } else {
            mEivOther.setVisibility(View.VISIBLE);
            mEivOther.setStyle(1);
        }
    }

    @Override
    public void returnSubmitInventoryResultData(InventoryReturnSubmitBean bean) {
        // A successful submit stores the new count id, reloads the detail with it and broadcasts
        // the type so other screens can refresh; the loading indicator is hidden by the reload
        // callback, and on failure here.
        if (bean != null) {
            mInventoryId = bean.getCountId();
            if (mMaterialBean != null) {
                mMaterialBean.setCountId(mInventoryId);
            }
            if (mInventoryConfirmOkPresenter != null) {
                mInventoryConfirmOkPresenter.getInventoryConfirmOkDetailData(mInventoryId);
            }
            sendBroadcast(new Intent("update_inventory_index_data").putExtra("inventory_type", mInventoryTypeId));
        } else {
            hideLoading();
            CustomToast.showToastCenter(CanBossAppContext.getInstance(), getString(R.string.submit_fail));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked; the request code 1024 used when the picker is started
        // is not compared.
        switch (resultCode) {
            case 3:
            case 4:
            case 5:
                // The picker answers 3/4/5 by category with the whole picked list, the materials
                // passed to it included; it replaces them in the list the material group shows.
                ArrayList<InventoryRawBean.MaterialListBean> mSelectMaterialLists = data.getParcelableArrayListExtra("select_material_lists");
                // After clear() the size is 0, so addAll at that index appends the picked items
                // into the same list object that the material group was built on. Nothing changes
                // when the picker returns no list or nothing is loaded yet.
                if (mSelectMaterialLists != null && mServerMaterialList != null && mAdapter != null) {
                    mServerMaterialList.clear();
                    mServerMaterialList.addAll(mServerMaterialList.size(), mSelectMaterialLists);
                    mAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Statuses 2 and 3 each get their own label and background; any other status shows an empty
     * label with no background.
     */
    private void showOrderState(int state) {
        if (state == 2) {
            mTxtOrderState.setText(R.string.waiting_inventory);
            mTxtOrderState.setBackground(getResources().getDrawable(R.drawable.shape_txt_allocation_type_a1b3c8));
        } else if (state == 3) {
            mTxtOrderState.setText(R.string.ok_inventory);
            mTxtOrderState.setBackground(getResources().getDrawable(R.drawable.shape_txt_allocation_type_yellow));
        } else {
            mTxtOrderState.setText("");
            mTxtOrderState.setBackground(null);
        }
    }

    @Override
    public void onError(String message, int type) {
        // Type 1 errors show the retry view in style 0; every error shows the message as a toast.
        hideLoading();
        if (type == 1) {
            mEivOther.setVisibility(View.VISIBLE);
            mEivOther.setStyle(0);
        }
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), message);
    }

    /**
     * 根据盘点状态,显示UI
     */
    private void switchStatusShowUI(int status) {
        // Status 3 hides the whole bottom bar. Statuses 0 and 1 show submit mode; only type 1 gets
        // the add/delete bar, and it reopens the delete bar when the material group is still
        // flagged for deletion. Status 2 shows the restart button and hides zero-fill and
        // add/delete. Any other status leaves the views as they were.
        switch (status) {
            case 3:
                mLlySubmitAndSetZeroRoot.setVisibility(View.GONE);
                break;
            case 1:
            case 0:
                if (mInventoryTypeId == 1) {
                    InventoryTypeContentBean bean;
                    if (mServerData.size() > 1) {
                        bean = mServerData.get(1);
                    } else {
                        // Unlike the click handlers, this runs before any data may be loaded, so
                        // an empty list yields no group instead of calling get(0).
                        bean = mServerData.isEmpty() ? null : mServerData.get(0);
                    }
                    if (bean != null && !bean.getDishInventory()) {
                        if (bean.isShowDelCheckBox) {
                            mLlyDeleteOperation.setVisibility(View.VISIBLE);
                            mLlyAddDelSubmitRoot.setVisibility(View.GONE);
                        } else {
                            mLlyAddDelRoot.setVisibility(View.VISIBLE);
                            mLlyDeleteOperation.setVisibility(View.GONE);
                            mLlyAddDelSubmitRoot.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mLlyAddDelRoot.setVisibility(View.VISIBLE);
                        mLlyAddDelSubmitRoot.setVisibility(View.VISIBLE);
                    }
                } else {
                    mLlyAddDelRoot.setVisibility(View.GONE);
                }
                mLlySubmitAndSetZeroRoot.setVisibility(View.VISIBLE);
                mCbSetZero.setVisibility(View.VISIBLE);
                mTxtSubmit.setVisibility(View.VISIBLE);
                mTxtSubmit.setText(getString(R.string.submit));
                mTxtSubmit.setBackgroundColor(getResources().getColor(R.color.d4342f));
                mTxtSubmit.setTextColor(getResources().getColor(R.color.ffffff));
                mBtnSubmit = true;
                break;
            case 2:
                mLlyDeleteOperation.setVisibility(View.GONE);
                mLlyAddDelSubmitRoot.setVisibility(View.VISIBLE);
                mLlySubmitAndSetZeroRoot.setVisibility(View.VISIBLE);
                mCbSetZero.setVisibility(View.GONE);
                mTxtSubmit.setVisibility(View.VISIBLE);
                mTxtSubmit.setText(getString(R.string.again_inventory));
                mTxtSubmit.setBackgroundColor(getResources().getColor(R.color.ffffff));
                mTxtSubmit.setTextColor(getResources().getColor(R.color.d4342f));
                mBtnSubmit = false;
                mLlyAddDelRoot.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
