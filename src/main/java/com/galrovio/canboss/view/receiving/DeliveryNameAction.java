/*
 * Callback for the delivery-name dialog: it writes the chosen name into the activity's
 * delivery-name field and, if the presenter was injected, shows loading and posts the receipt id
 * with that name.
 */
package com.galrovio.canboss.view.receiving;

import com.galrovio.canboss.model.bean.receiving.ReceiptDeliveryRequestBean;
import com.galrovio.canboss.utils.functions.Action1;

class DeliveryNameAction implements Action1<String> {

    final ReceivingCompleteDetailActivity activity;
    DeliveryNameAction(ReceivingCompleteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(String deliveryName) {
        activity.txtReceivingCompleteDeliveryName.setText(deliveryName);
        // Without an injected presenter the field still changes, but nothing is sent and no
        // loading indicator appears.
        if(activity.mReceivingCompleteDetailPresenter!=null){
            activity.showLoading();
            ReceiptDeliveryRequestBean bean = new ReceiptDeliveryRequestBean();
            bean.setReceiptId(activity.receiptId);
            bean.setDeliveryName(activity.txtReceivingCompleteDeliveryName.getText().toString());
            activity.mReceivingCompleteDetailPresenter.postReceivingCompleteDetailDelivery(bean);
        }
    }
}
