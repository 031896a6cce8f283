/*
 * Dagger component, with activity scope, that injects both list fragments using AppComponent's
 * bindings and the view from ReceivingListPresenterModule.
 */
package com.galrovio.canboss.view.receiving;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

/**
 * The 待收货 and 已收货 tabs.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = ReceivingListPresenterModule.class)
public interface ReceivingListComponent {
    void inject(ReceivingWaitFragment receivingWaitFragment);

    void inject(ReceivedFragment receivedFragment);
}
