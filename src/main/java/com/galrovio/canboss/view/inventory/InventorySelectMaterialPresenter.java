/*
 * Presenter of the select-material screen. It loads a category's material classes and a class's
 * materials from InventoryService on the io scheduler. Results reach the view on the main thread
 * until the activity is destroyed. It holds the picked list and a cache of loaded materials by
 * class id. Loaded materials that match a picked one are replaced by the picked object, and
 * selectMaterialBackShow copies edits into other cached objects, so a class shown again reflects
 * what was typed.
 */
package com.galrovio.canboss.view.inventory;

import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.model.api.InventoryService;
import com.galrovio.canboss.model.bean.inventory.InventoryMaterialTypeBean;
import com.galrovio.canboss.model.bean.inventory.InventoryRawBean;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InventorySelectMaterialPresenter implements InventorySelectMaterialContract.Presenter {
    private final InventorySelectMaterialContract.View mView;
    private final InventoryService mInventoryService;
    /**
     * getAddMaterialList passes this list itself, not a copy, so the view and the presenter work
     * on one list.
     */
    private final ArrayList<InventoryRawBean.MaterialListBean> mAddMaterialList = new ArrayList<>();
    /**
     * Filled on the first successful load of a class and emptied by clearCache. A failed load
     * stores nothing, so the next request for that class asks the service again.
     */
    private final Map<Long, List<InventoryRawBean.MaterialListBean>> mCache = new HashMap<>();

    @Inject
    public InventorySelectMaterialPresenter(InventorySelectMaterialContract.View view, InventoryService inventoryService) {
        mView = view;
        mInventoryService = inventoryService;
    }

    @Override
    public void getAddMaterialList() {
        mView.returnAddMaterialList(mAddMaterialList);
    }

    @Override
    public void getMaterialTypeListData(int categoryId) {
        mInventoryService.getMaterialTypeList(PermissionsHolder.piStoreId, categoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(types -> {
                    // the badges count what was picked before the screen opened
                    for (InventoryMaterialTypeBean type : types) {
                        for (InventoryRawBean.MaterialListBean picked : mAddMaterialList) {
                            // Each picked material of this class adds its id to selectCount once,
                            // so duplicate picked entries count once. Example: picked ids 5, 5 and
                            // 9 in class 2 leave selectCount holding 5 and 9.
                            if (picked.getMaterialClassId() == type.getKey() && !type.selectCount.contains(picked.getMaterialId())) {
                                type.selectCount.add(picked.getMaterialId());
                            }
                        }
                    }
                    mView.returnMaterialTypeListData(types);
                }, throwable -> mView.onError(1, InventoryHistoryPresenter.errorText(throwable)));
    }

    @Override
    public void inventorySearchData(Long materialClassId) {
        List<InventoryRawBean.MaterialListBean> cached = mCache.get(materialClassId);
        // A cached class is answered at once with no request, and it keeps the objects already
        // shown and edited.
        if (cached != null) {
            mView.returnInventorySearchData(cached, 1);
            return;
        }
        mInventoryService.getMaterialList(PermissionsHolder.piStoreId, materialClassId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(materials -> {
                    for (int i = 0; i < materials.size(); i++) {
                        for (InventoryRawBean.MaterialListBean picked : mAddMaterialList) {
                            // Before caching, a loaded row of a picked material is swapped for the
                            // picked object, so the cache and the picked list share it.
                            if (picked.getMaterialId() == materials.get(i).getMaterialId()) {
                                materials.set(i, picked);
                            }
                        }
                    }
                    mCache.put(materialClassId, materials);
                    mView.returnInventorySearchData(materials, 1);
                }, throwable -> mView.onError(3, InventoryHistoryPresenter.errorText(throwable)));
    }

    @Override
    public void selectMaterialBackShow(InventoryRawBean.MaterialListBean bean) {
        List<InventoryRawBean.MaterialListBean> materials = mCache.get(bean.getMaterialClassId());
        if (materials != null) {
            for (InventoryRawBean.MaterialListBean material : materials) {
                // Only other objects with the same id are updated, because the entry that is bean
                // itself already holds its values.
                if (material.getMaterialId() == bean.getMaterialId() && material != bean) {
                    material.setQuantity(bean.getQuantity());
                    material.setIsNetWeight(bean.getIsNetWeight());
                }
            }
        }
    }

    @Override
    public void clearCache() {
        // After this, each class is fetched from the service again on its next request.
        mCache.clear();
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void onDestroy() {
    }
}
