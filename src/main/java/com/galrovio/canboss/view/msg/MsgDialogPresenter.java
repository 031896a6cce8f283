/*
 * Serves the new-message dialog with two independent requests: the unread message count from
 * MainService and a count sheet's detail from InventoryService. Each runs on the io scheduler and
 * reports on the main thread to its own view callback, with true and the data on success or false
 * and an error string on failure. The two calls share no state, so they may be made in any order
 * or together.
 */
package com.galrovio.canboss.view.msg;

import com.galrovio.canboss.model.api.InventoryService;
import com.galrovio.canboss.model.api.MainService;
import com.galrovio.canboss.view.main.MainPresenter;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MsgDialogPresenter implements MsgDialogContract.Presenter {
    MainService mMainService;
    InventoryService mInventoryService;
    MsgDialogContract.View mView;

    @Inject
    public MsgDialogPresenter(MainService mainService, InventoryService inventoryService, MsgDialogContract.View view) {
        mMainService = mainService;
        mInventoryService = inventoryService;
        mView = view;
    }

    @Override
    public void onGetMessageNumber() {
        // On failure the count is reported as 0 with the message, so the view has to check the
        // boolean before reading 0 as a real count.
        mMainService.getMessageNumber()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(number -> mView.onGetMessageNumber(true, number, null),
                        throwable -> mView.onGetMessageNumber(false, 0, MainPresenter.errorMessage(throwable)));
    }

    @Override
    public void getInventoryMonitorNoDetailData(long countId) {
        // The countId is passed through unchanged; a failure gives a null bean and the text from
        // MainPresenter.errorMessage.
        mInventoryService.getInventoryMonitorNoDetailData(countId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> mView.returnInventoryMonitorNoDetailData(true, bean, null),
                        throwable -> mView.returnInventoryMonitorNoDetailData(false, null, MainPresenter.errorMessage(throwable)));
    }
}
