/*
 * Shows purchase orders handed in through the intent as one flat list, without fetching anything.
 * onCreate reads the "confirmAllOrderBeen" parcelable list, and initData turns it into rows for
 * PurchaseOrderConfirmDetailAdapter, or shows the no-data view when the list is missing or empty.
 * The back-home button and the back key always clear back to the home screen chosen by
 * PermissionsHolder.isMoreShowPi(). The title back does so only for certain "pageFlag" values.
 */
package com.galrovio.canboss.view.purchase.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.model.bean.PurchaseConfirmAllOrderBean;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.adapter.PurchaseOrderConfirmDetailAdapter;
import com.galrovio.canboss.view.main.MainActivity;
import com.galrovio.canboss.view.stock.StockIndexActivity;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class PurchaseDetailActivity extends BaseTitleActivity {


    RecyclerView mPurchaseOrderDetailRcy;

    Button mPurchaseBackHome;

    ErrorInfoView mPageNoDataOrNetView;

    /**
     * Parcelable list from the intent; it is null when the extra is absent.
     */
    ArrayList<PurchaseConfirmAllOrderBean> mPurchaseOrderDetail;

    PurchaseOrderConfirmDetailAdapter confirmDetailAdapter;

    /**
     * Flattened rows handed to the adapter, with department header rows mixed in among the
     * material rows.
     */
    List<PurchaseConfirmAllOrderBean.MaterialListBean> mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_purchase_detail);

        mPurchaseOrderDetail = getIntent().getParcelableArrayListExtra("confirmAllOrderBeen");

        setTitle("申购单");

        initData();
    }

    private void initData() {
        mPurchaseOrderDetailRcy = (RecyclerView) $(R.id.rcy_purchase_order_detail);
        mPurchaseBackHome = (Button) $(R.id.btn_purchase_back_home);
        mPageNoDataOrNetView = (ErrorInfoView) $(R.id.purchase_no_data_or_net_view);
        mData = new ArrayList<>();
        // Missing or empty input shows the no-data view in style 1 and hides the list; the adapter
        // still receives the empty mData below.
        if (mPurchaseOrderDetail == null || mPurchaseOrderDetail.size() <= 0) {
            mPageNoDataOrNetView.setVisibility(View.VISIBLE);
            mPageNoDataOrNetView.setStyle(1);
            mPurchaseOrderDetailRcy.setVisibility(View.GONE);
        } else {
            mPageNoDataOrNetView.setVisibility(View.GONE);
            mPurchaseOrderDetailRcy.setVisibility(View.VISIBLE);
            // Each department adds one header row, a MaterialListBean carrying only the department
            // name, followed by all of its material rows. For example, department A with 3
            // materials and B with 2 give 7 rows: A, its 3 materials, B, its 2 materials.
            for (int i = 0; i < mPurchaseOrderDetail.size(); i++) {
                PurchaseConfirmAllOrderBean.MaterialListBean departmentRow = new PurchaseConfirmAllOrderBean.MaterialListBean();
                departmentRow.setDepartmentName(mPurchaseOrderDetail.get(i).getDepartmentName());
                mData.add(departmentRow);
                mData.addAll(mPurchaseOrderDetail.get(i).getMaterialList());
            }
        }

        if (confirmDetailAdapter == null) {
            confirmDetailAdapter = new PurchaseOrderConfirmDetailAdapter(this);
        }

        confirmDetailAdapter.setData(mData);
        mPurchaseOrderDetailRcy.setLayoutManager(new LinearLayoutManager(this));
        mPurchaseOrderDetailRcy.setAdapter(confirmDetailAdapter);
        // Divider lines between rows, inset by the purchase history margin dimensions.
        mPurchaseOrderDetailRcy.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this)
                        .color(getResources().getColor(R.color.ededed))
                        .marginResId(R.dimen.purchase_history_left_margin, R.dimen.purchase_history_right_margin)
                        .build());



        // Clears back to the stock index screen when isMoreShowPi() is true, else to MainActivity,
        // then closes this screen.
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

    }

    @Override
    public void onNavBack(View v) {
        // After the base back handling, pageFlag 1, 12 or 13 also clears back to the home screen.
        // Any other value, including the 0 default, is followed only by finish().
        super.onNavBack(v);
        int pageFlag = getIntent().getIntExtra("pageFlag", 0);
        if (pageFlag == 1 || pageFlag == 12 || pageFlag == 13) {
            if (PermissionsHolder.isMoreShowPi()) {
                Intent intent = new Intent(this, StockIndexActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }

        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Unlike the title back, the back key ignores pageFlag and always clears back to the home
        // screen; returning true keeps the default back handling from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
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
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
