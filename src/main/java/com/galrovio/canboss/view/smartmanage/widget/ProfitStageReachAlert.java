package com.galrovio.canboss.view.smartmanage.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.widget.OverLayer;

public class ProfitStageReachAlert extends OverLayer {

    private TextView mTvTip;

    /**
     * @param tip     弹窗内容提示
     */
    public ProfitStageReachAlert(@NonNull Context context, String tip) {
        super(context);
        // If the tip view is not bound when super returns, the tip keeps the layout's default
        // text.
        if (mTvTip != null) {
            mTvTip.setText(tip);
        }
        // The empty listener makes the container clickable, so taps are consumed and not passed
        // below. Only the button closes the overlay.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public View getView(Context context, ViewGroup container) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_profit_stage_reach_alert, container, false);
        mTvTip = view.findViewById(R.id.tv_tip);
        TextView tvIKnow = view.findViewById(R.id.tv_i_know);
        tvIKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //数字闪烁
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.smart_zoom_anim);
        // INFINITE together with REVERSE plays the zoom forward and then backward, endlessly.
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        ImageView ivOne = view.findViewById(R.id.iv_one);
        ImageView ivTwo = view.findViewById(R.id.iv_two);
        ImageView ivThree = view.findViewById(R.id.iv_three);
        ImageView ivFour = view.findViewById(R.id.iv_four);
        // One Animation instance drives all four images, so they pulse in step.
        ivOne.startAnimation(animation);
        ivTwo.startAnimation(animation);
        ivThree.startAnimation(animation);
        ivFour.startAnimation(animation);
        return view;
    }
}
