/*
 * Shows the materials of one return and submits that return. The return id comes from the returnId
 * extra; onCreate builds the list, injects the presenter, subscribes to the submit button and
 * loads the detail through getData. The presenter replies with showReturnDetail,
 * returnSubmitReturnResult or onError, and a successful submit shows a toast and closes the
 * screen.
 */
package com.galrovio.canboss.view.deliver;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.jakewharton.rxbinding.view.RxView;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.DeliverMaterial;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.deliver.adapter.DeliverReturnSubmitAdapter;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class DeliverReturnSubmitActivity extends BaseTitleActivity implements DeliverReturnSubmitContract.View {
    DeliverReturnSubmitAdapter mDeliverReturnSubmitAdapter;
    private Button mBtnSubmit;
    @Inject
    DeliverReturnSubmitPresenter mDeliverReturnSubmitPresenter;
    /**
     * Set only by a non-empty detail result; a submit sends this list back together with the
     * return id.
     */
    private List<DeliverMaterial> mMaterialList;
    private ErrorInfoView mErrorInfoView;
    private long mReturnId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deliver_return_submit);
        // A value of -1 marks a missing extra, and both getData and the submit handler do nothing
        // while mReturnId is -1.
        mReturnId = getIntent().getLongExtra("returnId", -1);
        setTitle(R.string.allocation_order);
        RecyclerView materialRcy = (RecyclerView) $(R.id.rcy_deliver_material);
        mBtnSubmit = (Button) $(R.id.btn_submit_return);
        mErrorInfoView = (ErrorInfoView) $(R.id.eiv_deliver_return_submit);
        mErrorInfoView.setLoadAgain(v -> getData());
        materialRcy.setLayoutManager(new LinearLayoutManager(this));
        materialRcy.setAdapter(mDeliverReturnSubmitAdapter = new DeliverReturnSubmitAdapter(this));
        materialRcy.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .showLastDivider()
                .colorResId(R.color.ededed)
                .sizeResId(R.dimen.common_line_hight)
                .marginProvider(mDeliverReturnSubmitAdapter).build());
        // Injected after the views are set up but before the click subscription and getData, which
        // both need the presenter.
        DaggerDeliverReturnSubmitComponent.builder()
                .appComponent(CanBossAppContext.getAppComponent())
                .deliverReturnSubmitPresenterModule(new DeliverReturnSubmitPresenterModule(this))
                .build()
                .inject(this);
        // throttleFirst passes the first click and drops any further click for 600 ms, so a tap at
        // 0 ms submits and one at 400 ms is ignored. A submit also needs a loaded, non-empty
        // material list and a return id other than -1.
        RxView.clicks(mBtnSubmit).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(v -> {
            if(mDeliverReturnSubmitPresenter != null) {
                if(mMaterialList != null && mMaterialList.size() > 0 && mReturnId != -1) {
                    showLoading();
                    mDeliverReturnSubmitPresenter.submitReturn(mReturnId, mMaterialList);
                }
            }
        });
        getData();
    }

    private void getData() {
        if(mDeliverReturnSubmitPresenter != null && mReturnId != -1) {
            showLoading();
            mDeliverReturnSubmitPresenter.findReturnDetail(mReturnId);
        }
    }

    @Override
    public void showReturnDetail(List<DeliverMaterial> mList) {
        // A null or empty list leaves mMaterialList unchanged and shows the error view in style 1.
        hideLoading();
        if(mList != null && mList.size() > 0) {
            mErrorInfoView.setVisibility(View.GONE);
            mMaterialList = mList;
            mDeliverReturnSubmitAdapter.setMetarialList(mList);
        } else {
            mErrorInfoView.setVisibility(View.VISIBLE);
            mErrorInfoView.setStyle(1);
        }
    }
    @Override
    public void returnSubmitReturnResult() {
        hideLoading();
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), getString(R.string.return_success));
        this.finish();
    }

    @Override
    public void onError(int what, String errorInfo) {
        // A what of 1 shows the error view in style 0 without a toast; any other value toasts
        // errorInfo and does not change the error view.
        hideLoading();
        if(what == 1) {
            mErrorInfoView.setVisibility(View.VISIBLE);
            mErrorInfoView.setStyle(0);
        } else {
            CustomToast.showToastCenter(CanBossAppContext.getInstance(), errorInfo);
        }
    }
}
