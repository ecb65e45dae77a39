package com.bilibili.app.comm.bh.callback;

import android.view.MotionEvent;
import android.view.View;

import org.jetbrains.annotations.Nullable;

public interface WebViewInteractionListener {

    /**
     * @param event touch down motion event
     * @param view inner web view
     */
    boolean onTouchDown(@Nullable MotionEvent event, @Nullable View view);

    /**
     * @param event touch moving motion event
     * @param view inner web view
     */
    boolean onTouchMove(@Nullable MotionEvent event, @Nullable View view);

    /**
     * @param event touch up motion event
     * @param view inner web view
     */
    boolean onTouchUp(@Nullable MotionEvent event, @Nullable View view);

    /**
     * Called with the inner view when it is attached; the view may be null.
     */
    void onAttachView(@Nullable View v);

    /**
     * Implementations should drop their references to views here.
     */
    void onRelease();

    /**
     * Arguments are the new and old scroll positions of the given view.
     */
    public void onScrollChanged(int l, int t, int oldl, int oldt, @Nullable View view);

    /**
     * Reports the new scroll range, with flags telling which axes changed.
     */
    public void onScrollRangeChanged(int left, int top, boolean scrollX, boolean scrollY, @Nullable View view);

    /**
     * Mirrors View.onOverScrolled; the return value tells the caller whether the event was
     * consumed.
     */
    public boolean onOverScrolled(int deltaX, int deltaY,
                                  int scrollX, int scrollY,
                                  int scrollRangeX, int scrollRangeY,
                                  int maxOverScrollX, int maxOverScrollY,
                                  boolean isTouchEvent, @Nullable View view);
}
