package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.view.main.MainPresenter;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * How the smart-management presenters call the service: on io, answered on the main thread, bound
 * to the screen's lifecycle; errors as a message (GalroVioException → its message, IOException →
 * network_error, else system_error).
 */
public final class SmartCalls {
    private SmartCalls() {
    }

    public static <T> Subscription call(Observable<T> observable, Observable.Transformer<T, T> bind,
                                        Action1<T> onSuccess, Action1<String> onError) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bind)
                .subscribe(onSuccess, e -> onError.call(message(e)));
    }

    public static String message(Throwable e) {
        return MainPresenter.errorMessage(e);
    }
}
