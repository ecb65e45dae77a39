/*
 * Shows two cards for one vehicle: where it is, with a reverse-geocoded address, and whether the
 * slow-charging plug is locked. The host passes in a FragmentCallback and a MegaVehicle through
 * regCallback and regMegaVehicle. It then pushes each new status through
 * updatePositionAndSlowChargeStatus, which caches the status for the map card's tap handler and
 * sets isUnLock for the lock tap handler. Tapping the lock runs the certificate check and then
 * unlockCharger. A successful unlock marks the plug unlocked and asks the host to refresh, so
 * fresh status comes back through the same update method.
 */
package com.rentafen.car_maintenance.telematics007.fragment;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bigkoo.katafoundation.fragment.BaseFragment;
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.telematics007.MegaApiManagerKit;
import com.rentafen.car_maintenance.telematics007.NoticeUtils;
import com.rentafen.car_maintenance.telematics007.activity.SearchVehicleMapActivity;
import com.rentafen.car_maintenance.telematics007.activity.SlowChargingPlugStatusActivity;
import com.rentafen.car_maintenance.telematics007.callback.AppRemoteControlCallback;
import com.rentafen.car_maintenance.telematics007.callback.FragmentCallback;
import com.rentafen.toolkit.AntiClickUtils;
import com.rentafen.toolkit.screen.DpPxUtil;
import com.dalviren.map.api.IMapUtil;
import com.dalviren.map.api.model.HLatLng;
import com.dalviren.map.base.MapUtilsProxy;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback;
import com.pribenia.megasdk.api.vehicle.MegaVehicle;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleStatus;
import com.tencent.mars.xlog.Log;

/**
 * <p>查找车辆 - 地图定位以及慢充枪状态</p>
 */
public class SearchVehicleSlowChargeFragment extends BaseFragment implements View.OnClickListener{

    public QMUILinearLayout shasowLayout;

    public TextView tvChargeStatus;

    public ProgressBar chargeLockStatus;

    /**
     * Mirrors the last known plug state; when true, a tap on the lock shows a toast instead of
     * sending a remote unlock request.
     */
    public boolean isUnLock = false;

    public FragmentCallback mFragmentCallback;

    /**
     * Latest status from updatePositionAndSlowChargeStatus; it stays null until the first update,
     * and until then a tap on the location card opens nothing.
     */
    public MegaVehicleStatus mMegaVehicleStatus;

    /**
     * Target of unlockCharger; if regMegaVehicle was never called, the unlock request is skipped.
     */
    public MegaVehicle mMegaVehicle;

    public QMUILinearLayout shasowLayout2;

    public TextView tvPositionDes;

    public static SearchVehicleSlowChargeFragment newInstance(){
        return new SearchVehicleSlowChargeFragment();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.main_search_car_slow_charging_status;
    }

    public void regCallback(FragmentCallback callback){
        this.mFragmentCallback = callback;
    }

    public void regMegaVehicle(MegaVehicle megaVehicle){
        this.mMegaVehicle = megaVehicle;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initShasowLayout();
        initFindVehiclePageView();
        initSlowChargingPlugStatusPageView();
    }

    /**
     * Gives both cards the same look: 4 dp corner radius, 5 dp shadow elevation and 0.3 shadow
     * alpha, converted to pixels for the device; each card is styled only if the layout contains
     * it.
     */
    public void initShasowLayout() {
        shasowLayout = (QMUILinearLayout) findViewById(R.id.shasowLayout);
        if(null != shasowLayout){
            shasowLayout.setShadowColor(0xFF195B4C);
            shasowLayout.setRadiusAndShadow(DpPxUtil.dp2px(4f),DpPxUtil.dp2px(5f), 0.3f);
        }

        shasowLayout2 = (QMUILinearLayout) findViewById(R.id.shasowLayout2);
        if(null != shasowLayout2){
            shasowLayout2.setShadowColor(0xFF195B4C);
            shasowLayout2.setRadiusAndShadow(DpPxUtil.dp2px(4f),DpPxUtil.dp2px(5f), 0.3f);
        }
    }

