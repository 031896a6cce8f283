/*
 * Declares the delivery and return endpoints as Retrofit methods; paths are relative to the base
 * URL, query parameters are appended as name=value pairs and @Body beans are serialised to JSON by
 * the Gson converter. Each method returns an Observable that sends its request only when
 * subscribed, with failures mapped by the client's call adapter.
 */
package com.galrovio.canboss.model.api;

import com.galrovio.canboss.model.bean.CommonResult;
import com.galrovio.canboss.model.bean.DeliverConfirmSubmitRequestBean;
import com.galrovio.canboss.model.bean.DeliverReturnData;
import com.galrovio.canboss.model.bean.DeliverReturnDetail;
import com.galrovio.canboss.model.bean.DeliverSendedData;
import com.galrovio.canboss.model.bean.DeliverSubmitResponseBean;
import com.galrovio.canboss.model.bean.DeliverTransferDetail;
import com.galrovio.canboss.model.bean.DeliverWaitingData;
import com.galrovio.canboss.model.bean.DeliverWaitingMaterialDetail;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Delivery from the store's warehouse to its stalls, and the stalls' returns.
 */
public interface DeliverService {

    @GET("pi/api/deliver/waiting")
    Observable<DeliverWaitingData> findDeliverWaitingData(@Query("storeId") long storeId);

    /**
     * Lists the waiting materials of one class in the store.
     */
    @GET("pi/api/deliver/waiting/material_detail")
    Observable<List<DeliverWaitingMaterialDetail>> findDeliverWaitingMaterialDetail(@Query("classId") long classId,
                                                                                   @Query("storeId") long storeId);

    /**
     * One transfer as one department sees it; all three ids travel as query parameters.
     */
    @GET("pi/api/deliver/transfer_detail")
    Observable<DeliverTransferDetail> findDeliverTransferDetail(@Query("transferId") long transferId,
                                                                @Query("storeId") long storeId,
                                                                @Query("departmentId") long departmentId);

    /**
     * Same request bean as confirmReturn, sent as the JSON body with storeId in the query.
     */
    @POST("pi/api/deliver/confirm")
    Observable<DeliverSubmitResponseBean> confirmSubmitDeliver(@Query("storeId") long storeId,
                                                               @Body DeliverConfirmSubmitRequestBean bean);

    @GET("pi/api/deliver/sended")
    Observable<List<DeliverSendedData>> findDeliverSendedData(@Query("storeId") long storeId);

    @GET("pi/api/deliver/returns")
    Observable<List<DeliverReturnData>> findDeliverReturnsData(@Query("storeId") long storeId,
                                                               @Query("departmentId") long departmentId);

    @GET("pi/api/deliver/return_detail")
    Observable<DeliverReturnDetail> findDeliverReturnDetail(@Query("returnId") long returnId,
                                                            @Query("storeId") long storeId);

    /**
     * Parameter order does not matter to Retrofit: the annotations place the bean in the body and
     * storeId in the query.
     */
    @POST("pi/api/deliver/return_confirm")
    Observable<CommonResult> confirmReturn(@Body DeliverConfirmSubmitRequestBean bean, @Query("storeId") long storeId);
}
