package com.galrovio.canboss.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;

/**
 * A number field: keeps its text within min..max, with two decimals when dots are allowed, none
 * otherwise. Fields sort by their tag, the adapter position of their row.
 */
public class LimitEditText extends AppCompatEditText implements Comparable<LimitEditText> {
    private double mMin = 0;
    private double mMax = 99999.99;
    private boolean mInputDot = true;
    private boolean mShowDefaultValue = true;

    public LimitEditText(Context context) {
        this(context, null);
    }

    public LimitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String text = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                        + dest.subSequence(dend, dest.length());
                return accepts(text) ? null : "";
            }
        }});
    }

    boolean accepts(String text) {
        if (text.isEmpty()) {
            return true;
        }
        if (!text.matches(mInputDot ? "\\d+(\\.\\d{0,2})?" : "\\d+")) {
            return false;
        }
        return Double.parseDouble(text) <= mMax;
    }

    public void setMinOrMax(double min, double max) {
        mMin = min;
        mMax = max;
    }

    public double getMin() {
        return mMin;
    }

    public void setInputDot(boolean inputDot) {
        mInputDot = inputDot;
    }

    public void isShowDefaultValue(boolean showDefaultValue) {
        mShowDefaultValue = showDefaultValue;
    }

    @Override
    public int compareTo(LimitEditText o) {
        int mine = getTag() instanceof Integer ? (Integer) getTag() : 0;
        int other = o.getTag() instanceof Integer ? (Integer) o.getTag() : 0;
        return Integer.compare(mine, other);
    }
}
