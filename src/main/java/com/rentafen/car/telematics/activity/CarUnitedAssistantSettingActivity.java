/*
 * Shows a settings screen for the current connected car, covering its model, VIN, plate, package
 * version, security code state, emergency contact, document status and charge limit. initView
 * binds the views, initListener registers the clickable rows and listens for presenter events, and
 * initData fetches the SDK vehicle and then its charge limit. Each onResume re-reads the current
 * vehicle info and starts asynchronous loads. Their results come back through SDK callbacks or
 * through the CarSettingView methods below. The vehicleInfo field gates clicks and row visibility,
 * and healthChargeStatus keeps the last label so an error can show it again.
 */
package com.rentafen.car.telematics.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.lanrifen.common.manager.UserManager;
import com.lanrifen.common.utils.CommonUtils;
import com.lanrifen.common.bean.RelationShipBean;
import com.rentafen.car.DrawableRes;
import com.rentafen.car.ViewIds;
import com.rentafen.car.LayoutRes;
import com.rentafen.car.StringRes;
import com.rentafen.car.telematics.TelematicsManager;
import com.rentafen.car.telematics.model.CertListBean;
import com.rentafen.car.telematics.model.VehicleInfo;
import com.rentafen.car.telematics.presenter.CarSettingPresenter;
import com.rentafen.car.telematics.iview.CarSettingView;
import com.rentafen.toolkit.router.ARouterManager;
import com.pribenia.megasdk.api.account.callback.MegaSecurityCodeSetStateCallback;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.vehicle.MegaVehicle;
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleCallback;
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleStatusCallback;
import com.pribenia.megasdk.api.vehicle.entity.CurrentVersionInfo;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleInfo;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleStatus;
import com.tencent.mars.xlog.Log;

import io.reactivex.functions.Consumer;

