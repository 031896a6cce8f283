package com.galrovio.canboss.model.api;

import com.galrovio.canboss.model.bean.PurchaseAddDishGetDishDetailBean;
import com.galrovio.canboss.model.bean.PurchaseAddDishTypeLisBean;
import com.galrovio.canboss.model.bean.PurchaseConfirmAllOrderBean;
import com.galrovio.canboss.model.bean.PurchaseGetOrderDetailBean;
import com.galrovio.canboss.model.bean.PurchaseHaveOrderDetailBean;
import com.galrovio.canboss.model.bean.PurchaseMaterialDetailBean;
import com.galrovio.canboss.model.bean.PurchaseMaterialListBean;
import com.galrovio.canboss.model.bean.PurchaseOrderAddMaterialTypeBean;
import com.galrovio.canboss.model.bean.PurchaseOrderDetailBean;
import com.galrovio.canboss.model.bean.PurchaseSelectCheckerBean;
import com.galrovio.canboss.model.bean.PurchaseTemHistoryDetailBean;
import com.galrovio.canboss.model.bean.PurchaseTempAddMaterialBean;
import com.galrovio.canboss.model.bean.PurchaseTemporaryCategoryBean;
import com.galrovio.canboss.model.bean.PurchaseTemporaryHistoryBean;
import com.galrovio.canboss.model.bean.PurchaseTemporarySummaryBean;
import com.galrovio.canboss.model.bean.PurchaseUnOrderLisBean;
import com.galrovio.canboss.model.bean.ReturnSupplier;
import com.galrovio.canboss.model.bean.requestbean.PurchaseAddMaterialReq;
import com.galrovio.canboss.model.bean.requestbean.PurchaseApplyReq;
import com.galrovio.canboss.view.BaseTitleActivity;
import java.util.List;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;



/**
 * Purchase requests (申购), their review into purchase orders (采购单), and self-purchase (自购).
 * Lists of ids travel as "1,2,3".
 */
public interface PurchaseService {

    /** The departments the user may buy for (title = name). */
    @GET("pi/api/purchase/departments")
    Observable<List<BaseTitleActivity.TitleItem>> getPurchaseDepartments();

    @GET("pi/api/purchase/material_types")
    Observable<List<PurchaseOrderAddMaterialTypeBean>> getMaterialType(@Query("departmentId") long departmentId,
                                                                       @Query("materialIds") String materialIds,
                                                                       @Query("deliveryDate") String deliveryDate,
                                                                       @Query("deliveryTimeSection") int deliveryTimeSection);

    @GET("pi/api/purchase/materials")
    Observable<List<PurchaseMaterialListBean.MaterialListBean>> getAllMaterial(@Query("departmentId") long departmentId,
                                                                               @Query("deliveryDate") String deliveryDate,
                                                                               @Query("deliveryTimeSection") int deliveryTimeSection);

    /** The materials' suppliers on that delivery date (materialId and supplierList of each). */
    @GET("pi/api/purchase/material_suppliers")
    Observable<List<PurchaseMaterialListBean.MaterialListBean>> getMaterialSupplier(@Query("materialIds") String materialIds,
                                                                                    @Query("deliveryDate") String deliveryDate,
                                                                                    @Query("deliveryTimeSection") int deliveryTimeSection);

    @GET("pi/api/purchase/dishes")
    Observable<List<PurchaseAddDishGetDishDetailBean>> getAllDish(@Query("departmentId") long departmentId,
                                                                  @Query("dishIds") String dishIds);

    /** Submits a purchase request; answers its applyPurchaseId. */
    @POST("pi/api/purchase/apply")
    Observable<Long> submitPurchase(@Body PurchaseApplyReq req);

    @GET("pi/api/purchase/apply/detail")
    Observable<PurchaseGetOrderDetailBean> purchaseGetOrderDetail(@Query("applyPurchaseId") long applyPurchaseId);

    /** One purchase order to a supplier. */
    @GET("pi/api/purchase/order/detail")
    Observable<PurchaseOrderDetailBean> getPurchaseHaveOrderDetail(@Query("purchaseId") long purchaseId);

    /** One self-purchase receipt. */
    @GET("pi/api/purchase/temp/receipt")
    Observable<PurchaseTemHistoryDetailBean> getPurchaseHistoryDetail(@Query("receiptId") long receiptId);

