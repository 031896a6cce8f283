/*
 * Turns a view half a turn about its center with a linear 300 ms rotation: status 1 goes from 0 to
 * 180 degrees, status 2 from 180 back to 0, and any other value does nothing. Each animation is
 * created on first use and then kept in a static field, so every view shares the same two objects.
 */
package com.galrovio.canboss.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * 本类用于 设置view动画
 */

public class AnimationUtils {


    private static RotateAnimation mImgUpAnimation;
    private static RotateAnimation mImgDownAnimation;



    /**
     *    动画状态
     *            1  旋转向下动画
     *            2  旋转向上动画
     */
    public static void setViewAnimation(View view,int animationStatic){
        switch (animationStatic){
            case 1:
                if (mImgDownAnimation == null) {
                    mImgDownAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                }
                // Fill-after leaves the view at the end angle, so a flipped arrow stays flipped.
                mImgDownAnimation.setFillAfter(true);
                mImgDownAnimation.setDuration(300);
                mImgDownAnimation.setInterpolator(new LinearInterpolator()); // 不停顿
                view.startAnimation(mImgDownAnimation);

                break;
            case 2:
                if (mImgUpAnimation == null) {
                    mImgUpAnimation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                }
                mImgUpAnimation.setFillAfter(true);
                mImgUpAnimation.setInterpolator(new LinearInterpolator()); // 不停顿
                mImgUpAnimation.setDuration(300);
                view.startAnimation(mImgUpAnimation);
                break;
            default:
                break;
        }
    }
}
