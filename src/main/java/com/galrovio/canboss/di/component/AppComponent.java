/*
 * Dagger builds this singleton component from the three modules, and each getter hands out the
 * single instance their @Singleton providers keep, so every screen shares one session holder, one
 * upload manager and one proxy per service. ApplicationModule and RetrofitModule take constructor
 * arguments, so the builder must be given instances of both.
 */
package com.galrovio.canboss.di.component;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.common.StoreHolder;
import com.galrovio.canboss.di.module.ApiModule;
import com.galrovio.canboss.di.module.ApplicationModule;
import com.galrovio.canboss.di.module.RetrofitModule;
import com.galrovio.canboss.model.api.DeliverService;
import com.galrovio.canboss.model.api.CostService;
import com.galrovio.canboss.model.api.HomeService;
import com.galrovio.canboss.model.api.InventoryService;
import com.galrovio.canboss.model.api.MainService;
import com.galrovio.canboss.model.api.PurchaseService;
import com.galrovio.canboss.model.api.ReceivingService;
import com.galrovio.canboss.model.api.ReturnService;
import com.galrovio.canboss.model.api.SmartManagerService;
import com.galrovio.canboss.model.api.ExpenseService;
import com.galrovio.canboss.model.api.MainService;
import com.galrovio.canboss.model.api.RevenueService;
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

    // The same instance the HTTP client's interceptor reads the session id from.
    StoreHolder getStoreHolder();

    UploadManager getUploadManager();

    // All services come from ApiModule and share one Retrofit, hence one base URL, one session
    // header and one error mapping.
    MainService getMainService();

    PurchaseService getPurchaseService();
    DeliverService getDeliverService();

    ReturnService getReturnService();
    CostService getCostService();
    SmartManagerService getSmartManagerService();
    HomeService getHomeService();
    InventoryService getInventoryService();

    RevenueService getRevenueService();

    ExpenseService getExpenseService();

    ReceivingService getReceivingService();
}
