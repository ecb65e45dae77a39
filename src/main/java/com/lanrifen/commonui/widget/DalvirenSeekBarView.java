/*
 * Draws a horizontal track with valueCountent evenly spaced dots and a thumb bitmap labelled with
 * the current 1-based index, and snaps the thumb to the nearest dot on touch. Every onDraw
 * recomputes the dot x positions into pointList and releases a semaphore permit. updateIndex reads
 * pointList to pick the closest dot, updates index and LastIndex, and notifies the indexListener;
 * onTouchEvent drives it with a larger thumb while pressed. setPointLocation waits on that
 * semaphore in a background thread, so a preset position is applied only after a draw has filled
 * pointList.
 */
package com.lanrifen.commonui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.lanrifen.commonui.R;
import com.rentafen.toolkit.HapticsUtil;
import com.rentafen.toolkit.screen.DpPxUtil;
import com.rentafen.toolkit.utils.TimeAsyncManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Semaphore;

/**
 * 刻度滑动控件，根据控件的刻度进行滑动，
 * 可以根据手指滑动来获取接近刻度滑动的点的index。
 */
public class DalvirenSeekBarView extends View {
    public Paint pointPaint;//画点的画笔
    public Paint linePaint;//画线的画笔
    public ArrayList<Float> pointList;
    public int lineColor;//中间线的颜色
    public int pointColor;//点的颜色
    public int bitmapWidth;//滑动块的宽
    public int bitmapHeight;//滑动块的高
    public float bitmapPointX;//滑动块的x位置
    public float mListX;//最接近滑动块位置的某一个点x
    public Bitmap mBitmap;//默认的滑动块bitmap
    public Paint textPaint;//滑动块上显示文字的画笔
    /**
     * Maps each distance to the dot x that produced it. When two dots are equally far, the later
     * one in pointList overwrites the earlier, so the right-hand dot is chosen.
     */
    public HashMap<Float, Float> mHashMap;//存放接近滑动块x的距离，以及对应的 value 存放
    /**
     * Starts with no permits. Each onDraw adds one and each setPointLocation call takes one, so
     * that call waits until a draw has run.
     */
    public Semaphore sePoolTH = new Semaphore(0);
    public int index = 1;//点的位置顺序1，2，3，4
    /**
     * Last index reported to the listener; getChangedIndex and haptics fire only when a new snap
     * differs from it.
     */
    public int LastIndex = 1;//点的位置顺序1，2，3，4
    public int valueCountent;//点的个数
    public boolean isRightHalf = false;//是否绘制一半的seekbar
    public int smallPic;//滑动块的小图
    public int bigPic;//滑动块的大图
    public Paint.FontMetricsInt fontMetrics;
    public long startTime = 0;

    public indexListener mListener = null;

    /**
     * getIndex fires on every snap computation, getChangedIndex only when the index differs from
     * LastIndex, and onChangedTouchUp once per finger lift with the final LastIndex.
     */
    public interface indexListener {
        public void getIndex(int index);

        public void onChangedTouchUp(int index);

        public void getChangedIndex(int index);
    }

    public void setIndexListener(indexListener indexListener) {
        this.mListener = indexListener;
    }

    public int viewPadding;//控件的padding

    public DalvirenSeekBarView(Context context) {
        this(context, null);
    }