    public final void initFindVehiclePageView() {
        tvPositionDes = (TextView) findViewById(R.id.tvPositionDes);
        //查找车辆View
        findViewById(R.id.shasowLayout).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(AntiClickUtils.isInvalidClick(v)){
                    return ;
                }
                //查找车辆
                MegaApiManagerKit.getInstance().checkDevCert(getActivity(), new MegaNormalCallback() {
                    @Override
                    public void done(MegaException e) {
                        // The map opens only once a status with a position has arrived; it gets
                        // the car's latitude and longitude plus its heading.
                        if(mMegaVehicleStatus !=null &&
                                mMegaVehicleStatus.positionStatus != null){
                            HLatLng hLatLng = new HLatLng(mMegaVehicleStatus.positionStatus.latitude,
                                    mMegaVehicleStatus.positionStatus.longitude);
                            SearchVehicleMapActivity.start(getActivity(), hLatLng, mMegaVehicleStatus.positionStatus.heading);

                        }
                    }
                });

            }
        });
    }

    public final void initSlowChargingPlugStatusPageView() {

        tvChargeStatus = (TextView) findViewById(R.id.tvChargeStatus);
        chargeLockStatus = (ProgressBar) findClickView(R.id.chargeLockStatus);
        // Copies the touch state onto the second card so the whole card looks pressed while the
        // lock icon is held; CANCEL also clears it so an aborted gesture does not leave the card
        // pressed.
        chargeLockStatus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.e(TAG, "action = " + event.getAction());
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        shasowLayout2.setPressed(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        shasowLayout2.setPressed(false);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        shasowLayout2.setPressed(false);
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event unconsumed, so the icon's normal click handling
                // still runs.
                return false;
            }
        });

        // Tapping the row opens the plug status page after the certificate check, separate from
        // the unlock action on the lock icon.
        findViewById(R.id.itemClick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiClickUtils.isInvalidClick(v)) {
                    return;
                }
                MegaApiManagerKit.getInstance().checkDevCert(getActivity(), new MegaNormalCallback() {
                    @Override
                    public void done(MegaException e) {
                        SlowChargingPlugStatusActivity.start(getActivity());
                    }
                });
            }
        });
    }

    /**
     * Stores the status and refreshes both cards; the argument must not be null. The address
     * arrives later from the reverse geocoder after the coordinates pass through convertLatLng,
     * and only the address, not the city, is shown.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public void updatePositionAndSlowChargeStatus(MegaVehicleStatus megaVehicleStatus) {
        //更新数据源
        this.mMegaVehicleStatus = megaVehicleStatus;
        if(megaVehicleStatus.positionStatus != null) {
            HLatLng hLatLng = new HLatLng(megaVehicleStatus.positionStatus.latitude,
                    megaVehicleStatus.positionStatus.longitude);
            MapUtilsProxy.getInstance().reverseGeoParse(MapUtilsProxy.getInstance().convertLatLng(hLatLng), new IMapUtil.MyOnGetGeoCoderResultListener() {
                @Override
                public void positionDes(String address, String city) {
                    tvPositionDes.setText(address);
                }
            });
        }

        //更新慢充状态  1 上锁 0 解锁 2 无充电枪
        if(megaVehicleStatus.socStatus != null){
            // Only status 1 counts as locked; 0, 2 and any other value pick the unlocked drawable.
            // Both the indeterminate and progress drawables are set so the icon looks the same in
            // either drawing mode.
            int lock = megaVehicleStatus.socStatus.chargerLockStatus ==  1 ? 1 : 0;
            chargeLockStatus.setIndeterminateDrawable(getResources().getDrawable(lock != 0 ? R.drawable.ac_car_lock_nor : R.drawable.ac_car_unlock_sel));
            chargeLockStatus.setProgressDrawable(getResources().getDrawable(lock != 0 ? R.drawable.ac_car_lock_nor : R.drawable.ac_car_unlock_sel));
            // Example: status 0 shows "已解锁", keeps the icon visible and sets isUnLock to true, so
            // the next tap only shows a toast. Status 2 hides the icon and, like any unknown
            // value, leaves isUnLock as it was.
            switch (mMegaVehicleStatus.socStatus.chargerLockStatus){
                //上锁
                case 1:
                    this.tvChargeStatus.setText("已上锁");
                    this.chargeLockStatus.setVisibility(View.VISIBLE);
                    this.isUnLock = false;
                    break ;
                //已解锁
                case 0:
                    this.tvChargeStatus.setText("已解锁");
                    this.chargeLockStatus.setVisibility(View.VISIBLE);
                    this.isUnLock = true;
                    break ;
                case 2:
                    this.tvChargeStatus.setText("充电枪未插入");
                    this.chargeLockStatus.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Only the lock icon's id is handled. If the plug is already unlocked, it only reminds the
        // user; otherwise it requests the unlock after the certificate check.
        if(v.getId() == R.id.chargeLockStatus){
            //慢充充电枪
            if(this.isUnLock){
                showToast("慢充充电枪已解锁");
                return ;
            }
            MegaApiManagerKit.getInstance().checkDevCert(getActivity(), new MegaNormalCallback() {
                @Override
                public void done(MegaException e) {
                    unlockCharger();
                }
            });
        }
    }

    /**
     * 解锁充电枪
     */
    public final void unlockCharger() {
        // onRunning shows a loading state on the lock icon, onFailure shows the SDK's message in a
        // dialog, and a timeout has no visible effect. On success, mFragmentCallback must already
        // be registered, because it is called without a check to fetch fresh status.
        if(mMegaVehicle != null){
            mMegaVehicle.unlockCharger(new AppRemoteControlCallback() {
                @Override
                public void onTimeOut() {

                }

                @Override
                public void onRunning() {
                    NoticeUtils.showLoading(chargeLockStatus);
                }

                @Override
                public void onFailure(MegaException exp, String msg) {
                    NoticeUtils.showNoticeDialog(getActivity(), msg);
                }

                @Override
                public void onSuccess() {
                    Log.e(TAG, "成功执行逻辑...");
                    showToast("慢充充电枪已解锁");
                    isUnLock = true;
                    mFragmentCallback.onRefreshStatus();
                }
            });
        }
    }

    /**
     * Hides the location card while the car is being driven; initView must have run first.
     */
    public void updateSeatCtrlCard(boolean isDriving) {
        shasowLayout.setVisibility(isDriving ? View.GONE : View.VISIBLE);
    }
}
