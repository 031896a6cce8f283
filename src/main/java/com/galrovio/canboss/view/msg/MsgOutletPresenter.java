/*
 * Fetches one page of messages from HomeService for the message centre. The call runs on the io
 * scheduler and reports on the main thread; success passes the bean with a null message, and
 * failure a null bean with MainPresenter.errorMessage's text.
 */
package com.galrovio.canboss.view.msg;

import com.galrovio.canboss.model.api.HomeService;
import com.galrovio.canboss.view.main.MainPresenter;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MsgOutletPresenter implements MsgOutletContract.Presenter {
    HomeService mHomeService;
    MsgOutletContract.View mView;

    @Inject
    public MsgOutletPresenter(HomeService service, MsgOutletContract.View view) {
        mHomeService = service;
        mView = view;
    }

    @Override
    public void getMessagePage(int page, int pageSize) {
        // page and pageSize are forwarded unchanged; the activity always sends page 0.
        mHomeService.getMessagePage(page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> mView.setMessagePage(true, bean, null),
                        throwable -> mView.setMessagePage(false, null, MainPresenter.errorMessage(throwable)));
    }
}