    public DalvirenSeekBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public DalvirenSeekBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //将自定义属性在res/values/attrs.xml中配置并在布局文件中使用
        //获取自定义属性和默认值
        TypedArray mTypedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BeautySeekBarView, defStyleAttr, 0);
        //从TypedArray获取自定义属性值
        valueCountent = mTypedArray.getInteger(R.styleable.BeautySeekBarView_valueCountent, 5);
        //点的个数至少为2
        if (valueCountent < 2) {
            // The floor of 2 keeps the spacing divisor valueCountent - 1 in onDraw above zero.
            valueCountent = 2;
        }
        pointColor = mTypedArray.getColor(R.styleable.BeautySeekBarView_pointColor, Color.WHITE);
        lineColor = mTypedArray.getColor(R.styleable.BeautySeekBarView_lineColor, Color.WHITE);
        smallPic = mTypedArray.getResourceId(R.styleable.BeautySeekBarView_smallPic, R.drawable.ac_button_kongtiao);
        bigPic = mTypedArray.getResourceId(R.styleable.BeautySeekBarView_bigPic, R.drawable.ac_button_kongtiao);
        isRightHalf = mTypedArray.getBoolean(R.styleable.BeautySeekBarView_isRightHalf, isRightHalf);
        // The default of 16sp is converted to pixels and applied to all four sides by initData.
        viewPadding = mTypedArray.getDimensionPixelSize(R.styleable.BeautySeekBarView_padding,
                (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        mTypedArray.recycle();
        initData();
        initPaint();

    }

    public void initData() {
        setPadding(viewPadding, viewPadding, viewPadding, viewPadding);
        if (isRightHalf) {
            bitmapPointX = getWidth() / 2 + getPaddingLeft();

        } else {
            bitmapPointX = getPaddingLeft();
        }
        // The thumb starts as the small image; its size is cached so onDraw can centre the bitmap
        // on bitmapPointX.
        mBitmap = BitmapFactory.decodeResource(getResources(), smallPic);//滑动块小图
        bitmapWidth = mBitmap.getWidth();
        bitmapHeight = mBitmap.getHeight();
        pointList = new ArrayList<>();//存一些点的x点,如果这些点被点击到，滑动块就移动到对应的这些点上
        mHashMap = new HashMap<>();//根据移动距离保存距离滑动块距离的值

    }

    public void initPaint() {
        //创建一个画笔
        pointPaint = new Paint();
        pointPaint.setColor(pointColor);//画笔颜色
        pointPaint.setStyle(Paint.Style.FILL);//点+线的形式
        // With a round cap, drawPoint renders each dot as a circle whose diameter is this stroke
        // width.
        pointPaint.setStrokeWidth(DpPxUtil.dp2px(5.0F));//点+线的形式--设置线的宽度
        pointPaint.setStrokeJoin(Paint.Join.ROUND);
        pointPaint.setStrokeCap(Paint.Cap.ROUND);
        pointPaint.setAntiAlias(true);//防锯齿

        //创建一个画笔
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(lineColor);//画笔颜色
        linePaint.setStyle(Paint.Style.STROKE);
        // Track thickness of 40 is in raw pixels, unlike the dot size, which is converted from dp.
        linePaint.setStrokeWidth(40);
        linePaint.setAntiAlias(true);

        //写第小圆点的 seekbar 大圆上的字
        textPaint = new Paint();
        textPaint.setStrokeWidth(3);//设置描边宽度
        textPaint.setTextSize(24);
        textPaint.setColor(Color.WHITE);//白色
        textPaint.setTextAlign(Paint.Align.CENTER);//设置文字对齐
        fontMetrics = textPaint.getFontMetricsInt();//返回字体的规格大小
        textPaint.setAntiAlias(true);//抗锯齿
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);//传入宽高的具体数值大小。
    }


    /**
     * Each pass draws the track and the dots, records the dot positions and releases one permit.
     * It then draws the thumb centred on bitmapPointX with the index over it. The text baseline
     * (height - ascent - descent) / 2 centres the glyphs because ascent is negative.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centery = (getHeight()) / 2;//获取布局的高,控件的中间高度点
        canvas.drawLine(0 + getPaddingLeft(), centery,//画直线
                getWidth() - getPaddingRight(), centery,
                linePaint);

        // In right-half mode the dots run from the horizontal centre to the right padding;
        // otherwise they run from the left padding to the right padding.
        int offsetX = 0;
        int defOffset = getPaddingLeft();
        if (isRightHalf) {
            offsetX = getWidth() / 2;
            defOffset = 0;
        }
        // Integer spacing, e.g. width 1000, padding 40, five dots: (1000 - 0 - 40 - 40) / 4 = 230,
        // giving x at 40, 270, 500, 730 and 960. In right-half mode, (1000 - 500 - 0 - 40) / 4 =
        // 115 gives 500 up to 960.
        int pointOffset = (getWidth() - offsetX - defOffset - getPaddingRight()) / (valueCountent - 1);
        for (int i = 0; i < valueCountent; i++) {
            float pointX = pointOffset * i + defOffset + offsetX;//得到点的位置
            canvas.drawPoint(pointX, centery, pointPaint);//画点
            // pointList is refreshed on every draw, so size or count changes update the positions.
            if (pointList != null) {
                if (i < pointList.size()) {
                    pointList.set(i, pointX);
                } else {
                    pointList.add(pointX);
                }
            }
        }
        // Drops leftover entries after valueCountent shrinks, so after each draw pointList holds
        // exactly one x per dot.
        if (pointList != null && pointList.size() > valueCountent) {
            pointList.subList(valueCountent, pointList.size()).clear();
        }
        //view画好就看这里acquire()
        sePoolTH.release();

        //滑动块
        canvas.drawBitmap(mBitmap,
                bitmapPointX - (bitmapWidth / 2),//绘制位图时,无可避免地将bitmapWidth,bitmapHeight除以2
                centery - (bitmapHeight / 2), null);//因为要确保位图被手指按下时位于手指的中心位置

        //在滑动块上绘制当前index
        canvas.drawText("" + index, bitmapPointX, (getHeight() - fontMetrics.ascent - fontMetrics.descent) / 2, textPaint);
    }


    /**
     * A press swaps in the big thumb and larger text. Moves in the first 100 ms after the press
     * are ignored; after that the thumb follows the finger and the index updates live. Returning
     * true keeps the rest of the gesture coming to this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        long threadHoldTime;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://当屏幕检测到第一次被触摸时会触发
                startTime = TimeAsyncManager.getCurrentTimeMillis();
                mBitmap = BitmapFactory.decodeResource(getResources(), bigPic);//滑动块大图
                bitmapWidth = mBitmap.getWidth();
                bitmapHeight = mBitmap.getHeight();
                textPaint.setTextSize(30);
                break;
            case MotionEvent.ACTION_MOVE://当触摸的动作发生时会触发
                threadHoldTime = 100;
                if (TimeAsyncManager.getCurrentTimeMillis() - startTime > threadHoldTime) {//移动速度0.1s超过阈值
                    bitmapPointX = event.getX();
                    updateIndex(bitmapPointX);
                    invalidate();//刷新屏
                }
                break;
            case MotionEvent.ACTION_UP://当触摸的动作是抬起时会触发
                threadHoldTime = 200;
                long staytime = TimeAsyncManager.getCurrentTimeMillis() - startTime;
                bitmapPointX = event.getX();
                mBitmap = BitmapFactory.decodeResource(getResources(), smallPic);//滑动块小图
                bitmapWidth = mBitmap.getWidth();
                bitmapHeight = mBitmap.getHeight();
                textPaint.setTextSize(24);
                // On lift, a hold longer than 200 ms animates the thumb to the nearest dot, while
                // a shorter tap, e.g. 150 ms, jumps there directly.
                if (staytime > threadHoldTime) {
                    //更新滑动块位置，并且滑动块动画移动到点的位置
                    updateBitmapUI(bitmapPointX);
                } else {
                    //更新滑动块位置，直接展示到点上
                    bitmapPointX = updateIndex(bitmapPointX);
                    invalidate();//刷新屏
                }
                // LastIndex is already current in both branches, because updateBitmapUI calls
                // updateIndex before its animation starts.
                if (mListener != null)
                    mListener.onChangedTouchUp(LastIndex);
                HapticsUtil.setHaptics();
                // With startTime at 0, the 100 ms check passes for any move that arrives before a
                // new press.
                startTime = 0;

                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            default:
                break;

        }
        return true;
    }


    /**
     * 更新index点位置(只更新位置)
     *
     * @param nowTouchX
     */
    public float updateIndex(float nowTouchX) {
        // Finds the smallest distance from nowTouchX to any dot and looks that dot up again
        // through mHashMap. For example, dots at 40, 270, 500, 730 and 960 with a touch at 300
        // give distances 260, 30, 200, 430 and 660, so 270 is chosen and index becomes 2. Returns
        // the chosen dot x, or -1 when a lookup fails.
        float minDistance = 100000;
        float dis = 0;
        Iterator<Float> it = pointList.iterator();
        while (it.hasNext()) {//判断是否有下一个
            float nownumber = it.next();
            dis = Math.abs(nowTouchX - nownumber);
            mHashMap.put(dis, nownumber);

            minDistance = Math.min(minDistance, dis);
        }
        if (mHashMap.containsKey(minDistance)) {//map存在固定的key值
            mListX = mHashMap.get(minDistance);
            if (pointList.contains(mListX)) {
                //点击两侧大于+，小于-的代码
                index = pointList.indexOf(mListX) + 1;//得到该值的位置顺序号1,2,3,4
                if (mListener != null)
                    mListener.getIndex(index);
                if (LastIndex != index) {
                    LastIndex = index;
                    if (mListener != null)
                        mListener.getChangedIndex(index);
                    // Haptics fire only when the snapped dot changes, so dragging within one dot's
                    // range gives no feedback.
                    HapticsUtil.setHaptics();
                }

                return mListX;
            } else
                Log.e("BeautySeekBarView", "updateBitmapUI--->pointList.contains(mListX) is null");
        } else
            Log.e("BeautySeekBarView", "updateBitmapUI--->mHashMap.containsKey(minValue) is null");
        return -1;
    }

    /**
     * 滑动块移动到点上
     *
     * @param nowTouchX
     */
    public final void updateBitmapUI(float nowTouchX) {

        // updateIndex runs once up front and sets index and mListX at once; the 50 ms animation
        // only moves the drawn thumb from the finger x to that dot.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(nowTouchX, mListX = updateIndex(nowTouchX));
        valueAnimator.setDuration(50);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                bitmapPointX = value;
                invalidate();//刷新屏
            }
        });
        valueAnimator.start();
    }


    /**
     * 设置刻度
     */
    public void pointValueCountent(int valueCountent) {
        //点的个数至少为2
        if (valueCountent < 2) {
            this.valueCountent = 2;
        } else {
            this.valueCountent = valueCountent;
        }
        // The new count reaches pointList only in the onDraw this triggers.
        invalidate();//刷新屏
    }

    /**
     * 外部虚拟接口对接 点的位置变化
     */
    public void setPointLocation(final int location) {
        // location is 1-based, like index. The worker thread blocks until a draw has released a
        // permit, and permits left by earlier draws let it proceed at once. It then sets the
        // thumb, index and LastIndex without calling the listener, and postInvalidate requests the
        // redraw from off the UI thread.
        new Thread(new Runnable() {
            public void run() {
                try {
                    sePoolTH.acquire();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (location > 0 && pointList != null && !pointList.isEmpty()) {
                    bitmapPointX = pointList.get(location - 1);
                    index = location;
                    LastIndex = location;
                    postInvalidate();
                }
            }
        }).start();
    }
}
