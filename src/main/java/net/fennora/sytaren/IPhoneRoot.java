/*
 * Contract for a component that supplies a View and receives activity lifecycle calls, connection
 * and projection state changes, playback events, client info and page switches; both back-press
 * methods return a boolean to the caller.
 */
package net.fennora.sytaren;

import android.view.View;

import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CLIENT_INFO;

public interface IPhoneRoot {

    void onCreate();

    View getView();

    void onProjectionStatusChanged(boolean enable);

    void refreshConnectState();//for refresh connect state

    void onPXCConnectStateChange(boolean isConnected);

    void onAutoLaunchStatusChanged();

    void onPlayImPause();

    void onPlayImStart(String url);

    void onPlayImEnd();

    void onHomePressed();

    void onStop();

    void onDestroy(boolean isChangingConfigurations);

    void onActivityResume();

    void onActivityPause();

    void onReceiveClientInfo(ECP_C2P_CLIENT_INFO ecp_c2p_client_info);

    void onExecuteAppPage(int isTrueMirrorPage);

    boolean onBackPressedByCheckDialog();

    boolean onBackPressed();
}
