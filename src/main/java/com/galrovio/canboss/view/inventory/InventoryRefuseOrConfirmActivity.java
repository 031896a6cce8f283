/*
 * Shows one allocation order: source and target store with department, the state name and the
 * material list. The order is loaded once in onCreate by order id and receiving department.
 * stateName turns a state number into its label.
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
import com.galrovio.canboss.view.inventory.adapter.InventoryAllocationRefuseOrConfirmAdapter;
import com.trello.rxlifecycle.ActivityEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 调拨单: an allocation order as the department that asked for it sees it (jump_type 6, right after
 * it was placed): where the stock comes from and goes to, the state and the materials.
 */
public class InventoryRefuseOrConfirmActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_refuse_or_confirm);
        setTitle("调拨详情");
        // Both extras fall back to 0 when missing, and that 0 is sent to the server as is.
        long inDepartmentId = getIntent().getLongExtra("in_department_id", 0);
        long allocationId = getIntent().getLongExtra("allocation_order_id", 0);
        RecyclerView rcy = $(R.id.rcy_inventory_refuse_or_confirm);
        rcy.setLayoutManager(new LinearLayoutManager(this));
        InventoryAllocationRefuseOrConfirmAdapter adapter = new InventoryAllocationRefuseOrConfirmAdapter(this);
        rcy.setAdapter(adapter);
        TextView out = $(R.id.txt_refuse_or_confirm_out);
        TextView in = $(R.id.txt_refuse_or_confirm_in);
        TextView state = $(R.id.txt_refuse_or_confirm_state);
        showLoading();
        // The response fills the three labels and the adapter together, on the main thread, and is
        // dropped on DESTROY.
        CanBossAppContext.getAppComponent().getInventoryService().getAllocationDetail(allocationId, inDepartmentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(order -> {
                    hideLoading();
                    // The source line pairs getToStoreName with the source department, while the
                    // target line pairs getStoreName with the target department.
                    out.setText(String.format("调出 : %s %s", order.getToStoreName(), order.getOutDeptName()));
                    in.setText(String.format("调入 : %s %s", order.getStoreName(), order.getInDeptName()));
                    state.setText(stateName(order.getState()));
                    // The adapter also gets the order type and state, so it can draw each material
                    // row for that order.
                    adapter.setData(order.getMaterialList(), order.getOrderType(), false, order.getState());
                }, throwable -> {
                    hideLoading();
                    CustomToast.showToastCenter(this, InventoryHistoryPresenter.errorText(throwable));
                });
    }

    /** The name of an allocation order's state. */
    static String stateName(int state) {
        // States 1 to 5 have their own labels, and any other value falls to the default; example:
        // 3 gives 全部配货, while 0 or 6 gives 已拒绝.
        switch (state) {
            case 1:
                return "配货中";
            case 2:
                return "部分配货";
            case 3:
                return "全部配货";
            case 4:
                return "部分收货";
            case 5:
                return "全部收货";
            default:
                return "已拒绝";
        }
    }
}
