/*
 * Shows a modal overlay that summarises an income figure: its date, its total, its gross margin
 * rate and the income in yuan. The constructor formats the four raw strings right after
 * super(context) returns, so it relies on getView having already bound the four TextViews by then.
 * Each value shows "--" when it is null or empty, and negative numbers are shown as 0. A non-empty
 * string that is not a number makes Double.parseDouble throw.
 */
package com.galrovio.canboss.view.smartmanage.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.utils.DoubleOperation;
import com.galrovio.canboss.widget.OverLayer;

import java.text.DecimalFormat;

public class IncreaseIncomeAlert extends OverLayer {

    private TextView mTxtIncomeTotalRmb;
    private TextView mTxtDate;
    private TextView mTxtGrossRate;
    private TextView mTxtIncome;

    public IncreaseIncomeAlert(Context context, String date, String incomeTotal, String grossRate, String income, DecimalFormat decimalFormat) {
        super(context);
        // An empty listener still makes the container clickable, so taps on it are consumed and do
        // not fall through to the views beneath.
        container.setOnClickListener(v -> {
        });
        // Example: "-35.2" is clamped to 0 before decimalFormat formats it, and "" shows "--".
        mTxtIncomeTotalRmb.setText(TextUtils.isEmpty(incomeTotal) ? "--" : decimalFormat.format(Double.parseDouble(incomeTotal) < 0 ? 0 : Double.parseDouble(incomeTotal)));
        mTxtDate.setText(TextUtils.isEmpty(date) ? "--" : date);
        // The gross rate goes through getDecimalsRemoveEndZero and gets a "%" suffix, unlike the
        // amounts, which use decimalFormat.
        mTxtGrossRate.setText(TextUtils.isEmpty(grossRate) ? "--" : DoubleOperation.getDecimalsRemoveEndZero(Double.parseDouble(grossRate) < 0 ? 0 : Double.parseDouble(grossRate)) + "%");
        mTxtIncome.setText((TextUtils.isEmpty(income) ? "--" :
                String.format("%s元", decimalFormat.format(Double.parseDouble(income) < 0 ? 0 : Double.parseDouble(income)))));
    }

    @Override
    public View getView(Context context, ViewGroup container) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_smart_increase_income_alert, container, false);
        // The close icon is the only shown way to dismiss the overlay, because container clicks do
        // nothing.
        view.findViewById(R.id.img_close).setOnClickListener(v -> dismiss());
        mTxtIncomeTotalRmb = view.findViewById(R.id.txt_rmb);
        mTxtDate = view.findViewById(R.id.txt_date);
        mTxtGrossRate = view.findViewById(R.id.txt_gross_rate);
        mTxtIncome = view.findViewById(R.id.txt_income);
        return view;
    }
}
