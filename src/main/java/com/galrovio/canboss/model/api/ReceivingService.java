/*
 * Declares the Retrofit calls for receiving deliveries, each returning an RxJava Observable. The
 * calls fall into two groups. The first is keyed by storeId and, from the supplier lists on, by
 * departmentId: departments, waiting suppliers, received receipts, a supplier's waiting purchases,
 * merging those purchases, papers and reject reasons. The second is keyed by receiptId: a
 * receipt's materials, one material's detail, the per-line posts, replenishment, completion, the
 * received detail and examination. uploadCertify sends a file as a multipart part, while the other
 * POSTs that take data send it as a request body.
 */
package com.galrovio.canboss.model.api;

import com.galrovio.canboss.model.bean.CommonResult;
import com.galrovio.canboss.model.bean.FileInsertResponseBean;
import com.galrovio.canboss.model.bean.receiving.ReceiptDeliveryRequestBean;
import com.galrovio.canboss.model.bean.receiving.ReceiptMaterialRequestBean;
import com.galrovio.canboss.model.bean.receiving.ReceiptMergeBean;
import com.galrovio.canboss.model.bean.receiving.ReceiptPapersRequestBean;
import com.galrovio.canboss.model.bean.receiving.ReceiptPurchasesMergeBean;
import com.galrovio.canboss.model.bean.receiving.ReceiptSupplierListResponse;
import com.galrovio.canboss.model.bean.receiving.ReceivedDetailBean;
import com.galrovio.canboss.model.bean.receiving.ReceivingDepartmentsBean;
import com.galrovio.canboss.model.bean.receiving.ReceivingMaterialDetailRejectReasonBean;
import com.galrovio.canboss.model.bean.receiving.ReplenishmentRequestBean;
import com.galrovio.canboss.model.bean.receiving.WaitReceiptMaterialDetailBean;
import com.galrovio.canboss.model.bean.receiving.WaitReceiptMaterialsBean;
import com.galrovio.canboss.model.bean.receiving.WaitReceiptSupplierBean;
import com.galrovio.canboss.model.bean.receiving.WaitReceiptSupplierPurchasesBean;

import java.util.List;

import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Receiving suppliers' goods: departments, what waits, certificates, merging receipts, receiving
 * each line, and the received receipts.
 */
public interface ReceivingService {

    /**
     * Only storeId scopes this list, while the supplier and purchase lists below also take a
     * departmentId.
     */
    @GET("pi/api/receiving/departments")
    Observable<List<ReceivingDepartmentsBean>> getReceivingDepartments(@Query("storeId") long storeId);

    @GET("pi/api/receiving/wait_suppliers")
    Observable<List<WaitReceiptSupplierBean>> getWaitReceiptSuppliers(@Query("storeId") long storeId,
                                                                      @Query("departmentId") long departmentId);

    /**
     * Unlike the lists beside it, this answers a single response object rather than a bare list.
     */
    @GET("pi/api/receiving/received")
    Observable<ReceiptSupplierListResponse> getReceivedList(@Query("storeId") long storeId,
                                                            @Query("departmentId") long departmentId);

    /**
     * Adding supplierId narrows the waiting purchases of a store and department to one supplier.
     */
    @GET("pi/api/receiving/wait_purchases")
    Observable<List<WaitReceiptSupplierPurchasesBean>> getWaitReceiptPurchasesList(@Query("storeId") long storeId,
                                                                                  @Query("departmentId") long departmentId,
                                                                                  @Query("supplierId") long supplierId);

    /**
     * storeId and departmentId go in the query string, and the chosen purchases go in the body as
     * a ReceiptPurchasesMergeBean.
     */
    @POST("pi/api/receiving/merge")
    Observable<ReceiptMergeBean> postReceiptPurchasesMerge(@Query("storeId") long storeId,
                                                           @Query("departmentId") long departmentId,
                                                           @Body ReceiptPurchasesMergeBean bean);

    @Multipart
    @POST("pi/api/file/upload")
    Observable<FileInsertResponseBean> uploadCertify(@Part MultipartBody.Part file, @Query("type") String type);

    /**
     * The papers travel in the body, and the store and department travel in the query string.
     */
    @POST("pi/api/receiving/papers")
    Observable<CommonResult> postReceiptPapers(@Query("storeId") long storeId, @Query("departmentId") long departmentId,
                                               @Body ReceiptPapersRequestBean bean);

    @GET("pi/api/receiving/materials")
    Observable<WaitReceiptMaterialsBean> getReceiptMaterials(@Query("receiptId") long receiptId);

    /**
     * This narrows getReceiptMaterials to one materialId within the same receipt, and it answers a
     * list rather than a single bean.
     */
    @GET("pi/api/receiving/material_detail")
    Observable<List<WaitReceiptMaterialDetailBean>> getReceiptMaterialDetail(@Query("receiptId") long receiptId,
                                                                            @Query("materialId") long materialId);

    /**
     * Reject reasons are looked up per store, not per receipt or material.
     */
    @GET("pi/api/receiving/reject_reasons")
    Observable<List<ReceivingMaterialDetailRejectReasonBean>> getRejectReasons(@Query("storeId") long storeId);

    /** action: receive (receiptType 0 received, 1 refused, 2 short), again, split. */
    @POST("pi/api/receiving/line")
    Observable<CommonResult> postReceiptLine(@Query("receiptId") long receiptId, @Query("action") String action,
                                             @Body ReceiptMaterialRequestBean bean);

    /**
     * The replenishment data travels in the body, and only receiptId goes in the query.
     */
    @POST("pi/api/receiving/replenish")
    Observable<CommonResult> postReplenishment(@Query("receiptId") long receiptId, @Body ReplenishmentRequestBean bean);

    /**
     * Only the receiptId is sent, with no body.
     */
    @POST("pi/api/receiving/complete")
    Observable<CommonResult> postReceiptComplete(@Query("receiptId") long receiptId);

    /**
     * Its ReceiptMaterialListBean entries are the same type that postExamine sends back with the
     * inspector's quantities.
     */
    @GET("pi/api/receiving/received_detail")
    Observable<ReceivedDetailBean> getReceivedDetail(@Query("receiptId") long receiptId);

    /**
     * This call takes no query parameters, so everything it sends is in the bean.
     */
    @POST("pi/api/receiving/delivery_name")
    Observable<CommonResult> postDeliveryName(@Body ReceiptDeliveryRequestBean bean);

    /** The inspector's quantities (receiptMaterialId, quantity) for a finished receipt. */
    @POST("pi/api/receiving/examine")
    Observable<CommonResult> postExamine(@Query("receiptId") long receiptId, @Body List<ReceivedDetailBean.ReceiptMaterialListBean> materials);
}
