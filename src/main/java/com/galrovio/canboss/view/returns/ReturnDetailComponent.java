/*
 * Injects ReturnDetailActivity. The services come from the app component, and
 * ReturnDetailPresenterModule supplies the activity as the view.
 */
package com.galrovio.canboss.view.returns;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

/**
 * A return's detail.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = ReturnDetailPresenterModule.class)
public interface ReturnDetailComponent {
    void inject(ReturnDetailActivity returnDetailActivity);
}
