/*
 * Pairs the return screen with its presenter. The screen asks findReturnDetail or submitReturn
 * with a return id. The presenter answers through showReturnDetail, returnSubmitReturnResult or
 * onError.
 */
package com.galrovio.canboss.view.deliver;

import com.galrovio.canboss.model.bean.DeliverMaterial;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;

/**
 * Confirming a stall's return, or showing it once confirmed.
 */
public interface DeliverReturnSubmitContract {

    /**
     * Typed on ActivityEvent, so a presenter can tie its requests to the activity's lifecycle
     * through BaseView's bindUntilEvent.
     */
    interface View extends BaseView<Presenter, ActivityEvent> {
        void showReturnDetail(List<DeliverMaterial> list);

        void returnSubmitReturnResult();

        void onError(int what, String errorInfo);
    }

    interface Presenter extends BasePresenter {
        void findReturnDetail(long returnId);

        void submitReturn(long returnId, List<DeliverMaterial> materialList);
    }
}
