/*
 * Dagger component injecting AllocationConfirmActivity; AllocationConfirmModule supplies the view
 * that AllocationConfirmPresenter's injected constructor needs.
 */
package com.galrovio.canboss.view.inventory;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = AllocationConfirmModule.class)
public interface AllocationConfirmComponent {
    void inject(AllocationConfirmActivity activity);
}
