package com.galrovio.canboss.di.module;

import com.galrovio.canboss.model.api.CostService;
import com.galrovio.canboss.model.api.ExpenseService;
import com.galrovio.canboss.model.api.MainService;
import com.galrovio.canboss.model.api.RevenueService;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import retrofit2.Retrofit;

/**
 * One Retrofit service per backend area.
 */
@Module
public class ApiModule {

    @Provides
    @Singleton
    MainService provideMainService(Retrofit retrofit) {
        return retrofit.create(MainService.class);
    }

    @Provides
    @Singleton
    CostService provideCostService(Retrofit retrofit) {
        return retrofit.create(CostService.class);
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
}
