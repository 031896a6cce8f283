/*
 * Supplies the ProfitActivateDetailContract.View given to the constructor to Dagger, for any
 * binding in the graph that asks for that view.
 */
package com.galrovio.canboss.view.smartmanage.view;

import dagger.Module;
import dagger.Provides;

@Module
public class ProfitActivateDetailPresenterModule {
    private final ProfitActivateDetailContract.View mView;

    public ProfitActivateDetailPresenterModule(ProfitActivateDetailContract.View view) {
        mView = view;
    }

    @Provides
    ProfitActivateDetailContract.View provideProfitActivateDetailContractView() {
        return mView;
    }
}
