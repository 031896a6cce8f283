/*
 * Shows one purchase request, fetched by its id. onCreate injects the presenter, and initData
 * wires the views and listeners, then asks the presenter for the order detail.
 * onPurchaseOrderDetailResult or showError receives the answer and ends the loading state. The
 * result fills the header texts and chooses how the shared adapter lists dishes and materials. The
 * "history" intent extra decides which buttons show and where the back paths lead: 1 only closes
 * the screen, while any other value clears back to the home screen picked by
 * PermissionsHolder.isMoreShowPi().
 */
package com.galrovio.canboss.view.purchase.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.model.bean.PurchaseAddDishGetDishDetailBean;
import com.galrovio.canboss.model.bean.PurchaseGetOrderDetailBean;
import com.galrovio.canboss.model.bean.PurchaseMaterialListBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.adapter.PurchaseConfirmDetailAdapter;
import com.galrovio.canboss.view.main.MainActivity;
import com.galrovio.canboss.view.purchase.view.alert.PurchaseMaterialNumChangeNoteAlert;
import com.galrovio.canboss.view.stock.StockIndexActivity;
import com.galrovio.canboss.widget.SelectBtnView;

import java.util.List;

import javax.inject.Inject;

public class PurchaseConfirmActivity extends BaseTitleActivity implements PurchaseConfirmContract.View {

    @Inject
    PurchaseConfirmPresenter confirmPresenter;

    PurchaseConfirmDetailAdapter confirmDetailAdapter;

    List<PurchaseMaterialListBean.MaterialListBean> materialList;

    /**
     * Both lists are taken from the latest result and are used only to decide whether the
     * dish/material toggle is needed.
     */
    List<PurchaseAddDishGetDishDetailBean> dishList;

