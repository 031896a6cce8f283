package com.galrovio.canboss.view.deliver;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

/**
 * A confirmed return's detail (loaded as the confirmation screen loads it).
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = DeliverReturnSubmitPresenterModule.class)
public interface DeliverReturnDetailComponent {
    void inject(DeliverReturnDetailActivity deliverReturnDetailActivity);
}
