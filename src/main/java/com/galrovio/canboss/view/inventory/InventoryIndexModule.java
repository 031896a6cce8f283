/*
 * Dagger module that keeps the view passed to its constructor and hands back that same instance
 * whenever the graph asks for the inventory index view.
 */
package com.galrovio.canboss.view.inventory;

import dagger.Module;
import dagger.Provides;

@Module
public class InventoryIndexModule {

    InventoryIndexContract.InventoryIndexView mInventoryIndexView;

    public InventoryIndexModule(InventoryIndexContract.InventoryIndexView inventoryIndexView) {
        this.mInventoryIndexView = inventoryIndexView;
    }

    @Provides
    InventoryIndexContract.InventoryIndexView privideInventoryIndexView() {
        return mInventoryIndexView;
    }

}
