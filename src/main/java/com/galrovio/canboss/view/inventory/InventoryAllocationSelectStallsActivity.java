/*
 * Lets the user pick the department that stock is moved out of, then opens
 * InventoryAllocationSelectMaterialActivity with both departments. onCreate loads the store's
 * stalls once and splits them into the single receiving stall (mInStall) and the choosable rest
 * (mStalls); a list tap passes an mStalls entry to selectOut. When a receiving stall exists, a
 * title button fetches other stores, and a dialog pick comes back through outStoreSelect into the
 * same selectOut. The mFinish receiver lets a broadcast close this screen and must be unregistered
 * in onDestroy.
 */
package com.galrovio.canboss.view.inventory;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationStallsBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.inventory.adapter.InventoryAllocationSelectStallsAdapter;
import com.galrovio.canboss.view.inventory.widget.InventoryAllocationOutStoreDialog;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 发起调拨: the department that takes the stock (department_id, the user's own without it) picks the
 * department it comes from; from the warehouse it is 领料 (allocation type 1), else 调拨 (2). 其他门店
 * picks a department of another store (InventoryAllocationOutStoreDialog).
 */
public class InventoryAllocationSelectStallsActivity extends BaseTitleActivity
        implements InventoryAllocationOutStoreDialog.InventoryAllocationOutStoreListener {
    /**
     * Stalls the user may move stock out of, in server order; adapter positions index straight
     * into this list.
     */
    private final List<InventoryAllocationStallsBean> mStalls = new ArrayList<>();
    /**
     * Matched by product line id against the receiving department; if several match, the last one
     * wins, and it stays null when none does.
     */
    private InventoryAllocationStallsBean mInStall;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired or the
     * receiver leaks.
     */
    private final BroadcastReceiver mFinish = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_allocation_select_stalls);
        setTitle("选择调出部门");
        registerReceiver(mFinish, new IntentFilter("ACTION_FINISH_ACTIVITY"));
        // Falls back to the user's own department when the caller sends no department_id.
        long inDepartmentId = getIntent().getLongExtra("department_id", PermissionsHolder.departmentId);
        RecyclerView rcy = $(R.id.rcy_inventory_allocation_select_stalls);
        rcy.setLayoutManager(new LinearLayoutManager(this));
        // The click gives a position, so mStalls must hold exactly what the adapter shows.
        InventoryAllocationSelectStallsAdapter adapter = new InventoryAllocationSelectStallsAdapter(position -> selectOut(mStalls.get(position)));
        rcy.setAdapter(adapter);
        // Both the success and the error path call hideLoading, so the spinner never stays up.
        showLoading();
        // Runs on the io scheduler, delivers on the main thread, and is dropped on DESTROY so it
        // never touches a finished screen.
        CanBossAppContext.getAppComponent().getInventoryService().getAllocationStalls(PermissionsHolder.piStoreId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(stalls -> {
                    hideLoading();
                    // Example: stalls with product line ids 5, 7 and 9 and inDepartmentId 7 give
                    // mInStall = 7 and a list of 5 and 9.
                    for (InventoryAllocationStallsBean stall : stalls) {
                        if (stall.getToProductLineId() == inDepartmentId) {
                            mInStall = stall;
                        } else {
                            mStalls.add(stall);
                        }
                    }
                    // With no receiving stall nothing may be chosen, so the list is emptied before
                    // it reaches the adapter.
                    if (mInStall == null) {
                        mStalls.clear();
                        CustomToast.showToastCenter(this, "没有可调入的部门");
                    }
                    adapter.setData(mStalls);
                    // The other-store button appears only when a receiving stall exists, because
                    // selectOut needs mInStall.
                    if (mInStall != null) {
                        setRightBtn1(R.layout.view_inventory_allocation_out_store, v -> showOutStores());
                    }
                }, throwable -> {
                    hideLoading();
                    CustomToast.showToastCenter(this, InventoryHistoryPresenter.errorText(throwable));
                });
    }

    /**
     * Allocation type is 1 when the source is the warehouse and 2 otherwise; both department
     * extras carry whole beans, and jump_type is 0.
     */
    private void selectOut(InventoryAllocationStallsBean out) {
        Intent intent = new Intent(this, InventoryAllocationSelectMaterialActivity.class);
        intent.putExtra("allocation_type", out.getWarehouse() ? 1 : 2);
        intent.putExtra("out_department_id", out);
        intent.putExtra("in_department_id", mInStall);
        intent.putExtra("jump_type", 0);
        startActivity(intent);
    }

    /**
     * The store list is fetched again on each tap; on failure only a toast shows, with no loading
     * indicator.
     */
    private void showOutStores() {
        CanBossAppContext.getAppComponent().getInventoryService().getAllocationOutStores(PermissionsHolder.piStoreId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(stores -> InventoryAllocationOutStoreDialog.newInstance(new ArrayList<>(stores))
                                .show(getSupportFragmentManager(), "out_store"),
                        throwable -> CustomToast.showToastCenter(this, InventoryHistoryPresenter.errorText(throwable)));
    }

    @Override
    public void outStoreSelect(long storeId, String storeName, long deptId, String deptName) {
        // Example: store "A" and department "B" give the display name "A B"; the bean then goes
        // through the same selectOut as a list tap.
        selectOut(new InventoryAllocationStallsBean(deptId, storeName + " " + deptName, false));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(mFinish);
    }
}
