/*
 * Decides whether to raise leave-vehicle warnings for one vehicle and, if so, reports them. It
 * stops early unless the vehicle's personal-profile bit for this feature is set and Bluetooth is
 * on. It then reads the vehicle's last status bytes from ByteCache and turns them into a list of
 * warning item numbers, using the configured regulation when one is valid and a reflective plugin
 * call otherwise. A non-empty list is folded into a bitmap for an analytics event, then passed to
 * the delegate's listener through both callback overloads. ByteCache must already hold the status
 * bytes, because a missing entry reads as an empty array.
 */
package com.quariria.key.business.workflow;

import android.content.Context;

import com.quariria.ares.AnalyticsValue;
import com.quariria.key.business.InitBusiness;
import com.quariria.key.business.personalprofile.PersonalizationBits;
import com.quariria.key.cache.PersonalProfileCache;
import com.quariria.key.components.dependence.connecttiming.AnalyticsTracker;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.config.vehicleinfo.VehicleInfoRegulation;
import com.quariria.key.config.vehicleinfo.convert.VehicleInfoConvertor;
import com.quariria.key.runtime.VehicleConnectDelegate;
import com.quariria.key.plugin.vehicle.VehicleManagerPlugin;
import com.quariria.key.tools.BitTools;
import com.quariria.key.tools.BleTool;
import com.quariria.key.tools.ByteTools;

import java.lang.reflect.Method;
import java.util.ArrayList;

public final class AwayCarWarningChecker {
    /**
     * The vehicleId is the key for both the personal profile cache and ByteCache, so both must
     * have been filled under the same id.
     */
    public final void checkWarnings(String vehicleId) {
        int bitIndex = PersonalizationBits.getLeaveWarningBitIndex();
        boolean defaultFlag = BitTools.isTrue(PersonalProfileCache.getPersonalProfile(vehicleId), bitIndex);
        if (!defaultFlag) {
            LogUtils.i(ConnectFailureHandler.class, "离车告警功能未打开，就不告警");
            return;
        }
        Context context = InitBusiness.getContext();
        boolean bluetoothNotEnable = BleTool.isBleNotEnable(context);
        if (bluetoothNotEnable) {
            LogUtils.i(ConnectFailureHandler.class, "蓝牙未打开，用户主动断开蓝牙，不告警");
            return;
        }
        ArrayList<Integer> warnItems;
        // Both the null check and isValid() must pass before the regulation is used; otherwise the
        // plugin-based parsing below is the fallback.
        if (VehicleInfoRegulation.get().getRegulation() != null && VehicleInfoRegulation.get().getRegulation().isValid()) {
            byte[] cachedStatus = ByteCache.getInstance().get(vehicleId);
            warnItems = VehicleInfoConvertor.getWarnResult(cachedStatus, VehicleInfoRegulation.get().getRegulation());
        } else {
            byte[] cachedStatus = ByteCache.getInstance().get(vehicleId);
            StringBuilder message = (new StringBuilder()).append("current cache vehicle status is ");
            LogUtils.i(this, message.append(ByteTools.hexBytes2String(cachedStatus)).toString());
            // Takes the reflective path, which returns an empty list instead of failing when the
            // cached bytes are empty.
            warnItems = parseWarnItems(ByteCache.getInstance().get(vehicleId));
        }

        // With no items, both the analytics event and the listener callbacks are skipped.
        if (warnItems.isEmpty()) {
            LogUtils.i(ConnectFailureHandler.class, "无告警信息，不告警");
            return;
        }
        // Each positive warning item sets bit (item - 1)
        int bitmap = 0;
        // Because `-` binds tighter than `<<`, items 1 and 3 set bits 0 and 2, so bitmap = 1 | 4 =
        // 5. Items of zero or below are skipped. Java masks int shift counts to five bits, so item
        // 33 sets bit 0 again.
        for (int i = 0; i < warnItems.size(); i++) {
            if (warnItems.get(i).intValue() > 0) {
                bitmap |= 1 << warnItems.get(i) - 1;
            }
        }
        AnalyticsTracker.getInstance().reportEvent(
                "001010001",
                new AnalyticsValue()
                        .put("vehicle_id", vehicleId)
                        .put("warning", bitmap));
        if (VehicleConnectDelegate.getInstance().getStoneBusiness() != null) {
            VehicleConnectDelegate.getInstance().getStoneBusiness();
        }
        // The listener is told twice, first without the vehicle id and then with it, so it can
        // implement either overload.
        VehicleConnectDelegate.getInstance().getListener().onReceiveWarningsWhenLeaveCar(warnItems);
        VehicleConnectDelegate.getInstance().getListener().onReceiveWarningsWhenLeaveCar(vehicleId, warnItems);
    }

    /**
     * Calls the static getWarnItemList(byte[]) on VehicleManagerPlugin by reflection; the class
     * object passed as receiver is ignored for a static method. A result that is not an ArrayList,
     * any reflection or invocation exception, and null or empty input each give an empty list, so
     * callers never get null.
     */
    private static ArrayList<Integer> parseWarnItems(byte[] value) {
        if (value != null && value.length != 0) {
            try {
                Method method = VehicleManagerPlugin.class.getDeclaredMethod("getWarnItemList", byte[].class);
                Object result = method.invoke(VehicleManagerPlugin.class, value);
                return result instanceof ArrayList ? (ArrayList<Integer>) result : new ArrayList<Integer>();
            } catch (Exception e) {
                LogUtils.e("AwayCarAlarm", "反射获取车辆信息管理插件出错!!!" + e.toString());
            }
            return new ArrayList<>();
        }
        LogUtils.e("AwayCarAlarm", "进行车身信息解析时，参数不全!!!");
        return new ArrayList<>();
    }
}
