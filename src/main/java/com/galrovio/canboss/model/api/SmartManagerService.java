package com.galrovio.canboss.model.api;

import com.galrovio.canboss.model.bean.smart.ProfitLv1DetailBean;
import com.galrovio.canboss.model.bean.smart.ProfitLv2HistoryRecordBean;
import com.galrovio.canboss.model.bean.smart.ProfitStoreGrossDetailBean;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Smart management: profit (gross-rate) management and serving-speed management of a store.
 */
public interface SmartManagerService {

    /** Checks the store's data for profit management and activates it when every item passes. */
    @POST("pi/api/smart/profit/store_gross_detail_activate")
    Observable<ProfitStoreGrossDetailBean> storeGrossDetailAndroidActivate(@Query("storeId") long storeId);

    @GET("pi/api/smart/profit/lv1_detail")
    Observable<ProfitLv1DetailBean> getProfitLv1Detail(@Query("storeId") long storeId);

    @GET("pi/api/smart/profit/optimization_history")
    Observable<ProfitLv2HistoryRecordBean> getProfitHistoryRecord(@Query("storeId") long storeId);
}
