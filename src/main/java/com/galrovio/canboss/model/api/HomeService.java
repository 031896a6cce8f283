/*
 * Retrofit endpoints for the More screens and the message centre; the report paths and the pi/api
 * paths share the client's base URL.
 */
package com.galrovio.canboss.model.api;

import com.galrovio.canboss.model.bean.CommonResult;
import com.galrovio.canboss.model.bean.MoreMealTimeAccountBean;
import com.galrovio.canboss.model.bean.MoreReceivablesDetailedBean;
import com.galrovio.canboss.model.bean.MsgPageResponseBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * More (meal-time account, receivables, password) and the message centre.
 */
public interface HomeService {

    @GET("pi-report/api/report/manager/app/more/account")
    Observable<MoreMealTimeAccountBean> getMoreMealTimeAccountData(@Query("storeId") String storeId);

    /**
     * Paged by page and pageSize over the startDate to endDate range; payMethod goes as an int
     * query value.
     */
    @GET("pi-report/api/report/manager/app/more/receivables")
    Observable<MoreReceivablesDetailedBean> getMoreReceivablesDetailedData(@Query("storeId") String storeId,
                                                                           @Query("startDate") String startDate,
                                                                           @Query("endDate") String endDate,
                                                                           @Query("payMethod") int payMethod,
                                                                           @Query("page") int page,
                                                                           @Query("pageSize") int pageSize);

    /**
     * FormUrlEncoded sends both passwords as form fields in the POST body rather than as JSON or
     * in the query.
     */
    @FormUrlEncoded
    @POST("pi/api/user/modify_pwd")
    Observable<CommonResult> modifyPwd(@Field("oldPassword") String oldPassword, @Field("newPassword") String newPassword);

    /**
     * Paged like the receivables list, with no store parameter.
     */
    @GET("pi/api/message/page")
    Observable<MsgPageResponseBean> getMessagePage(@Query("page") int page, @Query("pageSize") int pageSize);
}
