/*
 * Shows one inventory monitoring order, found by the id passed in the intent: its department,
 * type, date, counting person and item list. The user can then add remarks to items and confirm
 * the whole order. onCreate reads the extras, injects the presenter and binds views, and initData
 * sets up the list and the confirm button and then requests the detail. The presenter answers
 * through returnInventoryMonitorNoDetailData, returnInventoryMonitorConfirmResult or onError.
 * materialList is shared state: it comes from the detail response, the remarks screen edits it in
 * place, and confirm submits it. After a confirm, this screen opens the completion screen and
 * finishes.
 */
package com.galrovio.canboss.view.inventory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.galrovio.canboss.log.Info;

import com.jakewharton.rxbinding.view.RxView;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.model.bean.inventory.InventoryMonitorConfirmOkBean;
import com.galrovio.canboss.model.bean.inventory.InventoryMonitorNoDetailBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.DateUtils;
import com.galrovio.canboss.utils.FormatDateUtils;
import com.galrovio.canboss.utils.log.MLog;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.inventory.adapter.InventoryMonitorIndexAdapter;
import com.galrovio.canboss.widget.CommonErrorAlert;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * **************************
 * 类说明: 监盘单首页
 *
 * ***************************
 */
public class InventoryMonitorIndexActivity extends BaseTitleActivity implements InventoryMonitorIndexContract.View {

    /**
     * Used as the request code when opening the remarks screen and checked as the result code in
     * onActivityResult.
     */
    public static final int FOR_RESULT_ADD_REMARKS = 11;

    @Inject
    InventoryMonitorIndexPresenter mInventoryMonitorIndexPresenter;

    private RecyclerView mRcyContent;
    private InventoryMonitorIndexAdapter mInventoryMonitorIndexAdapter;
    private CommonErrorAlert mCommonErrorAlert;
    private TextView mTxtType;
    private TextView mTxtTime;
    private TextView mTxtConfirm;
    private ErrorInfoView mErrorInfoView;
    private TextView mTvInventoryPeople;


    /**
     * 监盘单id
     */
    private long mInventoryMonitorId;
    /**
     * 盘点类型
     */
    private int mInventoryTypeId;
    /**
     * Copied from the global permission holder at start and passed on to the completion screen.
     */
    private int mCurrentInventoryJurisdiction;
    /**
     * Values 33 and 7 hide the history button; the value is also forwarded to the completion
     * screen.
     */
    private int mJumpBackType;
    /**
     * Null until the detail arrives; the adapter shows the same list, and remark edits write into
     * it before it is submitted on confirm.
     */
    private List<InventoryMonitorNoDetailBean.MaterialListBean> materialList;
    /**
     * Index of the item whose remarks screen is open, so the returned text lands on that item.
     */
    private int mCurrentAddRemarksPosition;
    private String mDepartmentName;


