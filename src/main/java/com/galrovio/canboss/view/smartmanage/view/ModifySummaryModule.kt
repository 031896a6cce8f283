/*
 * Dagger module that hands out the view given to its constructor and binds ModifySummaryPresenter
 * as the contract's Presenter.
 */
package com.galrovio.canboss.view.smartmanage.view

import dagger.Module
import dagger.Provides

@Module
class ModifySummaryModule(var mView : ModifySummaryContract.View) {

    @Provides
    internal fun provideModifyNotificationView() : ModifySummaryContract.View = mView

    @Provides
    internal fun providePresenter(presenter: ModifySummaryPresenter):ModifySummaryContract.Presenter = presenter
}
