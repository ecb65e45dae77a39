/*
 * React Native container that fades its children out toward chosen edges. Each child is drawn into
 * an offscreen layer. A strip shadowWidth deep along each selected edge is then painted with a
 * DST_OUT gradient, which erases the child's pixels fully at the edge and not at all at the
 * strip's inner side. position is a bit set of the four edge masks.
 */
package com.dalviren.module.fascinatingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.View;

import com.facebook.react.views.view.ReactViewGroup;
import com.rentafen.toolkit.screen.ScreenUtils;

public class RNCFascinatingView extends ReactViewGroup {

    public static final int TOP_MASK = 0x01;
    public static final int BOTTOM_MASK = 0x02;
    public static final int LEFT_MASK = 0x04;
    public static final int RIGHT_MASK = 0x08;

    public int mWidth,mHeight;
    public Paint mPaint;
    // 定义一个位，来存储四个位置的 是否显示
    public int position = RIGHT_MASK;
    // 阴影的宽度
    public float shadowWidth;

    /**
     * -1 has every bit set, which is an opaque color, and 0 is fully transparent, so the opaque
     * end removes the child and the transparent end leaves it as it was.
     */
    public int[] mGradientColors = new int[]{-1, 0};
    public float[] mGradientPosition = new float[]{0, 1};

    public RNCFascinatingView(Context context) {
        super(context);
        init();
    }

    public final void init(){
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        /**
         * xfermode 用来规定图像怎么混合显示
         *
         * PorterDuff.Mode.DST_OUT
         *  显示结果为效果图中除去原图和图形重叠部分以外的剩余部分
         *
         */
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        shadowWidth = ScreenUtils.dp2px(getContext(), 40);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initShader();
        mWidth = getWidth();
        mHeight = getHeight();
    }

    /**
     * 初始化 阴影
     *
     * 描述：用于定义渐变的颜色和位置数组
     * Color数组：每个颜色代表渐变过程中的一个点的颜色；
     * Position数组为Color数组中每个点应该定义在渐变序列的位置，
     * 取值都在0-1之间，第一个点为0，表示渐变起点，最后一个点为1，表示结尾。
     */
    public final void initShader(){
        // The gradient runs along y from 0 to shadowWidth; the other edges reuse it by rotating
        // the canvas.
        Shader shader = new LinearGradient( 0, 0, 0, shadowWidth, mGradientColors,
                mGradientPosition, Shader.TileMode.CLAMP);
        mPaint.setShader(shader);
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // The separate layer keeps DST_OUT from erasing whatever lies under this view, so only the
        // child's own pixels are cut.
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null,
                Canvas.ALL_SAVE_FLAG);
        boolean b =  super.drawChild(canvas, child, drawingTime);
        /**
         * 此处为阴影绘制区域
         */
        if (position == 0 || (position & TOP_MASK) != 0) {
            /**
             *  绘制阴影（上）
             *
             */
            canvas.drawRect(0, 0, mWidth, shadowWidth, mPaint);
        }

        // As with the top edge, a position of 0 selects every edge.
        if (position == 0 || (position & BOTTOM_MASK) != 0) {
            /**
             * 绘制阴影（下）
             */
            int saveState = canvas.save();
            canvas.rotate(180, mWidth / 2.0f, mHeight / 2.0f);
            canvas.drawRect(0, 0, mWidth, shadowWidth, mPaint);
            canvas.restoreToCount(saveState);
        }

        // A rotation of 90 or 270 swaps the axes, so the strip is widened by slideWidth at each
        // end and shifted by it. For example, width 100 and height 300 give a slideWidth of 100;
        // after rotate(90) about (50,150) and translate(0,100), local y 0 lands on screen x 100,
        // the right edge, and local x from -100 to 200 covers screen y 0 to 300.
        float slideWidth = (mHeight - mWidth) / 2.0f;
        if (position == 0 || (position & LEFT_MASK) != 0) {
            /**
             * 绘制阴影（左）
             * 顺时针旋转270°
             */
             int saveState = canvas.save();
            canvas.rotate(270, mWidth / 2.0f, mHeight / 2.0f);
            canvas.translate(0, slideWidth);
            canvas.drawRect(0 - slideWidth, 0, mWidth + slideWidth, shadowWidth, mPaint);
            canvas.restoreToCount(saveState);
        }

        if (position == 0 || (position & RIGHT_MASK) != 0) {
            /**
             * 绘制阴影（右）
             * 顺时针旋转90°
             */
            int saveState = canvas.save();
            canvas.rotate(90, mWidth / 2.0f, mHeight / 2.0f);
            canvas.translate(0, slideWidth);
            canvas.drawRect(0 - slideWidth, 0, mWidth + slideWidth, shadowWidth, mPaint);
            canvas.restoreToCount(saveState);
        }
        canvas.restoreToCount(saveCount);
        return b;
    }


    public void setPosition(int position){
        this.position = position;
    }

    public void setShadowWidth(float width){
        shadowWidth = ScreenUtils.dp2px(getContext(),width);
    }

    /**
     * Matching is by substring, so "top|left" gives 0x05. Text with none of the four words gives
     * 0, which draws every edge, and null keeps the current value.
     */
    public void setFascinatingPosition(String position){
        if(position==null){
            return;
        }
        int p = 0x0000;
        if(position.contains("top")){
            p |= TOP_MASK;
        }
        if(position.contains("bottom")){
            p |= BOTTOM_MASK;
        }
        if(position.contains("left")){
            p |= LEFT_MASK;
        }
        if(position.contains("right")){
            p |= RIGHT_MASK;
        }
        this.position = p;
    }
}