    /**
     * -1 means the screen was not opened from a message; any other id is broadcast as processed
     * after a successful confirm.
     */
    private long mMsgId = -1L;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_monitor_index);
        DaggerInventoryMonitorIndexComponent.builder().appComponent(CanBossAppContext.getInstance().getmAppComponent()).inventoryMonitorIndexPresenterModule(new InventoryMonitorIndexPresenterModule(this)).build().inject(this);
        Intent intent = getIntent();

        if (intent != null) {
            // Missing extras fall back to -1.
            mInventoryMonitorId = intent.getLongExtra("inventory_monitor_id", -1);
            mCurrentInventoryJurisdiction = PermissionsHolder.sCurrentInventoryJurisdiction;
            mJumpBackType = intent.getIntExtra("jump_back_type", -1);
            mMsgId = intent.getLongExtra("msgId", -1);

        }
        mTxtType = $(R.id.txt_inventory_monitor_current_type);
        mTxtTime = $(R.id.txt_inventory_monitor_current_time);
        mTxtConfirm = $(R.id.txt_inventory_monitor_index_confirm);
        mRcyContent = $(R.id.rcy_inventory_monitor_index);

        mErrorInfoView = $(R.id.eiv_inventory_monitor_index);
        mTvInventoryPeople = $(R.id.tv_inventory_people);
        // The error view's retry simply repeats the detail request.
        mErrorInfoView.setLoadAgain(o -> getData());
        initData();


    }


    private void initData() {
        // The history entry is left out for jump-back types 33 and 7.
        if (mJumpBackType != 33 && mJumpBackType != 7) {
            setRightBtn1(R.layout.view_inventory_allocation_history, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(InventoryMonitorIndexActivity.this, InventoryMonitorHistoryActivity.class);
                    startActivity(intent);

                }
            });
        }
        mRcyContent.setLayoutManager(new LinearLayoutManager(this));

        if (mInventoryMonitorIndexAdapter == null) {
            // Tapping an item opens the remarks editor with that item's current text, where a null
            // remark is sent as an empty string.
            mInventoryMonitorIndexAdapter = new InventoryMonitorIndexAdapter(position -> {
                mCurrentAddRemarksPosition = position;
                Intent intent = new Intent(InventoryMonitorIndexActivity.this, InventoryMonitorAddRemarksActivity.class);
                String remarks = materialList.get(position).getRemarks();
                intent.putExtra("item_remarks_info", remarks == null ? "" : remarks);
                startActivityForResult(intent, FOR_RESULT_ADD_REMARKS);
            }, this);
        }
        mRcyContent.addItemDecoration(new HorizontalDividerItemDecoration
                .Builder(this)
                .showLastDivider()
                .colorResId(R.color.ededed)
                .sizeResId(R.dimen.common_line_hight)
                .marginProvider(mInventoryMonitorIndexAdapter)
                .build());
        mRcyContent.setAdapter(mInventoryMonitorIndexAdapter);
        //点击确认
        RxView.clicks(mTxtConfirm).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            mCommonErrorAlert = null;
            mCommonErrorAlert = new CommonErrorAlert(InventoryMonitorIndexActivity.this, getResources().getString(R.string.inventory_confirm_hint));
            // This runs when the dialog's confirming action fires: it submits the whole list with
            // the order id and records a log entry.
            mCommonErrorAlert.setOnEmptyListener(() -> {
                if (mInventoryMonitorIndexPresenter != null) {
                    showLoading();
                    mInventoryMonitorIndexPresenter.inventoryMonitorConfirmData(materialList, mInventoryMonitorId);
                    // The log record holds the store, the department, type and counting person as
                    // shown on screen, the operator, the order id and the current time, serialized
                    // to bytes for MLog.
                    byte[] data = Info.LogInfo.newBuilder()
                            .setTypeName("确认监盘")
                            .setStoreId("" + PermissionsHolder.piStoreId)
                            .setStoreName("" + PermissionsHolder.piStoreName)
                            .setDeptName("盘点部门：" + mDepartmentName + ",盘点类型：" + mTxtType.getText() + "盘点人：" + mTvInventoryPeople.getText())
                            .setUserName(String.format("操作人:%s", PermissionsHolder.userName))
                            .setTypeId(String.format("监盘单id：%s", mInventoryMonitorId))
                            .setTime(DateUtils.getNowDateFormat("yyyy-MM-dd HH:mm:ss"))
                            .build().toByteArray();
                    MLog.INSTANCE.setData(data);
                }
            });
            mCommonErrorAlert.show();
            // Button captions are set after show(), replacing the dialog's defaults with continue
            // and submit.
            mCommonErrorAlert.setBtnTips(R.string.inventory_continue, R.string.inventory_submit_order);

        });
        getData();
    }

    private void getData() {
        if (mInventoryMonitorIndexPresenter != null) {
            showLoading();
            mInventoryMonitorIndexPresenter.getInventoryMonitorNoDetailData(mInventoryMonitorId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 11 counts as saved remarks; other results, such as backing out, leave
        // the item's remarks unchanged, and a null text is stored as an empty string.
        if (resultCode == FOR_RESULT_ADD_REMARKS) {
            String remarks = data.getStringExtra("item_remarks_info");
            materialList.get(mCurrentAddRemarksPosition).setRemarks(remarks == null ? "" : remarks);
        }
    }

    @Override
    public void returnInventoryMonitorNoDetailData(InventoryMonitorNoDetailBean inventoryMonitorNoDetailBean) {
        hideLoading();

        // A null bean shows the error view in style 1, while an onError for types 1 and 2 uses
        // style 0.
        if (inventoryMonitorNoDetailBean != null) {
            mErrorInfoView.setVisibility(View.GONE);
            String inventoryName = inventoryMonitorNoDetailBean.getInventoryName();
            mTvInventoryPeople.setText(TextUtils.isEmpty(inventoryName) ? "" : String.format("盘点人:%s", inventoryName));

            materialList = inventoryMonitorNoDetailBean.getMaterialList();
            mDepartmentName = inventoryMonitorNoDetailBean.getDepartmentName();
            setTitle(mDepartmentName);
            mInventoryTypeId = inventoryMonitorNoDetailBean.getCategoryId();
            // Category ids 1, 2 and 3 map to raw material, low-value consumables and fixed assets;
            // any other id leaves the type text as it was.
            switch (mInventoryTypeId) {
                case 1:
                    mTxtType.setText(R.string.purchase_raw_material);
                    break;
                case 2:
                    mTxtType.setText(R.string.purchase_low_value_consumption);
                    break;
                case 3:
                    mTxtType.setText(R.string.purchase_fixed_assets);
                    break;
            }


            mTxtTime.setText(FormatDateUtils.FormatDate(inventoryMonitorNoDetailBean.getCountDate()));
            mInventoryMonitorIndexAdapter.setData(materialList);

        } else {
            mErrorInfoView.setVisibility(View.VISIBLE);
            mErrorInfoView.setStyle(1);
        }


    }

    @Override
    public void returnInventoryMonitorConfirmResult(InventoryMonitorConfirmOkBean inventoryMonitorConfirmOkBean) {
        hideLoading();
        // Tells other screens by broadcast that the originating message is handled, and only when
        // a message id came in.
        if (mMsgId != -1) {
            sendBroadcast(new Intent("ACTION_PUT_MSG_ALREADY_PROCESSED").putExtra("msgId", mMsgId));
        }
        Intent intent = new Intent(InventoryMonitorIndexActivity.this, InventoryMonitorCompleteActivity.class);
        intent.putExtra("inventory_monitor_id", mInventoryMonitorId);
        intent.putExtra("current_inventory_jurisdiction", mCurrentInventoryJurisdiction);
        intent.putExtra("jump_back_type", mJumpBackType);
        startActivity(intent);
        finish();

    }

    @Override
    public void onError(int errorType, String errorDesc) {
        hideLoading();
        // Types 1 and 2 fall through to the same error view and toast. Type 3 opens the completion
        // screen with showDialog set instead of an error, and any other type only hides the
        // loading indicator.
        switch (errorType) {
            case 1:

            case 2:

                mErrorInfoView.setVisibility(View.VISIBLE);
                mErrorInfoView.setStyle(0);
                CustomToast.showToastCenter(CanBossAppContext.getInstance(), errorDesc);
                break;
            case 3:
                Intent intent = new Intent(InventoryMonitorIndexActivity.this, InventoryMonitorCompleteActivity.class);
                intent.putExtra("inventory_monitor_id", mInventoryMonitorId);
                intent.putExtra("current_inventory_jurisdiction", mCurrentInventoryJurisdiction);
                intent.putExtra("jump_back_type", mJumpBackType);
                intent.putExtra("showDialog", true);
                startActivity(intent);
                finish();
                break;
        }

    }
}