    /** The purchase orders, newest first, 20 a page; page from 1. */
    @GET("pi/api/purchase/order/history")
    Observable<PurchaseHaveOrderDetailBean> getPurchaseDetailHistory(@Query("page") int page);

    /**
     * Self-purchase receipts of departmentIds ("3,5,8"), newest first, 20 a page from 1; timeId 0 all,
     * 1 today, 2 yesterday, 3 the last three days, 4 seven days, 5 a month.
     */
    @GET("pi/api/purchase/temp/receipts")
    Observable<PurchaseTemporaryHistoryBean> getTemporaryHistoryLis(@Query("departmentId") String departmentId,
                                                                    @Query("timeId") int timeId,
                                                                    @Query("page") int page,
                                                                    @Query("departmentIds") String departmentIds);

    /** What the departmentIds ("3,5,8") bought themselves from startDate to endDate, summed by material. */
    @GET("pi/api/purchase/temp/summary")
    Observable<List<PurchaseTemporarySummaryBean>> getTemporarySummary(@Query("departmentIds") String departmentIds,
                                                                      @Query("startDate") String startDate,
                                                                      @Query("endDate") String endDate);

    /** The department's dish groups holding dishes other than dishIds ("1,2,3"). */
    @GET("pi/api/purchase/dish_groups")
    Observable<List<PurchaseAddDishTypeLisBean>> getDishGroups(@Query("departmentId") long departmentId,
                                                               @Query("dishIds") String dishIds);

    /** The requests of the user's departments that wait for review, oldest first. */
    @GET("pi/api/purchase/apply/pending")
    Observable<List<PurchaseUnOrderLisBean>> getPendingReviewLis();

    /** Who may inspect the deliveries. */
    @GET("pi/api/purchase/checkers")
    Observable<List<PurchaseSelectCheckerBean>> getCheckers();

    /** Confirms whole requests ("1,2,3") into purchase orders per supplier; checkerId 0 = none. */
    @POST("pi/api/purchase/apply/confirm")
    Observable<List<PurchaseConfirmAllOrderBean>> purchaseConfirmAllOrder(@Query("applyPurchaseIds") String applyPurchaseIds,
                                                                          @Query("checkerId") long checkerId);

    @GET("pi/api/purchase/suppliers")
    Observable<List<ReturnSupplier>> findSuppliers();

    /**
     * Purchase orders, newest first; page from 0; supplierId null = all; statusCode 0 all, 1 整单拒绝,
     * 2 部分拒绝, 3 已过期, 4 待供应商确认, 5 供应商已确认; dateCode as getTemporaryHistoryLis' timeId.
     */
    @GET("pi/api/purchase/orders")
    Observable<PurchaseHaveOrderDetailBean> getPurchaseOrders(@Query("page") int page,
                                                             @Query("pageSize") int pageSize,
                                                             @Query("supplierId") Long supplierId,
                                                             @Query("statusCode") int statusCode,
                                                             @Query("dateCode") int dateCode);

    /** The material classes of a self-purchase category (1 原材料, 2 易耗品, 3 固定资产), less materialIds. */
    @GET("pi/api/purchase/temp/material_types")
    Observable<List<PurchaseTemporaryCategoryBean>> getTemporaryMaterialTypes(@Query("materialCategory") int materialCategory,
                                                                             @Query("materialIds") String materialIds);

    /** A class's materials with their unit prices, less materialIds; materialName filters by name or pinyin. */
    @GET("pi/api/purchase/temp/materials")
    Observable<List<PurchaseMaterialDetailBean>> getTemporaryMaterials(@Query("materialClass") long materialClass,
                                                                      @Query("materialIds") String materialIds,
                                                                      @Query("materialName") String materialName);

    /** Adds a material bought off the catalogue; answers its id and unit price. */
    @POST("pi/api/purchase/temp/material")
    Observable<PurchaseTempAddMaterialBean> purchaseTempAddMaterial(@Body PurchaseAddMaterialReq req);

    /** Saves a department's self-purchase receipt of those lines; answers its oddReceiptId. */
    @POST("pi/api/purchase/temp/receipt")
    Observable<Long> saveTemporaryReceipt(@Query("departmentId") long departmentId,
                                          @Query("receiptDate") String receiptDate,
                                          @Body List<PurchaseMaterialDetailBean> lines);
}
