package com.galrovio.canboss.di.component;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.common.StoreHolder;
import com.galrovio.canboss.di.module.ApiModule;
import com.galrovio.canboss.di.module.ApplicationModule;
import com.galrovio.canboss.di.module.RetrofitModule;
import com.galrovio.canboss.model.api.DeliverService;
import com.galrovio.canboss.model.api.MainService;
import com.galrovio.canboss.model.api.ReceivingService;
import com.galrovio.canboss.model.api.ReturnService;
import com.qiniu.android.storage.UploadManager;

import javax.inject.Singleton;

import dagger.Component;

/**
 * The application graph: what the screen components take from it.
 */
@Singleton
@Component(modules = {ApplicationModule.class, RetrofitModule.class, ApiModule.class})
public interface AppComponent {
    CanBossAppContext getCanBossAppContext();

    StoreHolder getStoreHolder();

    UploadManager getUploadManager();

    MainService getMainService();

    DeliverService getDeliverService();

    ReturnService getReturnService();

    ReceivingService getReceivingService();
}
