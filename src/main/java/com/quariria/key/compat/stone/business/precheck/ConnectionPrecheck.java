/*
 * Checks a chosen set of preconditions before a BLE connection. Each require or with call sets a
 * flag and returns the same instance for chaining. validate then tests only the flagged
 * conditions, in a fixed order: context, VIN, SDK initialization, BLE support, Bluetooth switch,
 * network, permissions. It returns the exception for the first check that fails, or null when all
 * pass.
 */
package com.quariria.key.compat.stone.business.precheck;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.quariria.key.business.InitBusiness;
import com.quariria.key.compat.stone.config.PermissionConfig;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.tools.BleTool;
import com.quariria.key.tools.NetTool;
import com.quariria.key.tools.PermissionsChecker;
import com.quariria.key.tools.StringUtils;

public final class ConnectionPrecheck {

    /**
     * Every flag stays false until its builder method is called, so an instance with no calls only
     * checks that the context is non-null.
     */
    private boolean checkVin;
    private boolean checkBleSupport;
    private boolean checkBleOn;
    private boolean checkBusiness;
    private boolean checkNet;
    private boolean checkPermission;

    private String vin;

    public ConnectionPrecheck withVin(String vin) {
        this.vin = vin;
        this.checkVin = true;
        return this;
    }

    public ConnectionPrecheck requireBleSupport() {
        this.checkBleSupport = true;
        return this;
    }

    public ConnectionPrecheck requireBleOn() {
        this.checkBleOn = true;
        return this;
    }

    public ConnectionPrecheck requireBusiness() {
        this.checkBusiness = true;
        return this;
    }

    public ConnectionPrecheck requireNet() {
        this.checkNet = true;
        return this;
    }

    public ConnectionPrecheck requirePermission() {
        this.checkPermission = true;
        return this;
    }

    /**
     * A null context returns 1010 before any flag is read, even when no check was asked for.
     */
    public QuaririaException validate(Context context) {
        if (context == null) {
            return new QuaririaException(1010);
        }

        // 请求时持有的参数检测
        if (checkVin && StringUtils.isEmpty(vin)) {
            return new QuaririaException(3000, "Vin不能为空");
        }

        if (checkBusiness && !InitBusiness.isInitialized()) {
            return new QuaririaException(1010);
        }

        // 检测手机蓝牙驱动
        if (checkBleSupport) {
            if (!BleTool.isBleSDKSupport()) {
                LogUtils.d(this, "SDK版本不支持");
                return new QuaririaException(6001);
            } else if (!BleTool.isBleSupport(context)) {
                LogUtils.d(this, "不支持低功耗蓝牙");
                return new QuaririaException(6000, "不支持低功耗蓝牙");
            } else if (BluetoothAdapter.getDefaultAdapter() == null) {
                LogUtils.d(this, "无蓝牙驱动");
                return new QuaririaException(6002);
            }
        }

        // 检测手机蓝牙开关
        if (checkBleOn && BleTool.isBleNotEnable(context)) {
            LogUtils.d(this, "蓝牙未打开");
            return new QuaririaException(4001);
        } else if (checkNet && !NetTool.isNetOK(context)) {
            return new QuaririaException(4000);
        }

        // 检测是否开启权限
        if (checkPermission) {
            // The checker's result must equal the string permission_suc; any other value yields
            // 1011.
            if (!"permission_suc".equals(new PermissionsChecker(context).lacksPermissionsStr(PermissionConfig.REQUIRED_PERMISSIONS))) {
                LogUtils.d(InitBusiness.class, "权限不足");
                return new QuaririaException(1011);
            }
            boolean deny = false;
            // The scan, advertise and connect permissions are checked only when both the target
            // SDK and the device are at API 31 or above. For example, an app targeting 30 on an
            // API 33 device skips this block.
            if (context.getApplicationInfo().targetSdkVersion >= 31 && android.os.Build.VERSION.SDK_INT >= 31) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_ADVERTISE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    deny = true;
                    LogUtils.d("BizBaseChecker", "请打开蓝牙相关权限");
                }
            }
            if (deny) {
                return new QuaririaException(1033);
            }
        }

        return null;
    }
}
