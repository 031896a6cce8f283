/*
 * Backs the add-material screen. It asks the PurchaseService for material types, for all materials
 * of a department, and for the suppliers of the materials it holds. Each call goes through
 * PurchaseCalls, so results arrive on the main thread until the activity is destroyed. setData
 * must come before getMaterialSupplier, because the supplier request is built from the list handed
 * over there and its reply is written into that list's beans in place. A failure reaches showError
 * with a number naming the request: 1 for types, 2 for all materials, 0 for suppliers.
 */
package com.galrovio.canboss.view.purchase.view;

import com.galrovio.canboss.model.bean.PurchaseMaterialListBean;
import com.galrovio.canboss.model.bean.PurchaseOrderAddMaterialTypeBean;
import java.util.ArrayList;
import java.util.List;
import com.galrovio.canboss.model.api.PurchaseService;
import com.galrovio.canboss.view.purchase.view.PurchaseCalls;
import com.trello.rxlifecycle.ActivityEvent;

import javax.inject.Inject;

public class ApplyPurchaseAddMaterialPresenter implements ApplyPurchaseAddMaterialContract.Presenter {
    private final ApplyPurchaseAddMaterialContract.View mView;
    private final PurchaseService mService;

    @Inject
    public ApplyPurchaseAddMaterialPresenter(ApplyPurchaseAddMaterialContract.View view, PurchaseService service) {
        mView = view;
        mService = service;
    }
    /**
     * Held by reference, not copied, so the supplier reply edits the caller's own beans. Until
     * setData is called it is empty, and getMaterialSupplier would then send no ids.
     */
    private ArrayList<PurchaseMaterialListBean.MaterialListBean> mData = new ArrayList<>();

    @Override
    public void setData(ArrayList<PurchaseMaterialListBean.MaterialListBean> data) {
        mData = data;
    }

    @Override
    public void getType(long departmentId, long[] alreadyIds, String deliveryDate, int deliveryTimeSection) {
        // alreadyIds travels as one comma-joined string; for example {4, 9} is sent as "4,9".
        PurchaseCalls.call(mView, ActivityEvent.DESTROY,
                mService.getMaterialType(departmentId, PurchaseCalls.ids(alreadyIds), deliveryDate, deliveryTimeSection),
                mView::getTypeResponse, (code, msg) -> mView.showError(1, msg));
    }

    @Override
    public void getAllMaterial(long departmentId, String deliveryDate, int deliveryTimeSection) {
        PurchaseCalls.call(mView, ActivityEvent.DESTROY,
                mService.getAllMaterial(departmentId, deliveryDate, deliveryTimeSection),
                mView::getMaterialFromTypeResponse, (code, msg) -> mView.showError(2, msg));
    }

    /**
     * Fills the supplier list of each chosen material in place; the first supplier becomes the
     * material's supplier unless one is already chosen.
     */
    @Override
    public void getMaterialSupplier(String deliveryDate, int deliveryTimeSection) {
        // One id per material, in list order, so a material listed twice is asked for twice.
        long[] ids = new long[mData.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = mData.get(i).getMaterialId();
        }
        PurchaseCalls.call(mView, ActivityEvent.DESTROY,
                mService.getMaterialSupplier(PurchaseCalls.ids(ids), deliveryDate, deliveryTimeSection),
                suppliers -> {
                    for (PurchaseMaterialListBean.MaterialListBean material : mData) {
                        // Every reply entry with the same material id is matched; if several
                        // match, the last one's supplier list is the one kept.
                        for (PurchaseMaterialListBean.MaterialListBean found : suppliers) {
                            if (found.getMaterialId() == material.getMaterialId()) {
                                material.setSupplierList(found.getSupplierList());
                            }
                        }
                        List<PurchaseMaterialListBean.MaterialListBean.SupplierListBean> list = material.getSupplierList();
                        // A material with no matching reply entry keeps its earlier supplier list,
                        // which is still examined here; a null or empty list leaves the material
                        // unchanged.
                        if (list != null && !list.isEmpty()) {
                            // Starts from the first supplier, then takes the one whose id equals
                            // the material's current supplier id, so an earlier choice survives a
                            // reload. Example: with supplier ids 3 and 7, a material on 7 stays on
                            // 7, and a material on 0 moves to 3.
                            PurchaseMaterialListBean.MaterialListBean.SupplierListBean chosen = list.get(0);
                            for (PurchaseMaterialListBean.MaterialListBean.SupplierListBean supplier : list) {
                                if (supplier.getSupplierId() == material.getSupplierId()) {
                                    chosen = supplier;
                                }
                            }
                            // Clears any older marks, so that only the chosen supplier is left
                            // selected.
                            for (PurchaseMaterialListBean.MaterialListBean.SupplierListBean supplier : list) {
                                supplier.setIsSelected(supplier == chosen);
                            }
                            // The material takes over the chosen supplier's id, name, price and
                            // delivery date.
                            material.setSupplierId(chosen.getSupplierId());
                            material.setSupplierName(chosen.getSupplierName());
                            material.setMaterialPrice(chosen.getMaterialPrice());
                            material.setDeliveryDate(chosen.getDeliveryDate());
                        }
                    }
                    // Called once, after all materials are updated, and carries no data: the
                    // changes sit in the list given to setData.
                    mView.getMaterialSupplierResponse();
                }, (code, msg) -> mView.showError(0, msg));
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
