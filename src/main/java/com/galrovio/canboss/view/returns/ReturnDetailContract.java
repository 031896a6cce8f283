/*
 * Pairs the return detail screen with its presenter. The presenter looks up a return by its detail
 * id, and the view receives either that return or an error message.
 */
package com.galrovio.canboss.view.returns;

import com.galrovio.canboss.model.bean.ReturnHistory;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

/**
 * One return to a supplier.
 */
public interface ReturnDetailContract {

    interface View extends BaseView<Presenter, ActivityEvent> {
        void showReturnDetail(ReturnHistory detail);

        void onError(String error);
    }

    interface Presenter extends BasePresenter {
        void findReturnDetail(long returnDetailId);
    }
}
