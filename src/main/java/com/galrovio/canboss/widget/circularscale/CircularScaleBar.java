/*
 * Draws a dial of tick marks around the view's centre, filling ticks up to the current progress in
 * one colour and the rest in another, with an optional bitmap thumb placed just outside the ring
 * at the progress angle. Progress arrives by three paths that all end in updateProgress: the
 * setProgressColorAndThumbIco overloads, setProgress, and dragging, which maps a touch to an angle
 * measured clockwise from the top and then to a value. onMeasure fixes the centre, radius, thumb
 * position and touch-ignore radius, which drawing and touch handling then rely on.
 */
package com.galrovio.canboss.widget.circularscale;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;

import com.galrovio.canboss.R;

// 仪表盘刻度条
public class CircularScaleBar extends View {
    private static final String TAG = "CircularScaleBar";
    //刻度的高度
    private int mProgressLongLineHeight = 40;
    // 刻度的长短线
    private int mProgressShortLineHeight = 20;
    // 最大进度
    private int mProgressMax = 100;
    // 刻度颜色
    private int mProgressColor;
    // 底部刻度颜色
    private int mProgressBottomColor;
    // The filled colour that setProgress(0) sets aside, given back with non-zero progress
    private int mFilledColor;
    // 当前进度
    private float mCurrentProgress = 0;
    // 刻度的半径
    private float mArcRadius;
    // 横坐标平移量
    private int mTranslateX;
    // 纵坐标平移量
    private int mTranslateY;
    /**
     * One paint is reused for every tick; onDraw changes only its colour per tick.
     */
    private Paint mArcPaint;
    // 刻度宽度
    private int mScaleWidth = 2;
    // 起始角度
    private float mStartAngle = 0;
    // 最大角度
    private int mMaxProgressAngle = 360;
    // 是否圆头
    private boolean mRoundedEdges = false;
    //触摸忽略半径
    private float mTouchIgnoreRadius;
    // 滑块指针
    private Bitmap mBitmapThumb;
    // 滑块位置及到刻度的偏移量
    private float mThumbXPos;
    /**
     * mThumbXPos and mThumbYPos are offsets from the centre at distance mArcRadius + mThumbOffset,
     * not view coordinates; onDraw subtracts them from the centre.
     */
    private float mThumbYPos;
    private float mThumbOffset;

    // 是否可以在圆环内部触摸
    private boolean mTouchInside = true;
    // 是否启用
    private boolean mEnabled = false;
    //进度条当前扫过的角度
    private float mProgressSweep = 0f;
    //无效进度值
    private static int INVALID_PROGRESS_VALUE = -1;
    /**
     * Degrees between neighbouring ticks, mMaxProgressAngle / mProgressMax; 270 and 100 give 2.7.
     */
    private float mMinRotateAngle;

    private Matrix mMatrix = new Matrix();
    // 标识是否能滑动刻度条
    private boolean mSlide = false;
    /**
     * Called from updateProgress with the clamped value on every change, including each animation
     * frame and each touch move.
     */
    private OnProgressChangeListener mChangeListener;
    // 标识是否显示动画
    private boolean mShowAnimation = true;

