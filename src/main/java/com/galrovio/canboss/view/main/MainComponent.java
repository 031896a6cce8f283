/*
 * Dagger component for one activity scope that injects the four screens using MainContract, taking
 * app-wide objects from AppComponent and the view from MainPresenterModule.
 */
package com.galrovio.canboss.view.main;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = {MainPresenterModule.class})
public interface MainComponent {
    void inject(LoginActivity loginActivity);

    void inject(ForgetPwdActivity forgetPwdActivity);

    void inject(MainActivity mainActivity);

    void inject(StoreListActivity storeListActivity);
}
