package com.galrovio.canboss.widget.dateselect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.utils.functions.Action1;

/**
 * The no-data / error panel: style 1 says there is no data, style 0 that loading failed, with a
 * button that loads again (as the screens call it).
 */
public class ErrorInfoView extends LinearLayout {
    private final TextView mText;
    private final Button mLoadAgain;
    private Action1<String> mLoadAgainCall;

    public ErrorInfoView(Context context) {
        this(context, null);
    }

    public ErrorInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mText = new TextView(context);
        addView(mText);
        mLoadAgain = new Button(context);
        mLoadAgain.setText(R.string.load_again);
        mLoadAgain.setOnClickListener(v -> {
            if (mLoadAgainCall != null) {
                mLoadAgainCall.call("loadAgain");
            }
        });
        addView(mLoadAgain);
        setStyle(1);
    }

    public void setLoadAgain(Action1<String> call) {
        mLoadAgainCall = call;
    }

    public void setStyle(int style) {
        setStyle(style, getContext().getString(style == 0 ? R.string.load_error : R.string.no_data));
    }

    public void setStyle(int style, String text) {
        mText.setText(text);
        mLoadAgain.setVisibility(style == 0 ? View.VISIBLE : View.GONE);
    }
}
