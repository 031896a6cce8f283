/*
 * Dagger component that injects MoreModifyPwdActivity, combining the AppComponent with the view
 * from MoreModifyPwdPresenterModule.
 */
package com.galrovio.canboss.view.more.view;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = {MoreModifyPwdPresenterModule.class})
public interface MoreModifyPwdComponent {
    void inject(MoreModifyPwdActivity activity);
}
