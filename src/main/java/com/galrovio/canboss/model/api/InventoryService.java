package com.galrovio.canboss.model.api;

import com.galrovio.canboss.model.bean.CommonResult;
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationConfirmSubmitBean;
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationMaterialDetailBean;
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationMaterialTypeBean;
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationOrderDetailBean;
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationOrderResultBean;
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationOutStore;
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationStallsBean;
import com.galrovio.canboss.model.bean.inventory.InventoryHistoryResponseBean;
import com.galrovio.canboss.model.bean.inventory.InventoryMaterialTypeBean;
import com.galrovio.canboss.model.bean.inventory.InventoryMonitorConfirmOkBean;
import com.galrovio.canboss.model.bean.inventory.InventoryMonitorNoDetailBean;
import com.galrovio.canboss.model.bean.inventory.InventoryMonitorWaitDisposeBean;
import com.galrovio.canboss.model.bean.inventory.InventoryRawBean;
import com.galrovio.canboss.model.bean.inventory.InventoryReturnSubmitBean;
import com.galrovio.canboss.model.bean.inventory.InventorySubmitBean;
import com.galrovio.canboss.model.bean.inventory.InventoryUserStallsBean;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Stocktake (counts per department and category), supervision and allocation.
 */
public interface InventoryService {

    /**
     * 用户可盘点的部门
     */
    @GET("pi/api/inventory/stalls")
    Observable<List<InventoryUserStallsBean>> getUserStallsList(@Query("storeId") long storeId);

    /**
     * 原材料盘点单; countId null gives the department's current count
     */
    @GET("pi/api/inventory/raw_material")
    Observable<InventoryRawBean> getStallsRawMaterialInventoryData(@Query("storeId") long storeId,
                                                                  @Query("departmentId") long departmentId,
                                                                  @Query("countId") Long countId);

    @GET("pi/api/inventory/easy_consumption")
    Observable<InventoryRawBean> getStallsEasyConsumptionInventoryData(@Query("storeId") long storeId,
                                                                      @Query("departmentId") long departmentId,
                                                                      @Query("countId") Long countId);

    @GET("pi/api/inventory/fixed_assets")
    Observable<InventoryRawBean> getStallsFixedAssetsInventoryData(@Query("storeId") long storeId,
                                                                  @Query("departmentId") long departmentId,
                                                                  @Query("countId") Long countId);

    /**
     * 盘点单详情
     */
    @GET("pi/api/inventory/detail")
    Observable<InventoryRawBean> getInventoryConfirmOkDetailData(@Query("countId") long countId);

    /**
     * 暂存 (statusId 1) or 提交 (statusId 2) a count
     */
    @POST("pi/api/inventory/raw_material/submit")
    Observable<InventoryReturnSubmitBean> submitRawMaterialData(@Query("storeId") long storeId, @Body InventorySubmitBean bean);

    @POST("pi/api/inventory/easy_consumption/submit")
    Observable<InventoryReturnSubmitBean> submitEasyConsumptionlData(@Query("storeId") long storeId, @Body InventorySubmitBean bean);

    @POST("pi/api/inventory/fixed_assets/submit")
    Observable<InventoryReturnSubmitBean> submitFixedAssetsData(@Query("storeId") long storeId, @Body InventorySubmitBean bean);

    /**
     * 物料分类 of a category (1 原材料, 2 低值易耗, 3 固定资产)
     */
    @GET("pi/api/inventory/material_class")
    Observable<List<InventoryMaterialTypeBean>> getMaterialTypeList(@Query("storeId") long storeId, @Query("categoryId") int categoryId);

    /**
     * 物料 of a class
     */
    @GET("pi/api/inventory/material")
    Observable<List<InventoryRawBean.MaterialListBean>> getMaterialList(@Query("storeId") long storeId, @Query("materialClassId") long materialClassId);

    /**
     * 盘点历史: state 0 all, 1 waiting for the supervisor, 2 supervised; dateId 0 all, 1 today, 2 yesterday,
     * 3 the last three days, 4 the last seven days, 5 the last month
     */
    @GET("pi/api/inventory/history")
    Observable<InventoryHistoryResponseBean> getInventoryHistoryData(@Query("storeId") long storeId, @Query("page") int page,
                                                                    @Query("pageSize") int pageSize, @Query("departmentId") long departmentId,
                                                                    @Query("state") long state, @Query("dateId") int dateId);

