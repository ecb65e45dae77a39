package net.fennora.sytaren.common.bluetoothpair;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.base.mirror.DialogContainer;
import net.fennora.sytaren.common.base.mirror.EcMirrorDialog;
import net.fennora.sytaren.theme.Theme;

/**
 * Car-screen dialog shown while the phone pairs with the car's Bluetooth: a spinner, the pairing
 * hint (the manual hint after a timeout) and a "skip" action. Closes itself once connected.
 */
public class MirrorAutoPairDialog extends EcMirrorDialog implements BluetoothAutoLinkHelper.OnAutoPairConnectListener {

    public interface IDialogCallBack {
        void JumpOver();

        void onDismiss();
    }

    private IDialogCallBack dialogCallBack;
    private TextView hintView;
    private TextView skipView;

    private MirrorAutoPairDialog(@NonNull DialogContainer container) {
        super(container);
    }

    public void setDialogCallBack(@Nullable IDialogCallBack callBack) {
        this.dialogCallBack = callBack;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        root.setTag(MirrorAutoPairDialog.class.getSimpleName());
        root.addView(new ProgressBar(getContext()));
        hintView = new TextView(getContext());
        hintView.setGravity(Gravity.CENTER);
        hintView.setText(R.string.bluetooth_auto_pair_desc_2);
        root.addView(hintView);
        skipView = new TextView(getContext());
        skipView.setPadding(pad, pad / 2, pad, 0);
        skipView.setText(R.string.enter_skip);
        skipView.setOnClickListener(v -> {
            if (dialogCallBack != null) {
                dialogCallBack.JumpOver();
            }
        });
        root.addView(skipView);
        setContentView(root);
    }

    @Override
    public void onThemeChanged(Theme theme) {
        if (hintView != null) {
            int color = theme != null && theme.isLight() ? Color.BLACK : Color.WHITE;
            hintView.setTextColor(color);
            skipView.setTextColor(color);
        }
    }

    @Override
    public void onDismiss(int reason) {
        super.onDismiss(reason);
        if (dialogCallBack != null) {
            dialogCallBack.onDismiss();
        }
    }

    @Override
    public boolean onConnected() {
        dismiss();
        return true;
    }

    /** Pairing did not finish in time: the manual hint replaces the automatic one. */
    @Override
    public void onTimeOut() {
        if (hintView != null) {
            hintView.post(() -> hintView.setText(R.string.bluetooth_auto_pair_desc_1));
        }
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onStateChange() {
    }
}
