package com.galrovio.canboss.view.inventory.fragment;

import com.galrovio.canboss.model.bean.inventory.InventorySubmitBean;

import java.util.List;

import rx.functions.Action1;

/**
 * Holds one submit bean and stores each emitted list as its material list.
 */
final class EasyConsumptionPresenter$$Lambda$1 implements Action1 {
    private final InventorySubmitBean arg$1;

    private EasyConsumptionPresenter$$Lambda$1(InventorySubmitBean inventorySubmitBean) {
        this.arg$1 = inventorySubmitBean;
    }

    static Action1 get$Lambda(InventorySubmitBean inventorySubmitBean) {
        return new EasyConsumptionPresenter$$Lambda$1(inventorySubmitBean);
    }

    @Override
    public void call(Object obj) {
        // The cast is unchecked, so a value that is not a List throws ClassCastException.
        this.arg$1.setMaterialList((List) obj);
    }
}
