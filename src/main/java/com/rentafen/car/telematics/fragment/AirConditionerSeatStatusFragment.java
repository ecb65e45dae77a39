/*
 * Drives the air-conditioning and seat cards of a vehicle screen. Each click goes through
 * TelematicsManager.verifyAndRun, and its callback either sends a command through megaVehicle or
 * opens a detail or map activity. megaVehicle, vehicleStatus and acPowerOn are read when those
 * callbacks run, so they must hold current values by then; with megaVehicle null a command only
 * logs. Successful commands call loadingCallback.refreshStatus and show a toast. Touch listeners
 * on the power bar and the seat icon mirror their press state onto the surrounding shadow
 * containers.
 */
package com.rentafen.car.telematics.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bigkoo.katafoundation.fragment.BaseFragment;
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.rentafen.car.LayoutRes;
import com.rentafen.car.ViewIds;
import com.rentafen.car.telematics.TelematicsManager;
import com.rentafen.car.telematics.ToastUtil;
import com.rentafen.car.telematics.activity.AirConditionerStatusActivity;
import com.rentafen.car.telematics.activity.SearchVehicleMapActivity;
import com.rentafen.car.telematics.activity.SeatStatusActivity;
import com.rentafen.car.telematics.callback.ChargerUnlockCallback;
import com.rentafen.car.telematics.callback.StatusCallback;
import com.rentafen.toolkit.screen.ScreenUtils;
import com.dalviren.map.api.model.HLatLng;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback;
import com.pribenia.megasdk.api.vehicle.MegaVehicle;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleStatus;
import com.tencent.mars.xlog.Log;

public class AirConditionerSeatStatusFragment extends BaseFragment implements View.OnClickListener {

    public TextView subTitle;
    public TextView subTitle2;
    public TextView positionDesc;
    public View itemClickView;
    public View itemClickView2;
    public View searchVehicleView;

    public QMUILinearLayout shadowLayout;
    public QMUILinearLayout shadowLayout2;
    public ProgressBar powerStatusBar;
    public ImageView seatStatusView;
    public StatusCallback loadingCallback;
    public MegaVehicle megaVehicle;
    public MegaVehicleStatus vehicleStatus;
    /**
     * Chooses the toggle direction on a power-bar click: true sends turn-off, false sends turn-on.
     */
    public boolean acPowerOn;

    @Override
    public int getLayoutResID() {
        return LayoutRes.main_air_seat_view;
    }

    @Override
    public void initView() {
        //阴影容器
        QMUILinearLayout shasowLayout = (QMUILinearLayout) findViewById(ViewIds.shasowLayout);
        // Both cards get an identical shadow colour and identical arguments, so they render alike.
        shasowLayout.setShadowColor(0xFF195B4C);
        shasowLayout.a(ScreenUtils.dpToPx(4.0F), ScreenUtils.dpToPx(5.0F), 0.3f);

        shadowLayout2 = (QMUILinearLayout) findViewById(ViewIds.shasowLayout2);
        shadowLayout2.setShadowColor(0xFF195B4C);
        shadowLayout2.a(ScreenUtils.dpToPx(4.0F), ScreenUtils.dpToPx(5.0F), 0.3f);

        // These three ids, together with acPowerStatus and seatStatus, are the ones onClick
        // dispatches on.
        itemClickView = findClickView(ViewIds.itemClick);
        itemClickView2 = findClickView(ViewIds.itemClick2);
        searchVehicleView = findClickView(ViewIds.lSearchVehicle);

        // initPowerStatusView also assigns the shadowLayout field that its touch listener uses, so
        // it has to run here before any touch arrives.
        initPowerStatusView();
        initSeatStatusView();

        positionDesc = (TextView) findViewById(ViewIds.tvPositionDes);
    }

