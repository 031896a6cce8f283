/*
 * Declares the Retrofit calls for a store's profit management and serving-speed management, each
 * returning an RxJava Observable. Nearly every call is scoped by storeId. The price-adjustment
 * calls are also keyed by an optimizationId. oneKeyTemporarySave and oneKeySavePriceAdjust take
 * the same list of StoreDishModifypriceDetailListResponseListBean, the inner type of what
 * getStoreDishPriceAdjustList answers, so one edited list can be estimated and then saved. Speed
 * management uses speedActivateExceptionDish to find slow dishes and speedSaveTimeOrActivate to
 * save the ideal time or activate.
 */
package com.galrovio.canboss.model.api;

import com.galrovio.canboss.model.bean.CommonResult;
import com.galrovio.canboss.model.bean.smart.ModifyNotifyRecordSummary;
import com.galrovio.canboss.model.bean.smart.ModifySummary;
import com.galrovio.canboss.model.bean.smart.ProfitDishAdjustPriceNoticeBean;
import com.galrovio.canboss.model.bean.smart.ProfitDishMaterialAdjustBean;
import com.galrovio.canboss.model.bean.smart.ProfitDishPriceAdjustBean;
import com.galrovio.canboss.model.bean.smart.ProfitGrossRateDishLowestBean;
import com.galrovio.canboss.model.bean.smart.ProfitLv1DetailBean;
import com.galrovio.canboss.model.bean.smart.ProfitLv3ActivationDateBean;
import com.galrovio.canboss.model.bean.smart.ProfitLv3DetailBean;
import com.galrovio.canboss.model.bean.smart.ProfitLv3StoreMaterialLossBean;
import com.galrovio.canboss.model.bean.smart.ProfitOrderRateDishLowestBean;
import com.galrovio.canboss.model.bean.smart.ProfitNoticeBean;
import com.galrovio.canboss.model.bean.smart.ProfitLv2HistoryRecordBean;
import com.galrovio.canboss.model.bean.smart.ProfitLv2OneKeyTemporarySaveBean;
import com.galrovio.canboss.model.bean.smart.ProfitStoreDateGrossRateExceptionBean;
import com.galrovio.canboss.model.bean.smart.ProfitStoreGrossDetailBean;
import com.galrovio.canboss.model.bean.smart.SmartStoreSpeedBean;
import com.galrovio.canboss.model.bean.smart.SmartStoreStateBean;
import com.galrovio.canboss.model.bean.smart.SpeedActivateExceptionDishBean;
import com.galrovio.canboss.model.bean.smart.SpeedServingTimeBean;
import com.galrovio.canboss.model.bean.smart.StoreNeedOptimizationDishBean;

import java.util.List;

