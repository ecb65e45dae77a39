/*
 * Settings screen for the current vehicle. It shows the model name, VIN, plate, package version,
 * emergency contact, security-password state, a certificate entry and the charge limit, and each
 * tap opens a sub-screen. initData fetches the MegaVehicle asynchronously and then reads its
 * status to fill in the charge limit. Every onResume re-reads the current vehicle info and
 * rechecks the password state. It then asks the presenter for contact, vehicle and certificate
 * data, which the view callbacks put on screen. A presenter event can mark the page to close, and
 * that close happens on the next resume.
 */
package com.rentafen.car_maintenance.telematics007.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.lanrifen.common.bean.RelationShipBean;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.common.utils.AppConfigUtils;
import com.lanrifen.commonservice.login.wrap.LoginWrapService;
import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.telematics007.MegaApiManagerKit;
import com.rentafen.car_maintenance.telematics007.iview.ICarUAView;
import com.rentafen.car_maintenance.telematics007.model.CertListBean;
import com.rentafen.car_maintenance.telematics007.model.VehicleInfo;
import com.rentafen.car_maintenance.telematics007.presenter.CarUintedAssistanPresenter;
import com.pribenia.megasdk.api.account.callback.MegaSecurityCodeSetStateCallback;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.vehicle.MegaVehicle;
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleCallback;
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleStatusCallback;
import com.pribenia.megasdk.api.vehicle.entity.CurrentVersionInfo;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleInfo;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleStatus;
import com.pribenia.megasdk.api.vehicle.entity.status.SocStatus;
import com.tencent.mars.xlog.Log;

import io.reactivex.functions.Consumer;

public class CarUnitedAssistantSettingActivity extends BaseDetailActivity<CarUintedAssistanPresenter> implements ICarUAView, View.OnClickListener {
    /**
     * Request code passed to HealthChargeActivity.start and matched in onActivityResult to pick up
     * the newly chosen charge limit.
     */
    public static final int SET_HELTH_CHARGE_REQ = 1000;
    public TextView tvPlateNumber, tvNoPlateNumberDot, tvModelDisplay, tvVin, pkgVersion;
    public TextView tvRelationName, tvRelationPhone, tvSecurityPwdStatus, tvHealthCharge;
    public TextView certSubTitle, certRedDot;
    public View certPackage;
    /**
     * Cached result of the security-password check, later passed to SecurityPwdSettingActivity; it
     * stays false until a check succeeds.
     */
    public  boolean isPwSeted;
    public View itemHealthCharge;
    public MegaVehicleInfo mMegaVehicleInfo;
    public MegaVehicle mMegaVehicle;
    /**
     * Charge-limit text, shown as this default until the vehicle status or a HealthChargeActivity
     * result replaces it.
     */
    public String chargeLimitSoc = "充电至 100%";
    /**
     * Set from the presenter event stream; onResume reads it, so the screen closes on its next
     * resume rather than right away.
     */
    public boolean isPageShouldFinish = false;

    /**
     * The boolean goes in the "user_agent" extra, which onResume reads to force the certificate
     * entry to be visible.
     */
    public static void start(Activity context, boolean isInternalUser) {
        Intent intent = new Intent(context, CarUnitedAssistantSettingActivity.class);
        intent.putExtra("user_agent", isInternalUser);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_car_assistant;
    }

    @Override
    public void initView() {
        certSubTitle = findViewById(R.id.certSubTitle);
        certRedDot = findViewById(R.id.certRedDot);
        tvModelDisplay = findViewById(R.id.tvModelDisplay);
        tvPlateNumber = findViewById(R.id.tvPlateNumber);
        tvNoPlateNumberDot = findViewById(R.id.tvNoPlateNumberDot);
        tvVin = findViewById(R.id.tvVin);
        pkgVersion = findViewById(R.id.pkgVersion);
        tvSecurityPwdStatus = findViewById(R.id.tvSecurityPwdStatus);
        tvRelationName = findViewById(R.id.tvRelationName);
        tvRelationPhone = findViewById(R.id.tvRelationPhone);
        tvHealthCharge = findViewById(R.id.tvHealthCharge);
        // Only certPackage is made clickable here; itemHealthCharge is looked up in initListener,
        // and onResume dereferences it.
        certPackage = findClickView(R.id.certPackage);

    }

