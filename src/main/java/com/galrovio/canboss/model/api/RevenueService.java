package com.galrovio.canboss.model.api;

import com.galrovio.canboss.model.bean.RevenueDiscountRootBean;
import com.galrovio.canboss.model.bean.RevenueDiscountTypeDetaileBean;
import com.galrovio.canboss.model.bean.RevenueOrderDetailBean;
import com.galrovio.canboss.model.bean.RevenueSellRankBean;
import com.galrovio.canboss.model.bean.RevenueTurnoverBean;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * 收入报表
 */
public interface RevenueService {

    /** 销售榜 */
    @GET("pi-report/api/report/manager/app/revenue/sell_rank")
    Observable<List<RevenueSellRankBean>> getRevenueSellRankData(
            @Query("date") String date,
            @Query("group") String group,
            @Query("storeId") String storeId,
            @Query("areaId") String areaId,
            @Query("classId") String classId);

    /** 优免金额 */
    @GET("pi-report/api/report/manager/app/revenue/discount")
    Observable<RevenueDiscountRootBean> getRevenueDiscountData(
            @Query("date") String date,
            @Query("group") String group,
            @Query("storeId") String storeId,
            @Query("areaId") String areaId);

    /** 一种优免方式的订单 */
    @GET("pi-report/api/report/manager/app/revenue/discount/detail")
    Observable<RevenueDiscountTypeDetaileBean> getRevenueDiscountTypeDetailData(
            @Query("date") String date,
            @Query("group") String group,
            @Query("storeId") String storeId,
            @Query("areaId") String areaId,
            @Query("discountMethodId") int discountMethodId,
            @Query("page") int page,
            @Query("pageSize") int pageSize);

    /** 订单详情 */
    @GET("pi-report/api/report/manager/app/revenue/order_detail")
    Observable<RevenueOrderDetailBean> getRevenueOrderDetail(@Query("mealId") long mealId);

    /** 收入首页：营业额、各支付方式、各菜品分类占比 */
    @GET("pi-report/api/report/manager/app/revenue/index")
    Observable<RevenueTurnoverBean> getRevenueIndexData(
            @Query("date") String date,
            @Query("group") String group,
            @Query("storeId") String storeId,
            @Query("areaId") String areaId);
}
