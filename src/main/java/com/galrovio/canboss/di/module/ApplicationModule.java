/*
 * Binds the one application object under two types, its own class and Context, and creates the
 * session holder and upload manager once each for the component's lifetime; the StoreHolder starts
 * with every field unset.
 */
package com.galrovio.canboss.di.module;

import android.content.Context;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.common.StoreHolder;
import com.qiniu.android.storage.UploadManager;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

@Module
public class ApplicationModule {
    private final CanBossAppContext mContext;

    public ApplicationModule(CanBossAppContext context) {
        mContext = context;
    }

    @Provides
    @Singleton
    CanBossAppContext provideCanBossAppContext() {
        return mContext;
    }

    @Provides
    @Singleton
    Context provideContext() {
        return mContext;
    }

    @Provides
    @Singleton
    StoreHolder provideStoreHolder() {
        return new StoreHolder();
    }

    @Provides
    @Singleton
    UploadManager provideUploadManager() {
        return new UploadManager();
    }
}
