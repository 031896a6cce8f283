/*
 * Carries out MainContract requests against MainService and reports each outcome to the view on
 * the main thread. Every request goes through call, which runs it on the io scheduler. Each
 * subscription is kept in one CompositeSubscription until onDestroy clears them all. A success
 * reaches the view as true plus the data. A failure reaches it as false plus a message built by
 * errorMessage.
 */
package com.galrovio.canboss.view.main;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.exception.GalroVioException;
import com.galrovio.canboss.model.api.MainService;

import java.io.IOException;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MainPresenter implements MainContract.Presenter {
    MainService mMainService;
    MainContract.View mView;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Inject
    public MainPresenter(MainService service, MainContract.View view) {
        mMainService = service;
        mView = view;
    }

    /**
     * GalroVioException → the server's message, IOException → network_error, else system_error.
     */
    public static String errorMessage(Throwable throwable) {
        // A server error yields its own text, a network failure (an IOException) yields the
        // network_error string, and any other throwable yields the system_error string.
        if (throwable instanceof GalroVioException) {
            return ((GalroVioException) throwable).getError();
        } else if (throwable instanceof IOException) {
            return CanBossAppContext.getInstance().getString(R.string.network_error);
        }
        return CanBossAppContext.getInstance().getString(R.string.system_error);
    }

    /**
     * onError gets the translated text, so callers never see the Throwable.
     */
    private <T> void call(Observable<T> observable, Action1<T> onSuccess, Action1<String> onError) {
        mSubscriptions.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, throwable -> onError.call(errorMessage(throwable))));
    }

    @Override
    public void Login(String mobile, String password) {
        // The password is passed through unchanged; any encoding is the caller's job, as
        // ForgetPwdActivity does for a reset.
        call(mMainService.login(mobile, password),
                bean -> mView.onLogin(true, bean, null),
                message -> mView.onLogin(false, null, message));
    }

    @Override
    public void getVerificationCode(String mobile) {
        call(mMainService.getVerificationCode(mobile),
                result -> mView.onGetVerificationCode(true, null),
                message -> mView.onGetVerificationCode(false, message));
    }

    @Override
    public void forgetPwd(String mobile, String code, String password) {
        call(mMainService.forgetPwd(mobile, code, password),
                result -> mView.onForgetPwd(true, null),
                message -> mView.onForgetPwd(false, message));
    }

    @Override
    public void getMessageNumber() {
        // On failure the count is reported as 0 along with the message.
        call(mMainService.getMessageNumber(),
                number -> mView.onGetMessageNumber(true, number, null),
                message -> mView.onGetMessageNumber(false, 0, message));
    }

    @Override
    public void getStoreList() {
        call(mMainService.getStoreList(),
                list -> mView.getStoreList(true, list, null),
                message -> mView.getStoreList(false, null, message));
    }

    @Override
    public void getCostGetStoreLis() {
        call(mMainService.getCostStoreList(),
                list -> mView.getCostGetStoreLis(true, list, null),
                message -> mView.getCostGetStoreLis(false, null, message));
    }

    @Override
    public void putMsgAlreadyProcessed(long msgId) {
        // Success passes the server's result as the third argument and no message; failure does
        // the reverse.
        call(mMainService.putMsgAlreadyProcessed(msgId),
                result -> mView.putMsgAlreadyProcessed(true, null, result),
                message -> mView.putMsgAlreadyProcessed(false, message, null));
    }

    @Override
    public void onDestroy() {
        // clear() unsubscribes every pending request, so none calls back into a destroyed view,
        // and the composite stays usable for later calls.
        mSubscriptions.clear();
    }
}
