package com.galrovio.canboss.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.galrovio.canboss.utils.functions.Action1;

/**
 * A price box: typed input keeps at most dotAfterCount decimals and stays within maxValue; each
 * typed change goes to the listener. After setFirst(true) the next change is the app's own
 * (setText), which is neither limited nor reported.
 */
public class LimitInputEditText extends AppCompatEditText {
    private boolean mFirst;
    private int mDotAfterCount = 2;
    private int mMaxValue = Integer.MAX_VALUE;
    private Action1<String> mListener;

    public LimitInputEditText(Context context) {
        this(context, null);
    }

    public LimitInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        addTextChangedListener(new TextWatcher() {
            private String mBefore;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mBefore = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mFirst) {
                    mFirst = false;
                    return;
                }
                String text = s.toString();
                if (!allowed(text)) {
                    mFirst = true;
                    String previous = mBefore;
                    setText(previous);
                    setSelection(previous.length());
                    return;
                }
                if (mListener != null) {
                    mListener.call(text);
                }
            }
        });
    }

    boolean allowed(String text) {
        if (text.isEmpty()) {
            return true;
        }
        int dot = text.indexOf('.');
        if (dot >= 0 && text.length() - dot - 1 > mDotAfterCount) {
            return false;
        }
        try {
            return Double.parseDouble(text) <= mMaxValue;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public void setFirst(boolean first) {
        mFirst = first;
    }

    public void setDotAfterCount(int dotAfterCount) {
        mDotAfterCount = dotAfterCount;
    }

    public void setMaxValue(int maxValue) {
        mMaxValue = maxValue;
    }

    public void setTextChageLisntener(Action1<String> listener) {
        mListener = listener;
    }
}
