/*
 * Adds host-activity duties to IMediaProjectionListener: stop state, exitVM, opening pages by
 * index, settings and client-info notices, car home and back keys, connect-state refresh and
 * deferring work to resume. Re-declaring getAccessibilityService without a body makes it abstract
 * again here, so implementers must supply it.
 */
package net.fennora.sytaren.common.base;

import android.accessibilityservice.AccessibilityService;

import androidx.annotation.Nullable;

import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CLIENT_INFO;

public interface IBaseActivity extends IMediaProjectionListener {
    boolean isStop();

    void exitVM();

    void openPage(int index);

    void stopVRFromPXC(boolean isStandardType);

    @Override
    boolean isStandardType();

    void onSettingChange(String action, int value);

    void onOldEasyConnected(boolean oldAppEasyConnect);

    void onReceiveClientInfo(ECP_C2P_CLIENT_INFO ecp_c2P_client_info);

    @Override
    void onCarBackPressed(int entry);

    void onCarHomePressed(int entry);

    void refreshConnectState();

    @Nullable
    @Override
    AccessibilityService getAccessibilityService();

    void runOnResumeFinish(Runnable runnable);

}