    /**
     * Id of the purchase request to load; it is 0 when the intent has no "applyPurchaseId" extra
     * and is passed to the presenter as is.
     */
    long applyPurchaseId;
    private TextView mDeliveryDate;
    private TextView mDateAmOrPm;
    private TextView mCheckName;
    RecyclerView mPurchaseConfirmDetailRcy;
    Button mPurchaseBackHome;
    private SelectBtnView mOrderDetail;
    /**
     * The last detail bean received, handed whole to the adapter; it stays null until the first
     * non-null result.
     */
    PurchaseGetOrderDetailBean mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_purchase_confirm);

        // Injection has to run before initData, since initData calls confirmPresenter and would
        // hit a null field otherwise.
        DaggerPurchaseConfirmComponent.builder().
                appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .purchaseConfirmPresenterModule(new PurchaseConfirmPresenterModule(this))
                .build().inject(this);

        applyPurchaseId = getIntent().getLongExtra("applyPurchaseId", 0);
        initData();
    }

    private void initData() {
        /** 初始化控件 */
        mPurchaseConfirmDetailRcy = (RecyclerView) $(R.id.rcy_purchase_order_detail);
        mPurchaseBackHome = (Button) $(R.id.btn_purchase_back_home);
        mOrderDetail = (SelectBtnView) $(R.id.purchase_select_btn_view);
        mDeliveryDate = (TextView) $(R.id.tv_delivery_date);
        mDateAmOrPm = (TextView) $(R.id.tv_date_am_or_pm);
        mCheckName = (TextView) $(R.id.tv_purchase_check_name);

        // The toggle stays hidden until a result shows both lists are non-empty, so it cannot be
        // tapped before the adapter holds data.
        mOrderDetail.setVisibility(View.GONE);
        mOrderDetail.setLeftBtnTxt("菜品");
        mOrderDetail.setRightBtnTex("物料");

        // History mode ("history" == 1) hides the back-home button and keeps the title back
        // button. Any other value, including the -1 default, shows the back-home button and hides
        // the title back button.
        if (getIntent().getIntExtra("history", -1) == 1) {
            mPurchaseBackHome.setVisibility(View.GONE);
        } else {
            mPurchaseBackHome.setVisibility(View.VISIBLE);
            hideBackBtn();
        }

        // The adapter is created here but only attached to the RecyclerView once a result arrives.
        if (confirmDetailAdapter == null) {
            confirmDetailAdapter = new PurchaseConfirmDetailAdapter(this);
        }
        mPurchaseConfirmDetailRcy.setLayoutManager(new LinearLayoutManager(this));

        /** 点击订单详情确定item*/
        mOrderDetail.setAction(action -> {
            // The toggle reports the tapped side: left ("菜品") sets review type 0 and right ("物料")
            // sets 1, and notifyDataSetChanged redraws every row under the new type.
            if (action.equals("leftBtn")) {
                confirmDetailAdapter.setReviweType(0);
                confirmDetailAdapter.notifyDataSetChanged();
            } else if (action.equals("rightBtn")) {
                confirmDetailAdapter.setReviweType(1);
                confirmDetailAdapter.notifyDataSetChanged();
            }
        });
        // Clears back to the stock index screen when isMoreShowPi() is true, otherwise to
        // MainActivity. FLAG_ACTIVITY_CLEAR_TOP finishes the screens above an existing instance of
        // the target in the task instead of stacking a new one.
        mPurchaseBackHome.setOnClickListener(view -> {
            if (PermissionsHolder.isMoreShowPi()) {
                Intent intent = new Intent(this, StockIndexActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            finish();
        });

        // A tapped row opens an alert filled with that row's material bean plus the type and
        // position reported by the adapter.
        confirmDetailAdapter.setOnItemClickListener((materialListBean, type, pos) -> {
            PurchaseMaterialNumChangeNoteAlert alert = new PurchaseMaterialNumChangeNoteAlert(this);
            alert.setAlertData(materialListBean, type, pos);
            alert.show();
        });


        // The answer comes back through onPurchaseOrderDetailResult or showError, and both of them
        // call hideLoading.
        confirmPresenter.purchaseGetOrderDetail(applyPurchaseId);
        showLoading();
    }


    @Override
    public void onNavBack(View v) {
        // Same rule as the button setup in initData: history mode only closes this screen, and
        // otherwise it clears back to the home screen chosen by isMoreShowPi().
        if (getIntent().getIntExtra("history", -1) == 1) {
            finish();
        } else {
            if (PermissionsHolder.isMoreShowPi()) {
                Intent intent = new Intent(this, StockIndexActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key press is handled, mirroring onNavBack; returning true consumes it so the
        // default back handling does not run as well.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (getIntent().getIntExtra("history", -1) == 1) {
                finish();
            } else {
                if (PermissionsHolder.isMoreShowPi()) {
                    Intent intent = new Intent(this, StockIndexActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onPurchaseOrderDetailResult(PurchaseGetOrderDetailBean bean) {
        // Loading ends first whatever the outcome; a null bean only shows a failure toast and
        // leaves the screen as it was.
        hideLoading();
        if (bean != null) {
            setTitle(bean.getDepartmentName());
            mData = bean;
            dishList = bean.getDishList();
            materialList = bean.getMaterialList();
            mDeliveryDate.setText(bean.getDefaultDeliveryDate());
            // Time section 1 shows the morning label; any other value shows the afternoon label.
            mDateAmOrPm.setText(bean.getDefaultDeliveryTimeSection() == 1 ? "上午" : "下午");

            /* 自动下单显示（自动下单），未下单显示（未下单），
             * 作废显示（已作废），其余显示（审核人: xxx）*/
            if (bean.getIsAutoVerify()) {
                mCheckName.setText("自动下单");
                mCheckName.setTextColor(getResources().getColor(R.color.d4342f));
            } else if (bean.getStatus() == 1) {
                mCheckName.setText("未下单");
                mCheckName.setTextColor(getResources().getColor(R.color.d4342f));
            } else if (bean.getStatus() == 4) {
                mCheckName.setText("已作废");
                mCheckName.setTextColor(getResources().getColor(R.color.d4342f));
            } else {
                // Only this branch keeps the text view's own color; the three status labels above
                // switch to the d4342f color.
                mCheckName.setText(String.valueOf("审核人: " + bean.getVerifiedUserName()));
            }

            // Single-list mode applies when either list is null or empty: the toggle stays hidden,
            // the review type is 1, and the data type is 1 if any dish exists, else 0. For
            // example, 2 dishes and no materials give data type 1, while no dishes and 5 materials
            // give 0.
            if (dishList == null || dishList.size() <= 0 || materialList == null || materialList.size() <= 0) {
                mOrderDetail.setVisibility(View.GONE);
                confirmDetailAdapter.setData(mData);

                /** 隐藏订单详情 在ConfirmDetailAdapter 设置下单类型：有菜品为1，只有原材料为0*/
                confirmDetailAdapter.setReviweType(1);
                if (dishList != null && dishList.size() > 0) {
                    confirmDetailAdapter.setDataType(1);
                } else {
                    confirmDetailAdapter.setDataType(0);
                }
                mPurchaseConfirmDetailRcy.setAdapter(confirmDetailAdapter);
            } else {
                // With both lists present, the toggle appears and the list starts at review type
                // 0, matching the toggle's left side, until the user switches.
                mOrderDetail.setVisibility(View.VISIBLE);
                /** 显示订单详情 在ConfirmDetailAdapter 设置审核类型*/
                confirmDetailAdapter.setData(mData);
                confirmDetailAdapter.setReviweType(0);
                mPurchaseConfirmDetailRcy.setAdapter(confirmDetailAdapter);
            }
        } else {
            CustomToast.showToastBottom(this, "获取申购单详情失败!");
        }


    }

    @Override
    public void showError(int errorCode, String msg) {
        // Presenter errors end loading and show the given message at the bottom; the list keeps
        // whatever it showed before.
        hideLoading();
        CustomToast.showToastBottom(this, msg);
    }
}
