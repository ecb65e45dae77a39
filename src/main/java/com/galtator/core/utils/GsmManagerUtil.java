package com.galtator.core.utils;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.galtator.logger.VMOSLogger;
import com.galtator.model.RomInfo;
import com.galtator.model.SimulationCellInfo;
import com.galtator.model.VMOSEnvInfo;
import com.galtator.model.VMOSPropertyInfo;
import com.galtator.sdk.VMOSAppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes the host's mobile cells through to the VM: when the ROM supports it and the VM's properties enable
 * GSM pass-through, the host's cell info is read (at start and on every change) and handed to the listener
 * as SimulationCellInfo entries.
 */
public class GsmManagerUtil {

    public interface OnCellInfoChangeListener {
        void onCellInfoChange(List<SimulationCellInfo> cellInfo);
    }

    private static final GsmManagerUtil INSTANCE = new GsmManagerUtil();

    public static GsmManagerUtil getInstance() {
        return INSTANCE;
    }

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public TelephonyManager telephonyManager;
    public PhoneStateListener phoneStateListener;
    public OnCellInfoChangeListener listener;

    public void startListener(OnCellInfoChangeListener listener, VMOSEnvInfo envInfo,
                              VMOSPropertyInfo propertyInfo, RomInfo romInfo) {
        stopListener();
        if (listener == null || propertyInfo == null || romInfo == null
                || !romInfo.isSupportGsmPenetrate() || !propertyInfo.isEnableGSMPenetrate()) {
            return;
        }
        this.listener = listener;
        // PhoneStateListener needs a looper thread.
        mainHandler.post(() -> {
            try {
                Context context = VMOSAppContext.getContext();
                telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager == null) {
                    return;
                }
                report(telephonyManager.getAllCellInfo());
                phoneStateListener = new PhoneStateListener() {
                    @Override
                    public void onCellInfoChanged(List<CellInfo> cellInfo) {
                        report(cellInfo);
                    }
                };
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CELL_INFO);
            } catch (SecurityException e) {
                VMOSLogger.w("no permission for cell info: " + e.getMessage());
            } catch (Exception e) {
                VMOSLogger.w(e);
            }
        });
    }

    public void stopListener() {
        final TelephonyManager manager = telephonyManager;
        final PhoneStateListener stateListener = phoneStateListener;
        phoneStateListener = null;
        listener = null;
        if (manager != null && stateListener != null) {
            mainHandler.post(() -> manager.listen(stateListener, PhoneStateListener.LISTEN_NONE));
        }
    }

    public final void report(List<CellInfo> cellInfo) {
        OnCellInfoChangeListener l = listener;
        if (l == null || cellInfo == null) {
            return;
        }
        l.onCellInfoChange(toSimulationCells(cellInfo));
    }

    /** Registered GSM, WCDMA and LTE cells; other kinds and unregistered cells are left out. */
    public static List<SimulationCellInfo> toSimulationCells(List<CellInfo> cellInfo) {
        List<SimulationCellInfo> cells = new ArrayList<>();
        for (CellInfo info : cellInfo) {
            if (info == null || !info.isRegistered()) {
                continue;
            }
            if (info instanceof CellInfoLte) {
                CellIdentityLte id = ((CellInfoLte) info).getCellIdentity();
                cells.add(new SimulationCellInfo(id.getMcc(), id.getMnc(), id.getCi(), id.getTac(), id.getPci()));
            } else if (info instanceof CellInfoGsm) {
                CellIdentityGsm id = ((CellInfoGsm) info).getCellIdentity();
                cells.add(new SimulationCellInfo(id.getMcc(), id.getMnc(), id.getCid(), id.getLac(), 0));
            } else if (Build.VERSION.SDK_INT >= 18 && info instanceof CellInfoWcdma) {
                CellIdentityWcdma id = ((CellInfoWcdma) info).getCellIdentity();
                cells.add(new SimulationCellInfo(id.getMcc(), id.getMnc(), id.getCid(), id.getLac(), id.getPsc()));
            }
        }
        return cells;
    }
}