    @Override
    public void initData() {
        super.initData();
        // Shows the default text first, because the vehicle lookup and the status read below are
        // both asynchronous.
        tvHealthCharge.setText(chargeLimitSoc);
        // On failure mMegaVehicle stays null, so no status is read and the default charge text
        // remains.
        MegaApiManagerKit.getInstance().getCurrentMegaVehicle(new MegaVehicleCallback() {
            @Override
            public void done(MegaVehicle megaVehicle, MegaException megaException) {
                if (megaException != null) {
                    Log.e(TAG, "MegaVehicle fail: " + megaException.toString());
                    return;
                }
                mMegaVehicle = megaVehicle;
                getVehicleStatus();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // The finish check comes first, so a page marked for closing skips all the refresh work
        // below.
        if(isPageShouldFinish) {
            finish();
        }else {
            // If the check fails, both the label and isPwSeted keep their previous values.
            MegaApiManagerKit.getInstance().checkIsSetSecurityPassWord(new MegaSecurityCodeSetStateCallback() {
                @Override
                public void done(Boolean isSet, MegaException e) {
                    Log.e(TAG, "b:" + isSet + ",e:" + e);
                    if (e != null) {
                        return;
                    }
                    isPwSeted = isSet;
                    if (isSet) {
                        tvSecurityPwdStatus.setText("已设置");
                    } else {
                        tvSecurityPwdStatus.setText("未设置");
                    }
                }
            });
            // Re-read on every resume, so values changed while another screen was on top are
            // shown.
            mMegaVehicleInfo = MegaApiManagerKit.getInstance().getVehicleManager().getCurrentVehicleInfo();
            // Debug mode always shows the certificate entry. Otherwise a true "user_agent" extra
            // shows it, and failing that only an owner sees it. For example, with no debug mode,
            // the extra false and isOwner false, the entry is GONE.
            if (AppConfigUtils.isDevelopDebugMode()) {
                certPackage.setVisibility(View.VISIBLE);
            } else {

                if (getIntent() != null) {
                    boolean config = getIntent().getBooleanExtra("user_agent", false);
                    if (config) {
                        certPackage.setVisibility(View.VISIBLE);
                    } else {
                        if (mMegaVehicleInfo != null && mMegaVehicleInfo.isOwner) {
                            certPackage.setVisibility(View.VISIBLE);
                        } else {
                            certPackage.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Without an intent, only the owner rule decides visibility.
                    if (mMegaVehicleInfo != null && mMegaVehicleInfo.isOwner) {
                        certPackage.setVisibility(View.VISIBLE);
                    } else {
                        certPackage.setVisibility(View.GONE);
                    }
                }
            }
            // A null current vehicle stores an empty VIN in the presenter.
            presenter.setVin(mMegaVehicleInfo != null ? mMegaVehicleInfo.vin : "");
            presenter.onLoadData();
            if (mMegaVehicleInfo != null) {
                presenter.vehicleInfo(mMegaVehicleInfo.vin);
                // The right arrow appears only for owners, matching the owner-only click
                // registration of the nickname item below.
                tvModelDisplay.setCompoundDrawablesWithIntrinsicBounds(0, 0, mMegaVehicleInfo.isOwner ? R.drawable.ic_arrow_right_black : 0, 0);
                tvModelDisplay.setText(MegaApiManagerKit.getInstance().getCarName(this, mMegaVehicleInfo));

                tvVin.setText(mMegaVehicleInfo.vin);
                if (mMegaVehicleInfo.isOwner) {
                    // The nickname row only becomes clickable for owners, and onClick checks
                    // ownership again before opening the editor.
                    findClickView(R.id.itemEditCarNickname);
                }
            }
            // The charge-limit row is owner-only, like the nickname editing.
            if (mMegaVehicleInfo != null && mMegaVehicleInfo.isOwner) {
                itemHealthCharge.setVisibility(View.VISIBLE);
            } else {
                itemHealthCharge.setVisibility(View.GONE);
            }
            // The package version is only requested when vehicle info is present.
            if (mMegaVehicleInfo != null) {
                // Uses vehicleId, not the VIN, as the key for the version lookup.
                getCurrentVehicleVersion(mMegaVehicleInfo.vehicleId);
            }
            // Reads the VIN back from the presenter, so the certificate request uses the same
            // value set above, an empty string when there is no vehicle.
            presenter.certList(presenter.getVin());
        }
    }

    /**
     * An error is only logged. A null result returns and leaves the previous version text, and any
     * non-null result is shown even if an error was also reported.
     */
    public final void getCurrentVehicleVersion(String vehicleId) {
        MegaApiManagerKit.getInstance().getVehicleManager()
                .getCurrentVehicleVersion(vehicleId, new MegaResponseCallback<CurrentVersionInfo>() {
            @Override
            public void done(CurrentVersionInfo versionInfo, MegaException e) {
                if (e != null) {
                    final String message = e.getMessage();
                    Log.e(TAG, "getVehicleHistoryVersion fail:" + message);
                }
                if (versionInfo == null) {
                    Log.e(TAG, "vehicleHistoryVersionInfo:" + versionInfo);
                    return;
                }

                if (versionInfo != null) {
                    pkgVersion.setText(versionInfo.pkgVersion);
                }
            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();
        findClickView(R.id.itemCarSoftwareVer);
        findClickView(R.id.itemFIllEmergencyContact);
        findClickView(R.id.tvSecurityPwd);
        findClickView(R.id.itemCarConfig);
        itemHealthCharge = findClickView(R.id.itemHealthCharge);
        // Only the "virtual_key_tookback" string has an effect, and it just sets the flag; closing
        // is left to the next onResume.
        presenter.toObservable(String.class, new Consumer<String>() {
            @Override
            public void accept(String action) throws Exception {
                if("virtual_key_tookback".equals(action)) {
                    isPageShouldFinish = true;
                }
            }
        });
    }

    /**
     * Copies whatever tvVin currently shows, so before vehicle info loads it copies the label's
     * initial text.
     */
    private boolean copyVinToClipboard(View view) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        cmb.setPrimaryClip(ClipData.newPlainText("text", tvVin.getText()));
        showToast(R.string.copySuccess);
        return false;
    }

    @Override
    public void onClick(View v) {
        // Each branch is chosen by view id; the itemCarConfig branch has no action.
        if (v.getId() == R.id.itemCarSoftwareVer) {
            if (mMegaVehicleInfo == null) {
                Log.e(TAG, "无版本信息 fail:");
                return;
            }
            CarSoftwareVersionActivity.start(this, mMegaVehicleInfo.vehicleId);
        } else if (v.getId() == R.id.itemFIllEmergencyContact) {
            // Opens even without vehicle info, passing an empty VIN in that case.
            FillEmergencyContactActivity.start(this, mMegaVehicleInfo != null ?mMegaVehicleInfo.vin : "");
        } else if (v.getId() == R.id.tvSecurityPwd) {
            // A logged-out user is sent to the login flow instead of the password screen.
            if(!UserInfoManager.getInstance().isLogin()) {
                LoginWrapService.getInstance().goLand4Activity(null);
                return;
            }
            SecurityPwdSettingActivity.start(CarUnitedAssistantSettingActivity.this, isPwSeted);
        } else if (v.getId() == R.id.itemEditCarNickname) {
            if (mMegaVehicleInfo != null && mMegaVehicleInfo.isOwner) {
                EditCarNicknameActivity.start(this);
            }
        } else if (v.getId() == R.id.certPackage) {
            CertListActivity.start(CarUnitedAssistantSettingActivity.this, mMegaVehicleInfo != null ? mMegaVehicleInfo.vin : "", mMegaVehicleInfo != null ? mMegaVehicleInfo.isOwner : false);
        } else if (v.getId() == R.id.itemHealthCharge) {
            // Started with SET_HELTH_CHARGE_REQ, so the new limit arrives in onActivityResult.
            HealthChargeActivity.start(CarUnitedAssistantSettingActivity.this, SET_HELTH_CHARGE_REQ);
        } else if (v.getId() == R.id.itemCarConfig) {

        }
    }

    @Override
    public void onHttpDataGet(Object obj) {
        // A null bean shows the prompt to add an emergency contact and "not set" as the phone
        // text.
        RelationShipBean bean = (RelationShipBean) obj;
        if (bean != null) {
            tvRelationName.setText(bean.getContactName());
            tvRelationPhone.setText(bean.getContactPhone());
        } else {
            tvRelationName.setText("填报紧急联系人");
            tvRelationPhone.setText("未设置");
        }
    }

    @Override
    public void onHttpEmptySuccess(String msg) {

    }

    @Override
    public void onRefreshing(boolean isSuc) {

    }

    @Override
    public void onHttpCompleted() {

    }

    @Override
    public void onStatusLoading() {

    }


    @Override
    public void onHttpError(int errorType, String msg) {
    }

    @Override
    public void onHttpNetworkError(String msg) {
    }

    @Override
    public void onVehicleInfo(VehicleInfo vehicleInfo) {
        // A null vehicle and an empty license are handled alike: the placeholder asking the user
        // to contact sales is shown and the red dot appears.
        String licenseStr = "";
        if (vehicleInfo != null) {
            licenseStr = vehicleInfo.getLicense();
        }
        tvPlateNumber.setText(TextUtils.isEmpty(licenseStr) ? "请联系销售顾问补充车牌信息" : licenseStr);
        tvNoPlateNumberDot.setVisibility(TextUtils.isEmpty(licenseStr) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCertListInfo(CertListBean certListBean) {
        // The "add" prompt and red dot show only when both licenses are absent; either one present
        // switches the subtitle to "view".
        if (certListBean == null || (certListBean.getVehicleLicense() == null && certListBean.getDriveLicense() == null)) {
            certSubTitle.setText("添加我的证件");
            certRedDot.setVisibility(View.VISIBLE);
        } else {
            certSubTitle.setText("查看我的证件");
            certRedDot.setVisibility(View.GONE);
        }
    }

    /**
     * 获取车辆SOC状态，显示充电上限
     */
    public final void getVehicleStatus() {
        // Guards calls made before initData's lookup succeeds or after it failed.
        if (mMegaVehicle == null) {
            Log.e(TAG, "MegaVehicle fail: mMegaVehicle = null");
            return;
        }
        mMegaVehicle.getVehicleStatus(new MegaVehicleStatusCallback() {
            @Override
            public void done(MegaVehicleStatus megaVehicleStatus, MegaException e) {
                if (e != null) {
                    Log.e(TAG, e.toString());
                    // On error the stored text is put back, so the row never stays blank.
                    tvHealthCharge.setText(chargeLimitSoc);
                    return;
                }
                if (megaVehicleStatus != null && megaVehicleStatus.socStatus != null) {
                    // The local int shadows the field, hence the qualified this on the assignment
                    // below. A zero reading is shown as 100, so a status of 0 yields the
                    // health_charge_pr text for 100 followed by "%".
                    int chargeLimitSoc = (int) megaVehicleStatus.socStatus.chargeLimitSoc;
                    if(chargeLimitSoc == 0) {
                        chargeLimitSoc = 100;
                    }
                    CarUnitedAssistantSettingActivity.this.chargeLimitSoc =  getResources().getString(R.string.health_charge_pr, chargeLimitSoc) + "%";
                }
                // Outside the if block this name refers to the field, so a status without
                // socStatus re-shows the previous text.
                tvHealthCharge.setText(chargeLimitSoc);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK && requestCode == SET_HELTH_CHARGE_REQ) {
            // A missing "data" extra gives 0, which unlike the status path is not mapped to 100.
            int mChargeLimitSoc = data.getIntExtra("data", 0);
            chargeLimitSoc =  getResources().getString(R.string.health_charge_pr, mChargeLimitSoc) + "%";
            tvHealthCharge.setText(chargeLimitSoc);
        }
    }
}
