/*
 * Injects ReturnHistoryActivity. The services come from the app component, and
 * ReturnHistoryPresenterModule supplies the activity as the view.
 */
package com.galrovio.canboss.view.returns;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

/**
 * The return history.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = ReturnHistoryPresenterModule.class)
public interface ReturnHistoryComponent {
    void inject(ReturnHistoryActivity returnHistoryActivity);
}
