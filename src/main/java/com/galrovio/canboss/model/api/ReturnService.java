/*
 * Declares the Retrofit calls for returns to suppliers, each returning an RxJava Observable and
 * almost all scoped by storeId. Departments, material classes, materials, reasons and suppliers
 * supply the choices for a return. submitReturn posts it as a ReturnReq body, and uploadImg sends
 * a photo as a multipart part. The history list and a single return's detail read the results
 * back.
 */
package com.galrovio.canboss.model.api;

import com.galrovio.canboss.model.bean.FileInsertResponseBean;
import com.galrovio.canboss.model.bean.ReturnHistory;
import com.galrovio.canboss.model.bean.ReturnHistoryBean;
import com.galrovio.canboss.model.bean.ReturnMaterial;
import com.galrovio.canboss.model.bean.ReturnMaterialClass;
import com.galrovio.canboss.model.bean.ReturnReason;
import com.galrovio.canboss.model.bean.ReturnReq;
import com.galrovio.canboss.model.bean.ReturnSupplier;
import com.galrovio.canboss.view.BaseTitleActivity;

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
 * Returns to suppliers: the materials that can go back, the application with its photos, and the
 * history.
 */
public interface ReturnService {

    @GET("pi/api/return/depts")
    Observable<List<BaseTitleActivity.TitleItem>> findReturnDepts(@Query("storeId") long storeId);

    @GET("pi/api/return/material_classes")
    Observable<List<ReturnMaterialClass>> findMaterialClasses(@Query("storeId") long storeId);

    /**
     * classId is a boxed Long, and Retrofit leaves a null query value off the URL, so passing null
     * sends no class filter. name is treated the same way.
     */
    @GET("pi/api/return/materials")
    Observable<List<ReturnMaterial>> findMaterials(@Query("storeId") long storeId, @Query("classId") Long classId,
                                                   @Query("name") String name);

    @GET("pi/api/return/reasons")
    Observable<List<ReturnReason>> findReturnReasons(@Query("storeId") long storeId);

    /**
     * The store goes in the query, the return goes in the body, and the answer is a bare Long.
     */
    @POST("pi/api/return/submit")
    Observable<Long> submitReturn(@Query("storeId") long storeId, @Body ReturnReq request);

    @Multipart
    @POST("pi/api/file/upload")
    Observable<FileInsertResponseBean> uploadImg(@Part MultipartBody.Part file, @Query("type") String type);

    @GET("pi/api/return/suppliers")
    Observable<List<ReturnSupplier>> findReturnSuppliers(@Query("storeId") long storeId);

    /**
     * All six filters are primitives, so each is always sent. Paging uses pageIndex and pageSize.
     */
    @GET("pi/api/return/history")
    Observable<ReturnHistoryBean> findReturnHistories(@Query("storeId") long storeId, @Query("departmentId") long departmentId,
                                                      @Query("status") int status, @Query("dateType") int dateType,
                                                      @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * This is keyed by a returnDetailId together with the store.
     */
    @GET("pi/api/return/detail")
    Observable<ReturnHistory> findReturnDetail(@Query("storeId") long storeId, @Query("returnDetailId") long returnDetailId);
}
