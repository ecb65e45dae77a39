/*
 * Hosts a QR scanner and a BLE scanner as two stacked views in one container and switches between
 * them with a radio tab group, with QR showing by default. Both views are built in onViewCreated
 * and torn down in onDestroyView. Finishing from either view finishes the fragment, and a BLE
 * connection is passed to the listener as name and address. Start, stop, theme and
 * activity-created callbacks reach only the QR view. A stored flag controls a one-time BLE hint
 * that appears three seconds after the view is created.
 */
package net.fennora.sytaren.qr;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.bluetooth.bean.IDevice;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.inter.OnQrScanExecuteListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.AnimationUtils;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

/**
 * 包含二维码|蓝牙连接tab页
 */
public class MixQrBleFragment extends BaseFragment {
    /**
     * Null from onDestroyView until the next onViewCreated, so every lifecycle forward checks it
     * first.
     */
    private QrScanView qrScanView;
    private BleScanView bleScanView;

    private RadioGroup tabGroup;
    private FrameLayout container;
    private TextView bleConnectHint;

    /**
     * Bound to the looper of the thread that creates the fragment, and used only to delay and
     * cancel hintRunnable.
     */
    private final Handler handler = new Handler();
    /**
     * Stays null when the no-argument constructor is used, which is why the BLE callback checks
     * it.
     */
    private OnQrScanExecuteListener executeListener;

    /**
     * Fades the BLE hint in over 1000 ms.
     */
    private final Runnable hintRunnable = new Runnable() {
        @Override
        public void run() {
            AnimationUtils.showAndHiddenAnimation(bleConnectHint, AnimationUtils.AnimationState.STATE_SHOW, 1000);
        }
    };

    public MixQrBleFragment() {
    }

    public MixQrBleFragment(OnQrScanExecuteListener executeListener) {
        this.executeListener = executeListener;
    }

    @Override
    public String getSelfTag() {
        return "MixQrBleFragment";
    }

    @Override
    public void onViewCreated(@NonNull View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        container = root.findViewById(R.id.fl_container);
        // The scan views are created anew with each fragment view and added to its container;
        // BLE is added first so the QR view sits on top.
        if (qrScanView == null) {
            qrScanView = new QrScanView(mActivity);
            qrScanView.setBundle(getArguments());
            qrScanView.setOnExecuteListener(executeListener);
            qrScanView.setOnActionListener(this::finish);
            qrScanView.setVisibility(View.VISIBLE);
        }
        if (bleScanView == null) {
            bleScanView = new BleScanView(mActivity);
            bleScanView.setOnActionListener(new OnScanActionListener() {
                @Override
                public void onFinish() {
                    finish();
                }

                @Override
                public void onBleConnected(IDevice device) {
                    if (executeListener != null) {
                        executeListener.onBleConnectedCallback(device.name, device.address);
                    }
                }
            });
            bleScanView.setVisibility(View.GONE);
        }
        container.addView(bleScanView);
        container.addView(qrScanView);
        tabGroup = root.findViewById(R.id.rg_tab);

        // The listener must be set before check() so that the check below runs onTabChecked, which
        // shows QR and hides BLE.
        tabGroup.setOnCheckedChangeListener(this::onTabChecked);
        tabGroup.check(R.id.rb_qr);

        //蓝牙连接提示view
        bleConnectHint = root.findViewById(R.id.tv_hint_ble_connect);
        // Defaults to true, so the hint is scheduled on every visit until the flag is cleared in
        // onTabChecked.
        if (SpUtil.getBoolean(mActivity, "sp_need_show_ble_connect_pop", true)) {
            handler.postDelayed(hintRunnable, 3000);
        }
    }

    /**
     * Tab changes that arrive while the views are destroyed are logged and ignored.
     */
    private void onTabChecked(RadioGroup group, int checkId) {
        if (qrScanView == null || bleScanView == null) {
            L.e(getSelfTag(), "qrScanView == " + qrScanView + " bleScanView == " + bleScanView);
            return;
        }
        if (checkId == R.id.rb_qr) {
            qrScanView.setVisibility(View.VISIBLE);
            bleScanView.setVisibility(View.GONE);
        } else if (checkId == R.id.rb_ble) {
            qrScanView.setVisibility(View.GONE);
            bleScanView.setVisibility(View.VISIBLE);
            // Runs on every switch to the BLE tab, not only the first.
            bleScanView.firstShow();
            // Switching at 2 s cancels the pending fade-in, so the hint never shows and the flag
            // stays true. The hint is then scheduled again on the next visit.
            handler.removeCallbacks(hintRunnable);
            // Once the hint is showing, opening the BLE tab fades it out and clears the flag, so
            // it is not scheduled again.
            if (bleConnectHint.getVisibility() != View.GONE) {
                AnimationUtils.showAndHiddenAnimation(bleConnectHint, AnimationUtils.AnimationState.STATE_HIDDEN, 1000);
                SpUtil.put(mActivity, "sp_need_show_ble_connect_pop", false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Destroying and nulling the views before super lets the next onViewCreated build new ones
        // instead of re-adding views that are already attached.
        if (qrScanView != null) {
            qrScanView.onDestroy();
            qrScanView = null;
        }
        if (bleScanView != null) {
            bleScanView.onDestroy();
            bleScanView = null;
        }
        super.onDestroyView();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves attaching the view to the fragment machinery.
        return inflater.inflate(R.layout.fragment_mix_qr_ble, container, false);
    }

    @Override
    public void onStart() {
        // The BLE view is never given onStart or onStop, only onDestroy.
        if (qrScanView != null) {
            qrScanView.onStart();
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if (qrScanView != null) {
            qrScanView.onStop();
        }
        super.onStop();
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        // getView() is null when no view exists, so only the background colour step is skipped.
        View parentView = getView();
        if (parentView != null) {
            parentView.setBackgroundColor(theme.color(R.color.C_Main_BG));
        }
        if (qrScanView != null) {
            qrScanView.onThemeChanged(theme);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so the QR view normally exists here and receives the saved
        // state.
        if (qrScanView != null) {
            qrScanView.onActivityCreated(savedInstanceState);
        }
    }
}
