package com.galrovio.canboss.model.api;

import com.galrovio.canboss.model.bean.ExpenseDetailDataBean;
import com.galrovio.canboss.model.bean.ExpenseIndexDataBean;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * 费用报表
 */
public interface ExpenseService {

    /** 费用首页：各科目费用 */
    @GET("pi-report/api/report/manager/app/expense/index")
    Observable<List<ExpenseIndexDataBean>> getExpenseIndexData(
            @Query("date") String date,
            @Query("group") String group,
            @Query("storeId") String storeId,
            @Query("areaId") String areaId);

    /** 一个科目的费用明细 */
    @GET("pi-report/api/report/manager/app/expense/detail")
    Observable<List<ExpenseDetailDataBean>> getExpenseDetailData(
            @Query("date") String date,
            @Query("group") String group,
            @Query("accountItemId") String accountItemId,
            @Query("storeId") String storeId,
            @Query("areaId") String areaId);
}
