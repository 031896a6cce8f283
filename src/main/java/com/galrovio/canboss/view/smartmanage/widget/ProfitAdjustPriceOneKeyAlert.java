/*
 * Overlay that asks the user to confirm the one-key price adjustment, filling its message with the
 * expected gross rate and the effective date.
 */
package com.galrovio.canboss.view.smartmanage.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.utils.functions.Action0;
import com.galrovio.canboss.widget.OverLayer;

/**
 * Confirms the one-key price adjustment: the gross rate the new prices give and the day they take
 * effect; confirming runs the callback.
 */
public class ProfitAdjustPriceOneKeyAlert extends OverLayer {
    private TextView mTxtContent;

    public ProfitAdjustPriceOneKeyAlert(Context context, String grossProfitRate, String takeEffectDate, Action0 confirm) {
        // mTxtContent and container are read right after this call, so they must already be set
        // when super returns.
        super(context);
        // %% prints a literal percent sign after the rate, and both values pass through
        // StringUtils.isEmptyToGG first.
        mTxtContent.setText(String.format("调价后预计毛利率 %s%%，新价格将于%s生效，确定调价吗？",
                StringUtils.isEmptyToGG(grossProfitRate), StringUtils.isEmptyToGG(takeEffectDate)));
        container.findViewById(R.id.txt_confirm).setOnClickListener(v -> {
            // The overlay is dismissed before the callback runs.
            dismiss();
            confirm.call();
        });
    }

    @Override
    public View getView(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_profit_adjust_price_one_key_alert, parent, false);
        mTxtContent = view.findViewById(R.id.txt_content);
        view.findViewById(R.id.txt_cancel).setOnClickListener(v -> dismiss());
        return view;
    }
}
