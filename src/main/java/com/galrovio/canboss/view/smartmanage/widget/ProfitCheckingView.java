/*
 * A row in a profit-check list that shows one check item's name and, once the check ends, either a
 * pass icon or the failure text. Callers drive it in steps: reset() greys it out, startCheck()
 * shows the spinner, setResponseData() stores the result, and stopCheck() renders that stored
 * result. setResponseData only records values, so nothing changes on screen until stopCheck runs.
 */
package com.galrovio.canboss.view.smartmanage.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.wang.avi.AVLoadingIndicatorView;

public class ProfitCheckingView extends FrameLayout{

    private TextView mTxtName;
    private TextView mTxtBusinessData;
    private Resources mResources;
    private AVLoadingIndicatorView mProgress;
    private ImageView mImgPass;
    private TextView mTxtNoPass;
    /**
     * 0 means the check passed and any other value means it failed. Because the default is 0,
     * calling stopCheck without setResponseData first shows a pass.
     */
    int mType;
    /**
     * Failure text shown in mTxtNoPass when mType is not 0.
     */
    String mExceptionStr;
    /**
     * Values 1 to 3 select a fixed business-data message, and any value above 0 also removes the
     * arrow icon.
     */
    int mExceptionType;
    String mName;

    public ProfitCheckingView(Context context) {
        super(context);
        initViews(context);
    }

    public ProfitCheckingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ProfitCheckingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        mResources = context.getResources();
        // The layout is inflated with attachToRoot true, so it becomes a child of this FrameLayout
        // and the returned view is this view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.view_smart_profit_check, this, true);
        mTxtName = view.findViewById(R.id.txt_name);
        mTxtBusinessData = view.findViewById(R.id.txt_business_data);
        mImgPass = view.findViewById(R.id.img_check_pass);
        mTxtNoPass = view.findViewById(R.id.txt_check_no_pass);
        mProgress = (AVLoadingIndicatorView) view.findViewById(R.id.progress);

    }

    /**
     * Stores the name and shows it at once. It leaves the colour alone, because reset, startCheck
     * and stopCheck set the colour.
     */
    public void setData(String name) {
        this.mName = name;
        if (mTxtName != null) mTxtName.setText(name);
    }

    public void setResponseData(int type, String brief, int exceptionType) {
        this.mType = type;
        this.mExceptionStr = brief;
        this.mExceptionType = exceptionType;
    }

    /**
     * Turns the name black with a leading "checking" icon and shows the loading indicator.
     */
    public void startCheck(){
        mTxtName.setTextColor(mResources.getColor(R.color.a000000));
        mTxtName.setCompoundDrawablesWithIntrinsicBounds(mResources.getDrawable(R.mipmap.ico_smart_checking), null,null,null);
        mProgress.setVisibility(View.VISIBLE);
        mProgress.show();
    }

    /**
     * Hides the indicator and clears the icon, then renders the result stored by the last
     * setResponseData call.
     */
    public void stopCheck(){
        mTxtName.setTextColor(mResources.getColor(R.color.a000000));
        mTxtName.setCompoundDrawablesWithIntrinsicBounds(null, null,null,null);
        mProgress.setVisibility(View.GONE);
        mProgress.hide();
        if (mType == 0) {
            //状态正常
            mImgPass.setVisibility(View.VISIBLE);
            mTxtNoPass.setVisibility(View.GONE);
            mTxtBusinessData.setVisibility(GONE);
        } else {
            //状态异常
            mImgPass.setVisibility(View.GONE);
            mTxtNoPass.setVisibility(View.VISIBLE);
            mTxtNoPass.setText(mExceptionStr);
            // A failure with a positive type shows no arrow, while type 0 or a negative type shows
            // a "go to" arrow on the right of the failure text.
            if (mExceptionType > 0) {
                mTxtNoPass.setCompoundDrawablesWithIntrinsicBounds(null, null,null,null);
            } else {
                mTxtNoPass.setCompoundDrawablesWithIntrinsicBounds(null, null,mResources.getDrawable(R.mipmap.icon_goto),null);
            }
            mTxtBusinessData.setVisibility(VISIBLE);
            // Example: type 2 shows "营业数据不连续". Type 4 keeps the failure text but hides this line
            // and shows no arrow.
            if (mExceptionType == 1) {
                // type = 1:无两次月盘存数据
                mTxtBusinessData.setText("无两次月盘存数据");
            } else if (mExceptionType == 2) {
                // type = 2:营业数据不连续
                mTxtBusinessData.setText("营业数据不连续");
            } else if (mExceptionType == 3) {
                // type = 3:毛利率指标异常
                mTxtBusinessData.setText("毛利率指标异常");
            }else {
                mTxtBusinessData.setVisibility(GONE);
            }
        }
    }

    /**
     * Returns the row to idle: grey name, no icon, no spinner, and no result or texts, so it can
     * be checked again.
     */
    public void reset() {
        mTxtName.setTextColor(mResources.getColor(R.color.d5d5d5));
        mTxtName.setCompoundDrawablesWithIntrinsicBounds(null, null,null,null);
        mProgress.setVisibility(View.GONE);
        mProgress.hide();
        mImgPass.setVisibility(View.GONE);
        mTxtNoPass.setVisibility(View.GONE);
        mTxtNoPass.setText("");
        mTxtBusinessData.setVisibility(GONE);
        mTxtBusinessData.setText("");
    }
}
