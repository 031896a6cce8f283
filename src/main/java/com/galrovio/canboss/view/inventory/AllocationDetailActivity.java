/*
 * Reads allocationId and inDeptId from the intent, using 0 when either is missing. It fetches the
 * order straight from the app component's InventoryService, with no presenter, and fills the
 * header texts and the material list. The request runs on an IO thread, returns on the main thread
 * and is cut off on DESTROY. Either outcome ends the loading state; a failure only shows a toast
 * and leaves the texts and list unfilled.
 */
package com.galrovio.canboss.view.inventory;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.inventory.adapter.InventoryAllocationHistoryDetailAdapter;
import com.trello.rxlifecycle.ActivityEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 调拨详情: an allocation order once it is given or refused, each material with what was asked for,
 * received and returned.
 */
public class AllocationDetailActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_refuse_or_confirm);
        setTitle("调拨详情");
        RecyclerView rcy = $(R.id.rcy_inventory_refuse_or_confirm);
        rcy.setLayoutManager(new LinearLayoutManager(this));
        InventoryAllocationHistoryDetailAdapter adapter = new InventoryAllocationHistoryDetailAdapter(this);
        rcy.setAdapter(adapter);
        TextView out = $(R.id.txt_refuse_or_confirm_out);
        TextView in = $(R.id.txt_refuse_or_confirm_in);
        TextView state = $(R.id.txt_refuse_or_confirm_state);
        showLoading();
        CanBossAppContext.getAppComponent().getInventoryService()
                .getAllocationDetail(getIntent().getLongExtra("allocationId", 0), getIntent().getLongExtra("inDeptId", 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(order -> {
                    hideLoading();
                    // The outgoing line pairs getToStoreName with getOutDeptName, and the incoming
                    // line pairs getStoreName with getInDeptName, each as a store and a department
                    // name.
                    out.setText(String.format("调出 : %s %s", order.getToStoreName(), order.getOutDeptName()));
                    in.setText(String.format("调入 : %s %s", order.getStoreName(), order.getInDeptName()));
                    // The state text comes from InventoryRefuseOrConfirmActivity.stateName, and
                    // the same state value goes to the adapter with the materials so rows can be
                    // drawn for it.
                    state.setText(InventoryRefuseOrConfirmActivity.stateName(order.getState()));
                    adapter.setData(order.getMaterialList(), order.getState());
                }, throwable -> {
                    hideLoading();
                    CustomToast.showToastCenter(this, InventoryHistoryPresenter.errorText(throwable));
                });
    }
}
