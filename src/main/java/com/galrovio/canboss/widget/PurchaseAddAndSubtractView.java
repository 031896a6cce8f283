package com.galrovio.canboss.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galrovio.canboss.R;
import com.galrovio.canboss.utils.DoubleOperation;
import com.galrovio.canboss.utils.functions.Action1;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

/**
 * A purchase quantity with - and + buttons. A tap on the number hands it to the screen's own
 * number pad (setEditTextClickListener); changes reach the listener 200 ms after the last one.
 */
public class PurchaseAddAndSubtractView extends RelativeLayout {
    public static final int NORMAL = 0;
    public static final int READ_ONLY = 2;

    private LimitEditText mEdtContent;
    private ImageView mImgSubtract;
    private ImageView mImgAdd;
    private boolean mInputDot = true;
    private boolean mCanClick = true;
    private onTextChangeListener onTextChangeListener;
    private Action1<Boolean> mEditTextClick;
    /** True while setText shows a number, which is no change of the user's. */
    private boolean mShowing;

    public interface onTextChangeListener {
        void textChange(String num);
    }

    public PurchaseAddAndSubtractView(Context context) {
        this(context, null);
    }

    public PurchaseAddAndSubtractView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setOnTextChangeListener(onTextChangeListener onTextChangeListener) {
        this.onTextChangeListener = onTextChangeListener;
    }

    public void removeOnTextChangeListener() {
        this.onTextChangeListener = null;
    }

    public void setText(String txt) {
        mShowing = true;
        mEdtContent.setText(txt);
        mShowing = false;
    }

    public String getText() {
        return mEdtContent.getText().toString().trim();
    }

    public LimitEditText getEditText() {
        return mEdtContent;
    }

    public void setEditTextTag(int tag) {
        mEdtContent.setTag(tag);
    }

    public void setEditTextClickListener(Action1<Boolean> click) {
        mEditTextClick = click;
    }

    public void setShowDot(boolean showDot) {
        mInputDot = showDot;
        mEdtContent.setInputDot(showDot);
    }

    public void setCanClick(boolean canClick) {
        mCanClick = canClick;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mEdtContent.setEnabled(enabled);
        mImgSubtract.setEnabled(enabled);
        mImgAdd.setEnabled(enabled);
    }

    public void setEnableImgBg() {
        mImgSubtract.setImageResource(R.drawable.shape_purchase_btn_enabled);
        mImgAdd.setImageResource(R.drawable.shape_purchase_btn_enabled);
    }

    public void setDisableImgBg() {
        mImgSubtract.setImageResource(R.drawable.shape_purchase_btn_disabled);
        mImgAdd.setImageResource(R.drawable.shape_purchase_btn_disabled);
    }

    /** NORMAL shows - and +; READ_ONLY only the number, which cannot be changed. */
    public void setStyleType(int styleType) {
        boolean readOnly = styleType == READ_ONLY;
        mImgSubtract.setVisibility(readOnly ? GONE : VISIBLE);
        mImgAdd.setVisibility(readOnly ? GONE : VISIBLE);
        mCanClick = !readOnly;
    }

    private void initView(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.view_purchase_add_and_subtract, this, true);
        mEdtContent = v.findViewById(R.id.edt_content);
        mImgSubtract = v.findViewById(R.id.imgbtn_subtract);
        mImgAdd = v.findViewById(R.id.imagbtn_add);
        mEdtContent.setFocusable(false);
        mEdtContent.setOnClickListener(view -> {
            if (mCanClick && mEditTextClick != null) {
                mEdtContent.setFocusableInTouchMode(true);
                mEdtContent.requestFocus();
                mEditTextClick.call(true);
            }
        });
        mImgSubtract.setOnClickListener(view -> step(-1));
        mImgAdd.setOnClickListener(view -> step(1));
        // A number shown by setText (a row being bound) is reported to no one.
        RxTextView.textChanges(mEdtContent).skip(1).filter(text -> !mShowing).debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(text -> {
                    if (onTextChangeListener != null) {
                        onTextChangeListener.textChange(getText());
                    }
                });
    }

    /** One more or one less (0.1 for a decimal number), never below 0 nor past the maximum. */
    private void step(int direction) {
        if (!mCanClick) {
            return;
        }
        String num = getText();
        BigDecimal value = TextUtils.isEmpty(num) ? BigDecimal.ZERO : new BigDecimal(num);
        BigDecimal step = mInputDot && num.contains(".") ? new BigDecimal("0.1") : BigDecimal.ONE;
        BigDecimal next = value.add(step.multiply(new BigDecimal(direction)));
        if (next.signum() < 0) {
            next = BigDecimal.ZERO;
        }
        String text = DoubleOperation.getDecimalsRemoveEndZero(next.doubleValue());
        if (mEdtContent.accepts(text)) {
            mEdtContent.setText(text);
        }
    }
}
