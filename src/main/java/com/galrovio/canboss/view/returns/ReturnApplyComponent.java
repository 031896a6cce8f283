/*
 * Injects ReturnApplyActivity. The services come from the app component, and
 * ReturnApplyPresenterModule supplies the activity as the contract view.
 */
package com.galrovio.canboss.view.returns;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

/**
 * The return form.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = ReturnApplyPresenterModule.class)
public interface ReturnApplyComponent {
    void inject(ReturnApplyActivity returnApplyActivity);
}
