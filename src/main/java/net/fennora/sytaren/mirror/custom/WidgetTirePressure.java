/*
 * Shows the pressure of all four tires in a 3×1 home-screen widget. While the widget is displayed
 * or resumed, an UpdateUIView registered with the TirePressureManager singleton receives per-wheel
 * change callbacks. It reads the current value and warning flag for that wheel and writes them
 * into the matching text view. Callbacks from other threads are re-posted as messages through the
 * handler, and the view is held weakly so a discarded widget is not kept alive by the manager.
 * Hiding or pausing removes the listener and clears it.
 */
package net.fennora.sytaren.mirror.custom;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.math.BigDecimal;
import java.math.RoundingMode;

import net.fennora.sytaren.automobile.wheels.ITirePressure;
import net.fennora.sytaren.automobile.wheels.TirePressureManager;
import net.fennora.sytaren.automobile.wheels.TirePressureUpdate;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.event.IListener;
import net.fennora.custom.home.utils.OutlineProvider;
import net.fennora.sytaren.utils.WeakReferenceHandler;
import net.fennora.sytaren.view.TirePressureTextView;
import net.fennora.custom.home.annotation.WidgetView;
import net.fennora.custom.home.base.BaseWidgetView;
import net.fennora.custom.home.enums.WidgetSizeType;

@WidgetView(key = "tire_pressure", title = "车控胎压", sizeTypes = {WidgetSizeType.S3_1})
public class WidgetTirePressure extends BaseWidgetView {

    // Screen position maps to wheel: top is front and bottom is rear, on the matching left or
    // right side.
    private TirePressureTextView topLeftText, bottomLeftText, topRightText, bottomRightText;
    // Non-null only between a display or resume and the next hide or pause; a fresh instance is
    // made each time.
    @Nullable private UpdateUIView updateView;

    @Override
    public void onDisplay() {
        super.onDisplay();
        IListener manager = TirePressureManager.getInstance();
        // Removes any listener left from an earlier display, so a display followed by a resume
        // without a hide in between does not register twice.
        if (updateView != null) {
            manager.removeListener(updateView);
        }
        // The assignment happens inside the call, so updateView is always non-null afterwards and
        // the check below always passes.
        manager.addListener(updateView = new UpdateUIView(this));
        if (updateView != null) {
            // Fires all four callbacks once so the labels show current values at once instead of
            // waiting for the next change from the manager.
            updateView.onFrontLeftChange();
            updateView.onFrontRightChange();
            updateView.onRearLeftChange();
            updateView.onRearRightChange();
        }
    }

