package com.galrovio.canboss.di.module;

import com.galrovio.canboss.model.api.InventoryService;
import com.galrovio.canboss.model.api.MainService;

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
    InventoryService provideInventoryService(Retrofit retrofit) {
        return retrofit.create(InventoryService.class);
    }
}
