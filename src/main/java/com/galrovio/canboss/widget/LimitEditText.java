package com.galrovio.canboss.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.galrovio.canboss.utils.functions.Action1;

/**
 * A number field: whole numbers, or decimals with setInputDot(true); a value typed past the bounds
 * of setMinOrMax is set back to the nearest bound. setAction hears each change of the text.
 */
public class LimitEditText extends EditText {
    private Double mMin;
    private Double mMax;
    private boolean mShowDefaultValue = true;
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
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (clamp(s)) {
                    return;
                }
                if (mAction != null) {
                    mAction.call(s);
                }
            }
        });
    }

    /** Sets the text back into the bounds; true if it did (the change then comes again). */
    private boolean clamp(Editable s) {
        if (mMin == null || s.length() == 0) {
            return false;
        }
        double value;
        try {
            value = Double.parseDouble(s.toString());
        } catch (NumberFormatException e) {
            return false;
        }
        double bounded = Math.max(mMin, Math.min(mMax, value));
        if (bounded == value) {
            return false;
        }
        s.replace(0, s.length(), bounded == Math.rint(bounded) ? String.valueOf((long) bounded) : String.valueOf(bounded));
        return true;
    }

    public void setInputDot(boolean dot) {
        setInputType(dot ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL : InputType.TYPE_CLASS_NUMBER);
    }

    /** Whether an empty field shows the lower bound (the default) or stays empty. */
    public void isShowDefaultValue(boolean show) {
        mShowDefaultValue = show;
    }

    public void setShowDefaultValue(boolean show) {
        mShowDefaultValue = show;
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
        setText(text.isEmpty() && mShowDefaultValue && mMin != null ? String.valueOf(mMin) : text);
        mAction = action;
    }

    public void setMinOrMax(double min, double max) {
        mMin = min;
        mMax = max;
    }

    public void setMinOrMax(int min, int max) {
        setMinOrMax((double) min, (double) max);
    }
}
