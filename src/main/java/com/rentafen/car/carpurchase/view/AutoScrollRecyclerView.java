/*
 * RecyclerView that scrolls itself vertically by a random distance on a timer and can be set to
 * swallow all touch input. start and stop manage one RxJava interval subscription held in
 * mAutoTask. setForbitSlide switches the touch blocking in dispatchTouchEvent.
 */
package com.rentafen.car.carpurchase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class AutoScrollRecyclerView extends RecyclerView {
    public Disposable mAutoTask;
    public boolean mForbitSlide=false;

    public AutoScrollRecyclerView(@NonNull Context context) {
        this(context,null);
    }

    public AutoScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 起始方法
     */
    public void start() {
        // Dropping any running subscription first keeps repeated start calls from stacking several
        // timers.
        if (mAutoTask != null && !mAutoTask.isDisposed()) {
            mAutoTask.dispose();
        }
        // First tick after 10 ms, then every 100 ms, delivered on the main thread because
        // smoothScrollBy touches the view.
        mAutoTask = Observable.interval(10, 100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Math.random is in [0,1), so the value is in [1,901) and truncates to a
                        // whole offset from 1 to 900 pixels.
                        int slideX = (int) (Math.random() * 900 + 1);
                        smoothScrollBy(0, slideX);
                    }
                });
    }

    /**停止方法*/
    public void stop() {
        if (mAutoTask != null && !mAutoTask.isDisposed()) {
            mAutoTask.dispose();
            mAutoTask=null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(mForbitSlide){
            // Returning true marks every event as handled without passing it on, so neither the
            // list nor its children react to touches.
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** 设置禁止手动划动*/
    public void setForbitSlide(boolean forbitSlide) {
        mForbitSlide = forbitSlide;
    }
}
