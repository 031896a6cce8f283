/*
 * Loads one return by id and lists its materials, reusing the submit screen's contract and
 * presenter but only ever calling findReturnDetail. onCreate wires the list and the retry, injects
 * through DeliverReturnDetailComponent, then loads, and results arrive through showReturnDetail or
 * onError.
 */
package com.galrovio.canboss.view.deliver;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.DeliverMaterial;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.deliver.adapter.DeliverReturnDetailAdapter;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

import javax.inject.Inject;

/**
 * A confirmed return: what was returned of each material. Loaded as the confirmation screen loads
 * it, without the submit.
 */
public class DeliverReturnDetailActivity extends BaseTitleActivity implements DeliverReturnSubmitContract.View {
    @Inject
    DeliverReturnSubmitPresenter mPresenter;
    private DeliverReturnDetailAdapter mAdapter;
    private ErrorInfoView mErrorInfoView;
    private long mReturnId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deliver_detail);
        setTitle(R.string.allocation_order);
        // The extra key is returnId; if it is absent, -1 is sent to the presenter.
        mReturnId = getIntent().getLongExtra("returnId", -1);
        RecyclerView recyclerView = (RecyclerView) $(R.id.rcy_deliver_detail);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter also provides the divider margins.
        recyclerView.setAdapter(mAdapter = new DeliverReturnDetailAdapter(this));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.ededed)
                .sizeResId(R.dimen.common_line_hight)
                .marginProvider(mAdapter).build());
        mErrorInfoView = (ErrorInfoView) $(R.id.eiv_deliver_detail);
        mErrorInfoView.setLoadAgain(v -> getData());
        // The component reuses the submit presenter module, which supplies this activity as the
        // submit contract's view; injection must come before getData.
        DaggerDeliverReturnDetailComponent.builder()
                .appComponent(CanBossAppContext.getAppComponent())
                .deliverReturnSubmitPresenterModule(new DeliverReturnSubmitPresenterModule(this))
                .build()
                .inject(this);
        getData();
    }

    private void getData() {
        showLoading();
        mPresenter.findReturnDetail(mReturnId);
    }

    @Override
    public void showReturnDetail(List<DeliverMaterial> list) {
        hideLoading();
        // A null or empty list shows the error view in style 1, while failures use style 0 and
        // toast the message.
        boolean empty = list == null || list.isEmpty();
        mErrorInfoView.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (empty) {
            mErrorInfoView.setStyle(1);
        } else {
            mAdapter.setMetarialList(list);
        }
    }

    /**
     * Required by the submit contract; this screen never submits, so nothing happens here.
     */
    @Override
    public void returnSubmitReturnResult() {
    }

    @Override
    public void onError(int what, String errorInfo) {
        hideLoading();
        mErrorInfoView.setVisibility(View.VISIBLE);
        mErrorInfoView.setStyle(0);
        // The toast uses the application context.
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), errorInfo);
    }
}
