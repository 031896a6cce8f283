/*
 * Declares Retrofit calls that each return an RxJava Observable, and every parameter is a URL
 * query value even on the POST calls.
 */
package com.galrovio.canboss.model.api;

import com.galrovio.canboss.model.bean.CommonResult;
import com.galrovio.canboss.model.bean.LoginBean;
import com.galrovio.canboss.model.bean.StoreLisBean;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Sign-in, password reset, store lists and the message count.
 */
public interface MainService {

    /**
     * The mobile number and password go in the query string, not a request body.
     */
    @POST("pi/api/user/login")
    Observable<LoginBean> login(@Query("mobile") String mobile, @Query("password") String password);

    @POST("pi/api/user/verification_code")
    Observable<CommonResult> getVerificationCode(@Query("mobile") String mobile);

    @POST("pi/api/user/forget_pwd")
    Observable<CommonResult> forgetPwd(@Query("mobile") String mobile, @Query("code") String code,
                                       @Query("password") String password);

    @GET("pi/api/message/unread_count")
    Observable<Integer> getMessageNumber();

    /**
     * getStoreList and getCostStoreList parse into the same StoreLisBean type but sit under
     * different path prefixes, pi and pi-report.
     */
    @GET("pi/api/store/list")
    Observable<List<StoreLisBean>> getStoreList();

    @GET("pi-report/api/report/manager/app/store_list")
    Observable<List<StoreLisBean>> getCostStoreList();

    /**
     * msgId is a primitive long, so it is always sent.
     */
    @POST("pi/api/message/processed")
    Observable<CommonResult> putMsgAlreadyProcessed(@Query("msgId") long msgId);
}
