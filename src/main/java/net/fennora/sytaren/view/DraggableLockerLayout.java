/*
 * Lets the user drag this layout vertically by up to 100 pixels and snaps it back on release.
 * onTouchEvent records the original bounds on ACTION_DOWN and lays the view out shifted by the
 * clamped finger offset on each ACTION_MOVE. On ACTION_UP or ACTION_CANCEL it restores those
 * bounds and notifies the registered OnScrollUpListener when the final offset exceeds 30 pixels in
 * either direction.
 */
package net.fennora.sytaren.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * <pre>
 *     desc   : 可上下拖动的锁屏布局
 * </pre>
 */
public class DraggableLockerLayout extends LinearLayout{


    /**
     * Bounds captured at ACTION_DOWN; every move lays the view out relative to these, and release
     * restores them exactly.
     */
    private int startLeft;
    private int startTop;
    private int startRight;
    private int startBottom;

    private float downRawY; //按下的时候的y点
    private float dragOffset; //拖动的偏移量

    private OnScrollUpListener scrollUpListener;

    public DraggableLockerLayout(Context context) {
        this(context, null);
    }

    public DraggableLockerLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DraggableLockerLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Returning true on ACTION_DOWN claims the gesture, so the later MOVE, UP and CANCEL events
     * reach this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN :
                downRawY = event.getRawY();
                dragOffset = 0;
                startLeft = getLeft();
                startRight = getRight();
                startTop = getTop();
                startBottom = getBottom();
                super.onTouchEvent(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                //记录移动的偏移量
                dragOffset = event.getRawY() - downRawY;
                //最大只能拖动到 100
                if(dragOffset > 100){
                    dragOffset = 100;
                }
                // Example: down at rawY 500 and a move to 650 gives 150, which is clamped to 100,
                // so the view is laid out 100 pixels lower. A move to 350 gives -150, which is
                // clamped to -100.
                if(dragOffset < -100){
                    dragOffset = -100;
                }
                //只有偏移量大于移动阀值才调用
                if (Math.abs(dragOffset) > 1) {
                    //平移视图
                    this.layout(startLeft, (int) (startTop + dragOffset), startRight, (int) (startBottom + dragOffset));
                    this.postInvalidate();
                }
                return super.onTouchEvent(event);

            case MotionEvent.ACTION_UP:
                //停止时候回到初始位置
                layout(startLeft, startTop, startRight, startBottom);
                this.postInvalidate();
                //如果滑动超过一定值，则进行执行回调
                //up 中 判断Y轴上的偏移量
                if (Math.abs(dragOffset) > 30) {
                    // The threshold compares the absolute offset, so a downward drag past 30
                    // pixels fires the callback as well as an upward one.
                    if(scrollUpListener != null){
                        scrollUpListener.onScrollUp();
                    }
                }
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_CANCEL:
                //如果取消事件，让视图回复原位
                //停止时候回到初始位置
                layout(startLeft, startTop, startRight, startBottom);
                this.postInvalidate();
                if (Math.abs(dragOffset) > 30) {
                    if(scrollUpListener != null){
                        scrollUpListener.onScrollUp();
                    }
                }
                return super.onTouchEvent(event);
            default:
                return super.onTouchEvent(event);
        }

    }



    public interface OnScrollUpListener{

        void onScrollUp();
    }

    public void setScrollUpListener(OnScrollUpListener scrollUpListener) {
        this.scrollUpListener = scrollUpListener;
    }
}
