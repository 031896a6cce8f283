/*
 * Requests the modification summary of a message from SmartManagerService. It routes the call
 * through SmartCalls.call, passing the screen's DESTROY binding, with the view's onDetail and
 * onError as the success and failure callbacks.
 */
package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.model.api.SmartManagerService;
import com.trello.rxlifecycle.ActivityEvent;

import javax.inject.Inject;

public class ModifySummaryPresenter implements ModifySummaryContract.Presenter {
    private final SmartManagerService mService;
    private final ModifySummaryContract.View mView;

    @Inject
    ModifySummaryPresenter(SmartManagerService service, ModifySummaryContract.View view) {
        mService = service;
        mView = view;
    }

    /**
     * No lifecycle work; each findSummary call stands on its own.
     */
    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void findSummary(Long msgId) {
        SmartCalls.call(mService.findModifySummary(msgId), mView.bindUntilEvent(ActivityEvent.DESTROY),
                mView::onDetail, mView::onError);
    }
}
