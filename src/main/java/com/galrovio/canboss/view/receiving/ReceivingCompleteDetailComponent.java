/*
 * Dagger component, scoped to the activity, that injects the finished-receipt screen using
 * AppComponent and the view from ReceivingCompleteDetailPresenterModule.
 */
package com.galrovio.canboss.view.receiving;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

/**
 * A finished receipt.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = ReceivingCompleteDetailPresenterModule.class)
public interface ReceivingCompleteDetailComponent {
    void inject(ReceivingCompleteDetailActivity receivingCompleteDetailActivity);
}
