/*
 * Dagger module that holds the fragment given at construction and supplies it as the
 * FixedAssetsContract.View the presenter needs.
 */
package com.galrovio.canboss.view.inventory.fragment;

import dagger.Module;
import dagger.Provides;

@Module
public class FixedAssetsPresenterModule {
    FixedAssetsContract.View mView;

    public FixedAssetsPresenterModule(FixedAssetsContract.View view){
        mView = view;
    }

    @Provides
    FixedAssetsContract.View provideFixedAssetsContractView(){
        return mView;
    }
}
