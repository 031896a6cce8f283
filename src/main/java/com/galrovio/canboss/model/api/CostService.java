/*
 * Declares the cost and profit-loss report endpoints for a Retrofit client. Each endpoint returns
 * an RxJava Observable that emits the parsed response bean or list. Every argument goes into the
 * query string through @Query, including on the POST endpoints, so no request body is sent.
 * Endpoints whose query includes areaId take store ids as a String. The three profitlost detail
 * endpoints without areaId take a long storeId instead. No request is made until a caller
 * subscribes to the returned Observable.
 */
package com.galrovio.canboss.model.api;

import com.galrovio.canboss.model.bean.CostBean;
import com.galrovio.canboss.model.bean.CostBossGrossMarginRateBean;
import com.galrovio.canboss.model.bean.CostBossReturnDishRateBean;
import com.galrovio.canboss.model.bean.CostGrossMarginRateBean;
import com.galrovio.canboss.model.bean.CostGrossMarginRateDetailBean;
import com.galrovio.canboss.model.bean.CostShopOwnerReturnDishRateBean;
import com.galrovio.canboss.model.bean.cost.CostIndexBean;
import com.galrovio.canboss.model.bean.cost.CostMoreStoreProfitLossBean;
import com.galrovio.canboss.model.bean.cost.CostMoreStorePurchaseRateBean;
import com.galrovio.canboss.model.bean.cost.CostStoreMaterialProfitLossBean;
import com.galrovio.canboss.model.bean.cost.CostStoreProfitLossBean;
import com.galrovio.canboss.model.bean.cost.CostStorePurchaseRateBean;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface CostService {

    /**
     * 成本首页 毛利率
     *
     * @param storeId   门店id
     */
    @POST("pi-report/api/report/manager/app/cost/index")
    Observable<CostBean> getCostIndexData(
            @Query("date") String startTime,
            @Query("group") String endTime,
            @Query("storeId") String storeId,
            @Query("areaId") String areaId);

    /**
     * 老板版成本
     *
     * @param storeIds  门店id
     */
    @POST("pi-report/api/report/manager/app/cost/boss")
    Observable<CostBossGrossMarginRateBean> getBossGrossMarginRateData(
            @Query("date") String startDate,
            @Query("group") String endDate,
            @Query("storeIds") String storeIds,
            @Query("areaId") String merchants);

    /**
     * 老板版成本 毛利率
     */
    @POST("pi-report/api/report/manager/app/cost/detail")
    Observable<List<CostGrossMarginRateDetailBean>> getGrossMarginDatailDetailData(
            @Query("date") String date,
            @Query("group") String group,
            @Query("storeId") String storeId,
            @Query("areaId") String areaId,
            @Query("depId") String depId);

    /**
     * 老板版成本 退菜率
     *
     * @param storeIds  门店id
     */
    @GET("pi-report/api/report/manager/app/cost/boss/return")
    Observable<CostBossReturnDishRateBean> getBossReturnDishRateCostData(
            @Query("date") String startDate,
            @Query("group") String endDate,
            @Query("storeIds") String storeIds,
            @Query("areaId") String merchants);

    /**
     * 店长版成本 毛利率
     *
     * @param storeIds  门店id
     */
    @POST("pi-report/api/report/manager/app/cost/shopowner")
    Observable<CostGrossMarginRateBean> getShopOwnerGrossMarginRateData(
            @Query("date") String startDate,
            @Query("group") String endDate,
            @Query("storeId") String storeIds,
            @Query("areaId") String depId);

    /**
     * 店长版成本 退菜率
     *
     * @param storeIds   门店id
     * @param page      页码
     * @param pageSize  每一页的条数
     */
    @GET("pi-report/api/report/manager/app/cost/shopowner/return")
    Observable<CostShopOwnerReturnDishRateBean> getShopOwnerReturnDishRateCostData(
            @Query("date") String startDate,
            @Query("group") String endDate,
            @Query("storeIds") String storeIds,
            @Query("areaId") String depId,
            @Query("page") int page,
            @Query("pageSize") int pageSize);

    /**
     * 多门店退菜率
     *
     * @param storeIds  门店id
     */
    @GET("pi-report/api/report/manager/app/cost/tenant_return_dish_rate")
    Observable<CostIndexBean> getCostIndexReturnRate(
            @Query("storeIds") String storeIds,
            @Query("date") String endDate,
            @Query("group") int groupId,
            @Query("areaId") String startDate);



    /**
     * 多门店毛利率
     */
    @GET("pi-report/api/report/manager/app/cost/tenant_undiscount_gross_margin_rate")
    Observable<CostIndexBean> getCostIndexGrossRate(
            @Query("storeIds") String storeIds,
            @Query("date") String date,
            @Query("group") int group,
            @Query("areaId") String areaId);

    /**
     * 多门店采销率
     */
    @GET("pi-report/api/report/manager/app/cost/tenant_purchase_sale_proportion")
    Observable<CostIndexBean> getCostIndexPurchaseRate(
            @Query("storeIds") String storeIds,
            @Query("date") String date,
            @Query("group") int group,
            @Query("areaId") String areaId);

    /**
     * 多门店损益率
     */
    @GET("pi-report/api/report/manager/app/profitlost/tenant_profitlost_rate")
    Observable<CostIndexBean> getCostIndexProfitLostRate(
            @Query("storeIds") String storeIds,
            @Query("date") String date,
            @Query("group") int group,
            @Query("areaId") String areaId);

    /**
     * 多门店损益 整体
     *
     * @param storeIds  门店id
     */
    @GET("pi-report/api/report/manager/app/profitlost/get_tenant_profitlost")
    Observable<CostMoreStoreProfitLossBean> getMoreStoreLoss(
            @Query("storeIds") String storeIds,
            @Query("date") String date,
            @Query("group") int group,
            @Query("areaId") long groupId);

    /**
     * 多门店采损 采销率
     *
     * @param storeIds  门店id
     */
    @GET("pi-report/api/report/manager/app/profitlost/purchase_stock_sale_proportion_list")
    Observable<List<CostMoreStorePurchaseRateBean>> getMoreStorePurchaseRate(
            @Query("storeIds") String storeIds,
            @Query("date") String date,
            @Query("group") int group,
            @Query("areaId") long groupId);

    /**
     * 单门店损益
     *
     * @param storeId  门店id
     */
    @GET("pi-report/api/report/manager/app/profitlost/get_store_profitlost_detail")
    Observable<CostStoreProfitLossBean> getStoreLoss(
            @Query("storeId") long storeId,
            @Query("date") String date,
            @Query("group") int group);

    /**
     * 单门店损益 查询某品项的损益数据
     *
     * @param storeId  门店id
     * @param materialId   品项id
     */
    @GET("pi-report/api/report/manager/app/profitlost/get_store_material_profitlost_detail")
    Observable<CostStoreMaterialProfitLossBean> getStoreMaterialLoss(
            @Query("storeId") long storeId,
            @Query("date") String date,
            @Query("group") int group,
            @Query("materialId") long materialId);
    /**
     * 单门店采损 采销率列表
     *
     * @param storeId  门店id
     */
    @GET("pi-report/api/report/manager/app/profitlost/purchase_stock_sale_proportion_detail")
    Observable<List<CostStorePurchaseRateBean>> getStorePurchaseRate(
            @Query("storeId") long storeId,
            @Query("date") String date,
            @Query("group") int group);

}