public class CarUnitedAssistantSettingActivity extends BaseDetailActivity<CarSettingPresenter>
        implements CarSettingView, View.OnClickListener  {

    /**
     * Event string that, once seen on the presenter stream, makes the next onResume close this
     * screen.
     */
    private static final String VIRTUAL_KEY_TOOK_BACK = "virtual_key_tookback";
    public TextView modelText;
    public TextView plateNumberText;
    public TextView noPlateNumberDot;
    public TextView vinText;
    public TextView packageVersionText;
    public MegaVehicleInfo vehicleInfo;
    public TextView securityPwdStatusText;
    public TextView relationNameText;
    public TextView relationPhoneText;
    public MegaVehicle megaVehicle;
    public TextView healthChargeText;
    /**
     * Default health-charge label, shown until a charge limit is read from the vehicle or returned
     * by HealthChargeActivity.
     */
    public String healthChargeStatus = "充电至 100%";
    public View certPackageView;
    public View healthChargeView;
    public TextView certSubTitleText;
    public TextView certRedDotView;
    /**
     * Last security-code state reported by the SDK; passed to SecurityPwdSettingActivity so it
     * knows whether a code already exists.
     */
    public boolean securityPwdSet;
    /**
     * Set only by the presenter event subscription in initListener and read in onResume; once true
     * it stays true for this instance.
     */
    public boolean keyTookBack = false;

    public static void launch(Activity activity, boolean isUserAgent) {
        Intent intent = new Intent(activity, CarUnitedAssistantSettingActivity.class);
        // Read back in onResume, where true forces the document row visible regardless of
        // ownership.
        intent.putExtra("user_agent", isUserAgent);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return LayoutRes.activity_car_assistant;
    }

    @Override
    public void initData() {
        super.initData();
        // Shows the default label at once, because the vehicle status below arrives asynchronously
        // and may fail.
        healthChargeText.setText(healthChargeStatus);
        TelematicsManager.getInstance().getMegaVehicle(new MegaVehicleCallback() {

            @Override
            public void done(MegaVehicle megaVehicle, MegaException e) {
                if (e != null) {
                    Log.e(TAG, "MegaVehicle fail: " + e.toString());
                    return;
                }
                CarUnitedAssistantSettingActivity.this.megaVehicle = megaVehicle;
                // refreshHealthCharge needs megaVehicle, so it can only run after this assignment
                // succeeds; on error the default label stays.
                refreshHealthCharge();
            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();
        findClickView(ViewIds.itemCarSoftwareVer);
        findClickView(ViewIds.itemFIllEmergencyContact);
        findClickView(ViewIds.tvSecurityPwd);
        findClickView(ViewIds.itemCarConfig);
        // The edit-nickname row is not registered here; onResume registers it only for owners.
        healthChargeView = findClickView(ViewIds.itemHealthCharge);

        presenter.toObservable(String.class, new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // Other strings on the same stream are ignored, so only this exact value sets the
                // flag.
                if (VIRTUAL_KEY_TOOK_BACK.equals(s)) {
                    keyTookBack = true;
                }
            }
        });
    }

    @Override
    public void initView() {
        certSubTitleText = findViewById(ViewIds.certSubTitle);
        certRedDotView = findViewById(ViewIds.certRedDot);
        modelText = findViewById(ViewIds.tvModelDisplay);
        plateNumberText = findViewById(ViewIds.tvPlateNumber);
        noPlateNumberDot = findViewById(ViewIds.tvNoPlateNumberDot);
        vinText = findViewById(ViewIds.tvVin);
        packageVersionText = findViewById(ViewIds.pkgVersion);
        securityPwdStatusText = findViewById(ViewIds.tvSecurityPwdStatus);
        relationNameText = findViewById(ViewIds.tvRelationName);
        relationPhoneText = findViewById(ViewIds.tvRelationPhone);
        healthChargeText = findViewById(ViewIds.tvHealthCharge);
        // certPackageView is registered for clicks here, while the other fields are plain lookups
        // used only for display.
        certPackageView = findClickView(ViewIds.certPackage);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 must match the request code passed to HealthChargeActivity.launch in onClick; other
        // results are ignored.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            // The returned percentage defaults to 0 when the extra is absent, which would then be
            // formatted into the label as 0.
            int data1 = data.getIntExtra("data", 0);
            healthChargeStatus = getResources().getString(StringRes.health_charge_pr, data1) + "%";
            healthChargeText.setText(healthChargeStatus);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.itemCarSoftwareVer) {
            // vehicleInfo is only set in onResume, so without a current vehicle this row logs and
            // does nothing.
            if (vehicleInfo == null) {
                Log.e(TAG, "无版本信息 fail:");
                return;
            }
            CarSoftwareVersionActivity.launch(this, vehicleInfo.vehicleId);
        } else if (v.getId() == ViewIds.itemFIllEmergencyContact) {
            // The emergency contact and document rows still open without a vehicle, passing an
            // empty VIN instead.
            FillEmergencyContactActivity.launch(this, vehicleInfo != null ? vehicleInfo.vin : "");
        }else if (v.getId() == ViewIds.tvSecurityPwd) {
            // Setting a security code needs a logged-in user, so guests are routed to the login
            // screen first.
            if (!UserManager.getInstance().isLogin()) {
                ARouterManager.getInstance().startARActivity("/main/LoginActivity");
                return;
            }
            SecurityPwdSettingActivity.startWithSkip(this, securityPwdSet);
        } else if (v.getId() == ViewIds.itemEditCarNickname) {
            // Only owners may rename the car; for others the click is ignored even if the row is
            // tapped.
            if (vehicleInfo != null && vehicleInfo.isOwner) {
                EditCarNicknameActivity.launch(this);
            }
        } else if (v.getId() == ViewIds.certPackage) {
            CertListActivity.start(this, vehicleInfo != null ? vehicleInfo.vin : "", vehicleInfo != null && vehicleInfo.isOwner);
        } else if (v.getId() == ViewIds.itemHealthCharge) {
            HealthChargeActivity.launch(this, 1000);
        } else if (v.getId() == ViewIds.itemCarConfig) {
        }
    }

    @Override
    public void onHttpDataGet(Object baseBean) {
        // A null result from the presenter falls through to the placeholder texts that invite the
        // user to add a contact.
        RelationShipBean relationShipBean = (RelationShipBean) baseBean;
        if (relationShipBean != null) {
            relationNameText.setText(relationShipBean.getContactName());
            relationPhoneText.setText(relationShipBean.getContactPhone());
        } else {
            relationNameText.setText("填报紧急联系人");
            relationPhoneText.setText("未设置");
        }
    }

    @Override
    public void onHttpError(int code, String msg) {

    }

    @Override
    public void onHttpNetworkError(String msg) {

    }

    @Override
    public void onHttpCompleted() {

    }

    @Override
    public void onStatusLoading() {
    }

    @Override
    public void onRefreshing(boolean isPull) {
    }

    @Override
    public void onHttpEmptySuccess(String msg) {
    }

    @Override
    public void onResume() {
        super.onResume();

        // A taken-back virtual key closes the screen before any loading starts, so none of the
        // calls below run.
        if (keyTookBack) {
            finish();
            return;
        }

        TelematicsManager.getInstance().getSecurityCodeSetState(new MegaSecurityCodeSetStateCallback() {
            @Override
            public void done(Boolean aBoolean, MegaException e) {
                Log.e(TAG, "b:" + aBoolean + ",e:" + e);
                if (e != null) {
                    return;
                }
                // Stored for the security-code click, which passes it on to the settings screen.
                securityPwdSet = aBoolean;
                if (aBoolean) {
                    securityPwdStatusText.setText("已设置");
                } else {
                    securityPwdStatusText.setText("未设置");
                }
            }
        });
        // Re-read on every resume so that changes made in child screens, such as a new nickname,
        // are picked up.
        vehicleInfo = TelematicsManager.getInstance().getVehicleManager().getCurrentVehicleInfo();
        // Debug builds or the user_agent launch flag always show the document row; otherwise only
        // owners of the current vehicle see it.
        if (CommonUtils.isDebug() || getIntent() != null && getIntent().getBooleanExtra("user_agent", false)) {
            certPackageView.setVisibility(View.VISIBLE);
        } else if (vehicleInfo == null || !vehicleInfo.isOwner) {
            certPackageView.setVisibility(View.GONE);
        } else {
            certPackageView.setVisibility(View.VISIBLE);
        }
        // The VIN must be set before onLoadData, which presumably loads the emergency contact
        // shown by onHttpDataGet; an empty VIN is passed when no vehicle is current.
        presenter.setVin(vehicleInfo != null ? vehicleInfo.vin : "");
        presenter.onLoadData();
        if (vehicleInfo != null) {
            presenter.loadCertList(vehicleInfo.vin);
            // The right arrow on the model row appears only for owners, matching the rename
            // permission checked in onClick.
            modelText.setCompoundDrawablesWithIntrinsicBounds(0, 0, vehicleInfo.isOwner ? DrawableRes.ic_arrow_right_black : 0, 0);
            modelText.setText(TelematicsManager.getInstance().getVehicleDisplayName(this, vehicleInfo));
            vinText.setText(vehicleInfo.vin);
            if (vehicleInfo.isOwner) {
                findClickView(ViewIds.itemEditCarNickname);
            }
        }

        // Owners see the health-charge row; for others it is hidden, though initData still fetches
        // the value.
        if (vehicleInfo != null && vehicleInfo.isOwner) {
            healthChargeView.setVisibility(View.VISIBLE);
        } else {
            healthChargeView.setVisibility(View.GONE);
        }

        if (vehicleInfo != null) {
            loadVehicleVersion(vehicleInfo.vehicleId);
        }
        // Plate data comes back through showVehicleInfo; the id is taken from the presenter rather
        // than from vehicleInfo.
        presenter.loadVehicleInfo(presenter.getVehicleId());
    }

    /**
     * Asks the SDK vehicle for its status and turns the charge limit into the health-charge label;
     * callers must have set megaVehicle first.
     */
    public final void refreshHealthCharge() {
        //健康充电
        if (megaVehicle == null) {
            Log.e(TAG, "MegaVehicle fail: mMegaVehicle = null");
            return;
        }
        megaVehicle.getVehicleStatus(new MegaVehicleStatusCallback() {
            @Override
            public void done(MegaVehicleStatus megaVehicleStatus, MegaException e) {
                if (e != null) {
                    Log.e(TAG, e.toString());
                    // On error the last known label is shown again, either the default or an
                    // earlier result.
                    healthChargeText.setText(healthChargeStatus);
                    return;
                }
                if (megaVehicleStatus != null && megaVehicleStatus.socStatus != null) {

                    // The limit is truncated to an int, so for example 80.6 becomes 80 and is
                    // formatted as the 80% label.
                    int chargeLimitSoc = (int) megaVehicleStatus.socStatus.chargeLimitSoc;
                    // A limit of 0 is treated as no limit set and displayed as 100.
                    if (chargeLimitSoc == 0) {
                        chargeLimitSoc = 100;
                    }
                    healthChargeStatus = getResources().getString(StringRes.health_charge_pr, chargeLimitSoc) + "%";
                }
                // When the status or its socStatus part is null, the previous label is kept and
                // redisplayed.
                healthChargeText.setText(healthChargeStatus);
            }
        });
    }

    public final void loadVehicleVersion(String vehicleId) {
        // The version text is only updated when a CurrentVersionInfo arrives; an error is logged,
        // and the old text stays when no info is returned.
        TelematicsManager.getInstance().getVehicleManager().getCurrentVehicleVersion(vehicleId, new MegaResponseCallback<CurrentVersionInfo>() {
            @Override
            public void done(CurrentVersionInfo currentVersionInfo, MegaException e) {
                if (e != null) {
                    String errorMsg = e.getMessage();
                    Log.e(TAG, "getVehicleHistoryVersion fail:" + errorMsg);
                }
                if (currentVersionInfo == null) {
                    Log.e(TAG, "vehicleHistoryVersionInfo:" + currentVersionInfo);
                    return;
                }
                if (currentVersionInfo != null) {
                    packageVersionText.setText(currentVersionInfo.pkgVersion);
                }
            }
        });
    }

    @Override
    public void showVehicleInfo(VehicleInfo info) {
        // A null info and an empty licence are handled alike: a prompt replaces the plate and the
        // red dot is shown.
        String licence = info != null ? info.getLicense() : "";
        plateNumberText.setText(TextUtils.isEmpty(licence) ? "请联系规划师补充车牌信息" : licence);
        noPlateNumberDot.setVisibility(TextUtils.isEmpty(licence) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showCertStatus(CertListBean response) {
        // Either a vehicle licence or a driving licence is enough to count as having documents,
        // which hides the red dot.
        if (response != null && (response.getVehicleLicense() != null || response.getDriveLicense() != null)) {
            certSubTitleText.setText("查看我的证件");
            certRedDotView.setVisibility(View.GONE);
        } else {
            certSubTitleText.setText("添加我的证件");
            certRedDotView.setVisibility(View.VISIBLE);
        }
    }
}
