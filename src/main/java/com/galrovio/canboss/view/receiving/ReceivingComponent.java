/*
 * Dagger component, scoped to the activity, that injects both the receiving home activity and the
 * supplier's receipts activity from one ReceivingPresenterModule.
 */
package com.galrovio.canboss.view.receiving;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

/**
 * The receiving home and a supplier's receipts.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = ReceivingPresenterModule.class)
public interface ReceivingComponent {
    void inject(ReceivingManagentActivity receivingManagentActivity);

    void inject(ReceivingMoreReceiptActivity receivingMoreReceiptActivity);
}
