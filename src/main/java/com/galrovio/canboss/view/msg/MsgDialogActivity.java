/*
 * A dialog-style screen for one message, which arrives as JSON in the "message" extra and is
 * parsed into msgBean. If the "route" extra is true, the screen opens the message's target
 * straight away. Otherwise it waits for OK, which asks the Dagger-injected presenter for the
 * message count: more than one opens the message list, and one or fewer routes this message by its
 * source type. Type 4 messages need a second presenter request whose returned status picks the
 * target screen. Presenter results come back through the contract callbacks, each of which hides
 * the loading indicator first.
 */
package com.galrovio.canboss.view.msg;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.MsgPageResponseBean;
import com.galrovio.canboss.model.bean.inventory.InventoryMonitorNoDetailBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.view.BaseActivity;
import com.galrovio.canboss.view.deliver.DeliverSubmitActivity;
import com.galrovio.canboss.view.inventory.AllocationConfirmActivity;
import com.galrovio.canboss.view.inventory.InventoryHistoryDetailActivity;
import com.galrovio.canboss.view.inventory.MonitorActivity;
import com.galrovio.canboss.view.purchase.view.PurchaseMsgToExamineActivity;
import com.galrovio.canboss.view.purchase.view.PurchaseOrderDetailActivity;
import com.galrovio.canboss.view.receiving.ReceivingExamineActivity;
import com.galrovio.canboss.view.smartmanage.view.ProfitDishAdjustNoticeActivity;
import com.galrovio.canboss.view.smartmanage.view.ProfitGrossRateOptimizeNoticeActivity;
import com.galrovio.canboss.view.smartmanage.view.ProfitLv2HistoryDetailActivity;

import javax.inject.Inject;

public class MsgDialogActivity extends BaseActivity implements MsgDialogContract.View {

    RelativeLayout cardviewmsgdialog;
    TextView txtMsgAlertTips;
    TextView btnMsgAlertOk;
    TextView btnMsgAlertCancel;

    String msgJson;
    /**
     * This is shared by the routing switch and both presenter callbacks, and onNewIntent replaces
     * it. Any routing after that uses the newest message.
     */
    MsgPageResponseBean.ResultBean msgBean;

    @Inject
    MsgDialogPresenter mMsgPresenter;


