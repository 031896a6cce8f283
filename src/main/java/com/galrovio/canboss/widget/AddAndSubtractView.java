/*
 * A numeric stepper: a LimitEditText between minus and plus buttons that step the value by 1, or
 * by 0.1 when the text has a dot, within min and max. initView, called from every constructor,
 * inflates the layout, wires both buttons and subscribes to text changes. The debounced text goes
 * to the registered onTextChangeListener. setMaxOrMin and setShowDot update both this view's
 * fields, which the buttons use, and the edit text's own settings. A static helper strips trailing
 * zeros from decimal strings.
 */
package com.galrovio.canboss.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.galrovio.canboss.R;
import com.galrovio.canboss.utils.DoubleOperation;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

public class AddAndSubtractView extends RelativeLayout{


    /**
     * Style types for setStyleType: NO_PLUS_MINUS hides both buttons and sets a 60dp width, while
     * NORMAL, like any other value, shows them at 115dp.
     */
    public static final int NO_PLUS_MINUS=1;
    public static final int NORMAL=0;

    private RelativeLayout mRlyRoot;
    private LimitEditText mEdtContent;

    private ImageView mImgSubtract;
    private ImageView mImgAdd;

    /**
     * Decides whether an empty field filled from min keeps min's fraction (2.5 stays 2.5) or is
     * rounded up to a whole number (2.5 becomes 3).
     */
    private boolean mInputDot=false;
    /**
     * Bounds used by both click handlers; setMaxOrMin replaces them and passes the same bounds to
     * the edit text.
     */
    private double min=0;
    private double max=99999.99;
    /**
     * Receives the trimmed text after typing or stepping pauses for 200 ms.
     */
    private onTextChangeListener onTextChangeListener;

    public interface onTextChangeListener{
        void textChange(String num);
    }
    public void setOnTextChangeListener(onTextChangeListener onTextChangeListener){
        this.onTextChangeListener = onTextChangeListener;
    }

    public AddAndSubtractView(Context context) {
        super(context);
        initView(context);
    }

    public AddAndSubtractView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AddAndSubtractView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setText(String txt){
        if(mEdtContent!=null){
            mEdtContent.setText(txt);
        }
    }
    public void setText(@StringRes int txtRes){
        if(mEdtContent!=null){
            mEdtContent.setText(txtRes);
        }
    }
    public String getText(){
        // Returns the raw, untrimmed text, unlike the value the listener receives.
        return mEdtContent.getText().toString();
    }
    public void setBackGroundStyle(@DrawableRes int drawableRes){
        if(mRlyRoot!=null){
            mRlyRoot.setBackgroundResource(drawableRes);
        }
    }

    /**
     * Ints are widened to double for the click handlers, while the edit text gets the int form.
     */
    public void setMaxOrMin(int min,int max){
        this.min=(double)min;
        this.max=(double)max;
        mEdtContent.setMinOrMax(min,max);
    }
    public void setMaxOrMin(double min,double max){
        this.min=min;
        this.max=max;
        mEdtContent.setMinOrMax(min,max);
    }
    public void setInnerBackGround(@DrawableRes int drawableRes){
        mEdtContent.setBackgroundResource(drawableRes);
    }
    /**
     * Writes the width into the existing layout params in place, so the view must already have
     * layout params, from XML or a parent, when this is called.
     */
    public void setStyleType(int styleType){
        if(styleType==NO_PLUS_MINUS){
            mImgSubtract.setVisibility(GONE);
            mImgAdd.setVisibility(GONE);
            mRlyRoot.setBackgroundResource(R.drawable.bg_more_select_time_txt);
            ViewGroup.LayoutParams params=this.getLayoutParams();
            params.width= DensityUtils.dp2px(getContext(),60);
        }else{
            mImgSubtract.setVisibility(VISIBLE);
            mImgAdd.setVisibility(VISIBLE);
            mRlyRoot.setBackgroundResource(R.drawable.shape_purchase_input_line_view);
            ViewGroup.LayoutParams params=this.getLayoutParams();
            params.width=DensityUtils.dp2px(getContext(),115f);
        }
    }

    /**
     * Keeps the edit text's input rule and this view's fill-from-min rule in step.
     */
    public void setShowDot(boolean showDot){
        mEdtContent.setInputDot(showDot);
        mInputDot=showDot;
    }

