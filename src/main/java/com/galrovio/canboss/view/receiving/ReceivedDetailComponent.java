package com.galrovio.canboss.view.receiving;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

/**
 * A received receipt, loaded as the finished receipt is.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = ReceivingCompleteDetailPresenterModule.class)
public interface ReceivedDetailComponent {
    void inject(ReceivedDetailActivity receivedDetailActivity);
}
