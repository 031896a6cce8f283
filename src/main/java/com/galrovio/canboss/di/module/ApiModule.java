package com.galrovio.canboss.di.module;

import com.galrovio.canboss.model.api.DeliverService;
import com.galrovio.canboss.model.api.MainService;
import com.galrovio.canboss.model.api.ReceivingService;
import com.galrovio.canboss.model.api.ReturnService;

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
    ReceivingService provideReceivingService(Retrofit retrofit) {
        return retrofit.create(ReceivingService.class);
    }
}
