/*
 * The fragment starts a fetch with findDeliverWaitingData, and onDeliverWaitingDataReturn reports
 * only a success flag. The stall and material lists are not passed to the view; it reads them from
 * the presenter's two getters.
 */
package com.galrovio.canboss.view.deliver;

import com.galrovio.canboss.model.bean.DeliverMaterial;
import com.galrovio.canboss.model.bean.DeliverWaitingStall;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.FragmentEvent;

import java.util.List;

/**
 * What waits to be delivered, by stall and by material.
 */
public interface DeliverWaitingContract {

    /**
     * Uses FragmentEvent rather than ActivityEvent because this view is the waiting-list fragment,
     * so requests follow the fragment's lifecycle.
     */
    interface View extends BaseView<Presenter, FragmentEvent> {
        void onDeliverWaitingDataReturn(boolean isSuccess);

        void onError(boolean noWarehose, String msg);
    }

    interface Presenter extends BasePresenter {
        void findDeliverWaitingData();

        List<DeliverWaitingStall> getDeliverWaitingStalls();

        List<DeliverMaterial> getDeliverWaitingMaterials();
    }
}
