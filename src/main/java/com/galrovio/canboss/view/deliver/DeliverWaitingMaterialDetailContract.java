/*
 * The activity calls findDelvierWaitingMaterialDetail with a class id. The presenter answers with
 * showDelvierWaitingMaterialDetail, whose list the activity treats as empty when null, or with
 * onError and a message the activity toasts.
 */
package com.galrovio.canboss.view.deliver;

import com.galrovio.canboss.model.bean.DeliverWaitingMaterialDetail;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;

/**
 * A waiting material class: each material and the departments that asked for it.
 */
public interface DeliverWaitingMaterialDetailContract {

    interface View extends BaseView<Presenter, ActivityEvent> {
        void showDelvierWaitingMaterialDetail(List<DeliverWaitingMaterialDetail> details);

        void onError(String error);
    }

    interface Presenter extends BasePresenter {
        void findDelvierWaitingMaterialDetail(long classId);
    }
}
