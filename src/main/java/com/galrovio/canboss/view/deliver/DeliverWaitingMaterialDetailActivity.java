/*
 * Shows the materials waiting in one material class, fetched by the class id from the intent.
 * onCreate builds the list and the error view, injects the presenter through Dagger, then calls
 * getData. The presenter answers with showDelvierWaitingMaterialDetail or onError, and both end
 * the loading state and set the error view's style. The error view's retry runs getData again.
 */
package com.galrovio.canboss.view.deliver;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.DeliverWaitingMaterialDetail;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.deliver.adapter.DeliverWaitingMaterialDetailAdapter;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

import javax.inject.Inject;

/**
 * A waiting material class: each material with its total, then the departments that asked for it.
 */
public class DeliverWaitingMaterialDetailActivity extends BaseTitleActivity implements DeliverWaitingMaterialDetailContract.View {
    @Inject
    DeliverWaitingMaterialDetailPresenter mPresenter;
    private DeliverWaitingMaterialDetailAdapter mAdapter;
    private ErrorInfoView mErrorInfoView;
    /**
     * Taken from the "classId" extra; it is -1 when the extra is missing and is still sent to the
     * presenter.
     */
    private long mClassId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deliver_detail);
        setTitle(R.string.deliver_waiting);
        mClassId = getIntent().getLongExtra("classId", -1);
        RecyclerView recyclerView = (RecyclerView) $(R.id.rcy_deliver_detail);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is both the list's adapter and the divider's margin provider, so it is
        // assigned here before the decoration below is built.
        recyclerView.setAdapter(mAdapter = new DeliverWaitingMaterialDetailAdapter(this));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.ededed)
                .sizeResId(R.dimen.common_line_hight)
                .marginProvider(mAdapter).build());
        mErrorInfoView = (ErrorInfoView) $(R.id.eiv_deliver_detail);
        mErrorInfoView.setLoadAgain(v -> getData());
        // Injection must run before getData, since mPresenter stays null until inject fills it.
        DaggerDeliverWaitingMaterialDetailComponent.builder()
                .appComponent(CanBossAppContext.getAppComponent())
                .deliverWaitingMaterialDetailPresenterModule(new DeliverWaitingMaterialDetailPresenterModule(this))
                .build()
                .inject(this);
        getData();
    }

    private void getData() {
        showLoading();
        mPresenter.findDelvierWaitingMaterialDetail(mClassId);
    }

    @Override
    public void showDelvierWaitingMaterialDetail(List<DeliverWaitingMaterialDetail> details) {
        hideLoading();
        // A null or empty list shows the error view in style 1 instead of a blank list; the
        // adapter still receives the list exactly as passed.
        boolean empty = details == null || details.isEmpty();
        mErrorInfoView.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (empty) {
            mErrorInfoView.setStyle(1);
        }
        mAdapter.setDeliverWaitingMaterialDetails(details);
    }

    @Override
    public void onError(String error) {
        hideLoading();
        mErrorInfoView.setVisibility(View.VISIBLE);
        // Style 0 is used on failure, apart from style 1 for an empty result, and the message also
        // goes out as a centered toast.
        mErrorInfoView.setStyle(0);
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), error);
    }
}
