/*
 * Shows a dish price-adjustment notice for one store and optimization. onCreate reads storeId,
 * optimizationId and msgId from the intent and binds the list views. It then asks the injected
 * presenter for the notice detail and broadcasts that the message was processed. The presenter
 * answers through getDishAdjustPriceNoticeDetail, which fills the store line, the notice text, the
 * adjuster and the dish list, or through onError. The error view's retry repeats the same request.
 */
package com.galrovio.canboss.view.smartmanage.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.smart.ProfitDishAdjustPriceNoticeBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.smartmanage.adapter.ProfitDishPriceAdjustNoticeAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

import javax.inject.Inject;

public class ProfitDishAdjustNoticeActivity extends BaseTitleActivity implements ProfitDishAdjustNoticeContract.View {
    private             long                                      mStoreId;
    private             long                                      mOptimizationId;
    /**
     * -1 means the screen was not opened from a message, and then no processed broadcast is sent.
     */
    private             long                                      mMsgId = -1;
    @Inject
    ProfitDishAdjustNoticePresenter mPresenter;
    private TextView                                              mTvStoreName;
    private TextView                                              mTvNoticeContent;
    private TextView                                              mTvPeople;
    private ProfitDishPriceAdjustNoticeAdapter                    mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dish_price_adjust_notuce);
        // Injects mPresenter through Dagger, with this activity as the view the presenter calls
        // back.
        DaggerProfitDishAdjustNoticeComponent.builder().appComponent(CanBossAppContext.getAppComponent())
                                             .profitDishAdjustNoticePresenterModule(new ProfitDishAdjustNoticePresenterModule(this)).build().inject(this);
        Intent intent = getIntent();
        if (intent != null) {
            mStoreId = intent.getLongExtra("storeId", -1);
            mOptimizationId = intent.getLongExtra("optimizationId", -1);
            mMsgId = intent.getLongExtra("msgId", -1);
        }
        initViews();
        initData();
        // The broadcast goes out on opening, before the load result is known and whether or not
        // the load succeeds.
        sendAlreadyProcesedBroadcast();
    }

    private void initData() {
        // Both ids must be present. If either is missing, nothing is requested and no loading
        // indicator is shown.
        if (mPresenter != null && mStoreId != -1 && mOptimizationId != -1) {
            showLoading();
            mPresenter.getDishAdjustPriceNoticeDetail(mStoreId, mOptimizationId);
        }
    }

    private void sendAlreadyProcesedBroadcast() {
        if (mMsgId != -1) {
           // Receivers get the message id in the "msgId" extra, so they can mark that message as
           // handled.
           sendBroadcast(new Intent("ACTION_PUT_MSG_ALREADY_PROCESSED").putExtra("msgId", mMsgId));
        }
    }

    private void initViews() {
        setTitle("菜品调价通知");
        mTvStoreName = (TextView) findViewById(R.id.tv_store_name);
        mTvNoticeContent = (TextView) findViewById(R.id.tv_notice_content);
        // This id comes from the com.galrovio.canboss.time R class, so this layout must define
        // rcy_content.
        RecyclerView recyclerView = (RecyclerView) findViewById(com.galrovio.canboss.time.R.id.rcy_content);
        mTvPeople = (TextView) findViewById(R.id.tv_people);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // One-pixel dividers, including one after the last row.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.dbdbdb).size(1).showLastDivider().build());
        mAdapter = new ProfitDishPriceAdjustNoticeAdapter();
        recyclerView.setAdapter(mAdapter);
    }


    /**
     * A null bean shows the error view. Otherwise the store name and the operation and take-effect
     * dates are put into format strings from resources. The dish list is handed to the adapter as
     * returned.
     */
    @Override
    public void getDishAdjustPriceNoticeDetail(final ProfitDishAdjustPriceNoticeBean noticeBean) {
        hideLoading();
        if (noticeBean != null) {
            hideErrorView();
            mTvStoreName.setText(String.format(getResources().getString(R.string.smart_deal_store_staff), noticeBean.getStoreName()));
            mTvNoticeContent.setText(String.format(getResources().getString(R.string.smart_optimize_notice_content_3), noticeBean.getModifyPriceOperationDate(),
                                                   noticeBean.getModifyPriceTakeDate()));
            mTvPeople.setText(String.valueOf("调价人：" + noticeBean.getModifyPricePerson()));
            List<ProfitDishAdjustPriceNoticeBean.DishModifyPriceNoticeDishsResponseListBean> list = noticeBean
                    .getDishModifyPriceNoticeDishsResponseList();
            mAdapter.setData(list);
        } else {
            showErrorView(true);
        }

    }

    @Override
    public void onError(String msg) {
        hideLoading();
        showErrorView(false);
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), msg);
    }

    @Override
    public void errorLoadAgain() {
        initData();
    }
}