    public final void initPowerStatusView() {
        powerStatusBar = (ProgressBar) findClickView(ViewIds.acPowerStatus);
        subTitle = (TextView) findViewById(ViewIds.tv_sub_title);
        // Same container as the local in initView; it is kept as a field because the touch
        // listener reads it after initView returns.
        shadowLayout = (QMUILinearLayout) findViewById(ViewIds.shasowLayout);

        powerStatusBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.e(TAG, "action = " + event.getAction());
                // ACTION_CANCEL is handled together with ACTION_UP so the container does not stay
                // pressed when a gesture is taken away, for example by a scrolling parent.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        shadowLayout.setPressed(true);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        shadowLayout.setPressed(false);
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's normal touch
                // handling, including clicks, still runs.
                return false;
            }
        });
    }

    public final void initSeatStatusView() {
        subTitle2 = (TextView) findViewById(ViewIds.tv_sub_title2);
        seatStatusView = (ImageView) findClickView(ViewIds.seatStatus);

        // Works like the power bar listener, but reflects the press onto the second shadow
        // container.
        seatStatusView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.e(TAG, "action = " + event.getAction());
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        shadowLayout2.setPressed(true);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        shadowLayout2.setPressed(false);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // Each branch defers its action into the verifyAndRun callback. The MegaException passed
        // to done is not inspected, so the action runs whenever that callback is invoked.
        if (ViewIds.acPowerStatus == v.getId()) {
            TelematicsManager.getInstance().verifyAndRun(getActivity(), new MegaNormalCallback() {
                @Override
                public void done(MegaException e) {
                    // acPowerOn is read when the callback fires, not at the moment of the click.
                    if (acPowerOn) {
                        turnOffAirConditioner();
                    } else {
                        turnOnAirConditioner();
                    }
                }
            });
        } else if (ViewIds.seatStatus == v.getId()) {
            TelematicsManager.getInstance().verifyAndRun(getActivity(), new MegaNormalCallback() {
                @Override
                public void done(MegaException e) {
                    turnOffSeatControl();
                }
            });
        } else if (ViewIds.lSearchVehicle == v.getId()) {
            TelematicsManager.getInstance().verifyAndRun(getActivity(), new MegaNormalCallback() {
                @Override
                public void done(MegaException e) {
                    // Without a known position the map is not opened and the tap has no visible
                    // effect.
                    if (vehicleStatus != null && vehicleStatus.positionStatus != null) {
                        HLatLng mLatLng = new HLatLng(vehicleStatus.positionStatus.latitude,
                                vehicleStatus.positionStatus.longitude);
                        SearchVehicleMapActivity.start(getActivity(), mLatLng, vehicleStatus.positionStatus.heading);
                    }
                }
            });
        } else if (ViewIds.itemClick == v.getId()) {
            TelematicsManager.getInstance().verifyAndRun(getActivity(), new MegaNormalCallback() {
                @Override
                public void done(MegaException e) {
                    AirConditionerStatusActivity.start(getActivity());
                }
            });
        } else if (ViewIds.itemClick2 == v.getId()) {
            TelematicsManager.getInstance().verifyAndRun(getActivity(), new MegaNormalCallback() {
                @Override
                public void done(MegaException e) {
                    SeatStatusActivity.launch(getActivity());
                }
            });
        }
    }

    /**
     * 打开空调
     */
    public final void turnOnAirConditioner() {
        // A null vehicle logs and returns without sending anything, so the user sees no feedback.
        if (megaVehicle == null) {
            Log.e(TAG, "MegaVehicle fail: mMegaVehicle = null");
            return;
        }

        // On success the status is refreshed before the "air conditioner on" toast. While running,
        // progress shows on the power bar, and errors are shown with the message the SDK passes
        // in.
        megaVehicle.turnOnAirConditioner(0f, null, new ChargerUnlockCallback() {

            @Override
            public void onSuccess() {
                // loadingCallback is used without a null check, so it must be set before any
                // command succeeds.
                loadingCallback.refreshStatus();
                showToast("空调已开");
            }

            @Override
            public void onRunning() {
                ToastUtil.showProgress(powerStatusBar);
            }

            @Override
            public void onError(MegaException e, String msg) {
                ToastUtil.showError(getContext(), msg);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 关闭空调
     */
    public final void turnOffAirConditioner() {
        if (megaVehicle == null) {
            Log.e(TAG, "MegaVehicle fail: mMegaVehicle = null");
            return;
        }
        // Follows the same callback flow as turning on, but shows an "air conditioner off" toast.
        megaVehicle.turnOffAirConditioner(new ChargerUnlockCallback() {
            @Override
            public void onSuccess() {
                loadingCallback.refreshStatus();
                showToast("空调已关");
            }

            @Override
            public void onRunning() {
                ToastUtil.showProgress(powerStatusBar);
            }

            @Override
            public void onError(MegaException e, String msg) {
                ToastUtil.showError(getContext(), msg);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    public final void turnOffSeatControl() {
        if (megaVehicle == null) {
            Log.e(TAG, "MegaVehicle fail: mMegaVehicle = null");
            return;
        }
        // Unlike the air-conditioner commands, this one shows no progress while running. Success
        // refreshes the status and shows a seat-control-off toast.
        megaVehicle.turnOffSeatControl(3, new ChargerUnlockCallback() {
            @Override
            public void onSuccess() {
                loadingCallback.refreshStatus();
                showToast("体感已关");
            }

            @Override
            public void onRunning() {
            }

            @Override
            public void onError(MegaException e, final String msg) {
                ToastUtil.showError(getContext(), msg);
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
