/*
 * Builds one int ObjectAnimator that moves a view's width or height from a start value to an end
 * value and runs it for a given number of milliseconds. Call setView first, then a setChange
 * method, then start; the setters return this so they chain.
 */
package com.lanrifen;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

/**
 * 控件动画工具封装
 */
public class ViewAnimUtil {
    public Context context;
    public View view;
    /**
     * Holds the animator from the latest setChange call for either dimension; it stays null until
     * one runs, so calling start() earlier fails.
     */
    public ObjectAnimator scaleX;
    public int time;

    public ViewAnimUtil(Context context) {
        this.context = context;
    }

    /**
     * 选择控件（必填）
     */
    public ViewAnimUtil setView(View view) {
        this.view = view;
        return this;
    }

    /**
     * 宽度从哪里变到哪里
     *
     * @param start 从哪里开始变化
     * @param end   变化到那里去
     * @param time  动画执行时间（毫秒）
     */
    public ViewAnimUtil setChangeWidthAnim(int start, int end, int time) {
        this.time = time;
        ViewAnimUtilFactory viewAnimUtilFactory = new ViewAnimUtilFactory();
        viewAnimUtilFactory.setView(view);

        scaleX = ObjectAnimator.ofInt(viewAnimUtilFactory, "width", start, end);
        return this;
    }

    /**
     * 高度从哪里变到哪里
     *
     * @param start 从哪里开始变化
     * @param end   变化到那里去
     * @param time  动画执行时间（毫秒）
     */
    public ViewAnimUtil setChangeHeightAnim(int start, int end, int time) {
        this.time = time;
        ViewAnimUtilFactory viewAnimUtilFactory = new ViewAnimUtilFactory();
        viewAnimUtilFactory.setView(view);
        scaleX = ObjectAnimator.ofInt(viewAnimUtilFactory, "height", start, end);

        return this;
    }

    public void start() {
        scaleX.setDuration(time);
        scaleX.start();
    }
}
