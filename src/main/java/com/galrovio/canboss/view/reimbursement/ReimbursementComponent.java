/*
 * Dagger component, scoped to one activity, that injects ReimbursementActivity using only the app
 * component's bindings and no module of its own.
 */
package com.galrovio.canboss.view.reimbursement;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class)
public interface ReimbursementComponent {
    void inject(ReimbursementActivity activity);
}
