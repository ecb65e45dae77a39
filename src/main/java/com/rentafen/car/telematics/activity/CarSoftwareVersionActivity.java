/*
 * Shows a vehicle's current software package version, release date and release notes, and offers a
 * top-bar link to the full version history. initData reads the vehicle id from the launching
 * intent and sends two independent asynchronous requests. One is a one-item history query whose
 * total count decides whether the history link is shown. The other is a current-version query that
 * fills the three text views bound in initView. The total field is shared between the history
 * callback, which sets it, and the top-bar click, which forwards it to the list screen.
 */
package com.rentafen.car.telematics.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.katafoundation.activity.BaseActivity;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.lanrifen.commonui.ExceptionFormat;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.rentafen.car.LayoutRes;
import com.rentafen.car.ViewIds;
import com.rentafen.car.telematics.TelematicsManager;
import com.rentafen.toolkit.time.TimeUtils;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.vehicle.entity.CurrentVersionInfo;
import com.pribenia.megasdk.api.vehicle.entity.VehicleHistoryVersionInfo;
import com.tencent.mars.xlog.Log;

/**
 * 软件版本
 */
@Route(path = "/car/CarSoftwareVersionActivity")
public class CarSoftwareVersionActivity extends BaseActivity implements View.OnClickListener {

    public TopBarView topBar;
    public TextView pkgVersionView, releaseDateView, releaseNoteView;
    /**
     * Number of history versions reported by the server, 0 until the history callback stores it,
     * and later passed to the list screen as its page size.
     */
    public int total;
    public String vehicleId;
    public MultipleStatusView statusView;

    /**
     * Starts this screen with the vehicle id stored under the "id" extra, which initData reads
     * back.
     */
    public static void launch(Activity activity, String vId) {
        Intent intent = new Intent(activity, CarSoftwareVersionActivity.class);
        intent.putExtra("id", vId);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return LayoutRes.activity_car_sw_version;
    }

    @Override
    public void initData() {
        vehicleId = getIntent().getStringExtra("id");
        // Page 0 with size 1 asks for at most one record, because only the total count from the
        // reply is used here.
        loadVersionHistory(vehicleId, 0, 1);
        loadCurrentVersion(vehicleId);

        // This runs right after both requests are sent, so unless the history callback has already
        // run, total still holds 0 and the history link starts hidden; the callback sets
        // visibility again once the count arrives.
        topBar.getRightTextView().setVisibility(total > 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public void initView() {
        topBar = findViewById(ViewIds.topBarView);
        pkgVersionView = findViewById(ViewIds.pkgVersion);
        releaseDateView = findViewById(ViewIds.releaseData);
        releaseNoteView = findViewById(ViewIds.releaseNote);
        statusView = findViewById(ViewIds.noAuthStatusView);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Opens the history list with the last total received, which that screen uses as its page size
     * to fetch every version in one request.
     */
    @Override
    public void onTopBarRightClick(View v) {
        // 历史版本列表界面
        CarSwVersionListActivity.launch(this, vehicleId, total);
    }

    // 获取车辆版本
    public final void loadCurrentVersion(String vehicleId) {
        // Errors and null replies are only logged, which leaves the three version views unchanged.
        TelematicsManager.getInstance().getVehicleApi().getCurrentVehicleVersion(vehicleId, new MegaResponseCallback<CurrentVersionInfo>() {
            @Override
            public void done(CurrentVersionInfo vehicleVersionInfo, MegaException e) {
                if (e != null) {
                    String msg = e.getMessage();
                    Log.e(TAG, "getCurrentVehicleVersion fail:" + ExceptionFormat.format(e));
                    return;
                }
                if (vehicleVersionInfo == null) {
                    Log.e(TAG, "getCurrentVehicleVersion:" + vehicleVersionInfo);
                    return;
                }
                // 设置版本信息
                if (vehicleVersionInfo != null) {
                    pkgVersionView.setText(vehicleVersionInfo.pkgVersion);
                    // Multiplies releaseDate by 1000 before formatting, e.g. 1600000000 becomes
                    // 1600000000000; the 1000L literal makes the product a long so it cannot
                    // overflow int.
                    releaseDateView.setText(TimeUtils.formatDate(vehicleVersionInfo.releaseDate * 1000L));
                    releaseNoteView.setText(vehicleVersionInfo.releaseNote);
                }
            }
        });
    }

    // 历史版本信息
    public final void loadVersionHistory(String vId, int currPage, int pageSize) {
        TelematicsManager.getInstance().getVehicleApi().getVehicleHistoryVersion(vId, currPage, pageSize,
                new MegaResponseCallback<VehicleHistoryVersionInfo>() {
                    @Override
                    public void done(VehicleHistoryVersionInfo vHistoryInfo, MegaException e) {
                        if (e != null) {
                            // A failure counts as missing permission when the error code matches
                            // either of these two values or the response's resultCode is "no_auth"
                            // or "permission_denied". The no-auth state is then shown and the
                            // error is still logged; other errors leave the status view as it was.
                            if (1000214 == e.errorCode || 1000412 == e.errorCode
                                    || (e.getResponseInfo() != null && "no_auth".equals(e.getResponseInfo().resultCode))
                                    || (e.getResponseInfo() != null && "permission_denied".equals(e.getResponseInfo().resultCode))) {
                                statusView.showNoAuth();
                            }
                            String msg = e.getMessage();
                            Log.e(TAG, "getVehicleHistoryVersion fail:" + ExceptionFormat.format(e));
                            return;
                        }
                        if (vHistoryInfo == null) {
                            Log.e(TAG, "vehicleHistoryVersionInfo:" + vHistoryInfo);
                            return;
                        }

                        // 数据加载完成
                        statusView.showContent();
                        // Content is shown only after a successful history reply, since the
                        // current-version callback never changes the status view.
                        total = vHistoryInfo.total;
                        // The history link appears only when more than one version exists: total 1
                        // hides it, total 3 shows it.
                        topBar.getRightTextView().setVisibility(total > 1 ? View.VISIBLE : View.GONE);
                    }
                });
    }

}
