/*
 * Shows the details of one self-purchase receipt. The receipt id comes from the intent, and the
 * injected presenter is asked for that receipt's details. The response fills the header texts and
 * the item list and shows a total built by summing the item amounts with BigDecimal. A null
 * response shows the error view; a failure shows it with a different flag and also shows a toast.
 * errorLoadAgain repeats the same request.
 */
package com.galrovio.canboss.view.purchase.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.PurchaseTemHistoryDetailBean;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.adapter.PurchaseHistoryOrderAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

import javax.inject.Inject;

public class PurchaseTemporaryOrderActivity extends BaseTitleActivity implements PurchaseTemporaryOrderContract.View {


    RecyclerView mPurchaseHistoryOrderRcy;
    @Inject
    PurchaseTemporaryOrderPresenter presenter;
    PurchaseHistoryOrderAdapter historyOrderAdapter;
    TextView mPurchaseStallName;
    TextView mPurchaseDate;
    private TextView mTxtTotalPrice;
    private TextView mTvInputPerson;

    /**
     * 小票Id
     */
    long receiptId;
    private TextView mTvInputDate;
    /**
     * The pattern groups thousands and always keeps two decimals, e.g. 1234.5 is formatted as
     * "1,234.50".
     */
    final DecimalFormat mDecimalFormat = new DecimalFormat(",##0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_temporary_order);

        setTitle("自购详情");

        DaggerPurchaseTemporaryOrderComponent.builder()
                .appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .purchaseTemporaryOrderPresenterModule(new PurchaseTemporaryOrderPresenterModule(this))
                .build()
                .inject(this);

        initViews();
        initData();

    }

    @Override
    public void onNavBack(View view) {
        // Back navigation always sets result code 121 before handing over to the base class.
        setResult(121);
        super.onNavBack(view);
    }

    private void initViews() {
        mPurchaseHistoryOrderRcy = (RecyclerView) $(R.id.rcy_purchase_history_order_lis);
        mPurchaseStallName = (TextView) $(R.id.tv_purchase_temp_stall_name);
        mPurchaseDate = (TextView) $(R.id.tv_purchase_temp_date);
        mTxtTotalPrice = (TextView) $(R.id.txt_total_price);
        mTvInputPerson = (TextView) $(R.id.tv_purchase_temp_input_person);
        mTvInputDate = (TextView) $(R.id.tv_purchase_temp_input_date);
        // Defaults to 0 when the extra is missing, and is then sent to the presenter as is.
        receiptId = getIntent().getLongExtra("receiptId", 0);

        /**
         * 商品列表的Rcy
         */
        mPurchaseHistoryOrderRcy.setLayoutManager(new LinearLayoutManager(this));
        mPurchaseHistoryOrderRcy.setAdapter(historyOrderAdapter = new PurchaseHistoryOrderAdapter(this));
        mPurchaseHistoryOrderRcy.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(Color.parseColor("#ededed"))
                .marginResId(R.dimen.purchase_history_left_margin, R.dimen.purchase_history_right_margin)
                .showLastDivider()
                .build());

    }

    private void initData() {
        // When the presenter was not injected, nothing is requested and the loading indicator is
        // not shown.
        if (presenter != null) {
            showLoading();
            presenter.getPurchaseHistoryDetail(receiptId);
        }
    }


    @Override
    public void onPurchaseHistoryDetail(PurchaseTemHistoryDetailBean purchaseTemHistoryDetailBean) {
        hideLoading();
        if (purchaseTemHistoryDetailBean != null) {
            List<PurchaseTemHistoryDetailBean.OddReceiptDetailListBean> oddReceiptDetailListBeen = purchaseTemHistoryDetailBean.getOddReceiptDetailList();
            hideErrorView();
            // The amounts are summed exactly and converted to double only for formatting, e.g.
            // 12.50 + 3.25 gives 15.75 and the text "合计:15.75元".
            BigDecimal bigDecimal = new BigDecimal(0);
            for (PurchaseTemHistoryDetailBean.OddReceiptDetailListBean oddReceiptDetailListBean : oddReceiptDetailListBeen) {
                bigDecimal = bigDecimal.add(oddReceiptDetailListBean.getAmount());
            }
            mTxtTotalPrice.setText(String.format("合计:%s元", mDecimalFormat.format(bigDecimal.doubleValue())));

            String departmentName = purchaseTemHistoryDetailBean.getDepartmentName();
            // Each blank field shows an empty string rather than a label with nothing after it.
            mPurchaseStallName.setText(TextUtils.isEmpty(departmentName) ? "" : departmentName);

            String receiptDate = purchaseTemHistoryDetailBean.getReceiptDate();
            mPurchaseDate.setText(TextUtils.isEmpty(receiptDate) ? "" : String.format("采购日期:%s", receiptDate));

            String createrName = purchaseTemHistoryDetailBean.getCreaterName();
            mTvInputPerson.setText(TextUtils.isEmpty(createrName) ? "" : String.format("录入:%s", createrName));

            String createdDate = purchaseTemHistoryDetailBean.getCreatedDate();
            mTvInputDate.setText(TextUtils.isEmpty(createdDate) ? "" : String.format("录入时间:%s", createdDate));
            // The adapter receives the same detail list that was summed above.
            historyOrderAdapter.setData(oddReceiptDetailListBeen);

        } else {
            // The error view is shown with true here, but with false in showError.
            showErrorView(true);
        }

    }


    @Override
    public void showError(String message) {
        hideLoading();
        showErrorView(false);
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();

    }

    @Override
    public void errorLoadAgain() {
        initData();
    }
}
