package com.galrovio.canboss.view.receiving.alert;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.galrovio.canboss.R;
import com.galrovio.canboss.utils.functions.Action1;
import com.galrovio.canboss.view.purchase.view.alert.PurchaseOrderSendTimeAlert;

/**
 * The replenishment's delivery time: the purchase order's send-time dialog (a date and time not
 * before now, "yyyy-MM-dd HH:mm"), without its note, which the replenishment dialog asks itself.
 */
public class ReceivingTimeAlert extends PurchaseOrderSendTimeAlert {

    public ReceivingTimeAlert(Context context, Action1<String> action, String initDateTime) {
        super(context, (time, note, position) -> action.call(time), initDateTime, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.edt_purchase_note_info).setVisibility(View.GONE);
        findViewById(R.id.tv_purchase_tex_num).setVisibility(View.GONE);
    }
}
