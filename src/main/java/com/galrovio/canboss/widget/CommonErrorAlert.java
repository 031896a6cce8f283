/*
 * A modal alert built on OverLayer that shows a scrollable tip and up to two buttons. getView
 * inflates the layout and caches the tip, buttons and divider. The setters below change those
 * cached views, so they need getView to have run first. OK dismisses the alert and then calls the
 * OnEmptyListener, while cancel only dismisses.
 */
package com.galrovio.canboss.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.utils.StringUtils;

public class CommonErrorAlert extends OverLayer {


    TextView mTips;
    View rootView;
    TextView commonCancelBtn;
    TextView commonOkBtn;
    String leftBtnStr = "";
    String rightBtnStr = "";
    String tips;

    OnEmptyListener listener;
    private View lineTwo;

    public CommonErrorAlert(Context context) {
        super(context);
    }

    /**
     * Reads rootView right after super(context), so it relies on getView having run inside the
     * OverLayer constructor. It then sets the tip text and calls disableFadeDismiss.
     */
    public CommonErrorAlert(Context context, String tips) {
        super(context);

        this.tips = tips;
        TextView txt_tips = (TextView) rootView.findViewById(R.id.txt_common_tips);
        txt_tips.setText(tips);
        disableFadeDismiss();
    }

    @Override

    public View getView(Context context, ViewGroup parent) {
        // Inflated against parent without attaching, so parent supplies only layout params and the
        // returned view is what the caller places.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_common_error_alert, parent, false);
        commonOkBtn = (TextView) rootView.findViewById(R.id.btn_common_error_ok);
        commonCancelBtn = (TextView) rootView.findViewById(R.id.btn_common_error_cancel);
        mTips = (TextView) rootView.findViewById(R.id.txt_common_tips);
        // Scrolling movement lets tip text longer than the view be scrolled.
        mTips.setMovementMethod(new ScrollingMovementMethod());
        lineTwo = rootView.findViewById(R.id.line_common_error_alert_two);
        // OK dismisses first and then notifies the listener; cancel only dismisses and never calls
        // it.
        commonOkBtn.setOnClickListener(view -> {
            dismiss();
            if (listener != null)
                listener.setEmpty();
        });
        commonCancelBtn.setOnClickListener(view -> dismiss());
        // A stored label replaces the layout's button text only when it is non-empty.
        if (!TextUtils.isEmpty(leftBtnStr))
            commonCancelBtn.setText(leftBtnStr);
        if (!TextUtils.isEmpty(rightBtnStr))
            commonOkBtn.setText(rightBtnStr);
        return rootView;
    }

    public void setOnEmptyListener(OnEmptyListener listener) {
        this.listener = listener;
    }

    /**
     * With cancel gone, the OK button takes the bottom-corner shape and white text; context is the
     * field inherited from OverLayer.
     */
    public void hideCancelBtn() {
        commonCancelBtn.setVisibility(View.GONE);
        commonOkBtn.setBackgroundResource(R.drawable.shape_left_right_bottom_conner_common);
        commonOkBtn.setTextColor(context.getResources().getColor(R.color.ffffff));
    }

    /**
     * Takes a string for Color.parseColor, such as "#FF0000"; an unparsable string throws
     * IllegalArgumentException.
     */
    public void setBtnColor(String color) {
        commonOkBtn.setTextColor(Color.parseColor(color));
        commonCancelBtn.setTextColor(Color.parseColor(color));
    }

    /**
     * Only the OK button gets the resource.
     */
    public void setBtnBackground(@ColorRes int drawable) {
        commonOkBtn.setBackgroundResource(drawable);
    }

    public void setBtnTips(String btnTips) {
        commonOkBtn.setText(btnTips);
    }

    /**
     * Leaves a single got-it button; unlike hideCancelBtn, it keeps the OK button's background and
     * color.
     */
    public void setGotIt() {
        commonCancelBtn.setVisibility(View.GONE);
        commonOkBtn.setText(context.getResources().getString(R.string.got_it));
    }

    /**
     * Left text goes to cancel, right text to OK.
     */
    public void setBtnTips(@StringRes int leftTips, @StringRes int rightTips) {
        commonOkBtn.setText(rightTips);
        commonCancelBtn.setText(leftTips);
    }

    /**
     * 取消btn的显示隐藏
     */
    public void setCommonCancelBtnGone(boolean gone) {
        // The divider next to cancel is hidden or shown along with it.
        if (commonCancelBtn != null) {
            commonCancelBtn.setVisibility(gone ? View.GONE : View.VISIBLE);
            lineTwo.setVisibility(gone ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 更改提示信息 部分字体颜色和大小
     *
     * @param s        文本
     * @param wholeSp  全部字体大小
     * @param partSp   局部字体大小
     * @param color    局部字体颜色
     * @param partSize 局部字体大小至
     */
    public void setPartColorAndSizeTex(@Nullable String s, int wholeSp, int partSp, int color, int partSize) {
        // Fake bold is cleared before the styled text from StringUtils is applied.
        mTips.getPaint().setFakeBoldText(false);
        mTips.setText(StringUtils.changeTextViewColorAndSize(s, wholeSp, partSp, partSize, color));
    }

    /**
     * Called by the OK button after the alert is dismissed.
     */
    public interface OnEmptyListener {
        void setEmpty();
    }
}