    /**
     * 监盘历史: status 1 待监盘, 2 已监盘; departmentId 0 for all
     */
    @GET("pi/api/inventory/monitor/history")
    Observable<InventoryMonitorWaitDisposeBean> getInventoryMonitorHistoryData(@Query("storeId") long storeId, @Query("status") int status,
                                                                              @Query("departmentId") long departmentId, @Query("page") int page,
                                                                              @Query("pageSize") int pageSize);

    /**
     * 盘点单 with 损益, as the supervisor sees it
     */
    @GET("pi/api/inventory/monitor/detail")
    Observable<InventoryMonitorNoDetailBean> getInventoryMonitorNoDetailData(@Query("countId") long countId);

    /**
     * 监盘确认; msgId -1 when it did not come from a message
     */
    @POST("pi/api/inventory/monitor/confirm")
    Observable<CommonResult> confirmInventory(@Query("countId") long countId, @Query("msgId") long msgId);

    /**
     * 监盘确认 of the older sheet: the supervisor's quantities and remarks, then the confirm
     */
    @POST("pi/api/inventory/monitor/confirm_materials")
    Observable<InventoryMonitorConfirmOkBean> inventoryMonitorConfirmData(@Query("countId") long countId,
                                                                         @Body List<InventoryMonitorNoDetailBean.MaterialListBean> materials);

    /**
     * 物料 of a category whose name or pinyin holds the keyword
     */
    @GET("pi/api/inventory/material/search")
    Observable<List<InventoryRawBean.MaterialListBean>> searchMaterial(@Query("storeId") long storeId, @Query("categoryId") int categoryId,
                                                                      @Query("keyword") String keyword);

    /**
     * 待盘物料: the classes of the department's must-count materials of a category, less the materials in filterIds
     */
    @GET("pi/api/inventory/material_class/must")
    Observable<List<InventoryMaterialTypeBean>> getMustInventoryType(@Query("departmentId") long departmentId, @Query("categoryId") int categoryId,
                                                                    @Query("filterIds") String filterIds);

    /**
     * 调拨: the departments of the store
     */
    @GET("pi/api/allocation/stalls")
    Observable<List<InventoryAllocationStallsBean>> getAllocationStalls(@Query("storeId") long storeId);

    @GET("pi/api/allocation/material_class")
    Observable<List<InventoryAllocationMaterialTypeBean>> getAllocationMaterialClasses(@Query("storeId") long storeId,
                                                                                      @Query("departmentId") long departmentId);

    /**
     * The materials a department holds, of a class (materialClassId 0 for all) whose name or pinyin holds the keyword
     */
    @GET("pi/api/allocation/material")
    Observable<List<InventoryAllocationMaterialDetailBean>> getAllocationMaterials(@Query("storeId") long storeId,
                                                                                  @Query("departmentId") long departmentId,
                                                                                  @Query("materialClassId") long materialClassId,
                                                                                  @Query("keyword") String keyword);

    /**
     * 发起调拨: stock of fromStoreId's fromProductLineId moves to toStoreId's toProductLineId
     */
    @POST("pi/api/allocation/submit")
    Observable<InventoryAllocationOrderResultBean> submitAllocationOrder(@Query("fromStoreId") long fromStoreId, @Query("toStoreId") long toStoreId,
                                                                        @Body InventoryAllocationConfirmSubmitBean bean);

    @GET("pi/api/allocation/detail")
    Observable<InventoryAllocationOrderDetailBean> getAllocationDetail(@Query("allocationId") long allocationId, @Query("inDeptId") long inDeptId);

    /**
     * 调拨确认: the department asked gives each material's num (isConfirm), or refuses the order
     */
    @POST("pi/api/allocation/refuse_or_confirm")
    Observable<CommonResult> refuseOrConfirmAllocation(@Query("allocationId") long allocationId, @Query("isConfirm") boolean isConfirm,
                                                       @Body List<InventoryAllocationConfirmSubmitBean.MaterialListBean> materialList);

    /**
     * 调出门店: the other stores of the chain with their departments
     */
    @GET("pi/api/allocation/out_stores")
    Observable<List<InventoryAllocationOutStore>> getAllocationOutStores(@Query("storeId") long storeId);
}
