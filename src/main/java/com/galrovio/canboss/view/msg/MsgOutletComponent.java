/*
 * Dagger component that injects MsgOutletActivity, using the AppComponent and the view held by
 * MsgOutletPresenterModule.
 */
package com.galrovio.canboss.view.msg;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = {MsgOutletPresenterModule.class})
public interface MsgOutletComponent {
    void inject(MsgOutletActivity activity);
}
