/*
 * Shows a hint view carrying the app's name, with two buttons and an optional countdown on the
 * left button. The constructor inflates the layout and fills in the texts, and both button clicks
 * and countdown expiry are reported through TimerOrClickListener. setCountDownTime arms the
 * counter, and startTimer posts message 256 to a main-looper handler that decrements once per
 * second and updates the left button text. getCountDownTime reports the remaining seconds, or 0
 * once a click or timeout has set timerIdle.
 */
package net.fennora.sytaren.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.fennora.sytaren.common.R;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.WeakReferenceHandler;

/**
 * <pre>
 *     desc   : 后台运行的提示
 *
 * </pre>
 */
public class FloatWindowTopHintView extends LinearLayout implements View.OnClickListener {

    private Context context;


    private TextView  titleView;
    private TextView leftButton; //知道了

    private TextView rightButton;//打开应用

    private TimerOrClickListener clickListener;

    /**
     * Seconds left; changed only by setCountDownTime and the handler ticks, and read through
     * getCountDownTime.
     */
    private int countDownTime = 10;

    //计时器是否处于休眠中
    private boolean timerIdle = true;

    private MyHandler timerHandler;

    public FloatWindowTopHintView(Context context, TimerOrClickListener listener) {
        super(context);
        this.context = context;
        this.clickListener = listener;
        timerHandler = new MyHandler(this, Looper.getMainLooper());
        initView();
    }

    @SuppressLint("StringFormatInvalid")
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_view_float_top_hint, this);

        titleView = view.findViewById(R.id.tv);
        leftButton = view.findViewById(R.id.btn_left);
        rightButton = view.findViewById(R.id.btn_right);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        // A null name from getAppName falls back to the app_name string resource before both texts
        // are formatted.
        String appName = getAppName(context);
        if(appName == null){
            appName = getContext().getString(R.string.app_name);
        }
        String format = String.format(context.getString(R.string.background_run_hint_text), appName);
        titleView.setText(format);
        rightButton.setText(String.format(context.getString(R.string.open_app), appName));
    }



    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.btn_left){
            timerIdle = true;
            clickListener.onKnowClick();
        }else if(id == R.id.btn_right){
            timerIdle = true;
            clickListener.openAppClick();
        }
    }

    /**
     * Looks up the application's label resource id from the package info and resolves it; any
     * throwable, such as a missing resource, is logged and yields null.
     */
    public String getAppName(Context context){
        if(context == null){
            return null;
        }
        try {
            PackageManager pm = context.getPackageManager();

            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);

            int labelRes = packageInfo.applicationInfo.labelRes;
            String appName = context.getResources().getString(labelRes);
            return appName;
        }catch (Throwable e){
            L.i("FloatWindowTopHintView", "getAppName >> e:" + e.toString());
        }
        return null;
    }



    /**
     * Zero or negative values are ignored, leaving both the previous count and the idle flag
     * unchanged.
     */
    public void setCountDownTime(int seconds){
        if(seconds > 0){
            countDownTime = seconds;
            timerIdle = false;
        }
    }

    /**
     * The first message is sent with no delay, so the first tick decrements at once: a count of 10
     * shows 9 straight away.
     */
    public void startTimer(){
        timerHandler.sendEmptyMessage(256);
    }

    public void stopTimer(){
        timerHandler.removeMessages(256);
    }

    /**
     * Reports 0 after a button click or timeout has marked the timer idle, even if countDownTime
     * still holds a larger value.
     */
    public int getCountDownTime(){
        if(timerIdle){
            return 0;
        }else{
            return countDownTime;
        }
    }


    public interface TimerOrClickListener{
        void onKnowClick();

        void openAppClick();

        void onTimeOut();
    }


    /**
     * 每秒倒计时一次，结束后回调 onTimeOut
     */
    public static class MyHandler extends WeakReferenceHandler<FloatWindowTopHintView>{

        public MyHandler(FloatWindowTopHintView floatWindowTopHintView, Looper mainLooper) {
            super(floatWindowTopHintView, mainLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            // The handler holds the view weakly, so once the view is collected any pending ticks
            // do nothing.
            FloatWindowTopHintView view = mWeakReferenceInstance.get();
            if(view == null){
                return;
            }
            super.handleMessage(msg);
            switch (msg.what){
                case 256:
                    // Trace with 3 seconds: the first two ticks leave 2 and 1, each rescheduling
                    // one second later. The third leaves 0, stops rescheduling, shows 0 and calls
                    // onTimeOut. A tick that finds the count already at 0 skips straight to the
                    // timeout.
                    if(getCountDown(view) > 0){
                        decrementCountDown(view);
                        if(getCountDown(view) > 0){
                            sendEmptyMessageDelayed(256, 1000);
                        }
                    }else{
                        setCountDown(view, 0);
                    }
                    L.e("FloatWindowTopHintView", "countDownTime=== " + getCountDown(view));
                    getLeftButton(view).setText( String.format("我知道了 (%s) ", getCountDown(view)));
                    if(getCountDown(view) <= 0){
                        if(getClickListener(view) != null){
                            // The idle flag is set only when a listener exists; with no listener,
                            // getCountDownTime returns the 0 count directly.
                            setTimerIdle(view, true);
                            getClickListener(view).onTimeOut();
                        }
                    }
                    break;

            }
        }
    }

    /**
     * These static accessors let the nested handler read and write the view's private state
     * through the weakly held instance.
     */
    private static boolean setTimerIdle(FloatWindowTopHintView view, boolean timerIdle) {
        return view.timerIdle = timerIdle;
    }

    private static int decrementCountDown(FloatWindowTopHintView view) {
        return view.countDownTime--;
    }

    private static TextView getLeftButton(FloatWindowTopHintView view) {
        return view.leftButton;
    }

    private static TimerOrClickListener getClickListener(FloatWindowTopHintView view) {
        return view.clickListener;
    }

    private static int setCountDown(FloatWindowTopHintView view, int i) {
        return view.countDownTime = i;
    }

    private static int getCountDown(FloatWindowTopHintView view) {
        return view.countDownTime;
    }
}
