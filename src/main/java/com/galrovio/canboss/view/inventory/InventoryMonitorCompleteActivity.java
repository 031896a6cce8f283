/*
 * Shows one supervised inventory count, fetched by id. onCreate injects the presenter, reads the
 * count id, jump-back type, msgId and showDialog flag from the intent, and takes the inventory
 * permission from PermissionsHolder. It then binds the views, lets initData set up the list and
 * request the data, and broadcasts that the message was processed. The presenter answers through
 * returnInventoryMonitorCompleteData, which fills the header texts and passes the material list to
 * the adapter, or through onError.
 */
package com.galrovio.canboss.view.inventory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.model.bean.inventory.InventoryMonitorNoDetailBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.FormatDateUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.inventory.adapter.InventoryMonitorCompleteAdapter;
import com.galrovio.canboss.widget.CommonErrorAlert;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.text.DecimalFormat;
import java.util.List;

import javax.inject.Inject;

/**
 * 盘点查看详情通过查看已监盘
 */

public class InventoryMonitorCompleteActivity extends BaseTitleActivity implements InventoryMonitorCompleteContract.View {
    @Inject
    InventoryMonitorCompletePresenter mInventoryMonitorCompletePresenter;
    /**
     * -1 when the extra is absent; it is still sent to the presenter.
     */
    private long mInventoryMonitorId;
    private ErrorInfoView mErrorInfoView;
    private RecyclerView mRcyContent;
    private InventoryMonitorCompleteAdapter mInventoryMonitorCompleteAdapter;
    private TextView mTxtStockMoney, mTxtInventoryTime, mTxtInventoryType, mTvInvetoryPeople, mTvMonitoryPeople;
    /**
     * The source screen code. It decides whether the history button is added.
     */
    private int mJumpBackType;
    /**
     * Copied once in onCreate from the static PermissionsHolder value; a value of 1 adds an extra
     * flag to the history intent.
     */
    private int mCurrentInventoryJurisdiction;
    //发送alreadyProcess用
    private long mMsgId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventor_monitor_complete);
        DaggerInventoryMonitorCompleteComponent.builder()
                .appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .inventoryMonitorCompletePresenterModule(new InventoryMonitorCompletePresenterModule(this))
                .build()
                .inject(this);
        Intent intent = getIntent();
        // If there is no intent, the fields keep their defaults: 0 for the id and jump type, and
        // -1 for msgId, so no broadcast is sent.
        if (intent != null) {
            mInventoryMonitorId = intent.getLongExtra("inventory_monitor_id", -1);
            mCurrentInventoryJurisdiction = PermissionsHolder.sCurrentInventoryJurisdiction;//盘点权限
            mJumpBackType = intent.getIntExtra("jump_back_type", -1);
            mMsgId = intent.getLongExtra("msgId", -1);
            //showDialog为true时弹出已处理窗口
            boolean showDialog = intent.getBooleanExtra("showDialog", false);
            // The alert is shown before the views are bound and the data is requested.
            if (showDialog) {
                CommonErrorAlert commonErrorAlert = new CommonErrorAlert(this, "盘点单已确认，不能重复提交");
                commonErrorAlert.setGotIt();
                commonErrorAlert.show();
            }
        }
        mRcyContent = $(R.id.rcy_inventor_monitor_complete);
        mTxtStockMoney = $(R.id.txt_inventor_monitor_complete_stock_money);
        mTxtInventoryTime = $(R.id.txt_inventory_monitor_current_time);
        mTxtInventoryType = $(R.id.txt_inventory_monitor_current_type);
        mErrorInfoView = $(R.id.eiv_inventory_monitor_complete);
        mTvInvetoryPeople = $(R.id.txt_complete_inventory_people);
        mTvMonitoryPeople = $(R.id.txt_complete_monitor_people);
        // Retry asks again for the same count id.
        mErrorInfoView.setLoadAgain(v -> getData());
        initData();
        // Runs whether or not the data request succeeds, since it depends only on msgId.
        sendAlreadyProcesedBroadcast();
    }

    private void initData() {
        //按跳转来源决定是否显示历史入口
        boolean hasROrI;
        // The history button is shown for any source except 33 and 7, including the default -1.
        if (mJumpBackType != 33 && mJumpBackType != 7) {
            hasROrI = true;
        } else {
            hasROrI = false;
        }
        if (hasROrI) {
            setRightBtn1(R.layout.view_inventory_allocation_history, v -> {
                Intent intent = new Intent(InventoryMonitorCompleteActivity.this, InventoryMonitorHistoryActivity.class);
                intent.putExtra("current_inventory_jurisdiction", mCurrentInventoryJurisdiction);
                // With permission value 1, the history screen also receives no_dispose_or_dispose
                // = 2.
                if (mCurrentInventoryJurisdiction == 1) {
                    intent.putExtra("no_dispose_or_dispose", 2);
                }
                startActivity(intent);
            });
        }
        mRcyContent.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created once; it also supplies the divider margins.
        if (mInventoryMonitorCompleteAdapter == null) {
            mInventoryMonitorCompleteAdapter = new InventoryMonitorCompleteAdapter(InventoryMonitorCompleteActivity.this);
        }
        mRcyContent.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .showLastDivider()
                .colorResId(R.color.ededed)
                .sizeResId(R.dimen.common_line_hight)
                .marginProvider(mInventoryMonitorCompleteAdapter)
                .build());
        mRcyContent.setAdapter(mInventoryMonitorCompleteAdapter);
        getData();
    }

    //回执消息已处理
    private void sendAlreadyProcesedBroadcast() {
        // Sent only when a msgId extra was supplied. Receivers must match this action string and
        // read the msgId extra.
        if (mMsgId != -1) {
            Intent i = new Intent("ACTION_PUT_MSG_ALREADY_PROCESSED").putExtra("msgId",mMsgId);
            sendBroadcast(i);
        }
    }

    //请求数据
    private void getData() {
        if (mInventoryMonitorCompletePresenter != null) {
            showLoading();
            mInventoryMonitorCompletePresenter.getInventoryMonitorCompleteData(mInventoryMonitorId);
        }
    }

    /**
     * 返回已监盘数据
     */
    @Override
    public void returnInventoryMonitorCompleteData(InventoryMonitorNoDetailBean inventoryMonitorCompleteBean) {
        hideLoading();
        // A null bean shows empty-state style 1 and leaves the earlier texts as they were.
        if (inventoryMonitorCompleteBean != null) {
            mErrorInfoView.setVisibility(View.GONE);
            String countManName = inventoryMonitorCompleteBean.getInventoryName();
            String supervisor = inventoryMonitorCompleteBean.getSupervisionName();
            // Empty names blank the label instead of showing the prefix alone.
            mTvInvetoryPeople.setText(TextUtils.isEmpty(countManName) ? "" : String.format("盘点人:%s", countManName));
            mTvMonitoryPeople.setText(TextUtils.isEmpty(supervisor) ? "" : String.format("监盘人:%s", supervisor));
            List<InventoryMonitorNoDetailBean.MaterialListBean> materialList = inventoryMonitorCompleteBean.getMaterialList();
            setTitle(inventoryMonitorCompleteBean.getDepartmentName());
            int categoryId = inventoryMonitorCompleteBean.getCategoryId();
            // Only categories 1–3 set the type text; any other value leaves it unchanged.
            switch (categoryId) {
                case 1:
                    mTxtInventoryType.setText(R.string.purchase_raw_material);
                    break;
                case 2:
                    mTxtInventoryType.setText(R.string.purchase_low_value_consumption);
                    break;
                case 3:
                    mTxtInventoryType.setText(R.string.purchase_fixed_assets);
                    break;
                default:
                    break;
            }
            // The pattern groups thousands and keeps two decimals; for example, 1234567.5 becomes
            // "1,234,567.50".
            mTxtStockMoney.setText(String.format("库存金额:%s元", new DecimalFormat(",##0.00").format(inventoryMonitorCompleteBean.getAmount())));
            mTxtInventoryTime.setText(FormatDateUtils.FormatDate(inventoryMonitorCompleteBean.getCountDate()));
            mInventoryMonitorCompleteAdapter.setData(materialList);
        } else {
            mErrorInfoView.setVisibility(View.VISIBLE);
            mErrorInfoView.setStyle(1);
        }
    }

    @Override
    public void onError(String msg) {
        hideLoading();
        // Style 0 marks a failed load, as opposed to style 1, which marks an empty result.
        mErrorInfoView.setVisibility(View.VISIBLE);
        mErrorInfoView.setStyle(0);
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), msg);
    }
}
