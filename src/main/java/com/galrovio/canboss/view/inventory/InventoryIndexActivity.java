/*
 * Runs the stock-count home screen: three pages (raw material, low-value consumables, fixed
 * assets) in a view pager, switched from a dropdown, plus a department selector in the title and a
 * search bar. onCreate injects the presenter, registers a refresh broadcast, builds the views and
 * asks the presenter for the user's departments. That reply picks the selected department and
 * starts loading the visible type. Each data request goes through the presenter and comes back
 * through a return callback, which stores that type's count id and status and hands the bean to
 * the matching fragment. Per-type reset flags make a type fetch again only after a department
 * change, and only once it is shown.
 */
package com.galrovio.canboss.view.inventory;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cpiz.android.bubbleview.BubbleFrameLayout;
import com.jakewharton.rxbinding.view.RxView;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.model.bean.inventory.InventoryRawBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.PinyinUtil;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.utils.functions.Action2;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.inventory.adapter.InventoryIndexViewPagerAdapter;
import com.galrovio.canboss.view.inventory.adapter.InventorySelectTypeAdapter;
import com.galrovio.canboss.view.inventory.fragment.EasyConsumptionFragment;
import com.galrovio.canboss.view.inventory.fragment.FixedAssetsFragment;
import com.galrovio.canboss.view.inventory.fragment.InventoryRawMaterialFragment;
import com.galrovio.canboss.widget.NoScrollViewPager;
import com.galrovio.canboss.widget.SearchTitleView;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.functions.Action1;

/**
 * Description: 盘点首页
 */
public class InventoryIndexActivity extends BaseTitleActivity implements InventoryIndexContract.InventoryIndexView {


    /**
     * 跳转到盘点历史
     */
    public static final int INVENTORY_HISTORY_FOR_RESULT = 11;
    /**
     * 跳转到盘点监督历史
     */
    public static final int INVENTORY_MONITOR_HISTORY_FOR_RESULT = 12;

    public static final int JUMP_BACK_TO_INVENTORY_HISTORY = 20;

    public static final int JUMP_BACK_TO_MAIN = 21;

    private LinearLayout llyTitleInfoContent;
    private TextView mTxtCurrentTime;
    private NoScrollViewPager mVpContent;
    private ErrorInfoView mErrorInfoView;
    private SearchTitleView stvSearch;
    private TextView txtSelectType;
    private TextView txtOrderState;
    private ImageView imgSearch;

    /**
     * Built again on every dropdown open; the item callback dismisses it through this field.
     */
    private PopupWindow selectInventoryTypePop;

