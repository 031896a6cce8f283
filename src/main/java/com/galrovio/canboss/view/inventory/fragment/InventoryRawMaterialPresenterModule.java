/*
 * Dagger module that keeps the view passed to its constructor and hands out that same instance
 * whenever the graph asks for the view.
 */
package com.galrovio.canboss.view.inventory.fragment;

import dagger.Module;
import dagger.Provides;

@Module
public class InventoryRawMaterialPresenterModule {


    InventoryRawMaterialContract.View mView;

    public InventoryRawMaterialPresenterModule(InventoryRawMaterialContract.View view){
        mView = view;

    }
    @Provides
    InventoryRawMaterialContract.View provideInventoryRawMaterialContractView(){
        return mView;
    }

}
