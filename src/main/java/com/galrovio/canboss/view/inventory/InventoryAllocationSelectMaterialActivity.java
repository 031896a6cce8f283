/*
 * Keeps one list of picked materials, mPicked, across class browsing and keyword search. Both
 * lists load through call, and showPicked swaps each picked row for its picked bean so quantities
 * carry over. Each pick or unpick rebuilds the per-class selectCount and the total label. Confirm
 * either returns only the picks not already on the order, or opens the confirm screen with all
 * picks. An ACTION_FINISH_ACTIVITY broadcast closes the screen; its receiver lives from onCreate
 * to onDestroy.
 */
package com.galrovio.canboss.view.inventory;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.model.api.InventoryService;
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationMaterialDetailBean;
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationMaterialTypeBean;
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationStallsBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.inventory.adapter.InventoryAllocationMaterialDetailAdapter;
import com.galrovio.canboss.view.inventory.adapter.InventoryAllocationMaterialTypeAdapter;
import com.galrovio.canboss.view.inventory.adapter.InventoryAllocationSearchAdapter;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 调拨选择物料: the materials of the department the stock comes from, by class or by search, each
 * with the quantity asked for. From the stall picker (jump_type 0) it goes on to confirm the order;
 * from the order (jump_type 1) it hands the picked materials back.
 */
