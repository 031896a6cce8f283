/*
 * Loads one delivered transfer order by id and lists each material in a divided list, with an
 * error view that doubles as the empty state. onCreate wires the list and the retry, injects the
 * presenter, then loads, and the presenter answers through showAlreadyMaterialDetail or onError.
 */
package com.galrovio.canboss.view.deliver;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.model.bean.DeliverTransferDetail;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.deliver.adapter.DeliverAlreadyMaterialDetailAdapter;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import javax.inject.Inject;

/**
 * A delivered transfer order: per material what was sent and what was applied for.
 */
public class DeliverAlreadyDetailActivity extends BaseTitleActivity implements DeliverAlreadyDetailContract.View {
    @Inject
    DeliverAlreadyDetailPresenter mPresenter;
    private DeliverAlreadyMaterialDetailAdapter mAdapter;
    private ErrorInfoView mErrorInfoView;
    private long mTransferId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deliver_detail);
        setTitle(R.string.already_detail);
        // A missing extra yields -1, which is sent to the presenter as is.
        mTransferId = getIntent().getLongExtra("transfer_id", -1);
        RecyclerView recyclerView = (RecyclerView) $(R.id.rcy_deliver_detail);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter also serves as the divider's margin provider, so it decides each divider's
        // margins.
        recyclerView.setAdapter(mAdapter = new DeliverAlreadyMaterialDetailAdapter(this));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.ededed)
                .sizeResId(R.dimen.common_line_hight)
                .marginProvider(mAdapter).build());
        mErrorInfoView = (ErrorInfoView) $(R.id.eiv_deliver_detail);
        // Retry reruns the same load.
        mErrorInfoView.setLoadAgain(v -> getData());
        // Injection must come before getData, which calls mPresenter.
        DaggerDeliverAlreadyDetailComponent.builder()
                .appComponent(CanBossAppContext.getAppComponent())
                .deliverAlreadyDetailPresenterModule(new DeliverAlreadyDetailPresenterModule(this))
                .build()
                .inject(this);
        getData();
    }

    private void getData() {
        showLoading();
        // The department id from PermissionsHolder fills the contract's storeId parameter.
        mPresenter.findAlreadyMaterialDetail(PermissionsHolder.departmentId, mTransferId);
    }

    @Override
    public void showAlreadyMaterialDetail(DeliverTransferDetail detail) {
        hideLoading();
        // A null detail, a null material list and an empty list all count as empty: style 1 shows
        // the empty state, while onError uses style 0 and also toasts.
        boolean empty = detail == null || detail.getMaterialList() == null || detail.getMaterialList().isEmpty();
        mErrorInfoView.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (empty) {
            mErrorInfoView.setStyle(1);
        } else {
            mAdapter.setMaterialList(detail.getMaterialList());
        }
    }

    @Override
    public void onError(String error) {
        hideLoading();
        mErrorInfoView.setVisibility(View.VISIBLE);
        mErrorInfoView.setStyle(0);
        // The toast uses the application context.
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), error);
    }
}
