/*
 * Declares an injection entry point for FixedAssetsFragment under ActivityScope.
 */
package com.galrovio.canboss.view.inventory.fragment;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
public interface FixedAssetsComponent {
    void inject(FixedAssetsFragment fixedAssetsFragment);
}