public class InventoryAllocationSelectMaterialActivity extends BaseTitleActivity {
    /**
     * Picks in the order they were made, unique by materialId; these are the bean objects the
     * adapters passed to pick.
     */
    private final ArrayList<InventoryAllocationMaterialDetailBean> mPicked = new ArrayList<>();
    private List<InventoryAllocationMaterialTypeBean> mTypes = new ArrayList<>();
    private InventoryService mService;
    /**
     * Department from the out_department_id extra. Its getToProductLineId scopes every material
     * query, and it is passed on unchanged to the confirm screen.
     */
    private InventoryAllocationStallsBean mOut;
    private InventoryAllocationMaterialDetailAdapter mDetailAdapter;
    private InventoryAllocationSearchAdapter mSearchAdapter;
    private InventoryAllocationMaterialTypeAdapter mTypeAdapter;
    private RecyclerView mRcyDetail;
    private RecyclerView mRcySearch;
    private TextView mTxtCount;
    /**
     * Numbers each search so that only the newest one's answer fills the search list.
     */
    private int mSearchSeq;
    private final BroadcastReceiver mFinish = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_allocation_select_material);
        setTitle(R.string.select_material);
        registerReceiver(mFinish, new IntentFilter("ACTION_FINISH_ACTIVITY"));
        mService = CanBossAppContext.getAppComponent().getInventoryService();
        Intent intent = getIntent();
        mOut = intent.getParcelableExtra("out_department_id");
        // Materials already on the order, used in jump_type 1 to leave them out of the result;
        // indexOf treats a null list as empty.
        ArrayList<InventoryAllocationMaterialDetailBean> onOrder = intent.getParcelableArrayListExtra("add_material_list");
        RecyclerView rcyType = $(R.id.rcy_allocation_material_type);
        mRcyDetail = $(R.id.rcy_allocation_material_detail);
        mRcySearch = $(R.id.rcy_allocation_material_search);
        mTxtCount = $(R.id.txt_allocation_material_count);
        rcyType.setLayoutManager(new LinearLayoutManager(this));
        mRcyDetail.setLayoutManager(new LinearLayoutManager(this));
        mRcySearch.setLayoutManager(new LinearLayoutManager(this));
        // Tapping a class loads its materials by the id of the class at that position in mTypes.
        rcyType.setAdapter(mTypeAdapter = new InventoryAllocationMaterialTypeAdapter(position -> loadClass(mTypes.get(position).getId()), this));
        mRcyDetail.setAdapter(mDetailAdapter = new InventoryAllocationMaterialDetailAdapter(this::pick, this));
        mRcySearch.setAdapter(mSearchAdapter = new InventoryAllocationSearchAdapter(this::pick, this));
        EditText search = $(R.id.edt_allocation_material_search);
        // skip(1) drops the current text that RxTextView emits on subscribe, and debounce waits
        // 300 ms after the last keystroke. Debounce delivers on a background scheduler, so
        // observeOn brings the search back to the main thread.
        RxTextView.textChanges(search).skip(1).debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(text -> search(text.toString().trim()));
        $(R.id.txt_allocation_material_confirm).setOnClickListener(v -> confirm(intent, onOrder));
        updateCount();
        // Loads the classes, then the first class's materials; with no classes the detail list
        // stays empty.
        call(mService.getAllocationMaterialClasses(PermissionsHolder.piStoreId, mOut.getToProductLineId()), types -> {
            mTypes = types;
            mTypeAdapter.setData(types);
            if (!types.isEmpty()) {
                loadClass(types.get(0).getId());
            }
        });
    }

    private void confirm(Intent intent, ArrayList<InventoryAllocationMaterialDetailBean> onOrder) {
        if (mPicked.isEmpty()) {
            CustomToast.showToastCenter(this, "请您添加物料");
            return;
        }
        // jump_type defaults to 0, the path that opens the confirm screen.
        if (intent.getIntExtra("jump_type", 0) == 1) {
            // E.g. with A and B on the order and A and C picked, only C is returned.
            ArrayList<InventoryAllocationMaterialDetailBean> added = new ArrayList<>();
            for (InventoryAllocationMaterialDetailBean bean : mPicked) {
                if (indexOf(onOrder, bean.getMaterialId()) < 0) {
                    added.add(bean);
                }
            }
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("allocation_select_material_lists", added));
            finish();
            return;
        }
        Intent next = new Intent(this, InventoryAllocationConfirmActivity.class);
        next.putParcelableArrayListExtra("allocation_select_material_lists", mPicked);
        next.putExtra("allocation_type", intent.getIntExtra("allocation_type", 2));
        next.putExtra("out_department_id", mOut);
        next.putExtra("in_department_id", (InventoryAllocationStallsBean) intent.getParcelableExtra("in_department_id"));
        startActivity(next);
    }

    private void loadClass(long classId) {
        // A class id with an empty keyword asks for one class's materials; search below does the
        // opposite, with class 0 and a keyword.
        call(mService.getAllocationMaterials(PermissionsHolder.piStoreId, mOut.getToProductLineId(), classId, ""),
                materials -> mDetailAdapter.setData(showPicked(materials)));
    }

    private void search(String keyword) {
        // E.g. typing "ab" then "abc" gives seq 1 and 2. If the answer for "ab" arrives last, 1 no
        // longer equals mSearchSeq and that answer is dropped.
        int seq = ++mSearchSeq;
        // An empty keyword shows the class list again and sends no request, while the seq bump
        // still voids any answer in flight.
        mRcySearch.setVisibility(keyword.isEmpty() ? View.GONE : View.VISIBLE);
        mRcyDetail.setVisibility(keyword.isEmpty() ? View.VISIBLE : View.GONE);
        if (!keyword.isEmpty()) {
            call(mService.getAllocationMaterials(PermissionsHolder.piStoreId, mOut.getToProductLineId(), 0, keyword),
                    materials -> {
                        if (seq == mSearchSeq) {
                            mSearchAdapter.setData(showPicked(materials));
                        }
                    });
        }
    }

    /** A material already picked shows its quantity: the picked bean stands in its row. */
    private List<InventoryAllocationMaterialDetailBean> showPicked(List<InventoryAllocationMaterialDetailBean> materials) {
        // Changes the given list in place and returns it; rows not picked keep the server's beans.
        for (int i = 0; i < materials.size(); i++) {
            int at = indexOf(mPicked, materials.get(i).getMaterialId());
            if (at >= 0) {
                // The picked bean itself is reused, so a quantity set in one list shows in the
                // other when that list next loads.
                materials.set(i, mPicked.get(at));
            }
        }
        return materials;
    }

    /** code 1: the quantity was cleared; 2: set. */
    private void pick(InventoryAllocationMaterialDetailBean bean, Integer code) {
        int at = indexOf(mPicked, bean.getMaterialId());
        // Clearing an unpicked row, or setting an already picked one, leaves mPicked unchanged;
        // the class counts below are still rebuilt.
        if (code == 1 && at >= 0) {
            mPicked.remove(at);
        } else if (code == 2 && at < 0) {
            mPicked.add(bean);
        }
        // Each class's selectCount is rebuilt from scratch with the ids of picked materials in
        // that class, e.g. 2 picks in class 7 leave class 7 holding those 2 ids.
        for (InventoryAllocationMaterialTypeBean type : mTypes) {
            type.selectCount.clear();
            for (InventoryAllocationMaterialDetailBean picked : mPicked) {
                if (picked.getMaterialClassId() == type.getId()) {
                    type.selectCount.add(picked.getMaterialId());
                }
            }
        }
        mTypeAdapter.notifyDataSetChanged();
        updateCount();
    }

    private void updateCount() {
        // Counts picks across all classes, e.g. "已选：物料 3".
        mTxtCount.setText(String.format("已选：物料 %s", mPicked.size()));
    }

    private static int indexOf(List<InventoryAllocationMaterialDetailBean> list, long materialId) {
        // A null list counts as empty and gives -1.
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.get(i).getMaterialId() == materialId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Shared request path: shows loading, runs on an IO thread, delivers on the main thread and
     * stops on DESTROY. Either outcome ends loading, and a failure becomes a toast via
     * InventoryHistoryPresenter.errorText.
     */
    private <T> void call(Observable<T> call, rx.functions.Action1<T> ok) {
        showLoading();
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(result -> {
                    hideLoading();
                    ok.call(result);
                }, throwable -> {
                    hideLoading();
                    CustomToast.showToastCenter(this, InventoryHistoryPresenter.errorText(throwable));
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs the registerReceiver in onCreate; Android reports a leaked receiver if one is left
        // registered when the activity is destroyed.
        unregisterReceiver(mFinish);
    }
}
