/*
 * Dagger component that injects MsgDialogActivity, with the AppComponent's services and the view
 * from MsgDialogPresenterModule.
 */
package com.galrovio.canboss.view.msg;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = {MsgDialogPresenterModule.class})
public interface MsgDialogComponent {
    void inject(MsgDialogActivity activity);
}
