/*
 * Overlay that asks the user to confirm ignoring a dish's gross-rate exception, with the dish name
 * in its message.
 */
package com.galrovio.canboss.view.smartmanage.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.utils.functions.Action0;
import com.galrovio.canboss.widget.OverLayer;

/**
 * Confirms ignoring a dish's gross-rate exception; confirming runs the callback.
 */
public class ProfitIgnoreDishExceptionAlert extends OverLayer {
    private TextView mTxtContent;

    public ProfitIgnoreDishExceptionAlert(Context context, String dishName, Action0 confirm) {
        super(context);
        // dishName is inserted as given, inside the 「」 quotes.
        mTxtContent.setText(String.format("忽略后将不再提示「%s」的毛利率异常，确定忽略吗？", dishName));
        container.findViewById(R.id.txt_confirm).setOnClickListener(v -> {
            // Dismisses the overlay before running the callback.
            dismiss();
            confirm.call();
        });
    }

    @Override
    public View getView(Context context, ViewGroup parent) {
        // Uses the one-key price alert's layout, so that layout must keep txt_content, txt_cancel
        // and txt_confirm.
        View view = LayoutInflater.from(context).inflate(R.layout.view_profit_adjust_price_one_key_alert, parent, false);
        mTxtContent = view.findViewById(R.id.txt_content);
        view.findViewById(R.id.txt_cancel).setOnClickListener(v -> dismiss());
        return view;
    }
}
