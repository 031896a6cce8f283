/*
 * Shows a self-purchase summary for one department or all of them over a date range. The
 * department id string and both dates live in fields. The title switcher and the date picker each
 * update their part and call load, which refreshes the date label, shows loading and asks the
 * presenter. Both view callbacks hide loading, then either fill the adapter or show the message in
 * a toast.
 */
package com.galrovio.canboss.view.purchase.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.android.dialog.picker.PurchaseSummaryDataPickerDialog;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.PurchaseTemporarySummaryBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.adapter.PurchaseSummaryDetailAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * 自购汇总: what the departments of the self-purchase records bought themselves in a date range
 * (this month by default), summed by material. in: titleList (its first entry, id -1, is all
 * departments), selectPosition, allDepartmentIds.
 */
public class PurchaseSummaryActivity extends BaseTitleActivity implements PurchaseSummaryContract.View {
    @Inject
    PurchaseSummaryPresenter mPresenter;
    private PurchaseSummaryDetailAdapter mAdapter;
    private TextView mTvDate;
    /**
     * Holds either one department's id as text or mAllDepartmentIds, and is sent unchanged with
     * each load.
     */
    private String mDepartmentIds;
    private String mAllDepartmentIds;
    private String mStartDate;
    private String mEndDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_summary);
        DaggerPurchaseSummaryComponent.builder()
                .appComponent(CanBossAppContext.getAppComponent())
                .purchaseSummaryPresenterModule(new PurchaseSummaryPresenterModule(this))
                .build()
                .inject(this);
        ArrayList<TitleItem> departments = getIntent().getParcelableArrayListExtra("titleList");
        int position = getIntent().getIntExtra("selectPosition", 0);
        mAllDepartmentIds = getIntent().getStringExtra("allDepartmentIds");
        // selectPosition must be a valid index into titleList.
        mDepartmentIds = departmentIds(departments.get(position));
        setTitle(departments, position, (item, index) -> {
            mDepartmentIds = departmentIds(item);
            load();
        });
        // Default range: end is today and start is the 1st of this month, both yyyy-MM-dd; on the
        // 1st, both are the same day.
        Calendar today = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        mEndDate = format.format(today.getTime());
        // This comes after the end date is formatted because it moves today back to the 1st.
        today.set(Calendar.DAY_OF_MONTH, 1);
        mStartDate = format.format(today.getTime());
        mTvDate = findViewById(R.id.tv_purchase_summary_date);
        mTvDate.setOnClickListener(v -> new PurchaseSummaryDataPickerDialog.Builder(this)
                .setOnDateSelectedListener((start, end) -> {
                    mStartDate = start;
                    mEndDate = end;
                    load();
                }).create().show());
        RecyclerView list = findViewById(R.id.rcy_purchase_summary);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(mAdapter = new PurchaseSummaryDetailAdapter(this));
        // load comes last because it writes to mTvDate, and its response fills mAdapter.
        load();
    }

    private String departmentIds(TitleItem department) {
        // The id -1 entry maps to the passed all-departments string; id 12 gives "12".
        return department.id == -1L ? mAllDepartmentIds : String.valueOf(department.id);
    }

    private void load() {
        mTvDate.setText(String.format("%s 至 %s", mStartDate, mEndDate));
        showLoading();
        mPresenter.getTemporarySummary(mDepartmentIds, mStartDate, mEndDate);
    }

    @Override
    public void onTemporarySummary(List<PurchaseTemporarySummaryBean> summary) {
        hideLoading();
        mAdapter.setData(summary);
    }

    @Override
    public void showError(String message) {
        hideLoading();
        CustomToast.showToastBottom(this, message);
    }
}
