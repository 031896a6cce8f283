/*
 * Loads one store's meal-time account from HomeService and hands it to the view. The request runs
 * on the io scheduler and the result comes back on the Android main thread, so the view can touch
 * its widgets directly. Both outcomes go to the same view method, told apart by the boolean.
 */
package com.galrovio.canboss.view.more.view;

import com.galrovio.canboss.model.api.HomeService;
import com.galrovio.canboss.view.main.MainPresenter;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MoreMealTimeAccountPresenter implements MoreMealTimeAccountContract.Presenter {
    HomeService mHomeService;
    MoreMealTimeAccountContract.View mView;

    @Inject
    public MoreMealTimeAccountPresenter(HomeService service, MoreMealTimeAccountContract.View view) {
        mHomeService = service;
        mView = view;
    }

    @Override
    public void getMoreMealTimeAccountData(String storeId) {
        // A failure never throws here: the throwable is turned into text by
        // MainPresenter.errorMessage and passed with a null bean.
        mHomeService.getMoreMealTimeAccountData(storeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> mView.setMoreMealTimeAccountData(true, bean),
                        throwable -> mView.setMoreMealTimeAccountData(false, null, MainPresenter.errorMessage(throwable)));
    }
}