    @Override
    public void onPause() {
        // Unregisters before the superclass pause and nulls the field, so a later display or
        // resume starts clean.
        if (updateView != null) {
            TirePressureManager.getInstance().removeListener(updateView);
            updateView = null;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        IListener manager = TirePressureManager.getInstance();
        if (updateView != null) {
            manager.removeListener(updateView);
        }
        // Same remove, re-add and initial refresh sequence as onDisplay, so either entry point
        // leaves exactly one listener attached.
        manager.addListener(updateView = new UpdateUIView(this));
        if (updateView != null) {
            updateView.onFrontLeftChange();
            updateView.onFrontRightChange();
            updateView.onRearLeftChange();
            updateView.onRearRightChange();
        }
    }

    @Override
    public void onHidden() {
        if (updateView != null) {
            TirePressureManager.getInstance().removeListener(updateView);
            updateView = null;
        }
        super.onHidden();
    }


    public WidgetTirePressure(@NonNull Context context) {
        super(context);
        // Each of the three constructors makes the same four TirePressureUpdate calls, so the
        // settings apply however the widget is created; the values are passed as they stand.
        TirePressureUpdate.setUpdateFrontLeft(10, false);
        TirePressureUpdate.setUpdateFrontRight(5, true);
        TirePressureUpdate.setUpdateRearLeft(10, false);
        TirePressureUpdate.setUpdateRearRight(5, true);
    }

    public WidgetTirePressure(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TirePressureUpdate.setUpdateFrontLeft(10, false);
        TirePressureUpdate.setUpdateFrontRight(5, true);
        TirePressureUpdate.setUpdateRearLeft(10, false);
        TirePressureUpdate.setUpdateRearRight(5, true);
    }

    public WidgetTirePressure(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TirePressureUpdate.setUpdateFrontLeft(10, false);
        TirePressureUpdate.setUpdateFrontRight(5, true);
        TirePressureUpdate.setUpdateRearLeft(10, false);
        TirePressureUpdate.setUpdateRearRight(5, true);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.widget_tire_pressure;
    }

    @Override
    public void initView() {
        super.initView();
        // Clips the widget to a rounded rectangle with the r_2 corner radius, matching the
        // air-conditioner widget.
        OutlineProvider.clipRoundRect(this, getResources().getDimension(R.dimen.r_2));
        topLeftText = findViewById(R.id.top_left_text);
        bottomLeftText = findViewById(R.id.bottom_left_text);
        topRightText = findViewById(R.id.top_right_text);
        bottomRightText = findViewById(R.id.bottom_right_text);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // Acts both as the manager's change listener and as a Handler, so a callback can re-post
    // itself as a message and run again in handleMessage.
    public static class UpdateUIView extends WeakReferenceHandler<WidgetTirePressure> implements TirePressureManager.ChangeListener {

        public UpdateUIView(WidgetTirePressure view) {
            super(view);
        }

        /**
         * When the caller is not on the main thread, this queues the action code and returns true,
         * so the caller stops and handleMessage later replays the same callback; on the main
         * thread it returns false and the caller updates the view directly.
         */
        private boolean dispatchToMainThread(int action) {
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                sendEmptyMessage(action);
                return true;
            }
            return false;

        }

        /**
         * Treats the raw value as tenths and keeps one decimal, truncating toward zero: 235
         * becomes "23.5", 7 becomes "0.7" and -17 becomes "-1.7".
         */
        private String formatPressure(int value) {
            BigDecimal decimal = BigDecimal.valueOf(value);
            decimal = decimal.divide(new BigDecimal(10), 1, RoundingMode.DOWN);
            return decimal.toString();
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Codes 1 to 4 are the ones the four callbacks pass to dispatchToMainThread; any other
            // code is ignored.
            switch (msg.what) {
                case 1:
                    onFrontLeftChange();
                    break;
                case 2:
                    onFrontRightChange();
                    break;
                case 3:
                    onRearLeftChange();
                    break;
                case 4:
                    onRearRightChange();
                    break;
            }
        }

        @Override
        public void onFrontLeftChange() {
            // Returns quietly once the widget has been garbage-collected, so late callbacks do
            // nothing.
            WidgetTirePressure view = mWeakReferenceInstance.get();
            if (view == null) {
                return;
            }
            if (dispatchToMainThread(1)) {
                return;
            }
            // Reads the latest state from the manager instead of from the callback, so a replayed
            // message shows the value current when it runs.
            ITirePressure state = TirePressureManager.getInstance();
            view.topLeftText.setTirePressure(formatPressure(state.getFrontLeft().getValue()), state.getFrontLeft().isWarning());
        }

        @Override
        public void onFrontRightChange() {
            WidgetTirePressure view = mWeakReferenceInstance.get();
            if (view == null) {
                return;
            }
            if (dispatchToMainThread(2)) {
                return;
            }
            ITirePressure state = TirePressureManager.getInstance();
            // Front right is drawn in the top-right text view; the rear callbacks below use the
            // bottom views in the same way.
            view.topRightText.setTirePressure(formatPressure(state.getFrontRight().getValue()), state.getFrontRight().isWarning());
        }

        @Override
        public void onRearLeftChange() {
            WidgetTirePressure view = mWeakReferenceInstance.get();
            if (view == null) {
                return;
            }
            if (dispatchToMainThread(3)) {
                return;
            }
            ITirePressure state = TirePressureManager.getInstance();
            view.bottomLeftText.setTirePressure(formatPressure(state.getRearLeft().getValue()), state.getRearLeft().isWarning());
        }

        @Override
        public void onRearRightChange() {
            WidgetTirePressure view = mWeakReferenceInstance.get();
            if (view == null) {
                return;
            }
            if (dispatchToMainThread(4)) {
                return;
            }
            ITirePressure state = TirePressureManager.getInstance();
            view.bottomRightText.setTirePressure(formatPressure(state.getRearRight().getValue()), state.getRearRight().isWarning());
        }
    }
}
