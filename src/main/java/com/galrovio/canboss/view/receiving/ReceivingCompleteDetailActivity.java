/*
 * Shows a finished receipt. It loads the receipt's detail by the id passed in the intent, then
 * fills the supplier title, dates, people and material list, or switches to an error view. Tapping
 * the delivery name opens an edit dialog. The new name goes through DeliveryNameAction, which
 * reads this activity's package-visible fields and calls the presenter.
 * onReceivingCompleteDetailDelivery then reports whether the change was saved.
 */
package com.galrovio.canboss.view.receiving;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.CommonResult;
import com.galrovio.canboss.model.bean.receiving.ReceiptCompleteDetailBean;
import com.galrovio.canboss.model.bean.receiving.ReceivedDetailBean;
import com.galrovio.canboss.utils.DateUtils;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.receiving.adapter.ReceivingCompleteDetailAdapter;
import com.galrovio.canboss.widget.CommonErrorAlert;
import com.galrovio.canboss.widget.ReceivingModifyDeliveryPeopleAlert;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import javax.inject.Inject;

/**
 * 收货完成后展示界面
 */

public class ReceivingCompleteDetailActivity extends BaseTitleActivity implements ReceivingCompleteDetailContract.View {
    TextView txtReceivingCompleteDeliveryPerson;
    /**
     * Package-visible, because DeliveryNameAction writes the chosen name here and reads it back
     * for the request.
     */
    TextView txtReceivingCompleteDeliveryName;
    LinearLayout llyReceivingComplete;
    FrameLayout flyReceivingComplete;
    ErrorInfoView mErrorInfoView;
    TextView txtReceivingCompleteDeliveryTime;
    RecyclerView rcyReceivingCompleteDetail;
    TextView receivingCompleteMoney;
    TextView txtReceivingCompleteReceivingPerson;
    TextView txtReceivingCompleteInspectionPerson;
    @Inject
    ReceivingCompleteDetailPresenter mReceivingCompleteDetailPresenter;
    /**
     * Defaults to 0 when the intent has no receiptId; both detail loading and the delivery-name
     * request use it.
     */
    long receiptId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receiving_complete_detail);
        // Injection must come before initViews, which calls the presenter right away.
        DaggerReceivingCompleteDetailComponent.builder()
                .appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .receivingCompleteDetailPresenterModule(new ReceivingCompleteDetailPresenterModule(this))
                .build().inject(this);
        receiptId = getIntent().getLongExtra("receiptId", 0);
        setTitle(R.string.receiving_bill);
        initViews();
    }

    /**
     * 初始化View
     */
    private void initViews() {
        txtReceivingCompleteDeliveryPerson = $(R.id.txt_receiving_complete_delivery_person);
        txtReceivingCompleteDeliveryName = $(R.id.edt_receiving_complete_delivery_name);
        txtReceivingCompleteDeliveryTime = $(R.id.txt_receiving_complete_delivery_time);
        receivingCompleteMoney = $(R.id.receiving_complete_money);
        rcyReceivingCompleteDetail = $(R.id.rcy_receiving_complete_detail);
        txtReceivingCompleteReceivingPerson = $(R.id.txt_receiving_complete_receiving_person);
        txtReceivingCompleteInspectionPerson = $(R.id.txt_receiving_complete_inspection_person);
        llyReceivingComplete = $(R.id.lly_receiving_complete);
        flyReceivingComplete = $(R.id.fly_receiving_complete);
        mErrorInfoView = $(R.id.eiv_receiving_complete);
        String money = getResources().getString(R.string.receiving_money);
        receivingCompleteMoney.setText(StringUtils.changeTextViewColor(money,2,money.length(),getResources().getColor(R.color.a777777)));
        rcyReceivingCompleteDetail.setLayoutManager(new LinearLayoutManager(this));
        // Rows are split by a one-pixel divider that is inset 15dp on the left and not at all on
        // the right.
        rcyReceivingCompleteDetail.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this)
                        .margin(DensityUtils.dp2px(this, 15),0)
                        .color(getResources().getColor(R.color.e5e5e5))
                        .size(1)
                        .build());
        // This loading indicator is hidden when the onReceivedDetail reply arrives.
        showLoading();
        mReceivingCompleteDetailPresenter.getReceivedDetail(receiptId);
        //修改送货人
        txtReceivingCompleteDeliveryName.setOnClickListener(receiptId -> {
            new ReceivingModifyDeliveryPeopleAlert(this,txtReceivingCompleteDeliveryName.getText().toString().trim(), new DeliveryNameAction(this)).show();
        });

    }

    //重新加载数据
    private void loadAgain(String msg) {
        showLoading();
        mReceivingCompleteDetailPresenter.getReceivedDetail(receiptId);
    }


    @Override
    public void onReceivingCompleteDetail(boolean success, ReceiptCompleteDetailBean fileInsertResponseBean, String msg) {

    }

    @Override
    public void onReceivingCompleteDetailDelivery(boolean success, CommonResult fileInsertResponseBean, String msg) {
        hideLoading();
        if (success) {
            CommonErrorAlert alert = new CommonErrorAlert(this, getResources().getString(R.string.receiving_change_delivery_person));
            alert.setGotIt();
            alert.show();
        } else {
            CommonErrorAlert alert = new CommonErrorAlert(this, "" + msg);
            alert.setGotIt();
            alert.show();
        }
    }

    @Override
    public void onReceivedDetail(boolean success, ReceivedDetailBean fileInsertResponseBean, String msg) {
        hideLoading();
        if (success) {
            if(fileInsertResponseBean!=null){
                llyReceivingComplete.setVisibility(View.VISIBLE);
                flyReceivingComplete.setVisibility(View.VISIBLE);
                mErrorInfoView.setVisibility(View.GONE);
                setTitle(fileInsertResponseBean.getSupplierName());
                // The delivery-person line is formatted with an empty value rather than a name
                // from the response.
                txtReceivingCompleteDeliveryPerson.setText(String.format(getResources().getString(R.string.receiving_delivery_person),""));
                // The receipt date is shown as yyyy-MM-dd, using DateUtils.
                txtReceivingCompleteDeliveryTime.setText(DateUtils.getDateFormat(fileInsertResponseBean.getReceiptDate(),"yyyy-MM-dd"));
                rcyReceivingCompleteDetail.setAdapter(new ReceivingCompleteDetailAdapter(this,fileInsertResponseBean.getReceiptMaterialList()));
                txtReceivingCompleteReceivingPerson.setText(String.format(getResources().getString(R.string.receiving_person),fileInsertResponseBean.getReceiptName()));
                // The inspection line appears only when the response has a non-empty examiner
                // name.
                if(!TextUtils.isEmpty(fileInsertResponseBean.getExamineName())){
                    txtReceivingCompleteInspectionPerson.setVisibility(View.VISIBLE);
                    txtReceivingCompleteInspectionPerson.setText(String.format(getResources().getString(R.string.receiving_inspection_person),fileInsertResponseBean.getExamineName()));
                }else {
                    txtReceivingCompleteInspectionPerson.setVisibility(View.GONE);
                }
            }else {
                llyReceivingComplete.setVisibility(View.GONE);
                flyReceivingComplete.setVisibility(View.GONE);
                mErrorInfoView.setVisibility(View.VISIBLE);
                mErrorInfoView.setStyle(1);
            }

        } else {
            llyReceivingComplete.setVisibility(View.GONE);
            flyReceivingComplete.setVisibility(View.GONE);
            mErrorInfoView.setVisibility(View.VISIBLE);
            mErrorInfoView.setStyle(0);
            mErrorInfoView.setLoadAgain(view -> {
                loadAgain("");
            });
            // String concatenation turns a null message into the text null.
            CommonErrorAlert alert = new CommonErrorAlert(this, "" + msg);
            alert.setGotIt();
            alert.show();
        }
    }


}
