package com.galrovio.canboss.view.purchase.view;

import com.galrovio.canboss.view.main.MainPresenter;
import com.galrovio.canboss.exception.GalroVioException;
import com.galrovio.canboss.view.BaseView;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.schedulers.Schedulers;

/**
 * How the purchase presenters call the backend: on io, back on the main thread, bound to the
 * screen's life; an error reaches the screen as its code and message (GalroVioException → the
 * server's, IOException → network_error, else system_error).
 */
public final class PurchaseCalls {
    private PurchaseCalls() {
    }

    public static <T, E> Subscription call(BaseView<?, E> view, E until, Observable<T> observable,
                                           Action1<T> onSuccess, Action2<Integer, String> onError) {
        return observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.<T>bindUntilEvent(until))
                .subscribe(onSuccess, throwable -> onError.call(code(throwable), message(throwable)));
    }

    static int code(Throwable throwable) {
        return throwable instanceof GalroVioException ? ((GalroVioException) throwable).getCode() : -1;
    }

    static String message(Throwable throwable) {
        return MainPresenter.errorMessage(throwable);
    }

    /** Ids as the backend takes them: "1,2,3". */
    public static String ids(long[] ids) {
        StringBuilder text = new StringBuilder();
        for (long id : ids == null ? new long[0] : ids) {
            text.append(text.length() == 0 ? "" : ",").append(id);
        }
        return text.toString();
    }
}