    /**
     * Index order must match the pager page order, the mFragments order and the values of
     * mSelectTypePosition (0 raw, 1 low-value, 2 fixed).
     */
    private String[] mStTabTitles = new String[]{"原材料", "低值易耗", "固定资产"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private InventoryIndexViewPagerAdapter mInventoryIndexViewPagerAdapter;

    private InventoryRawMaterialFragment mInventoryRawMaterialFragment;
    private EasyConsumptionFragment mEasyConsumptionFragment;
    private FixedAssetsFragment mFixedAssetsFragment;

    /**
     * 是否库管
     */
    private boolean mIsWarehouseman = false;

    /**
     * Filled again from each department list reply; it feeds the title selector and the history
     * screen.
     */
    private List<TitleItem> mCurrentTitleList = new ArrayList<>();

    /**
     * 当前盘点权限
     */
    private int mCurrentInventoryJurisdiction;

    /**
     * 原材料 状态id
     */
    private int mRawStatusId;

    /**
     * 低值 状态id
     */
    private int mEasyStatusId;

    /**
     * 固定资产 状态id
     */
    private int mFixedStatusId;

    /**
     * 盘点类型id
     */
    private int mInventoryTypeId = 1;

    /**
     * Count id sent with raw-material requests. It is set to null on reset, replaced by each
     * response's getCountId(), and reused when a refresh passes null.
     */
    private Long RawCountId = null;

    private Long FixedCountId = null;

    private Long EasyCountId = null;

    /**
     * 当前选中盘点类型的下标
     */
    private int mSelectTypePosition = 0;

    /**
     * 当前部门下标
     */
    private int mCurrentTitlePostion = 0;

    /**
     * 部门id
     */
    private long mDepartmentId;

    /**
     * 标题
     */
    private TitleItem mTitleItem;

    /**
     * 服务时间
     */
    private String mServiceTime;

    /**
     * Set by the component in onCreate; every presenter call below checks it for null first.
     */
    @Inject
    InventoryIndexPresenter mInventoryIndexPresenter;


    /**
     * When true, the next updateInventoryData on the raw page clears RawCountId and reloads. All
     * three flags are set to true whenever the department is chosen or changes.
     */
    private boolean mRawResetData;

    /**
     * 低值易耗 是否重置
     */
    private boolean mEasyResetData;

    /**
     * 固定资产 是否重置
     */
    private boolean mFixedResetData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_index);
        // Injection must come before initData, which needs the presenter.
        DaggerInventoryIndexComponent
                .builder()
                .appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .inventoryIndexModule(new InventoryIndexModule(this))
                .build()
                .inject(this);
        Intent intent = getIntent();
        if (intent != null) {
            // -1 marks a missing extra. In that case jurisdiction stays 0 and mIsWarehouseman
            // stays false, so neither history button branch runs.
            int current_inventory_jurisdiction = intent.getIntExtra("current_inventory_jurisdiction", -1);
            if (current_inventory_jurisdiction != -1) {
                mCurrentInventoryJurisdiction = intent.getIntExtra("current_inventory_jurisdiction", -1);
                mIsWarehouseman = intent.getBooleanExtra("is_warehouseman", false);
            }
        }
        initUpdateDataBroadcast();
        initViews();
        initData();
    }

    /**
     * 更新数据广播
     */
    BroadcastReceiver updateDataBroadcast;

    /**
     * Lets other screens ask this one to reload by sending an "update_inventory_index_data"
     * broadcast; it is unregistered in onDestroy.
     */
    private void initUpdateDataBroadcast() {
        updateDataBroadcast = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A null intent leaves 0 and a missing extra gives -1; both fall to the default
                // branch.
                int inventory_type = 0;
                if (intent != null) {
                    inventory_type = intent.getIntExtra("inventory_type", -1);
                }
                // 1, 2 and 3 select raw, low-value and fixed, the same numbering onError uses.
                // Passing null reuses the stored count id. The default reloads the current type
                // only if its reset flag is set.
                switch (inventory_type) {
                    case 1:
                        getRawMaterial(null);
                        break;
                    case 2:
                        getEasyMaterial(null);
                        break;
                    case 3:
                        getFixedMaterial(null);
                        break;
                    default:
                        updateInventoryData();
                        break;
                }
            }
        };
        registerReceiver(updateDataBroadcast, new IntentFilter("update_inventory_index_data"));
    }

    /**
     * Also called by the error view's retry. The reply arrives in returnUserStallsList or
     * getUserStallsFail.
     */
    private void initData() {
        if (null != mInventoryIndexPresenter) {
            showLoading();
            mInventoryIndexPresenter.getUserStallsList();
        }
    }

    private void initViews() {
        mTxtCurrentTime = $(R.id.txt_inventory_current_time);
        mVpContent = $(R.id.vp_inventory_index);
        mErrorInfoView = $(R.id.eiv_inventory_index);
        stvSearch = $(R.id.stv_inventory_index_search);
        llyTitleInfoContent = $(R.id.lly_inventory_index_title_content);
        txtSelectType = $(R.id.txt_inventory_index_select_type);
        txtOrderState = $(R.id.txt_inventory_index_order_state);
        imgSearch = $(R.id.img_inventory_index_search);
        txtSelectType.setText(mStTabTitles[mSelectTypePosition]);
        // throttleFirst drops further taps within 500 ms of the first one, so a double tap does
        // not open search twice.
        RxView.clicks(imgSearch)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        llyTitleInfoContent.setVisibility(View.GONE);
                        stvSearch.setVisibility(View.VISIBLE);
                        stvSearch.setShowSearch();

                        // Only the fragment of the selected type is switched into search mode.
                        switch (mSelectTypePosition) {
                            case 0:
                                if (null != mInventoryRawMaterialFragment) {
                                    mInventoryRawMaterialFragment.startSearch(true);
                                }
                                break;
                            case 1:
                                if (null != mEasyConsumptionFragment) {
                                    mEasyConsumptionFragment.startSearch(true);
                                }
                                break;
                            case 2:
                                if (null != mFixedAssetsFragment) {
                                    mFixedAssetsFragment.startSearch(true);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
        RxView.clicks(txtSelectType)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        showSelectTypePop();
                    }
                });
        stvSearch.setTextChangedListener(value -> {
                // The search view reports "cancel_search" as its value when search is closed. The
                // title row comes back and the current fragment reloads from the server.
                if (value.equals("cancel_search")) {
                    stvSearch.setVisibility(View.GONE);
                    llyTitleInfoContent.setVisibility(View.VISIBLE);
                    switch (mSelectTypePosition) {
                        case 0:
                            if (null != mInventoryRawMaterialFragment) {
                                mInventoryRawMaterialFragment.loadServerData();
                            }
                            break;
                        case 1:
                            if (null != mEasyConsumptionFragment) {
                                mEasyConsumptionFragment.loadServerData();
                            }
                            break;
                        case 2:
                            if (null != mFixedAssetsFragment) {
                                mFixedAssetsFragment.loadServerData();
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    // Chinese detection runs only on non-empty text; empty text is passed with
                    // isChinese false.
                    boolean isEmpty = TextUtils.isEmpty(value);
                    boolean isChinese = false;
                    if (!isEmpty) {
                        isChinese = PinyinUtil.isContainChinese(value);
                    }
                    switch (mSelectTypePosition) {
                        case 0:
                            if (null != mInventoryRawMaterialFragment) {
                                mInventoryRawMaterialFragment.searchData(value, isChinese);
                            }
                            break;
                        case 1:
                            if (null != mEasyConsumptionFragment) {
                                // Empty text is forwarded to the raw and fixed fragments but not
                                // to the low-value one.
                                if (!isEmpty) {
                                    mEasyConsumptionFragment.searchData(value, isChinese);
                                }
                            }
                            break;
                        case 2:
                            if (null != mFixedAssetsFragment) {
                                mFixedAssetsFragment.searchData(value, isChinese);
                            }
                            break;
                        default:
                            break;
                    }
                }
        });
        mErrorInfoView.setLoadAgain(isLoadAgain -> {
                initData();
        });

        // With three pages, a limit of 3 keeps every page attached, so data pushed to a type that
        // is off screen stays in its fragment.
        mVpContent.setOffscreenPageLimit(3);
        // Clearing first means a repeated initViews cannot add the fragments twice.
        if (null != mFragments && mFragments.size() > 0) {
            mFragments.clear();
        }
        // Added in the same order as mStTabTitles, so position n in the dropdown shows page n.
        mInventoryRawMaterialFragment = InventoryRawMaterialFragment.getInstance();
        mEasyConsumptionFragment = EasyConsumptionFragment.getInstance();
        mFixedAssetsFragment = FixedAssetsFragment.getInstance();
        mFragments.add(mInventoryRawMaterialFragment);
        mFragments.add(mEasyConsumptionFragment);
        mFragments.add(mFixedAssetsFragment);
        // The adapter is created only once and keeps this mFragments list.
        if (null == mInventoryIndexViewPagerAdapter) {
            mInventoryIndexViewPagerAdapter = new InventoryIndexViewPagerAdapter(getSupportFragmentManager(), mFragments);
        }
        mVpContent.setAdapter(mInventoryIndexViewPagerAdapter);

    }

    /**
     * 显示当前盘点项状态
     */
    private void showCurrentInventoryOrderState() {
        // The badge always shows the selected type's status, even when a response for another type
        // caused the call.
        switch (mSelectTypePosition) {
            case 0:
                showOrderState(mRawStatusId);
                break;
            case 1:
                showOrderState(mEasyStatusId);
                break;
            case 2:
                showOrderState(mFixedStatusId);
                break;
            default:
                break;
        }
    }

    /**
     * 显示状态
     *
     * @param stateId
     */
    private void showOrderState(int stateId) {
        // Status 2 shows the waiting label and status 3 shows the done label, each with its own
        // background. Any other id, including the initial 0, clears both. Example: with the
        // low-value page selected and mEasyStatusId 3, the done label appears.
        if (2 == stateId) {
            txtOrderState.setText(R.string.waiting_inventory);
            txtOrderState.setBackground(getResources().getDrawable(R.drawable.shape_txt_allocation_type_a1b3c8));
        } else if (3 == stateId) {
            txtOrderState.setText(R.string.ok_inventory);
            txtOrderState.setBackground(getResources().getDrawable(R.drawable.shape_txt_allocation_type_yellow));
        } else {
            txtOrderState.setText("");
            txtOrderState.setBackground(null);
        }
    }


    /**
     * Picking an item dismisses the popup, moves the pager and label, redraws the badge and calls
     * updateInventoryData. That call fetches only if the type's reset flag is still set, so
     * returning to a type that has already loaded makes no request.
     */
    public void showSelectTypePop() {
        selectInventoryTypePop = new PopupWindow(this);
        BubbleFrameLayout bflContent = (BubbleFrameLayout) LayoutInflater.from(this)
                .inflate(R.layout.view_inventory_select_type_down, null);
        RecyclerView rcyContent = (RecyclerView) bflContent.findViewById(R.id.rcy_inventory_select_type);
        rcyContent.setLayoutManager(new LinearLayoutManager(this));
        InventorySelectTypeAdapter inventorySelectTypeAdapter = new InventorySelectTypeAdapter(this,
                mStTabTitles, mSelectTypePosition, position -> {
                selectInventoryTypePop.dismiss();
                mSelectTypePosition = position;
                mVpContent.setCurrentItem(position);
                txtSelectType.setText(mStTabTitles[position]);
                showCurrentInventoryOrderState();
                updateInventoryData();
        });
        rcyContent.setAdapter(inventorySelectTypeAdapter);

        rcyContent.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.dbdbdb).size(1).build());
        selectInventoryTypePop.setBackgroundDrawable(new BitmapDrawable());

        // Converts 90 dp to pixels for the fixed popup width.
        selectInventoryTypePop.setWidth(DensityUtils.dp2px(this, 90.0F));
        selectInventoryTypePop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        selectInventoryTypePop.setFocusable(true);
        selectInventoryTypePop.setTouchable(true);
        selectInventoryTypePop.setOutsideTouchable(false);
        selectInventoryTypePop.setContentView(bflContent);
        selectInventoryTypePop.showAsDropDown(txtSelectType);
        // The arrow points up while the popup is open; the dismiss listener sets it back to down.
        txtSelectType.setCompoundDrawables(null, null, getDraw(R.mipmap.icon_inventory_select_type_up), null);

        selectInventoryTypePop.setOnDismissListener(() ->
                txtSelectType.setCompoundDrawables(null, null, getDraw(R.mipmap.icon_inventory_select_type_down), null));

    }

    /**
     * setBounds is required because setCompoundDrawables draws a drawable at its own bounds, and
     * without bounds the icon would not appear.
     */
    public Drawable getDraw(int id) {
        Drawable drawable = getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sets up the department title selector with the given index selected, then forces a load for
     * that department. The callback runs each time the user picks another department.
     */
    private void setTitleOrSelectIndex(int postion) {
        setTitle(mCurrentTitleList, postion, new Action2<TitleItem, Integer>() {
            @Override
            public void call(TitleItem item, Integer position) {
                mTitleItem = item;
                // Reads the id from the list at the chosen index and also copies it into
                // PermissionsHolder.sInventoryDepartmentId.
                mDepartmentId = mCurrentTitleList.get(position).id;
                PermissionsHolder.sInventoryDepartmentId = mDepartmentId;
                mCurrentTitlePostion = position;


                // Must run after mTitleItem is updated, because showAllocation reads its
                // isWarehouse flag.
                showAllocation();

                // Marks all three types stale for the new department. Only the visible type is
                // fetched now; the others fetch when next selected.
                mRawResetData = true;
                mEasyResetData = true;
                mFixedResetData = true;
                updateInventoryData();
            }
        });

        // Loads the visible type for the first department right away, without waiting for a
        // selection.
        mRawResetData = true;
        mEasyResetData = true;
        mFixedResetData = true;
        updateInventoryData();
    }

    /**
     * Only for warehouse keepers: a department that is not a warehouse gets an allocation button
     * that opens the stall selection with its id, and a warehouse hides it. Requires mTitleItem to
     * be set.
     */
    private void showAllocation() {
        //显示调拨
        if (mIsWarehouseman) {
            if (!mTitleItem.isWarehouse) {
                setRightBtn2(R.layout.view_inventory_allocation_ico, (View view) -> {
                    Intent intent = new Intent(InventoryIndexActivity.this, InventoryAllocationSelectStallsActivity.class);
                    intent.putExtra("department_id", mDepartmentId);
                    startActivity(intent);
                });
            } else {
                hideRightTitleIco2();
            }
        }
    }

    @Override
    public void returnUserStallsList(List<TitleItem> stallsList) {
        // A null or empty list shows the error view with style 1 and no title selector.
        if (null != stallsList && stallsList.size() > 0) {
            mErrorInfoView.setVisibility(View.GONE);
            if (null != mCurrentTitleList && mCurrentTitleList.size() > 0) {
                mCurrentTitleList.clear();
            }
            if (null == mCurrentTitleList) {
                mCurrentTitleList = new ArrayList<>();
            }
            mCurrentTitleList.addAll(stallsList);
            // Takes the first item flagged isSelected. If none is flagged, the previous index is
            // kept (0 on the first load).
            for (int index = 0; index < mCurrentTitleList.size(); index++) {
                TitleItem item = mCurrentTitleList.get(index);
                if (item.isSelected) {
                    mCurrentTitlePostion = index;
                    break;
                }
            }
            mTitleItem = mCurrentTitleList.get(mCurrentTitlePostion);
            // The date shown comes from the selected department's today field.
            mServiceTime = mTitleItem.today;
            mDepartmentId = mTitleItem.id;
            PermissionsHolder.sInventoryDepartmentId = mDepartmentId;
            mTitleItem.checked = true;
            mTxtCurrentTime.setText(mServiceTime);

            // This call triggers the first data request for the screen.
            setTitleOrSelectIndex(mCurrentTitlePostion);

            //设置历史记录按钮
            setRightBtn1(R.layout.view_inventory_allocation_history, (View view) -> {
                // Jurisdiction 2 opens the history list with all departments, and 3 opens the
                // monitor history for the current department. Any other value does nothing.
                if (mCurrentInventoryJurisdiction == 2) {
                    Intent intent = new Intent(InventoryIndexActivity.this, InventoryHistoryActivity.class);
                    intent.putParcelableArrayListExtra("departmentList", new ArrayList<>(mCurrentTitleList));
                    startActivityForResult(intent, 1);
                } else if (mCurrentInventoryJurisdiction == 3) {
                    Intent intent = new Intent(InventoryIndexActivity.this, InventoryMonitorHistoryActivity.class);
                    intent.putExtra("current_inventory_jurisdiction", mCurrentInventoryJurisdiction);
                    intent.putExtra("departmentId", mDepartmentId);
                    startActivityForResult(intent, 2);
                }
            });
            //显示调拨
            showAllocation();

        } else {
            hideLoading();
            setTitle("盘点");
            mErrorInfoView.setVisibility(View.VISIBLE);
            mErrorInfoView.setStyle(1);
        }
    }


    /**
     * 更新盘点数据
     */
    public void updateInventoryData() {
        //最新服务器数据
        switch (mSelectTypePosition) {
            // Example: after a department change while on raw, raw is fetched with a null count id
            // and its flag is cleared. Switching to low-value later finds its flag still true, so
            // it is fetched then.
            case 0:
                if (mRawResetData) {
                    RawCountId = null;
                    getRawMaterial(RawCountId);
                    mRawResetData = false;
                }
                break;
            case 1:
                if (mEasyResetData) {
                    EasyCountId = null;
                    getEasyMaterial(EasyCountId);
                    mEasyResetData = false;
                }
                break;
            case 2:
                if (mFixedResetData) {
                    FixedCountId = null;
                    getFixedMaterial(FixedCountId);
                    mFixedResetData = false;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取原材料数据
     */
    public void getRawMaterial(Long value) {
        // A null argument keeps the stored count id. updateInventoryData clears it beforehand, so
        // a reset request carries null, while a broadcast refresh reuses the id from the last
        // response.
        if (null != value) {
            //有则更新，没有则沿用当前值
            RawCountId = value;
        }
        if (null != mInventoryIndexPresenter) {
            showLoading();
            mInventoryIndexPresenter.getStallsRawMaterialInventoryData(mDepartmentId, RawCountId);
        }
    }


    /**
     * 获取低值数据
     */
    public void getEasyMaterial(Long value) {
        // Same rule as getRawMaterial, for the low-value count id.
        if (null != value) {
            EasyCountId = value;
        }
        if (null != mInventoryIndexPresenter) {
            showLoading();
            mInventoryIndexPresenter.getStallsEasyConsumptionInventoryData(mDepartmentId, EasyCountId);
        }
    }


    /**
     * 获取固定资产数据
     */
    public void getFixedMaterial(Long value) {
        // Same rule as getRawMaterial, for the fixed-asset count id.
        if (null != value) {
            FixedCountId = value;
        }
        if (null != mInventoryIndexPresenter) {
            showLoading();
            mInventoryIndexPresenter.getStallsFixedAssetsInventoryData(mDepartmentId, FixedCountId);
        }
    }

    /**
     * Loading is always hidden. A null bean changes nothing else; otherwise the count id and
     * status are stored before the badge is redrawn and the fragment is filled.
     */
    @Override
    public void returnRawMaterialInventoryData(InventoryRawBean bean) {
        hideLoading();
        if (null != bean && null != mInventoryRawMaterialFragment) {
            RawCountId = bean.getCountId();
            mRawStatusId = bean.getStatusId();
            showCurrentInventoryOrderState();
            mInventoryRawMaterialFragment.setInventoryData(bean, mDepartmentId);
        }

    }

    /**
     * Same handling as the raw response, applied to the low-value fields and fragment.
     */
    @Override
    public void returnEasyConsumptionInventoryData(InventoryRawBean bean) {
        hideLoading();
        if (null != bean && null != mEasyConsumptionFragment) {
            EasyCountId = bean.getCountId();
            mEasyStatusId = bean.getStatusId();
            showCurrentInventoryOrderState();
            mEasyConsumptionFragment.setInventoryData(bean, mDepartmentId);
        }
    }

    /**
     * Same handling as the raw response, applied to the fixed-asset fields and fragment.
     */
    @Override
    public void returnFixedAssetsInventoryData(InventoryRawBean bean) {
        hideLoading();
        if (null != bean && null != mFixedAssetsFragment) {
            FixedCountId = bean.getCountId();
            mFixedStatusId = bean.getStatusId();
            showCurrentInventoryOrderState();
            mFixedAssetsFragment.setInventoryData(bean, mDepartmentId);
        }
    }

    /**
     * Type 1, 2 or 3 routes the error to the raw, low-value or fixed fragment. For any type the
     * message is also shown as a toast.
     */
    @Override
    public void onError(int type, int status, String errorInfo) {
        hideLoading();
        switch (type) {
            case 1:
                if (null != mInventoryRawMaterialFragment) {
                    mInventoryRawMaterialFragment.onError(status, errorInfo);
                }
                break;
            case 2:
                if (null != mEasyConsumptionFragment) {
                    mEasyConsumptionFragment.onError(status, errorInfo);
                }
                break;
            case 3:
                if (null != mFixedAssetsFragment) {
                    mFixedAssetsFragment.onError(status, errorInfo);

                }
                break;
            default:
                break;
        }
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), errorInfo);

    }

    /**
     * Uses error style 0, as opposed to style 1 for an empty department list; the error view's
     * retry calls initData again.
     */
    @Override
    public void getUserStallsFail(String errorInfo) {
        hideLoading();
        setTitle("盘点");
        mErrorInfoView.setVisibility(View.VISIBLE);
        mErrorInfoView.setStyle(0);
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), errorInfo);
    }


    /**
     * Pairs with the registerReceiver in initUpdateDataBroadcast.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideLoading();
        if (null != updateDataBroadcast) {
            unregisterReceiver(updateDataBroadcast);
        }
    }
}
