/*
 * Contract for a delivered order's detail: the presenter looks up materials by store and transfer
 * id, and the view receives the detail or an error string.
 */
package com.galrovio.canboss.view.deliver;

import com.galrovio.canboss.model.bean.DeliverTransferDetail;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

/**
 * A delivered transfer order's detail.
 */
public interface DeliverAlreadyDetailContract {

    interface View extends BaseView<Presenter, ActivityEvent> {
        void showAlreadyMaterialDetail(DeliverTransferDetail detail);

        void onError(String error);
    }

    interface Presenter extends BasePresenter {
        void findAlreadyMaterialDetail(long storeId, long transferId);
    }
}
