package com.galrovio.canboss.view.receiving;

import com.galrovio.canboss.model.bean.receiving.ReceiptMaterialRequestBean;
import com.galrovio.canboss.model.bean.receiving.ReceivingMaterialDetailRejectReasonBean;
import com.galrovio.canboss.model.bean.receiving.ReplenishmentRequestBean;
import com.galrovio.canboss.model.bean.receiving.WaitReceiptMaterialDetailBean;
import com.galrovio.canboss.model.bean.receiving.WaitReceiptMaterialsBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;

/**
 * Receiving one receipt: its materials, each material's lines received, refused or short (with a
 * replenishment asked for), taken back or split, and the receipt finished.
 */
public interface ReceivingDetailContract {

    interface View extends BaseView<Presenter, ActivityEvent> {
        void onMaterials(WaitReceiptMaterialsBean materials);

        void onMaterialDetail(List<WaitReceiptMaterialDetailBean> lines);

        void onRejectReasons(List<ReceivingMaterialDetailRejectReasonBean> reasons);

        /** A line changed: the materials and the open material's lines load again. */
        void onLineChanged();

        void onComplete();

        void onError(String msg);
    }

    interface Presenter extends BasePresenter {
        void getMaterials(long receiptId);

        void getMaterialDetail(long receiptId, long materialId);

        void getRejectReasons();

        void postLine(long receiptId, String action, ReceiptMaterialRequestBean bean, ReplenishmentRequestBean replenishment);

        void complete(long receiptId);
    }
}
