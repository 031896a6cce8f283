/*
 * Contract between the sent-list fragment and its presenter: one no-argument query, answered with
 * the delivered orders or with an error carrying a flag and a message, the view being bound to
 * fragment lifecycle events.
 */
package com.galrovio.canboss.view.deliver;

import com.galrovio.canboss.model.bean.DeliverSendedData;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.FragmentEvent;

import java.util.List;

/**
 * The delivered transfer orders.
 */
public interface DeliverAlreadyContact {

    interface View extends BaseView<Presenter, FragmentEvent> {
        void showDeliverSendedData(List<DeliverSendedData> data);

        void onError(boolean needReChoiceStoreId, String errorInfo);
    }

    interface Presenter extends BasePresenter {
        void findDeliverSendedData();
    }
}
