/*
 * Injects ReturnMaterialActivity. The services come from the app component, and
 * ReturnMaterialPresenterModule supplies the activity as the view.
 */
package com.galrovio.canboss.view.returns;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

/**
 * Picking the material to return.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = ReturnMaterialPresenterModule.class)
public interface ReturnMaterialComponent {
    void inject(ReturnMaterialActivity returnMaterialActivity);
}
