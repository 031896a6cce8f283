/*
 * Each provider turns a Retrofit interface into a proxy with retrofit.create, taking the Retrofit
 * that RetrofitModule provides. Because every method is @Singleton, the component creates each
 * proxy once and reuses it, and all eleven share the same client: its base URL, its session
 * interceptor and its error-mapping call adapter.
 */
package com.galrovio.canboss.di.module;

import com.galrovio.canboss.model.api.CostService;
import com.galrovio.canboss.model.api.DeliverService;
import com.galrovio.canboss.model.api.ExpenseService;
import com.galrovio.canboss.model.api.HomeService;
import com.galrovio.canboss.model.api.InventoryService;
import com.galrovio.canboss.model.api.MainService;
import com.galrovio.canboss.model.api.PurchaseService;
import com.galrovio.canboss.model.api.ReceivingService;
import com.galrovio.canboss.model.api.ReturnService;
import com.galrovio.canboss.model.api.RevenueService;
import com.galrovio.canboss.model.api.SmartManagerService;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import retrofit2.Retrofit;

/**
 * One Retrofit service per backend area.
 */
@Module
public class ApiModule {

    /**
     * The Retrofit parameter is supplied by RetrofitModule.provideRetrofit, itself a singleton, so
     * no service triggers a second Retrofit.
     */
    @Provides
    @Singleton
    MainService provideMainService(Retrofit retrofit) {
        // create builds a proxy whose annotated methods become HTTP calls; by default a method's
        // annotations are checked when that method is first called, not here.
        return retrofit.create(MainService.class);
    }

    @Provides
    @Singleton
    PurchaseService providePurchaseService(Retrofit retrofit) {
        return retrofit.create(PurchaseService.class);
    }

    @Provides
    @Singleton
    DeliverService provideDeliverService(Retrofit retrofit) {
        return retrofit.create(DeliverService.class);
    }

    @Provides
    @Singleton
    ReturnService provideReturnService(Retrofit retrofit) {
        return retrofit.create(ReturnService.class);
    }

    @Provides
    @Singleton
    CostService provideCostService(Retrofit retrofit) {
        return retrofit.create(CostService.class);
    }

    @Provides
    @Singleton
    SmartManagerService provideSmartManagerService(Retrofit retrofit) {
        return retrofit.create(SmartManagerService.class);
    }

    @Provides
    @Singleton
    HomeService provideHomeService(Retrofit retrofit) {
        return retrofit.create(HomeService.class);
    }

    @Provides
    @Singleton
    InventoryService provideInventoryService(Retrofit retrofit) {
        return retrofit.create(InventoryService.class);
    }

    @Provides
    @Singleton
    RevenueService provideRevenueService(Retrofit retrofit) {
        return retrofit.create(RevenueService.class);
    }

    @Provides
    @Singleton
    ExpenseService provideExpenseService(Retrofit retrofit) {
        return retrofit.create(ExpenseService.class);
    }

    @Provides
    @Singleton
    ReceivingService provideReceivingService(Retrofit retrofit) {
        return retrofit.create(ReceivingService.class);
    }
}
