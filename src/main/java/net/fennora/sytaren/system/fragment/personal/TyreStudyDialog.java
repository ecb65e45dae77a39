/*
 * Dialog that counts down 120 seconds while sensor binding runs, with a hint text followed by 0 to
 * 3 cycling dots. Showing the dialog starts a one-second RxJava interval observed on the main
 * thread. Dismissing it disposes the interval, and the dialog dismisses itself when the count
 * reaches zero. An optional listener is told about both display and dismissal.
 */
package net.fennora.sytaren.system.fragment.personal;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import net.fennora.sytaren.common.dialog.VirtualBaseDialog;
import net.fennora.sytaren.common.dialog.VirtualDialogLayer;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.theme.Theme;

public class TyreStudyDialog extends VirtualBaseDialog {

    private static final String TEXT_HINT = "正在绑定传感器";
    /**
     * Countdown length in seconds. Each interval tick is subtracted from it.
     */
    private static final Long TIME = 120L;
    private OnActionListener mActionListener;
    private TextView mHintText;
    private TextView mCountDownText;
    private View vRoot;
    @Nullable
    private Disposable mTimerSubscription;

    public interface OnActionListener {
        void onDisplay();
        void onDismiss();
    }

    public TyreStudyDialog(@NonNull VirtualDialogLayer layer) {
        super(layer);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setContentView(R.layout.dialog_tyre_study);
        initView();
    }

    public void initView() {
        mHintText = findViewById(R.id.tv_hint);
        mCountDownText = findViewById(R.id.tv_count_down);
        vRoot = findViewById(R.id.v_root);
    }

    @Override
    public void onShow() {
        super.onShow();
        startTimer();
        if (mActionListener != null) {
            mActionListener.onDisplay();
        }
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        stopTimer();
        if (mActionListener != null) {
            mActionListener.onDismiss();
        }
    }

    private void startTimer() {
        // The null check stops a second interval from starting if onShow runs again before
        // dismissal. The interval emits 0 immediately, then 1, 2, ... each second.
        if (mTimerSubscription == null) {
            // If the source errors, the error is replaced by a single tick of 0, which shows the
            // full count once; then the stream completes.
            mTimerSubscription = Observable.interval(0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).onErrorReturn(new Function<Throwable, Long>() {
                @NonNull
                @Override
                public Long apply(Throwable throwable) {
                    return 0L;
                }
            }).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) {
                    // Tick 0 shows "120S" and tick 119 shows "1S". Tick 120 gives 0, which calls
                    // dismiss, and onDismiss in turn disposes this subscription.
                    long time = TIME - aLong;
                    if (time <= 0) {
                        dismiss();
                        return;
                    }
                    mCountDownText.setText(String.format("%sS", time));
                    // The dot count is (tick + 1) mod 4, so ticks 0, 1, 2 and 3 show 1, 2, 3 and 0
                    // dots, and the cycle repeats.
                    int i = (int) (Long.valueOf(aLong + 1) % 4);
                    switch (i) {
                        case 0:
                            mHintText.setText(String.format("%s%s", TEXT_HINT, ""));
                            break;
                        case 1:
                            mHintText.setText(String.format("%s%s", TEXT_HINT, "."));
                            break;
                        case 2:
                            mHintText.setText(String.format("%s%s", TEXT_HINT, ".."));
                            break;
                        case 3:
                            mHintText.setText(String.format("%s%s", TEXT_HINT, "..."));
                            break;
                    }
                }
            });
        }
    }

    private void stopTimer() {
        if (mTimerSubscription != null) {
            if (!mTimerSubscription.isDisposed()) {
                mTimerSubscription.dispose();
            }
            // Cleared so that the next onShow starts a fresh countdown from 120.
            mTimerSubscription = null;
        }
    }

    public void setActionListener(OnActionListener actionListener) {
        mActionListener = actionListener;
    }

    @Override
    public void onThemeChanged(Theme theme) {
        super.onThemeChanged(theme);
        // Uses views found in initView, so this relies on onCreate having already run.
        vRoot.setBackground(theme.drawable(getContext(), R.drawable.theme_phone_dialog_base_bg));
        mHintText.setTextColor(theme.color(R.color.C_Pop_Text_Main));
        mCountDownText.setTextColor(theme.color(R.color.C_Pop_Text_Main));
    }
}
