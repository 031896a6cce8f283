package com.galrovio.canboss.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.galrovio.canboss.utils.DoubleOperation;
import com.galrovio.canboss.utils.functions.Action1;

/**
 * A number field that keeps what is typed within [min, max]: a value above max becomes max, a typed
 * dot is refused unless decimals are allowed (setInputDot), and up to two typed decimals are kept. Unless it
 * may stay empty (isShowDefaultValue(true)), an empty field shows min when it loses focus. Fields sort
 * by their tag, the adapter position of their row. setAction hears each change of the text.
 */
public class LimitEditText extends AppCompatEditText implements Comparable<LimitEditText> {
    private double mMin = 0;
    private double mMax = 99999.99;
    private boolean mInputDot;
    private boolean mCanBeNull = true;
    /** False while the whole text is set at once (setText), which keeps a value it is given. */
    private boolean mTyped;
    private Action1<CharSequence> mAction;

    public LimitEditText(Context context) {
        this(context, null);
    }

    public LimitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mTyped = count < s.length();
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!limit(s) && mAction != null) {
                    mAction.call(s);
                }
            }
        });
        setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus && !mCanBeNull && getText().toString().trim().isEmpty()) {
                setText(DoubleOperation.getDecimalsRemoveEndZero(mMin));
            }
        });
    }

    /** True if it changed the text (the change then comes again). */
    private boolean limit(Editable s) {
        String text = s.toString();
        int dot = text.indexOf('.');
        if (mTyped && dot >= 0 && (!mInputDot || text.indexOf('.', dot + 1) >= 0)) {
            s.delete(text.lastIndexOf('.'), text.lastIndexOf('.') + 1);
            return true;
        }
        if (mTyped && dot >= 0 && text.length() - dot - 1 > 2) {
            s.delete(dot + 3, text.length());
            return true;
        }
        if (text.isEmpty() || text.equals(".")) {
            return false;
        }
        if (Double.parseDouble(text) > mMax) {
            s.replace(0, s.length(), DoubleOperation.getDecimalsRemoveEndZero(mMax));
            return true;
        }
        return false;
    }

    public void setMinOrMax(int min, int max) {
        setMinOrMax((double) min, (double) max);
    }

    public void setMinOrMax(double min, double max) {
        mMin = min;
        mMax = max;
    }

    public void setInputDot(boolean inputDot) {
        mInputDot = inputDot;
        setInputType(inputDot ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL : InputType.TYPE_CLASS_NUMBER);
    }

    public void isShowDefaultValue(boolean canBeNull) {
        mCanBeNull = canBeNull;
    }

    /** Whether the field would keep this text as it is. */
    boolean accepts(String text) {
        if (text.isEmpty()) {
            return true;
        }
        if (!text.matches(mInputDot ? "\\d+(\\.\\d{0,2})?" : "\\d+")) {
            return false;
        }
        return Double.parseDouble(text) <= mMax;
    }

    public double getMin() {
        return mMin;
    }

    @Override
    public int compareTo(LimitEditText o) {
        int mine = getTag() instanceof Integer ? (Integer) getTag() : 0;
        int other = o.getTag() instanceof Integer ? (Integer) o.getTag() : 0;
        return Integer.compare(mine, other);
    }

    public void setShowDefaultValue(boolean canBeNull) {
        isShowDefaultValue(canBeNull);
    }

    public void setAction(Action1<CharSequence> action) {
        mAction = action;
    }

    public void removeAction() {
        mAction = null;
    }

    /** Sets the text without telling the action. */
    public void setEditText(String text) {
        Action1<CharSequence> action = mAction;
        mAction = null;
        setText(text);
        mAction = action;
    }
}
