/*
 * Builds the dialog once in the constructor, with the phone number as its message, so show() can
 * display it more than once. ACTION_DIAL only puts the number into the dialler, so the user still
 * places the call.
 */
package com.galrovio.canboss.view.receiving.alert;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.galrovio.canboss.R;

/**
 * Offers to call a supplier: 呼叫 opens the dialler with the number.
 */
public class ReceivingCallPhoneAlert {
    private final AlertDialog mDialog;

    public ReceivingCallPhoneAlert(Context context, String phone) {
        mDialog = new AlertDialog.Builder(context)
                .setMessage(phone)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.receiving_call, (dialog, which) ->
                        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone))))
                .create();
    }

    public void show() {
        mDialog.show();
    }
}
