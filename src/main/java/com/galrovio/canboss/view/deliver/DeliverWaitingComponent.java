package com.galrovio.canboss.view.deliver;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

/**
 * The waiting list (by stall and by material).
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = DeliverWaitingModule.class)
public interface DeliverWaitingComponent {
    void inject(DeliverWaitingFragment deliverWaitingFragment);
}