import retrofit2.http.Body;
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

    /**
     * Keyed by storeId only, like the lv3 detail below.
     */
    @GET("pi/api/smart/profit/lv1_detail")
    Observable<ProfitLv1DetailBean> getProfitLv1Detail(@Query("storeId") long storeId);

    /**
     * Takes only storeId, while the notice and adjust calls that follow also need an
     * optimizationId.
     */
    @GET("pi/api/smart/profit/optimization_history")
    Observable<ProfitLv2HistoryRecordBean> getProfitHistoryRecord(@Query("storeId") long storeId);

    /** The dishes slower than the store's ideal make time; none activates speed management. */
    @POST("pi/api/smart/speed/activate_check")
    Observable<List<SpeedActivateExceptionDishBean>> speedActivateExceptionDish(@Query("storeId") long storeId);

    /** Saves the ideal make time (type 1), or saves it and activates speed management (type 2). */
    @POST("pi/api/smart/speed/save_time_or_activate")
    Observable<CommonResult> speedSaveTimeOrActivate(@Body SmartStoreSpeedBean timeBean, @Query("storeId") long storeId,
                                                     @Query("type") long type);

    /** The store's average serving time on each of the seven days up to the date. */
    @GET("pi/api/smart/speed/serving_trend")
    Observable<List<SpeedServingTimeBean>> getServingTimeTrend(@Query("storeId") long storeId, @Query("date") String date);

    /**
     * Uses the same storeId and date pair as getServingTimeTrend. The date is sent as a plain
     * string, formatted by the caller.
     */
    @GET("pi/api/smart/speed/dish_make_time")
    Observable<List<StoreNeedOptimizationDishBean>> getStoreNeedOptimizationDish(@Query("storeId") long storeId,
                                                                                @Query("date") String date);

    /** The document modifications a message tells of, one summary a type. */
    @GET("pi/api/smart/modify/summary")
    Observable<List<ModifySummary>> findModifySummary(@Query("msgId") Long msgId);

    /**
     * id and typeId are primitives and always sent. findModifySummary, by contrast, has a boxed
     * msgId that Retrofit leaves off the URL when null.
     */
    @GET("pi/api/smart/modify/detail")
    Observable<ModifyNotifyRecordSummary> findModifyNotificationDetail(@Query("id") long id, @Query("typeId") int typeId);

    /**
     * This call and the two after it all take a storeId and an optimizationId, and each answers a
     * different bean.
     */
    @GET("pi/api/smart/profit/price_adjust_notice")
    Observable<ProfitDishAdjustPriceNoticeBean> getDishAdjustPriceNoticeDetail(@Query("storeId") long storeId,
                                                                              @Query("optimizationId") long optimizationId);

    /**
     * This is the notice for the same optimization as the price-adjust notice, and it answers a
     * ProfitNoticeBean.
     */
    @GET("pi/api/smart/profit/optimize_notice")
    Observable<ProfitNoticeBean> getGrossRateOptimizeNotice(@Query("storeId") long storeId, @Query("optimizationId") long optimizationId);

    /**
     * The answer holds the dish list that oneKeyTemporarySave and oneKeySavePriceAdjust send back
     * as their body.
     */
    @GET("pi/api/smart/profit/price_adjust_list")
    Observable<ProfitDishPriceAdjustBean> getStoreDishPriceAdjustList(@Query("storeId") long storeId,
                                                                     @Query("optimizationId") long optimizationId);

    /** What the adjusted prices would give, before they are saved. */
    @POST("pi/api/smart/profit/price_adjust_estimate")
    Observable<ProfitLv2OneKeyTemporarySaveBean> oneKeyTemporarySave(
            @Body List<ProfitDishPriceAdjustBean.StoreDishModifypriceDetailListResponseListBean> dishes,
            @Query("storeId") long storeId, @Query("optimizationId") long optimizationId);

    /**
     * This takes the same body list and keys as oneKeyTemporarySave plus a userId string. The
     * estimate only previews its result, while this call saves it.
     */
    @POST("pi/api/smart/profit/price_adjust_save")
    Observable<CommonResult> oneKeySavePriceAdjust(
            @Body List<ProfitDishPriceAdjustBean.StoreDishModifypriceDetailListResponseListBean> dishes,
            @Query("storeId") long storeId, @Query("optimizationId") long optimizationId, @Query("userId") String userId);

    /**
     * This answers a bare list for the same optimization, unlike the wrapped price-adjust list.
     */
    @GET("pi/api/smart/profit/material_adjust_list")
    Observable<List<ProfitDishMaterialAdjustBean>> getStoreDishMaterialAdjustList(@Query("storeId") long storeId,
                                                                                 @Query("optimizationId") long optimizationId);

    /** The dishes with an abnormal gross rate (or no cost card or price) on a day, less those ignored. */
    @GET("pi/api/smart/profit/date_gross_rate_exception")
    Observable<ProfitStoreDateGrossRateExceptionBean> getStoreDateGrossRateExceptionDetail(@Query("date") String date,
                                                                                          @Query("storeId") long storeId);

    /**
     * Both ids are named query values, so their order in the signature does not matter. An ignored
     * dish is no longer returned by getStoreDateGrossRateExceptionDetail.
     */
    @POST("pi/api/smart/profit/ignore_dish_exception")
    Observable<CommonResult> ignoreDishExceptionHint(@Query("dishId") long dishId, @Query("storeId") long storeId);

    /**
     * Keyed by storeId only, like the lv1 detail.
     */
    @GET("pi/api/smart/profit/lv3_detail")
    Observable<ProfitLv3DetailBean> getProfitLv3Detail(@Query("storeId") long storeId);

    /**
     * This reads the lv3 activation date of a store, keyed by storeId only.
     */
    @GET("pi/api/smart/profit/lv3_activation_date")
    Observable<ProfitLv3ActivationDateBean> getLv3ActivationDate(@Query("storeId") long storeId);

    /** The ten dishes ordered least in the 7 days up to the date. */
    @GET("pi/api/smart/profit/order_rate_lowest")
    Observable<List<ProfitOrderRateDishLowestBean>> getOrderRateDishLowest(@Query("storeId") long storeId, @Query("date") String date);

    /**
     * Unlike getOrderRateDishLowest, this takes no date.
     */
    @GET("pi/api/smart/profit/gross_rate_lowest")
    Observable<List<ProfitGrossRateDishLowestBean>> getGrossRateDishLowest(@Query("storeId") long storeId);

    /**
     * This reads the store's lv3 material loss, keyed by storeId only and with no date parameter.
     */
    @GET("pi/api/smart/profit/lv3_material_loss")
    Observable<ProfitLv3StoreMaterialLossBean> getLv3YesterdayMaterialLoss(@Query("storeId") long storeId);

    /** Where the store stands in profit and speed management (the smart-management home). */
    @GET("pi/api/smart/store_state")
    Observable<SmartStoreStateBean> getSmartStoreState(@Query("storeId") long storeId);
}