    /**
     * setIntent makes getIntent() return the newest intent, and a reused instance takes its message.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        msgBean = new Gson().fromJson(intent.getStringExtra("message"), MsgPageResponseBean.ResultBean.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_alert);
        // The injection has to happen before any click can reach the presenter. The OK handler
        // still checks for null before calling it.
        DaggerMsgDialogComponent.builder()
                .appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .msgDialogPresenterModule(new MsgDialogPresenterModule(this))
                .build()
                .inject(this);
        // Touching outside does not close the dialog, so the user has to choose OK or Cancel.
        setFinishOnTouchOutside(false);
        setTitle("");
        msgJson = this.getIntent().getStringExtra("message");
        msgBean = new Gson().fromJson(msgJson, MsgPageResponseBean.ResultBean.class);
        this.cardviewmsgdialog = (RelativeLayout) findViewById(R.id.cardview_msg_dialog);
        this.txtMsgAlertTips = (TextView) findViewById(R.id.txt_msg_alert_tips);
        this.btnMsgAlertOk = (TextView) findViewById(R.id.btn_msg_alert_ok);
        this.btnMsgAlertCancel = (TextView) findViewById(R.id.btn_msg_alert_cancel);

        this.btnMsgAlertOk.setOnClickListener(view -> {
            showLoading();
            if (mMsgPresenter != null) {
                mMsgPresenter.onGetMessageNumber();
            }
        });
        this.btnMsgAlertCancel.setOnClickListener(view -> {
            finish();
        });
        // Asked to open the message's screen straight away (a tapped notification, a row of the
        // message centre).
        if (getIntent().getBooleanExtra("route", false)) {
            // For most source types this starts the target and finishes before the dialog can be
            // used. Type 4 instead stays open behind the loading indicator until the presenter
            // answers.
            msgItemSwitch();
        }
    }


    @Override
    public void returnInventoryMonitorNoDetailData(boolean success, InventoryMonitorNoDetailBean response, String message) {
        hideLoading();
        if (success) {
            // Only status 2 or 3 starts a screen. Any other status starts nothing, but the
            // activity still finishes below.
            if (response.getStatusId() == 2) {
                Intent intent = new Intent(this, MonitorActivity.class);
                intent.putExtra("countId", msgBean.getSourceObjectId());
                intent.putExtra("msgId", msgBean.getId());
                startActivity(intent);
            } else if (response.getStatusId() == 3) {
                Intent intent = new Intent(this, InventoryHistoryDetailActivity.class);
                intent.putExtra("countId", msgBean.getSourceObjectId());
                intent.putExtra("msgId", msgBean.getId());
                startActivity(intent);
            }
        } else {
            CustomToast.showToastCenter(CanBossAppContext.getInstance(), message);
        }
        // The dialog finishes on every outcome, including a failed request after its toast. So a
        // type 4 message is never left waiting on this screen.
        finish();
    }


    private void msgItemSwitch() {
        Intent intent;
        // Each branch passes the message id and the source object id under the key its target
        // reads. A source type not listed here starts nothing and leaves the dialog open.
        switch (msgBean.getSourceType()) {
            //入库
            case 1:
                intent = new Intent(this, ReceivingExamineActivity.class);
                intent.putExtra("receiptId", msgBean.getSourceObjectId());
                intent.putExtra("msgId", msgBean.getId());
                startActivity(intent);
                finish();
                break;

            //调拨
            case 2:
                intent = new Intent(this, AllocationConfirmActivity.class);
                intent.putExtra("inDeptId", msgBean.getSourceObjectId());
                intent.putExtra("msgId", msgBean.getId());
                // For allocation messages the title field holds the allocation id, which is parsed
                // into a long. Delivery messages (type 6) do the same to get a department id.
                intent.putExtra("allocationId", Long.parseLong(msgBean.getTitle()));
                startActivity(intent);
                finish();
                break;

            //采购单审核
            case 3:
                intent = new Intent(this, PurchaseMsgToExamineActivity.class);
                intent.putExtra("msgId", msgBean.getId());
                startActivity(intent);
                finish();
                break;
            //盘点
            case 4:
                showLoading();
                // No finish here; returnInventoryMonitorNoDetailData finishes once the status
                // comes back.
                mMsgPresenter.getInventoryMonitorNoDetailData(msgBean.getSourceObjectId());
                break;

            //采购单
            case 5:
                intent = new Intent(this, PurchaseOrderDetailActivity.class);
                intent.putExtra("purchaseId", msgBean.getSourceObjectId());
                intent.putExtra("msgId", msgBean.getId());
                startActivity(intent);
                finish();
                break;

            //要货
            case 6:
                intent = new Intent(this, DeliverSubmitActivity.class);
                intent.putExtra("transferId", msgBean.getSourceObjectId());
                intent.putExtra("departmentId", Long.parseLong(msgBean.getTitle()));
                intent.putExtra("msgId", msgBean.getId());
                startActivity(intent);
                finish();
                break;
            // Types 80, 81 and 82 send the same three extras, including the store id, and differ
            // only in the target screen.
            case 80:
                intent = new Intent(this, ProfitGrossRateOptimizeNoticeActivity.class);
                intent.putExtra("storeId", msgBean.getStoreId());
                intent.putExtra("optimizationId", msgBean.getSourceObjectId());
                intent.putExtra("msgId", msgBean.getId());
                startActivity(intent);
                finish();
                break;
            case 81:
                intent = new Intent(this, ProfitDishAdjustNoticeActivity.class);
                intent.putExtra("storeId", msgBean.getStoreId());
                intent.putExtra("optimizationId", msgBean.getSourceObjectId());
                intent.putExtra("msgId", msgBean.getId());
                startActivity(intent);
                finish();
                break;
            case 82:
                intent = new Intent(this, ProfitLv2HistoryDetailActivity.class);
                intent.putExtra("storeId", msgBean.getStoreId());
                intent.putExtra("optimizationId", msgBean.getSourceObjectId());
                intent.putExtra("msgId", msgBean.getId());
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public void onGetMessageNumber(boolean result, int data, String message) {
        hideLoading();
        if (result) {
            // For example, a count of 3 opens the full message list, while a count of 1 opens this
            // message's own screen through msgItemSwitch.
            if (data > 1) {
                startActivity(new Intent(this, MsgOutletActivity.class));
                finish();
            } else {
                msgItemSwitch();
            }
        } else {
            // Concatenating with "" turns a null message into the text "null" instead of passing
            // null. The dialog stays open, so OK can be tapped again.
            Toast.makeText(this, "" + message, Toast.LENGTH_LONG).show();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hiding the indicator here covers the case where the screen is destroyed while the
        // loading indicator shown for a presenter request is still on screen.
        hideLoading();
    }
}
