/*
 * Dagger component, scoped to the activity, that injects the certificates activity using
 * AppComponent's bindings and the view from ReceivingCertifyPresenterModule.
 */
package com.galrovio.canboss.view.receiving;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

/**
 * A supplier's inspection certificates.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = ReceivingCertifyPresenterModule.class)
public interface ReceivingCertifyComponent {
    void inject(ReceivingCertifyActivity receivingCertifyActivity);
}
