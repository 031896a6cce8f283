/*
 * Narrows catalogue items for the add-dish/material picker, with each request run through
 * PurchaseCalls.call and bound to the view's DESTROY event. Group and class lookups go straight to
 * the service. Dish and material details are fetched whole and then filtered on the client.
 * Materials take a second request for suppliers, which are merged onto the kept materials by
 * position before the view sees them.
 */
package com.galrovio.canboss.view.purchase.view;

import com.galrovio.canboss.model.api.PurchaseService;
import com.galrovio.canboss.model.bean.PurchaseAddDishGetDishDetailBean;
import com.galrovio.canboss.model.bean.PurchaseMaterialListBean.MaterialListBean;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * The older dish/material picker: a class (0 = all) and a keyword narrow the department's
 * dishes or materials, less those already on the order; materials come with their suppliers.
 */
public class PurchaseOrderAddDishPresenter implements PurchaseOrderAddDishContract.Presenter {
    private final PurchaseOrderAddDishContract.View mView;
    private final PurchaseService mService;

    @Inject
    public PurchaseOrderAddDishPresenter(PurchaseOrderAddDishContract.View view, PurchaseService service) {
        mView = view;
        mService = service;
    }

    @Override
    public void getPurchaseAddDishType(long storeId, long[] dishTypes) {
        PurchaseCalls.call(mView, ActivityEvent.DESTROY, mService.getDishGroups(storeId, PurchaseCalls.ids(dishTypes)),
                mView::onPurchaseAddDishTypeResult, mView::showError);
    }

    @Override
    public void getPurchaseAddDishDetail(long storeId, long dishType, String dishName, long[] selectids) {
        // Here selectids only go to the service; the local filter checks just the group and the
        // keyword.
        PurchaseCalls.call(mView, ActivityEvent.DESTROY, mService.getAllDish(storeId, PurchaseCalls.ids(selectids)).map(dishes -> {
            List<PurchaseAddDishGetDishDetailBean> found = new ArrayList<>();
            for (PurchaseAddDishGetDishDetailBean dish : dishes) {
                // dishType 0 keeps every group; type 5 with keyword "Tu" keeps a group-5 dish
                // whose pinyin is "tudou".
                if ((dishType == 0 || dish.getDishGroupId() == dishType) && matches(dishName, dish.getDishName(), dish.getPinyin())) {
                    found.add(dish);
                }
            }
            return found;
        }), mView::onPurchaseAddDishDetailResult, mView::showError);
    }

    @Override
    public void getPurchaseAddMaterialType(long mstoreid, long[] selectids, String keyword, int materialType) {
        // Keyword and materialType go to the service as given, and no local filtering follows.
        PurchaseCalls.call(mView, ActivityEvent.DESTROY,
                mService.getMaterialType(mstoreid, PurchaseCalls.ids(selectids), keyword, materialType),
                mView::onPurchaseAddMaterialTypeResult, mView::showError);
    }

    @Override
    public void getPurchaseAddMaterialDetail(long storeId, long materType, String keyword, long[] selectids, String deliveryDate, int deliveryTimeSection) {
        // A null selectids counts as nothing chosen; boxing the ids lets contains test each
        // material below.
        List<Long> chosen = new ArrayList<>();
        for (long id : selectids == null ? new long[0] : selectids) {
            chosen.add(id);
        }
        // Created per call outside the flatMap, and read again in the supplier map to attach
        // suppliers.
        List<MaterialListBean> found = new ArrayList<>();
        PurchaseCalls.call(mView, ActivityEvent.DESTROY, mService.getAllMaterial(storeId, deliveryDate, deliveryTimeSection).flatMap(materials -> {
            long[] ids = new long[materials.size()];
            for (MaterialListBean material : materials) {
                if ((materType == 0 || material.getMaterialClassId() == materType) && !chosen.contains(material.getMaterialId())
                        && matches(keyword, material.getMaterialName(), material.getPinyin())) {
                    // Each id is written at index found.size() before the material is added, so
                    // ids[i] belongs to found.get(i).
                    ids[found.size()] = material.getMaterialId();
                    found.add(material);
                }
            }
            // With nothing kept, the supplier request is skipped. Otherwise ids are trimmed: of 5
            // materials with 2 kept, [a, b, 0, 0, 0] becomes [a, b].
            return found.isEmpty() ? Observable.just(found) : mService.getMaterialSupplier(PurchaseCalls.ids(java.util.Arrays.copyOf(ids, found.size())),
                    deliveryDate, deliveryTimeSection).map(suppliers -> {
                // Pairing is by position: the i-th response entry must match the i-th kept
                // material, and a shorter response makes get throw.
                for (int i = 0; i < found.size(); i++) {
                    found.get(i).setSupplierList(suppliers.get(i).getSupplierList());
                }
                return found;
            });
        }), mView::onPurchaseAddMaterialDetailResult, mView::showError);
    }

    /** An empty keyword matches all; else the name, or the pinyin in either case, contains it. */
    private static boolean matches(String keyword, String name, String pinyin) {
        // Only the pinyin test ignores case, so "Tu" matches pinyin "tudou" but not a name
        // containing only "tu".
        return keyword == null || keyword.isEmpty() || (name != null && name.contains(keyword))
                || (pinyin != null && pinyin.toLowerCase().contains(keyword.toLowerCase()));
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
