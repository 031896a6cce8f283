/*
 * Fetches one return detail for the store in PermissionsHolder on the IO scheduler. On the main
 * thread it passes the ReturnHistory to the view, or on failure a message mapped by
 * MainPresenter.errorMessage. The subscription is bound to the activity's destroy event, so
 * nothing reaches a destroyed view, and start, stop and onDestroy are left with nothing to do.
 */
package com.galrovio.canboss.view.returns;

import com.galrovio.canboss.view.main.MainPresenter;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.model.api.ReturnService;
import com.trello.rxlifecycle.ActivityEvent;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReturnDetailPresenter implements ReturnDetailContract.Presenter {
    ReturnService mReturnService;
    ReturnDetailContract.View mView;

    @Inject
    public ReturnDetailPresenter(ReturnService returnService, ReturnDetailContract.View view) {
        mReturnService = returnService;
        mView = view;
    }

    @Override
    public void findReturnDetail(long returnDetailId) {
        mReturnService.findReturnDetail(PermissionsHolder.piStoreId, returnDetailId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(mView::showReturnDetail, throwable -> mView.onError(MainPresenter.errorMessage(throwable)));
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void onDestroy() {
    }
}
