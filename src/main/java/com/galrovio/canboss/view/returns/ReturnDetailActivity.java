/*
 * Shows one return in detail. It reads the returnDetailId extra, asks ReturnDetailPresenter for
 * that return and fills the text fields from the reply. A loading indicator covers each request.
 * On error it hides the indicator, shows the ErrorInfoView and a toast, and the view's retry
 * repeats the request.
 */
package com.galrovio.canboss.view.returns;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.ReturnHistory;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.DoubleOperation;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;

import javax.inject.Inject;

/**
 * One return to a supplier: what, how much, why, and where it stands.
 */
public class ReturnDetailActivity extends BaseTitleActivity implements ReturnDetailContract.View {
    /**
     * Indexed by status minus one, so status 1 shows 待确定, 2 shows 已退货 and 3 shows 已拒绝.
     */
    private static final String[] STATUS = {"待确定", "已退货", "已拒绝"};
    @Inject
    ReturnDetailPresenter mPresenter;
    private ErrorInfoView mErrorInfoView;
    private long mReturnDetailId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_detail);
        setTitle("退货详情");
        // A missing extra gives -1, and that value is still sent to the presenter.
        mReturnDetailId = getIntent().getLongExtra("returnDetailId", -1);
        mErrorInfoView = (ErrorInfoView) $(R.id.eiv_return_detail);
        // The retry is wired before injection, but it can only fire after onCreate has finished,
        // by which time mPresenter is set.
        mErrorInfoView.setLoadAgain(v -> getData());
        DaggerReturnDetailComponent.builder()
                .appComponent(CanBossAppContext.getAppComponent())
                .returnDetailPresenterModule(new ReturnDetailPresenterModule(this))
                .build()
                .inject(this);
        // Must come after inject, because getData calls mPresenter.
        getData();
    }

    private void getData() {
        showLoading();
        mPresenter.findReturnDetail(mReturnDetailId);
    }

    /**
     * Sets the text of the TextView with that id, with null written as an empty string.
     */
    private void text(int id, String text) {
        ((TextView) $(id)).setText(text == null ? "" : text);
    }

    @Override
    public void showReturnDetail(ReturnHistory detail) {
        hideLoading();
        mErrorInfoView.setVisibility(View.GONE);
        text(R.id.txt_return_detail_material, detail.getMaterialName());
        text(R.id.txt_return_detail_count, "退货:" + DoubleOperation.getDecimalsRemoveEndZero(detail.getReturnNum()) + detail.getUnitName());
        text(R.id.txt_return_detail_supplier, detail.getSupplierName());
        text(R.id.txt_return_detail_dept, detail.getDepartmentName());
        text(R.id.txt_return_detail_time, detail.getReturnDate());
        text(R.id.txt_return_detail_reason, detail.getReasonName());
        text(R.id.txt_return_detail_note, detail.getReturnNote());
        int status = detail.getStatus();
        // A status outside 1 to 3, such as 0 or 4, shows an empty field instead of indexing past
        // the array. For example, status 2 reads STATUS[1].
        text(R.id.txt_return_detail_status, status >= 1 && status <= STATUS.length ? STATUS[status - 1] : "");
    }

    @Override
    public void onError(String error) {
        hideLoading();
        mErrorInfoView.setVisibility(View.VISIBLE);
        mErrorInfoView.setStyle(0);
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), error);
    }
}
