package com.galrovio.canboss.view.smartmanage.widget;

import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.widget.OverLayer;

/**
 * 利润二期三期如何开通提示
 */

public class ProfitTwoThreeHowToOpenAlert extends OverLayer {
    private TextView mTvTip;

    /**
     * @param resId     提示内容ID
     */
    public ProfitTwoThreeHowToOpenAlert(Context context, @StringRes int resId) {
        super(context);
        // Makes the container clickable, so taps are swallowed and the overlay stays open.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // When context is null, the constructor returns before it resolves the string, so the tip
        // keeps the layout's default.
        if (context == null)
            return;

        // getString throws Resources.NotFoundException if resId does not name an existing string.
        String tip = context.getResources().getString(resId);
        if (mTvTip != null) {
            mTvTip.setText(TextUtils.isEmpty(tip) ? "" : tip);
        }
    }

    @Override
    public View getView(Context context, ViewGroup container) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_profit_how_to_open_alert, container, false);
        mTvTip = view.findViewById(R.id.txt_tip);
        TextView tvIKnow = view.findViewById(R.id.tv_i_know);
        tvIKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
