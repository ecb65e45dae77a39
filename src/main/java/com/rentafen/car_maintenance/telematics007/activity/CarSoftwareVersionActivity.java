/*
 * Shows a vehicle's current software version and, through the top bar, a way into its version
 * history. initData takes the vehicle id from the "id" extra and starts two independent SDK
 * requests. The first fetches a single history entry to learn the total count, and the second
 * fetches the current version details. The history callback stores total and shows the top bar's
 * right text only when total exceeds 1, and a permission error switches noAuthStatusView to its
 * empty state. Tapping the right text opens CarSwVersionListActivity with the id and total.
 */
package com.rentafen.car_maintenance.telematics007.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.katafoundation.activity.BaseActivity;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.lanrifen.commonui.JsonUtil;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.telematics007.MegaApiManagerKit;
import com.rentafen.toolkit.time.TimeUtils;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.vehicle.entity.CurrentVersionInfo;
import com.pribenia.megasdk.api.vehicle.entity.VehicleHistoryVersionInfo;
import com.tencent.mars.xlog.Log;

/**
 * ARouter finds this screen by this path, and start() opens it directly with an Intent.
 */
@Route(path = "/car_maintenance/CarSoftwareVersionActivity")
public class CarSoftwareVersionActivity extends BaseActivity implements View.OnClickListener {
    public TopBarView topBarView;
    public TextView pkgVersion;
    public TextView releaseData;
    public TextView releaseNote;
    /**
     * total is written only by the history callback. It drives the visibility of the right top-bar
     * text and is passed on to the history list.
     */
    public int total;
    public MultipleStatusView noAuthStatusView;
    public String vehicleID;

    /**
     * The vehicle id travels under the "id" extra, which is the key initData reads.
     */
    public static void start(Activity context, String vehicleID) {
        Intent intent = new Intent(context, CarSoftwareVersionActivity.class);
        intent.putExtra("id", vehicleID);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_car_sw_version;
    }

    @Override
    public void initView() {
        topBarView = findViewById(R.id.topBarView);
        pkgVersion = findViewById(R.id.pkgVersion);
        releaseData = findViewById(R.id.releaseData);
        releaseNote = findViewById(R.id.releaseNote);
        noAuthStatusView = findViewById(R.id.noAuthStatusView);
    }

    @Override
    public void initData() {
        vehicleID = getIntent().getStringExtra("id");
        // Offset 0 with limit 1 fetches one entry, because only the total count from the response
        // is used here.
        getVehicleHistoryVersion(vehicleID, 0, 1);
        getCurrentVehicleVersion(vehicleID);
        // This line runs right after the requests are started. The history callback sets the same
        // visibility again once the real total arrives.
        topBarView.getRightTextView().setVisibility(total > 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    public final void getCurrentVehicleVersion(String id) {
        MegaApiManagerKit.getInstance().getVehicleManager().getCurrentVehicleVersion(id, new MegaResponseCallback<CurrentVersionInfo>() {
            @Override
            public void done(CurrentVersionInfo currentVersionInfo, MegaException e) {
                if (e != null) {
                    e.getMessage();
                    Log.e(TAG, "getCurrentVehicleVersion fail:" + JsonUtil.toJson(e));
                } else {
                    if (currentVersionInfo == null) {
                        Log.e(TAG, "getCurrentVehicleVersion:" + currentVersionInfo);
                    }
                    if (currentVersionInfo != null) {
                        pkgVersion.setText(currentVersionInfo.pkgVersion);
                        // releaseDate is multiplied by 1000 to convert seconds to milliseconds;
                        // for example, 1600000000 becomes 1600000000000 before formatting. The
                        // 1000L factor keeps the product in long arithmetic.
                        releaseData.setText(TimeUtils.getChineseDateFormatString(currentVersionInfo.releaseDate * 1000L));
                        releaseNote.setText(currentVersionInfo.releaseNote);
                    }
                }
            }
        });
    }

    public final void getVehicleHistoryVersion(String vehicleId, int offset, int limit) {
        MegaApiManagerKit.getInstance().getVehicleManager().getVehicleHistoryVersion(vehicleId, offset, limit, new MegaResponseCallback<VehicleHistoryVersionInfo>() {
            @Override
            public void done(VehicleHistoryVersionInfo vehicleHistoryVersionInfo, MegaException e) {
                if (e != null) {
                    // No permission to view this vehicle's versions: show the empty state
                    if (1000214 == e.getErrorCode() || 1000412 == e.getErrorCode()
                            || e.getResponseInfo() != null && "no_auth".equals(e.getResponseInfo().resultCode)
                            || e.getResponseInfo() != null && "permission_denied".equals(e.getResponseInfo().resultCode)) {
                        // Only these permission cases change the status view. Any other error is
                        // just logged, and the view stays as it was.
                        noAuthStatusView.showEmpty();
                    }

                    e.getMessage();
                    Log.e(TAG, "getVehicleHistoryVersion fail:" + JsonUtil.toJson(e));
                } else {
                    if (vehicleHistoryVersionInfo == null) {
                        Log.e(TAG, "vehicleHistoryVersionInfo:" + vehicleHistoryVersionInfo);
                        // Returning on a null result skips showContent, so the status view and
                        // total keep their previous values.
                        return;
                    }
                    noAuthStatusView.showContent();
                    // For example, a total of 3 shows the right text, while a total of 0 or 1
                    // hides it.
                    total = vehicleHistoryVersionInfo.total;
                    topBarView.getRightTextView().setVisibility(total > 1 ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onTopBarRightClick(final View tab) {
        // The list receives the total last stored by the history callback, which stays 0 if that
        // request never succeeded.
        CarSwVersionListActivity.start(this, vehicleID, total);
    }
}
