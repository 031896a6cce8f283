/*
 * Shows one purchase order's details: supplier, order and delivery times, the item list, a status
 * badge and the total. onCreate injects the presenter, reads the purchase and message ids from the
 * launching Intent, asks the presenter for the order and shows a loading indicator. If a message
 * id was passed, it also broadcasts that the message has been handled. The result then arrives
 * through onPurchaseHaveOrderDetailResult, or a failure through showError, and either one hides
 * the loading indicator.
 */
package com.galrovio.canboss.view.purchase.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.PurchaseOrderDetailBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.DateUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.adapter.PurchaseOrderDetailAdapter;

import javax.inject.Inject;

/**
 * 进货的订单详情
 */
public class PurchaseOrderDetailActivity extends BaseTitleActivity implements PurchaseOrderDetailContract.View {
    RecyclerView mPurchaseOrderDetailRcy;
    TextView mSupplierName;
    TextView mOrderDate;
    TextView mOrderSendDate;
    /**
     * Order id read from the "purchaseId" extra; it is 0 when the extra is absent.
     */
    long purchaseId;
    @Inject
    PurchaseOrderDetailPresenter detailPresenter;
    PurchaseOrderDetailAdapter orderDetailAdapter;
    private TextView mTxtTotalPrice;
    private TextView mTxtState;
    private ImageView mImgState;
    /**
     * -1 means no message id came with the launching Intent, so no "processed" broadcast is sent.
     */
    private long mMsgId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_order_detail);
        // Injection must come before initData, because initData calls detailPresenter at once to
        // request the order.
        DaggerPurchaseOrderDetailComponent.builder().appComponent(CanBossAppContext.getInstance().getmAppComponent()).
                purchaseOrderDetailPresenterModule(new PurchaseOrderDetailPresenterModule(this)).build().inject(this);
        Intent intent = getIntent();
        purchaseId = intent.getLongExtra("purchaseId", 0);
        mMsgId = intent.getLongExtra("msgId", -1);
        setTitle("采购详情");
        initData();
        // Runs right after the data request, so the message is marked processed whether or not the
        // load succeeds.
        sendAlreadyProcesedBroadcast();
    }

    private void initData() {
        mPurchaseOrderDetailRcy = (RecyclerView) $(R.id.rcy_purchase_order_detail_lis);
        mSupplierName = (TextView) $(R.id.tv_purchase_order_supplier_name);
        mOrderDate = (TextView) $(R.id.tv_purchase_order_date);
        mOrderSendDate = (TextView) $(R.id.tv_purchase_order_send_date);
        mTxtTotalPrice = (TextView) $(R.id.txt_total_price);
        mTxtState = (TextView) $(R.id.txt_state);
        mImgState = (ImageView) $(R.id.img_state);
        // The adapter is created only once, and it is attached before the request so results have
        // somewhere to go.
        if (orderDetailAdapter == null) {
            orderDetailAdapter = new PurchaseOrderDetailAdapter(this);
        }
        mPurchaseOrderDetailRcy.setLayoutManager(new LinearLayoutManager(this));
        mPurchaseOrderDetailRcy.setAdapter(orderDetailAdapter);
        detailPresenter.getPurchaseHaveOrderDetail(purchaseId);
        showLoading();
    }

    private void sendAlreadyProcesedBroadcast() {
        // Only a real message id is reported; the -1 default skips the broadcast.
        if (mMsgId != -1) {
            sendBroadcast(new Intent("ACTION_PUT_MSG_ALREADY_PROCESSED").putExtra("msgId", mMsgId));
        }
    }

    @Override
    public void onPurchaseHaveOrderDetailResult(PurchaseOrderDetailBean detailBeans) {
        hideLoading();
        // A null bean only clears the loading indicator and leaves every field unchanged.
        if (detailBeans != null) {
            mSupplierName.setText(detailBeans.getSupplierName().trim());
            String time;
            // A section of 1 appends " 上午" to the delivery date text; any other value appends "
            // 下午". For example, section 2 gives "<dateText> 下午".
            if (detailBeans.getDeliveryTimeSection() == 1) {
                time = detailBeans.getDeliveryDateText() + " 上午";
            } else {
                time = detailBeans.getDeliveryDateText() + " 下午";
            }
            // The creation time is formatted as "yyyy-MM-dd HH:mm" and prefixed with "下单时间: ".
            mOrderDate.setText(String.valueOf("下单时间: " + DateUtils.getDateFormat(detailBeans.getCreateDate(), "yyyy-MM-dd HH:mm")));
            mOrderSendDate.setText(String.format("送货时间: %s", time));
            // The adapter gets the whole bean, and the status badge is set only when there is an
            // item list. With a null list, both badge views keep their layout defaults.
            if (detailBeans.getPurchaseDetailList() !=null) {
                orderDetailAdapter.setData(detailBeans);
                // Each status shows either the icon or the text badge and hides the other one.
                // Statuses 1 and 3–5 show icons, 6 and 7 show coloured text, and any other value
                // hides both.
                switch (detailBeans.getStatus()) {
                    case 1://1  已取消
                        mTxtState.setVisibility(View.GONE);
                        mImgState.setVisibility(View.VISIBLE);
                        mImgState.setBackgroundResource(R.mipmap.ico_cancel);
                        break;
                    case 6:// 6 已逾期
                        mTxtState.setVisibility(View.VISIBLE);
                        mImgState.setVisibility(View.GONE);
                        mTxtState.setText(R.string.base_be_overdue);
                        mTxtState.setBackgroundResource(R.drawable.shape_solid_cecece_corners_5dp);
                        break;
                    case 7:
                        mTxtState.setVisibility(View.VISIBLE);
                        mImgState.setVisibility(View.GONE);
                        mTxtState.setText(R.string.base_supplier_no_confirm);
                        mTxtState.setBackgroundResource(R.drawable.shape_solid_b9a4c9_corners_5dp);
                        break;
                    case 3:
                    case 4://已完成
                    case 5://完成
                        mTxtState.setVisibility(View.GONE);
                        mImgState.setVisibility(View.VISIBLE);
                        mImgState.setBackgroundResource(R.mipmap.ico_confirm);

                        break;
                    default:
                        mTxtState.setVisibility(View.GONE);
                        mImgState.setVisibility(View.GONE);
                        break;
                }
            }
            String amount = detailBeans.getAmount();
            // An empty or null amount leaves the total text as it was.
            if (!TextUtils.isEmpty(amount)) {
                mTxtTotalPrice.setText(String.valueOf("总计:" +amount));
            }
        }

    }

    @Override
    public void showError(int code, String errorMsg) {
        // A failed request shows the server message as a bottom toast and nothing else.
        hideLoading();
        CustomToast.showToastBottom(this, errorMsg);
    }

}
