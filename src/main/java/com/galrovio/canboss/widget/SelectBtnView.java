/*
 * Builds a two-tab switch from an inflated layout: clicking a tab turns its label to the highlight
 * colour and the other to grey, shows only its underline, sizes that underline to the label and
 * reports "leftBtn" or "rightBtn" to the callback set by setAction. Underline width comes from
 * margins equal to the label's left offset on both sides, so it spans the label only when the
 * label sits centred. The left underline is also kept in step by a layout listener; the right one
 * is sized only when its tab is clicked.
 */
package com.galrovio.canboss.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.utils.functions.Action1;

public class SelectBtnView extends LinearLayout {
    /**
     * While null, clicks still switch the tabs but nothing is reported.
     */
    private Action1<String> mBtnSelectCallBack;
    private RelativeLayout mLeftSelectBtn;
    private RelativeLayout mRightSelectBtn;
    private TextView mLeftNameTex;
    private TextView mRightNameTex;
    private View mLeftLineView;
    private View mRightLineView;

    public SelectBtnView(Context context) {
        super(context);
        initView(context);
    }

    public SelectBtnView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SelectBtnView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        final LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View mineView = inflater.inflate(R.layout.view_select_btn, this, true);
        mLeftSelectBtn = (RelativeLayout) mineView.findViewById(R.id.frm_select_dish_btn);//左边按钮
        mRightSelectBtn = (RelativeLayout) mineView.findViewById(R.id.frm_select_material_btn);//右边按钮

        mLeftNameTex = (TextView) mineView.findViewById(R.id.tv_select_dish);
        mRightNameTex = (TextView) mineView.findViewById(R.id.tv_select_material);
        mLeftLineView = mineView.findViewById(R.id.view_select_dish);//左边按钮下面的横线
        mRightLineView = mineView.findViewById(R.id.view_select_material);//右边按钮下面的横线
        mLeftSelectBtn.setOnClickListener(v -> {
            mLeftNameTex.setTextColor(getResources().getColor(R.color.d4342f));
            mRightNameTex.setTextColor(getResources().getColor(R.color.a777777));
            mLeftLineView.setVisibility(VISIBLE);
            mRightLineView.setVisibility(GONE);
            int centerLeft = mLeftNameTex.getLeft();
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mLeftLineView.getLayoutParams();
            param.setMargins(centerLeft, 0, centerLeft, 0);
            mLeftLineView.setLayoutParams(param);
            // Reported after the views have changed, so a callback that reads them sees the new
            // tab.
            if(mBtnSelectCallBack != null){
                mBtnSelectCallBack.call("leftBtn");
            }
        });
        mRightSelectBtn.setOnClickListener(v -> {
            mLeftNameTex.setTextColor(getResources().getColor(R.color.a777777));
            mRightNameTex.setTextColor(getResources().getColor(R.color.d4342f));
            mLeftLineView.setVisibility(GONE);
            mRightLineView.setVisibility(VISIBLE);
            int centerLeft = mRightNameTex.getLeft();
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mRightLineView.getLayoutParams();
            param.setMargins(centerLeft, 0, centerLeft, 0);
            mRightLineView.setLayoutParams(param);
            if(mBtnSelectCallBack != null){
                mBtnSelectCallBack.call("rightBtn");
            }
        });
        // At inflation the label has no position yet, so the left underline's margins are first
        // set by the layout listener once layout has run.
        upDateView(mLeftNameTex, mLeftLineView);
    }

    public void setAction(Action1<String> callBack){
        mBtnSelectCallBack = callBack;
    }


    /**
     * Registers a listener that runs after each layout pass of the label's tree and copies the
     * label's current left offset into both margins of the line; each call adds another listener.
     */
    private static void upDateView(View referenceView, View lineView) {//回调方法中更新view
        referenceView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            int centerNum1 = referenceView.getLeft();
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) lineView.getLayoutParams();
            // Only a change relayouts; setting the same margins again would lay out forever.
            if (param.leftMargin != centerNum1 || param.rightMargin != centerNum1) {
                param.setMargins(centerNum1, 0, centerNum1, 0);
                lineView.setLayoutParams(param);
            }
        });
    }

    public void setLeftBtnTxt(@StringRes int id){
        mLeftNameTex.setText(getResources().getString(id));
        // New text can change the label's width and offset, so the underline is re-sized after the
        // next layout.
        upDateView(mLeftNameTex, mLeftLineView);
    }

    public void setLeftBtnTxt(String string){
        mLeftNameTex.setText(string);
        upDateView(mLeftNameTex, mLeftLineView);
    }

    public void setRightBtnTex(@StringRes int id){
        // No listener is added for the right label, so its underline keeps its old margins until
        // the right tab is clicked.
        mRightNameTex.setText(getResources().getString(id));

    }

    public void setRightBtnTex(String string){
        mRightNameTex.setText(string);
    }

    /**
     * Changes only the height of both underlines; their width stays governed by the margins.
     */
    public void setUnderLineSize(int size){
        RelativeLayout.LayoutParams param1 = (RelativeLayout.LayoutParams) mLeftLineView.getLayoutParams();
        param1.height = size;
        mLeftLineView.setLayoutParams(param1);

        RelativeLayout.LayoutParams param2 = (RelativeLayout.LayoutParams) mRightLineView.getLayoutParams();
        param2.height = size;
        mRightLineView.setLayoutParams(param2);
    }


}
