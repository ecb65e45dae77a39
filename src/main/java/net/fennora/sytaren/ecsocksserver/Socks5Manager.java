/*
 * Singleton that controls a SOCKS5 proxy hosted in a bound SocksService and relays its connection
 * state to one UI listener. startSocksServer chooses optional credentials, then either binds the
 * service, whose connection callback starts the proxy, or calls start on the binder already held.
 * stopSocksServer stops the proxy, unbinds and asks the view to close. notifyConnecting reports
 * pass through a main-looper Handler with delays, which collapses repeated start and close events
 * and turns four seconds without a new start report into onSocketClosed. It also caches a
 * net-share support flag backed by shared preferences.
 */
package net.fennora.sytaren.ecsocksserver;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicBoolean;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.sdk.ISocksInterface;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CLIENT_INFO;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.MD5Utils;
import net.fennora.sytaren.utils.SpUtil;

/**
 * socks5代理服务管理类
 */
public class Socks5Manager {
    private static final String TAG = "Socks5Manager";

    /**
     * Created lazily under the class lock in getInstance and kept for the life of the process.
     */
    @SuppressLint("StaticFieldLeak")
    private static Socks5Manager instance = null;

    /**
     * Set in onServiceConnected and cleared on disconnect, binding death or stop; when non-null,
     * start is called on it directly instead of binding.
     */
    @Nullable
    private ISocksInterface mSocksInterface = null;

    /**
     * 远程服务是否已连接
     */
    @NonNull
    private final AtomicBoolean isRunning = new AtomicBoolean(false);

    /**
     * 用户认证参数
     */
    private String userName;
    /**
     * Null when authentication is off or the hashed token is empty; both credentials are read
     * again on each (re)connection.
     */
    private String password;

    /**
     * Non-null from bindService until unbindService, which stops a second bind while one is
     * pending or active.
     */
    @Nullable
    private ServiceConnection mServiceConnection = null;

    /**
     * Every callback is delivered on the main thread through mainHandler.
     */
    public interface SocketStartListener {
        /**
         * 手机到盒子socks5代理成功
         */
        void onSocketStart(int reason);

        /**
         * 手机到盒子socks5代理失败
         */
        void onSocketClosed();

        /**
         * 通知界面需要关闭
         */
        void onCloseView();
    }

    @Nullable
    private SocketStartListener listener;

    /**
     * 手机到盒子socks5代理是否有在使用
     */
    private boolean isSocketConnecting = false;

    /**
     * Message 0 means a connection report, 1 means closed, and 2 means close the view.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            L.d(TAG, "handleMessage() what:" + msg.what + ", isSocketConnecting:" + isSocketConnecting);
            switch (msg.what) {
                // Start is reported only on the first 0 after a closed state. Each 0 pushes the
                // pending 1 back to four seconds later, so reports must keep coming to hold the
                // connected state.
                case 0: {
                    if (listener != null) {
                        removeMessages(1);
                        if (!isSocketConnecting) {
                            isSocketConnecting = true;
                            listener.onSocketStart(0);
                        }
                        //检测是否联网
                        sendEmptyMessageDelayed(1, 4000);
                    }
                    break;
                }
                case 1: {
                    // A close is reported only after a start, so repeated closes collapse into one
                    // onSocketClosed.
                    if (listener != null && isSocketConnecting) {
                        isSocketConnecting = false;
                        listener.onSocketClosed();
                    }
                    break;
                }
                case 2: {
                    if (listener != null) {
                        listener.onCloseView();
                    }
                    break;
                }
                default: {
                    break;
                }
            }
        }
    };

    private Socks5Manager() {
    }

    public static synchronized Socks5Manager getInstance() {
        if (instance == null) {
            instance = new Socks5Manager();
        }
        return instance;
    }

    public void setSocketStartListener(@Nullable SocketStartListener listener) {
        this.listener = listener;
    }

    /**
     * 通知连接状态
     */
    public void notifyConnecting(boolean isStartEnd) {
        // Clears every pending message, including an unhandled 2. Example: notifyConnecting(true)
        // at 0 s delivers 0 at 2 s (onSocketStart) and queues 1 for 6 s; another call at 3 s drops
        // that 1, delivers 0 at 5 s and queues 1 for 9 s.
        mainHandler.removeCallbacksAndMessages(null);
        if (isStartEnd) {
            mainHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            mainHandler.sendEmptyMessageDelayed(1, 2000);
        }
    }

    /**
     * 通知界面需要关闭
     */
    public void notifyViewClose() {
        // Sent without delay, but a notifyConnecting call before it is handled removes it.
        mainHandler.sendEmptyMessage(2);
    }

    public boolean isServiceStarted() {
        return isRunning.get();
    }

