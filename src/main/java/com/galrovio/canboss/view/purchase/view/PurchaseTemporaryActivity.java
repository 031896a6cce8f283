/*
 * Builds a self-purchase receipt in memory and then saves it. mLines is the single list of lines:
 * the adapter shows it, and the edit and delete callbacks change it in place. The add-materials
 * screen receives it and returns new lines, which are appended. Save hands mLines to the presenter
 * along with mDepartmentId and mDate. A successful save opens the saved receipt, and when that
 * screen returns, this one closes with RESULT_OK.
 */
package com.galrovio.canboss.view.purchase.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.PurchaseMaterialDetailBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.adapter.PurchaseTemporaryLisAdapter;
import com.galrovio.canboss.view.purchase.view.alert.PurchaseModifyOrderInfoAlert;
import com.galrovio.canboss.view.purchase.view.alert.PurchaseTempTimeAlert;
import com.galrovio.canboss.view.purchase.view.alert.PurchaseTemparorySelectTypeAlert;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

/**
 * 临时进货: a department's self-purchase receipt being entered (its lines from
 * PurchaseAddDishActivity by type, its date from PurchaseTempTimeAlert); saved, it opens as a
 * receipt. Started by the self-purchase records with their departments ("titleList",
 * "selectPosition"; id -1 is all of them).
 */
public class PurchaseTemporaryActivity extends BaseTitleActivity implements PurchaseTemporaryContract.View {
    /**
     * Request codes for the add-materials screen and the saved-receipt screen, told apart in
     * onActivityResult.
     */
    private static final int ADD_MATERIALS = 1;
    private static final int SHOW_RECEIPT = 2;

    @Inject
    PurchaseTemporaryPresenter mPresenter;
    private final ArrayList<PurchaseMaterialDetailBean> mLines = new ArrayList<>();
    private PurchaseTemporaryLisAdapter mAdapter;
    private TextView mTvDate;
    private long mDepartmentId;
    /**
     * Defaults to today as yyyy-MM-dd; the time alert replaces it.
     */
    private String mDate = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_temporary);
        DaggerPurchaseTemporaryComponent.builder().appComponent(CanBossAppContext.getAppComponent())
                .purchaseTemporaryPresenterModule(new PurchaseTemporaryPresenterModule(this)).build().inject(this);
        // The id -1 (all departments) entry is dropped, since a receipt needs one department.
        ArrayList<TitleItem> departments = new ArrayList<>();
        for (TitleItem item : getIntent().<TitleItem>getParcelableArrayListExtra("titleList")) {
            if (item.id != -1L) {
                departments.add(item);
            }
        }
        // Assumes the -1 entry comes first: selectPosition 3 becomes index 2, and 0 (all) becomes
        // the first real department.
        int position = Math.max(getIntent().getIntExtra("selectPosition", 0) - 1, 0);
        // The list must hold at least one real department.
        mDepartmentId = departments.get(position).id;
        // Switching department changes only the id used on save; lines already entered stay.
        setTitle(departments, position, (item, index) -> mDepartmentId = item.id);
        mTvDate = $(R.id.tv_purchase_temp_date);
        mTvDate.setText(mDate);
        // The alert starts from mDate at 00:00, and the picked string becomes both mDate and the
        // label.
        mTvDate.setOnClickListener(v -> new PurchaseTempTimeAlert(this, mDate + " 00:00", date -> mTvDate.setText(mDate = date)).show());
        RecyclerView list = $(R.id.rcy_purchase_temporary);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(mAdapter = new PurchaseTemporaryLisAdapter(this));
        mAdapter.setData(mLines);
        mAdapter.setOnItemClickListener(new PurchaseTemporaryLisAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                PurchaseMaterialDetailBean line = mLines.get(pos);
                PurchaseModifyOrderInfoAlert alert = new PurchaseModifyOrderInfoAlert(PurchaseTemporaryActivity.this);
                alert.setAlertData(line.getMaterialName(), line.getCount(), line.getUnitName(), line.getTotalAmount());
                // Count and total are written onto the bean held in mLines, so the edit goes out
                // with the save.
                alert.setPurchaseModifyOrderListener((count, amount) -> {
                    line.setCount(count);
                    line.setTotalAmount(amount);
                    mAdapter.setData(mLines);
                    alert.dismiss();
                });
                alert.show();
            }

            @Override
            public void onDeleteMaterial(int pos) {
                mLines.remove(pos);
                mAdapter.setData(mLines);
            }

            @Override
            public void onShowSelectTypeDialog() {
                PurchaseTemparorySelectTypeAlert alert = new PurchaseTemparorySelectTypeAlert(PurchaseTemporaryActivity.this);
                alert.setPurchaseSelectTypeListener(type -> {
                    alert.dismiss();
                    // The current lines go along as "add_material_lis", together with the chosen
                    // type as categoryId and the department.
                    startActivityForResult(new Intent(PurchaseTemporaryActivity.this, PurchaseAddDishActivity.class)
                            .putExtra("categoryId", type).putExtra("mDepartmentId", mDepartmentId)
                            .putParcelableArrayListExtra("add_material_lis", mLines), ADD_MATERIALS);
                });
                alert.show();
            }
        });
        $(R.id.btn_purchase_temp_save).setOnClickListener(v -> {
            // An empty receipt is never sent; the toast asks for materials instead.
            if (mLines.isEmpty()) {
                CustomToast.showToastCenter(this, getString(R.string.please_add_material));
            } else {
                showLoading();
                mPresenter.saveTemporaryReceipt(mDepartmentId, mDate, mLines);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 with data adds lines. They are appended, not merged by id.
        if (requestCode == ADD_MATERIALS && resultCode == 2 && data != null) {
            mLines.addAll(data.<PurchaseMaterialDetailBean>getParcelableArrayListExtra("add_material_lis"));
            mAdapter.setData(mLines);
        } else if (requestCode == SHOW_RECEIPT) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onReceiptSaved(long receiptId) {
        hideLoading();
        // Opened for a result so that its return reaches onActivityResult and closes this screen.
        startActivityForResult(new Intent(this, PurchaseTemporaryOrderActivity.class).putExtra("receiptId", receiptId), SHOW_RECEIPT);
    }

    @Override
    public void showError(String message) {
        hideLoading();
        CustomToast.showToastBottom(this, message);
    }
}
