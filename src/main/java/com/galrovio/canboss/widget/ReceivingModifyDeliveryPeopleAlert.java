package com.galrovio.canboss.widget;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;

import com.galrovio.canboss.R;
import com.galrovio.canboss.utils.functions.Action1;

/**
 * Edits who delivered a receipt: 确定 hands the name typed to the callback.
 */
public class ReceivingModifyDeliveryPeopleAlert {
    private final AlertDialog mDialog;

    public ReceivingModifyDeliveryPeopleAlert(Context context, String current, Action1<String> callback) {
        EditText name = new EditText(context);
        name.setText(current);
        name.setHint(R.string.receiving_delivery_hint);
        mDialog = new AlertDialog.Builder(context)
                .setView(name)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    String typed = name.getText().toString().trim();
                    if (!TextUtils.isEmpty(typed)) {
                        callback.call(typed);
                    }
                })
                .create();
    }

    public void show() {
        mDialog.show();
    }
}
