/*
 * Draws a ring of lines radiating from the view's center and animates them outward in a repeating
 * loop. onMeasure sets the center, the radius and the starting line ends. init reads the
 * attributes, builds the paint and, after a delay, starts a ValueAnimator whose only job is to
 * trigger redraws. Each onDraw draws the rotated lines and then moves both line ends toward the
 * top by fixed steps, so the motion follows the number of frames drawn. When an animator ends, the
 * line ends are reset and a new animator starts.
 */
package com.galrovio.canboss.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.galrovio.canboss.R;

public class FireworksView extends View {

    private int mDefaultLineCount=8;//默认线条数量
    private int mDefaultLineColor;//默认线条颜色
    private int mDefaultAnimationTime=2000;//默认动画时长
    /**
     * Used as the paint's stroke width in pixels.
     */
    private int mDefaultLineSpace=5;//默认线条粗细
    private int mDefaultDelayed=100;//默认延迟执行时间

    private Paint mLinePaint;
    private int mStartLineX;
    private float mStopLineX;
    private float mStartLineY;
    private float mStopLineY;
    private int mMinAngle;//旋转最小角度
    private int mViewRadius;//View半径
    private int mCenterX;//View圆心坐标x
    private int mCenterY;//View圆心坐标y
    private int mHollowCircleRadius;//中空半径


    public FireworksView(Context context) {
        super(context);
        init(context,null,0);
    }

    public FireworksView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs,0);
    }

    public FireworksView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context,AttributeSet attrs,int defStyleAttr) {
        mDefaultLineColor=Color.BLACK;
        if(attrs!=null){
            TypedArray array=context.obtainStyledAttributes(attrs, R.styleable.FireworksView,defStyleAttr,0);
            // 按 R.styleable.FireworksView 中的属性下标读取
            mDefaultLineColor=array.getColor(2,mDefaultLineColor);
            mDefaultLineCount=array.getInteger(3,mDefaultLineCount);
            mDefaultAnimationTime=array.getInteger(0,mDefaultAnimationTime);
            mDefaultLineSpace=array.getInteger(4,mDefaultLineSpace);
            mDefaultDelayed=array.getInteger(1,mDefaultDelayed);
            array.recycle();
        }
        // Integer division: 8 lines give 45 degrees, and 7 lines give 51, covering 357 degrees; a
        // count of 0 throws ArithmeticException.
        mMinAngle=360/mDefaultLineCount;
        mLinePaint=new Paint();
        mLinePaint.setColor(mDefaultLineColor);
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(mDefaultLineSpace);
        // The first animation starts mDefaultDelayed ms later.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setAnimation();
            }
        },mDefaultDelayed);
    }

    private void setAnimation() {
        // The animated value is never read; the animator only paces invalidate calls over
        // mDefaultAnimationTime with an accelerate-decelerate curve, and onDraw moves the lines
        // itself.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(mStartLineY, mViewRadius);
        valueAnimator.setDuration(mDefaultAnimationTime);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidate();
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // On end, the line ends return to their measured starting positions and a new
                // animator starts, so the burst repeats without end.
                mStopLineX=mCenterX;
                mStopLineY=(int)(mViewRadius*0.4f);
                mStartLineY=mCenterY-mHollowCircleRadius;
                setAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.start();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each pass rotates the canvas further by mMinAngle about the center, so with 8 lines the
        // same vertical segment lands at 0, 45, and so on up to 315 degrees.
        for (int i = 0; i < mDefaultLineCount; i++) {
            canvas.save();
            canvas.drawLine(mStartLineX, mStartLineY, mStopLineX, mStopLineY, mLinePaint);
            canvas.rotate(mMinAngle,mCenterX,mCenterY);
        }
        // Every frame the far end climbs 0.5px and the near end 1px, both clamped at 0. Example:
        // start 140 and stop 40 reach stop 0 and start 60 after 80 frames, and start 0 after 140
        // frames, so the speed follows the frame rate.
        if(mStopLineY<=0){
            mStopLineY=0;
        }else{
            mStopLineY-=0.5;
        }
        if(mStartLineY<=0){
            mStartLineY=0;
        }else{
            mStartLineY-=1;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses View's default sizing, which gives the same sizes super.onMeasure records below.
        int measureHeight= getDefaultSize(getSuggestedMinimumHeight(),heightMeasureSpec);
        int measureWidth=getDefaultSize(getSuggestedMinimumWidth(),widthMeasureSpec);
        // The radius is half the smaller side: 200 wide by 300 tall gives radius 100, center (100,
        // 150) and a hollow radius of 10.
        mViewRadius=measureWidth>measureHeight?measureHeight/2:measureWidth/2;
        mCenterX=measureWidth/2;
        mCenterY=measureHeight/2;
        mHollowCircleRadius=mViewRadius/10;
        mStartLineX=mCenterX;
        // Lines start at the hollow's top edge and run up to 40% of the radius from the top, which
        // is 140 and 40 in the example above.
        mStartLineY=mCenterY-mHollowCircleRadius;
        mStopLineX=mStartLineX;
        mStopLineY=(int)(mViewRadius*0.4f);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