    public CircularScaleBar(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CircularScaleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, R.attr.circularScaleBarStyle);
    }

    public CircularScaleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * 设置进度、进度条颜色和滑标Bitmap
     *
     * @param progress           进度
     * @param arcProgressColor   进度条颜色
     * @param progressBitmapThumb 滑标Bitmap
     */
    public void setProgressColorAndThumbIco(float progress, int arcProgressColor, Bitmap progressBitmapThumb ) {
        mEnabled = true;
        mShowAnimation = true;
        mProgressColor = arcProgressColor;
        mBitmapThumb = progressBitmapThumb;
        setAnimation(progress);
    }

    /**
     * 设置进度动画启停
     *
     * @param showAnimation      是否显示进度动画
     * @param progress           进度
     * @param arcProgressColor   进度条颜色
     * @param progressBitmapThumb 滑标Bitmap
     */
    public void setProgressColorAndThumbIco(boolean showAnimation, float progress, int arcProgressColor, Bitmap progressBitmapThumb ) {
        mEnabled = true;
        mShowAnimation = showAnimation;
        mProgressColor = arcProgressColor;
        mBitmapThumb = progressBitmapThumb;
        if (mShowAnimation)
            setAnimation(progress);
        else
            updateProgress(progress);
    }

    /**
     * 设置启停开关
     *
     * @param progress           进度
     * @param arcProgressColor   进度条颜色
     * @param progressBitmapThumb 滑标Bitmap
     * @param touchable          是否可用
     */
    public void setProgressColorAndThumbIco(float progress, int arcProgressColor, Bitmap progressBitmapThumb,boolean touchable) {
        mEnabled = true;
        mProgressColor = arcProgressColor;
        mBitmapThumb = progressBitmapThumb;
        mShowAnimation = true;
        // The last assignment wins, so touchable alone decides whether the thumb is drawn and
        // touches are handled.
        mEnabled = touchable;
        setAnimation(progress);
    }

    public void setSlide(boolean slide) {
        mSlide = slide;
    }

    public void setOnProgressChangeListener(@NonNull OnProgressChangeListener changeListener){
        mChangeListener = changeListener;
    }

    /**
     * Sets defaults, overrides them from XML attributes when given, then clamps progress and angle
     * and derives the start angle and per-tick angle, which are computed only here.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        Log.d(TAG,"init CircularScaleBar");
        //需要调用onDraw绘制
        setWillNotDraw(false);
        //不使用绘图缓存
        setWillNotCacheDrawing(true);
        final Resources resources = getResources();
        mProgressColor = Color.GREEN;
        mProgressBottomColor = Color.GRAY;
        mBitmapThumb = BitmapFactory.decodeResource(resources,R.mipmap.ic_launcher);

        // Measured from the default bitmap before any XML thumb replaces it, so a custom thumb
        // keeps this offset unless thumbOffset is also given.
        mThumbOffset = mBitmapThumb.getHeight() * 0.8F;
        if (attrs != null) {
            final TypedArray array = context.obtainStyledAttributes(attrs,R.styleable.CircularScaleBar, defStyleAttr, 0);
            int mThumbResId = array.getResourceId(R.styleable.CircularScaleBar_progressThumbIco,0);
            if (mThumbResId != 0){
                Bitmap bitmap = BitmapFactory.decodeResource(resources,mThumbResId);
                if (bitmap != null) {
                    mBitmapThumb = bitmap;
                }
            }
            mProgressMax = array.getInteger(R.styleable.CircularScaleBar_progressMax, mProgressMax);
            mCurrentProgress = array.getFloat(R.styleable.CircularScaleBar_progress, mCurrentProgress);
            mScaleWidth =(int) array.getDimension(R.styleable.CircularScaleBar_styleWidth, mScaleWidth);
            mMaxProgressAngle = array.getInt(R.styleable.CircularScaleBar_maxAngle,mMaxProgressAngle);
            mRoundedEdges = array.getBoolean(R.styleable.CircularScaleBar_roundLineCap, mRoundedEdges);
            mTouchInside = array.getBoolean(R.styleable.CircularScaleBar_touchOutSize, mTouchInside);
            mEnabled = array.getBoolean(R.styleable.CircularScaleBar_switchOpenOfClose,mEnabled);
            mSlide = array.getBoolean(R.styleable.CircularScaleBar_slide,mSlide);
            mProgressColor = array.getColor(R.styleable.CircularScaleBar_progressColor, mProgressColor);
            // Without a progressBottomColor attribute the bottom colour falls back to the progress
            // colour, so filled and empty ticks look alike.
            mProgressBottomColor = array.getColor(R.styleable.CircularScaleBar_progressBottomColor,mProgressColor);
            mProgressLongLineHeight = (int) array.getDimension(R.styleable.CircularScaleBar_progressLongLineHeight,mProgressLongLineHeight);
            mProgressShortLineHeight = (int) array.getDimension(R.styleable.CircularScaleBar_progressShortLineHeight,mProgressShortLineHeight);
            mThumbOffset = (int) array.getDimension(R.styleable.CircularScaleBar_thumbOffset, mThumbOffset);
            array.recycle();
        }
        // The colour setProgress restores once progress leaves zero; it starts as whatever
        // progress colour the attributes chose.
        mFilledColor = mProgressColor;
        mCurrentProgress = mCurrentProgress > mProgressMax ? mProgressMax : mCurrentProgress;
        mCurrentProgress = mCurrentProgress < 0 ? 0 : mCurrentProgress;
        mMaxProgressAngle = mMaxProgressAngle > 360 ? 360 : mMaxProgressAngle;
        mMaxProgressAngle = mMaxProgressAngle < 0 ? 0:mMaxProgressAngle;
        mProgressSweep = (float)mCurrentProgress/mProgressMax*mMaxProgressAngle;
        // Example: mMaxProgressAngle 270 gives a start angle of 90 and, with mProgressMax 100, 2.7
        // degrees per tick.
        mStartAngle = 360 - mMaxProgressAngle;
        mMinRotateAngle = (float) mMaxProgressAngle/mProgressMax;

        mArcPaint = new Paint();
        mArcPaint.setColor(mProgressBottomColor);
        mArcPaint.setAntiAlias(true);  //抗锯齿功能
        mArcPaint.setStyle(Paint.Style.STROKE);  //描边
        mArcPaint.setStrokeWidth(mScaleWidth);  //刻度线宽
        if (mRoundedEdges) {
            mArcPaint.setStrokeCap(Paint.Cap.ROUND); // 圆角
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws mProgressMax + 1 ticks, so 100 gives 101, every fifth one long.
        for (int i = 0; i <= mProgressMax; i++) {
            // 保存Canvas状态
            canvas.save();
            int lineHeight = (i == 0 || i % 5 == 0) ? mProgressLongLineHeight : mProgressShortLineHeight;
            // A tick is filled when its index is not above the progress: progress 42.5 fills ticks
            // 0 to 42, and tick 0 is filled even at progress 0.
            mArcPaint.setColor(i>mCurrentProgress?mProgressBottomColor:mProgressColor);
            // Each tick runs straight up from the ring at radius mArcRadius for lineHeight pixels,
            // at the top of the current rotated frame.
            canvas.drawLine(mTranslateX,mTranslateY-mArcRadius,mTranslateX,(mTranslateY-mArcRadius)-lineHeight,mArcPaint);
            // 旋转坐标系
            canvas.rotate(mMinRotateAngle,mTranslateX, mTranslateY);
        }
        // 绘制滑标指针
        if (mEnabled) {
            // The thumb is drawn only while mEnabled is true; Matrix.setRotate turns the bitmap
            // about its own top-left corner.
            canvas.translate(mTranslateX - mThumbXPos, mTranslateY - mThumbYPos);
            mMatrix.reset();
            mMatrix.setRotate(mStartAngle + mCurrentProgress * mMinRotateAngle - 4);
            canvas.drawBitmap(mBitmapThumb,mMatrix ,null);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mSmallerSize;
        final int height = getDefaultSize(getSuggestedMinimumHeight(),heightMeasureSpec);
        final int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        mSmallerSize = Math.min(width, height);
        mTranslateX = (int) (width*0.5f);
        mTranslateY = (int) (height*0.5f);
        // Integer arithmetic before the float store: a 600 px square with long ticks of 40 gives
        // (600 - 120) / 2 = 240, so ring plus ticks (280) fits inside half the side.
        mArcRadius = (mSmallerSize-mProgressLongLineHeight*3)/2;
        float angle = mStartAngle + mCurrentProgress * mMinRotateAngle+85;
        mThumbXPos = (float) ((mArcRadius + mThumbOffset) * Math.cos(Math.toRadians(angle)));
        mThumbYPos = (float) ((mArcRadius + mThumbOffset) * Math.sin(Math.toRadians(angle)));
        // Re-run because the ignore radius depends on mArcRadius, which only now has its value.
        setTouchInSide(mTouchInside);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // 是否可以在圆环的外围部分滑动
    public void setTouchInSide(boolean isEnabled) {
        mTouchInside = isEnabled;
        if (mTouchInside) {
            // Touches within a quarter of the radius from the centre are ignored.
            mTouchIgnoreRadius = mArcRadius / 4;
        } else {
            int progressOffset = mBitmapThumb.getHeight() / 2;
            int progressOverflow = mBitmapThumb.getWidth() / 2;
            // Example: radius 240 and a 40 by 60 thumb give 240 - 20 = 220, so only touches at
            // least 220 px from the centre move the progress.
            mTouchIgnoreRadius = mArcRadius - Math.min(progressOverflow, progressOffset);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets a disabled or non-slidable bar pass the whole gesture on.
        if (!mEnabled||!mSlide)return false;
        // Keeps scrolling parents from taking the drag; released again on up or cancel.
        getParent().requestDisallowInterceptTouchEvent(true);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                updateOnTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                updateOnTouch(event);
                break;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:break;
        }
        return true;
    }

    private void updateOnTouch(MotionEvent event) {
        if (ignoreTouch(event.getX(), event.getY()))return;
        setPressed(true);
        double mTouchAngle = getTouchDegrees(event.getX(), event.getY());
        float progress = getProgressForAngle(mTouchAngle);
        onProgressRefresh(progress);
    }

    private boolean ignoreTouch(float xPos, float yPos) {
        float x = xPos - mTranslateX;
        float y = yPos - mTranslateY;
        float touchRadius = (float) Math.sqrt(((x * x) + (y * y)));
        return touchRadius < mTouchIgnoreRadius;
    }

    //滑动的时候考虑到滑动角度及切角问题
    private double getTouchDegrees(float xPos, float yPos) {
        float x = xPos - mTranslateX;
        float y = yPos - mTranslateY;
        // atan2 measures from the right with angles growing downward on screen; adding 90 degrees
        // moves zero to the top, growing clockwise like the ticks. Right gives 90, below 180, left
        // 270, and up-left -135 + 90 = -45, which becomes 315.
        double angle = Math.toDegrees(Math.atan2(y, x) + (Math.PI / 2));
        angle = angle < 0 ? angle + 360 : angle;
        return angle;
    }

    // 滑动进度精度
    private float getProgressForAngle(double angle) {
        // Example: mProgressMax 100 and mMaxProgressAngle 270 give about 0.37 per degree, so a
        // touch at 135 degrees maps to 50.
        float touchProgress = (float) (valuePerDegree()*angle);

        touchProgress = (touchProgress < 0) ? INVALID_PROGRESS_VALUE : touchProgress;
        // A touch past the end of the arc, such as 300 degrees with the values above (about 111),
        // becomes the -1 marker and is dropped rather than snapped to the end.
        touchProgress = (touchProgress > mProgressMax) ? INVALID_PROGRESS_VALUE:touchProgress;
        return  touchProgress;
    }

    private float valuePerDegree(){
        return (float) mProgressMax/mMaxProgressAngle;
    }

    //控制进度
    private void onProgressRefresh(float progress) {
        updateProgress(progress);
    }

    // 更新滑标位置
    private void updateThumbPosition() {
        float angle = mStartAngle +(float)mCurrentProgress/mProgressMax*mMaxProgressAngle+85;
        mThumbXPos = (float) ((mArcRadius + mThumbOffset) * Math.cos(Math.toRadians(angle)));
        mThumbYPos = (float) ((mArcRadius + mThumbOffset) * Math.sin(Math.toRadians(angle)));
    }

    // 更新进度
    private void updateProgress(float progress){
        // Only the exact marker -1 is skipped; any other out-of-range value is clamped, so 130
        // with a max of 100 becomes 100.
        if (progress == INVALID_PROGRESS_VALUE) {
            return;
        }
        progress = (progress > mProgressMax) ? mProgressMax : progress;
        progress = (progress < 0) ? 0 : progress;
        mCurrentProgress = progress;
        // The listener hears the new value before the thumb moves and the view redraws.
        if (mChangeListener != null)
            mChangeListener.currentProgress(progress);
        mProgressSweep = (float) mMaxProgressAngle/mProgressMax*mCurrentProgress;
        updateThumbPosition();
        invalidate();
    }

    // 设置进度
    public void setProgress(float progress,boolean isEnabled) {
        // This flag also decides whether the thumb is drawn and touches are handled.
        mEnabled = isEnabled;
        if (progress == 0) {
            // No tick shows filled at zero. The filled colour is set aside until progress is
            // non-zero again, or a setter passes a new colour.
            if (mProgressColor != mProgressBottomColor) {
                mFilledColor = mProgressColor;
            }
            mProgressColor = mProgressBottomColor;
        } else if (mProgressColor == mProgressBottomColor) {
            mProgressColor = mFilledColor;
        }
        updateProgress(progress);
    }

    public float getProgress(){
        return mCurrentProgress;
    }

    private void setAnimation(final float progress) {
        // Always starts from zero, so each call replays the fill from an empty dial over 1.8
        // seconds.
        final ValueAnimator animator = ValueAnimator.ofFloat(0, progress);
        animator.setDuration(1800);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                updateProgress(value);
            }
        });
        // This interpolator dips below the start and overshoots the end, so early frames pass
        // negative values that updateProgress clamps to 0, and any value above mProgressMax is
        // clamped to it.
        animator.setInterpolator(new AnticipateOvershootInterpolator());
        animator.start();
    }

    public void startSmartLv2Animation(){
    }

    public interface OnProgressChangeListener{
        void currentProgress(float progress);
    }
}
