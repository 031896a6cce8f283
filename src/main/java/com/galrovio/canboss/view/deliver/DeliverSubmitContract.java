/*
 * Links the delivery confirmation screen and its presenter. The presenter loads one transfer's
 * detail by transfer and department id, then confirms a list of transfer materials. It calls back
 * showDeliverTransferDetail, returnConfirmSubmitResult or onError.
 */
package com.galrovio.canboss.view.deliver;

import com.galrovio.canboss.model.bean.DeliverSubmitResponseBean;
import com.galrovio.canboss.model.bean.DeliverTransferDetail;
import com.galrovio.canboss.model.bean.DeliverTransferMaterial;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;

/**
 * Confirming the delivery of one transfer order.
 */
public interface DeliverSubmitContract {

    /**
     * Bound to ActivityEvent, so the presenter can stop its requests when the activity is
     * destroyed, through BaseView's bindUntilEvent.
     */
    interface View extends BaseView<Presenter, ActivityEvent> {
        void showDeliverTransferDetail(DeliverTransferDetail bean);

        void returnConfirmSubmitResult(DeliverSubmitResponseBean bean);

        void onError(int type, String error);
    }

    interface Presenter extends BasePresenter {
        void findDeliverTransferDetail(long transferId, long departmentId);

        void deliverConfirm(long transferId, List<DeliverTransferMaterial> materialList);
    }
}
