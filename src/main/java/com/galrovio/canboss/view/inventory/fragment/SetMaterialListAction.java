/*
 * An RxJava Action1 that hands each list it receives to one InventorySubmitBean through
 * setMaterialList, so a stream's result can be stored on the bean it was built with.
 */
package com.galrovio.canboss.view.inventory.fragment;

import com.galrovio.canboss.model.bean.inventory.InventorySubmitBean;

import java.util.List;

import rx.functions.Action1;

final class SetMaterialListAction implements Action1 {
    private final InventorySubmitBean submitBean;

    private SetMaterialListAction(InventorySubmitBean inventorySubmitBean) {
        this.submitBean = inventorySubmitBean;
    }

    static Action1 of(InventorySubmitBean inventorySubmitBean) {
        return new SetMaterialListAction(inventorySubmitBean);
    }

    @Override
    public void call(Object materialList) {
        // The raw Action1 passes an Object, so it is cast to List; a non-list value throws
        // ClassCastException.
        this.submitBean.setMaterialList((List) materialList);
    }
}