    /**
     * 打开socks5服务端
     */
    public void startSocksServer(@Nullable ECP_C2P_CLIENT_INFO client_info) {
        // A null client info starts the proxy without authentication.
        if (client_info == null) {
            startSocksServer(false, null);
        } else {
            startSocksServer(client_info.enableSockServerAuth(), client_info.getUUID());
        }
    }

    /**
     * 打开socks5服务端
     *
     * @param enableSockServerAuth 是否使用用户认证
     * @param uuid                 客户端提供的uuid
     */
    private void startSocksServer(boolean enableSockServerAuth, @Nullable String uuid) {
        L.ps(TAG, "startSocksServer() enableSockServerAuth:" + enableSockServerAuth + ", uuid:" + uuid);
        // Cleared so the next 0 message reports a fresh start.
        isSocketConnecting = false;
        if (enableSockServerAuth) {
            // The password is the MD5 of the uuid, and an empty hash gives a null password; the
            // user name is a fixed literal.
            String token = MD5Utils.Md5(uuid);
            userName = "carbit";
            password = token.isEmpty() ? null : token;
        } else {
            userName = null;
            password = null;
        }
        // If a bind is still pending, bindService does nothing, and onServiceConnected later uses
        // the credentials stored just above.
        if (mSocksInterface == null) {
            bindService();
        } else {
            try {
                mSocksInterface.start(userName, password);
            } catch (RemoteException e) {
                L.e(TAG, e);
            }
        }
    }

    @Nullable
    private Boolean supportNetShare;

    public synchronized void setSupportNetShare(boolean supportNetShare) {
        // 仅在已有值且与新值不同时更新并保存
        if (this.supportNetShare != null && this.supportNetShare != supportNetShare) {
            this.supportNetShare = supportNetShare;
            SpUtil.put(MainApplication.getInstance(), TAG, supportNetShare);
        }
        L.d(TAG, "setSupportNetShare() support:" + supportNetShare + ", supportNetShare:" + this.supportNetShare);
    }

    /**
     * Loads once from shared preferences under the TAG key, defaulting to false, then serves the
     * cached value.
     */
    public synchronized boolean supportNetShare() {
        if (supportNetShare == null) {
            supportNetShare = SpUtil.getBoolean(MainApplication.getInstance(), TAG, false);
        }
        L.d(TAG, "supportNetShare() supportNetShare:" + supportNetShare);
        return supportNetShare;
    }

    /**
     * Only clears the running flag; the binding and binder are left as they are.
     */
    public void resetServiceSate() {
        isRunning.set(false);
    }

    /**
     * 关闭socks5服务端
     */
    public void stopSocksServer() {
        L.p(TAG, "stopSocksServer");
        if (mSocksInterface != null) {
            try {
                mSocksInterface.stop();
            } catch (RemoteException e) {
                L.e(TAG, e);
            }
            // Cleared together with the unbind below, so the next start binds again from scratch.
            mSocksInterface = null;
        }
        unbindService();
        notifyViewClose();
    }

    /**
     * 绑定远程服务
     */
    private void bindService() {
        Context context = MainApplication.getInstance();
        if (mServiceConnection == null) {
            mServiceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    L.d(TAG, "onServiceConnected() name:" + name + ", service:" + service);
                    // Runs on the main thread and starts the proxy with whatever credentials were
                    // set last, including after the system reconnects a restarted service.
                    isRunning.set(true);

                    mSocksInterface = ISocksInterface.Stub.asInterface(service);
                    try {
                        mSocksInterface.start(userName, password);
                    } catch (RemoteException e) {
                        L.e(TAG, e);
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    L.e(TAG, "onServiceDisconnected() name:" + name);
                    // The connection object is kept, so the system can reconnect and call
                    // onServiceConnected again.
                    isRunning.set(false);
                    mSocksInterface = null;
                }

                @Override
                public void onBindingDied(ComponentName name) {
                    L.e(TAG, "onBindingDied() name:" + name);
                    isRunning.set(false);
                    mSocksInterface = null;
                }
            };
            // BIND_AUTO_CREATE creates the service if needed; the result is only logged, and
            // mServiceConnection stays set either way.
            boolean result = context.bindService(new Intent(context, SocksService.class),
                    mServiceConnection, Context.BIND_AUTO_CREATE);
            L.d(TAG, "bindService() result:" + result);
        }
    }

    /**
     * 断开连接远程服务
     */
    private void unbindService() {
        // Only unbinds if a connection exists; nulling it lets the next start bind again.
        if (mServiceConnection != null) {
            MainApplication.getInstance().unbindService(mServiceConnection);
            mServiceConnection = null;
            L.d(TAG, "unbindService()");
        }
    }

    public void release() {

    }
}
