/*
 * Fetches a page of a store's receivables for a date range and pay method from HomeService. The
 * request runs on the io scheduler and is observed on the main thread, so the view's callback may
 * update the list directly. Success passes the bean with no messages; failure passes a null bean
 * and one error message.
 */
package com.galrovio.canboss.view.more.view;

import com.galrovio.canboss.model.api.HomeService;
import com.galrovio.canboss.view.main.MainPresenter;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MoreReceivablesDetailedPresenter implements MoreReceivablesDetailedContract.Presenter {
    HomeService mHomeService;
    MoreReceivablesDetailedContract.View mView;

    @Inject
    public MoreReceivablesDetailedPresenter(HomeService service, MoreReceivablesDetailedContract.View view) {
        mHomeService = service;
        mView = view;
    }

    @Override
    public void getMoreReceivablesDetailedData(String storeId, String start, String end, int payMethod, int page, int pageSize) {
        // Paging is left to the caller: page and pageSize are forwarded as given, and this class
        // keeps no page count of its own.
        mHomeService.getMoreReceivablesDetailedData(storeId, start, end, payMethod, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> mView.setMoreReceivablesDetailedData(true, bean),
                        throwable -> mView.setMoreReceivablesDetailedData(false, null, MainPresenter.errorMessage(throwable)));
    }
}
