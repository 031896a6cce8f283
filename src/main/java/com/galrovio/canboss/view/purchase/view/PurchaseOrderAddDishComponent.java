/*
 * Activity-scoped Dagger component interface whose single inject method fills a
 * PurchaseOrderAddDishActivity.
 */
package com.galrovio.canboss.view.purchase.view;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
public interface PurchaseOrderAddDishComponent {

  void inject(PurchaseOrderAddDishActivity purchaseOrderAddDishActivity);
}
