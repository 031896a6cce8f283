/*
 * Lets the user search one category's materials by keyword and keep a list of picked ones, which
 * it returns to the caller. The picked list comes in with the intent. The adapter callback changes
 * it as rows are edited, and a tap on the confirm text puts it into the result. Keyword changes
 * are debounced, and each search gets a number in mSearchSeq so that only the newest reply fills
 * the list. Results that match a picked material are replaced by the picked object.
 */
package com.galrovio.canboss.view.inventory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.model.bean.inventory.InventoryRawBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.inventory.adapter.InventorySearchMaterialAdapter;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 搜索物料: finds the materials of a category by name or pinyin; quantities typed here go into the
 * picked list, which goes back to the picker (result 222, searchAddMaterialList).
 */
public class InventorySearchMaterialActivity extends BaseTitleActivity {
    private ArrayList<InventoryRawBean.MaterialListBean> mAddMaterialList;
    private InventorySearchMaterialAdapter mAdapter;
    private ErrorInfoView mEiv;
    /**
     * Number of the latest search. search() raises it on every call, empty keywords included, and
     * a reply is shown only while it still holds that number.
     */
    private int mSearchSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_search_material);
        setTitle(R.string.select_material);
        mAddMaterialList = getIntent().getParcelableArrayListExtra("addMaterialList");
        // With no incoming list the screen starts with nothing picked, so the callback and the
        // confirm tap never see null.
        if (mAddMaterialList == null) {
            mAddMaterialList = new ArrayList<>();
        }
        int inventoryType = getIntent().getIntExtra("inventoryType", 0);
        RecyclerView rcy = $(R.id.rcy_inventory_search_material);
        rcy.setLayoutManager(new LinearLayoutManager(this));
        mEiv = $(R.id.eiv_inventory_search_material);
        // The callback first finds the picked entry with the same material id, then acts on code.
        // Code 1 removes it. Code 2 with nothing picked adds the row's bean. Any other case with
        // an entry copies quantity and net-weight choice into it. Example: code 2 on material 7
        // with nothing picked adds it, and a later code 2 for 7 updates that entry; a code other
        // than 1 or 2 with nothing picked does nothing.
        rcy.setAdapter(mAdapter = new InventorySearchMaterialAdapter((bean, code) -> {
            InventoryRawBean.MaterialListBean picked = null;
            for (InventoryRawBean.MaterialListBean item : mAddMaterialList) {
                if (item.getMaterialId() == bean.getMaterialId()) {
                    picked = item;
                }
            }
            if (code == 1) {
                mAddMaterialList.remove(picked);
            } else if (picked == null) {
                if (code == 2) {
                    mAddMaterialList.add(bean);
                }
            } else {
                picked.setQuantity(bean.getQuantity());
                picked.setIsNetWeight(bean.getIsNetWeight());
            }
        }, inventoryType));
        EditText input = $(R.id.edt_inventory_search_material);
        // Searches 300 ms after the last keystroke. The category id sent is inventoryType plus
        // one, so inventoryType 0 searches category 1.
        RxTextView.textChanges(input).debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(text -> search(text.toString().trim(), inventoryType + 1));
        $(R.id.txt_inventory_search_material_confirm).setOnClickListener(v -> {
            // Result code 222 carries the whole picked list, including entries that came in with
            // the intent.
            setResult(222, new Intent().putParcelableArrayListExtra("searchAddMaterialList", mAddMaterialList));
            finish();
        });
    }

    private void search(String keyword, int categoryId) {
        int seq = ++mSearchSeq;
        // A blank keyword clears the rows without a request. The number was raised first, so any
        // reply still in flight is then dropped.
        if (keyword.isEmpty()) {
            mAdapter.clearData();
            return;
        }
        CanBossAppContext.getAppComponent().getInventoryService()
                .searchMaterial(PermissionsHolder.piStoreId, categoryId, keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(materials -> {
                    // Example: typing "ab" and then "abc" numbers the searches 1 and 2. If reply 1
                    // arrives last, it stops here.
                    if (seq != mSearchSeq) {
                        return;
                    }
                    // a material already picked shows what was typed for it
                    for (int i = 0; i < materials.size(); i++) {
                        for (InventoryRawBean.MaterialListBean picked : mAddMaterialList) {
                            if (picked.getMaterialId() == materials.get(i).getMaterialId()) {
                                // With the picked object itself in the results, later edits on
                                // that row land on the same entry the confirm tap returns.
                                materials.set(i, picked);
                            }
                        }
                    }
                    mEiv.setStyle(1);
                    // The empty-result view is visible only when the search found nothing.
                    mEiv.setVisibility(materials.isEmpty() ? View.VISIBLE : View.GONE);
                    mAdapter.setData(materials);
                }, throwable -> CustomToast.showToastCenter(this, InventoryHistoryPresenter.errorText(throwable)));
    }
}