    private void initView(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot true, so the layout's children become children of this view
        // and v is this view itself.
        View v = layoutInflater.inflate(R.layout.view_add_and_subtract, this, true);
        mRlyRoot=(RelativeLayout) v.findViewById(R.id.rly_view_add_and_subtract_root);
        mEdtContent = (LimitEditText) v.findViewById(R.id.edt_content);
        mImgSubtract = (ImageView) v.findViewById(R.id.imgbtn_subtract);
        mImgSubtract.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text containing "." steps by 0.1; plain text steps by 1. Empty text is set to
                // min, written as a whole number unless dots are allowed.
                String num=mEdtContent.getText().toString().trim();
                if(!TextUtils.isEmpty(num)){
                    if(num.contains(".")){
                        //有小数点
                        double number=Double.parseDouble(num);
                        // Steps down only when the result stays at or above min: 0.5 with min 0
                        // becomes 0.4, but 0.05 stays, because 0.05 - 0.1 is below 0.
                        if(number>min&&number-0.1>=min){
                            String tempNum=DoubleOperation.sub(num,"0.1");
                            mEdtContent.setText(DoubleOperation.getDecimalsRemoveZero(Double.valueOf(tempNum)));
                        }
                    }else{
                        //无小数点
                        int number = Integer.parseInt(num);
                        if(number>min){
                            number--;
                            if(number>=min){
                                mEdtContent.setText(String.valueOf(number));
                            }
                        }
                    }
                    // The cursor goes to the end after every click, even when the value did not
                    // change.
                    mEdtContent.setSelection(mEdtContent.getText().toString().length());
                }else{
                    mEdtContent.setText(mInputDot?String.valueOf(min):String.valueOf((int)Math.ceil(min)));
                    mEdtContent.setSelection(mEdtContent.getText().toString().length());
                }

            }
        });
        mImgAdd = (ImageView) v.findViewById(R.id.imagbtn_add);
        mImgAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String num=mEdtContent.getText().toString().trim();
                if(!TextUtils.isEmpty(num)){
                    if(num.contains(".")){
                        //有小数点
                        double number=Double.parseDouble(num);
                        // Unlike minus, plus clamps: 99999.95 with max 99999.99 becomes max as
                        // formatted by getDecimals, while 1.2 becomes 1.3.
                        if(number+0.1<=max){
                            String tempNum=DoubleOperation.add(num,"0.1");
                            mEdtContent.setText(DoubleOperation.getDecimalsRemoveZero(Double.valueOf(tempNum)));
                        }else{
                            mEdtContent.setText(DoubleOperation.getDecimals(max));
                        }
                    }else{
                        //无小数点
                        int number = Integer.parseInt(num);
                        // Whole-number step: 5 becomes 6, but 99999 with max 99999.99 gives
                        // 100000, which is over max, so (int)max writes 99999 again.
                        int tempNumber=number+1;
                        if(tempNumber<=max){
                            mEdtContent.setText(String.valueOf(tempNumber));
                        }else{
                            mEdtContent.setText(String.valueOf((int)max));
                        }
                    }
                    mEdtContent.setSelection(mEdtContent.getText().toString().length());
                }else{
                    // An empty field starts at 1 on plus, or at min when min is above 1.
                    mEdtContent.setText(min>1?(mInputDot?String.valueOf(min):String.valueOf((int)Math.ceil(min))):String.valueOf(1));
                    mEdtContent.setSelection(mEdtContent.getText().toString().length());
                }
            }
        });

        // textChanges also emits the current text on subscribe, so the listener fires once shortly
        // after setup. debounce delivers on a background scheduler, hence the observeOn the main
        // thread before the view is read.
        RxTextView.textChanges(mEdtContent).debounce(200, TimeUnit.MILLISECONDS)
                //切换到UI线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(charSequence -> {
                    // Reads the view's current text instead of the emitted value and trims it
                    // before passing it on.
                    String number = mEdtContent.getText().toString().trim();
                    if (onTextChangeListener!=null){
                        onTextChangeListener.textChange(number);
                    }
                });

    }

    /**
     * 使用正则表达式去掉多余的0，如：10.000 --> 10, 10.200 --> 10.2；如果不是小数则不替换
     */
    public static String subZeroAndDot(String s){
        // Only strings with a dot after the first character are changed, so ".50" and "100" come
        // back as they are. The lazy 0+? is anchored at the end, so every trailing zero is still
        // removed.
        if(s.indexOf(".") > 0){
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

    /**
     * Forwards the flag to LimitEditText; this view stores nothing for it.
     */
    public void setShowDefaultValue(boolean canbeNull) {
        mEdtContent.isShowDefaultValue(canbeNull);
    }
}
