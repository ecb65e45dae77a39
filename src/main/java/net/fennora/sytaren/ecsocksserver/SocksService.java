package net.fennora.sytaren.ecsocksserver;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.sdk.ISocksInterface;
import net.fennora.sytaren.utils.L;

/**
 * Hosts the native SOCKS5 server on port 10923 and a DNS server on port 10924. Each runs blocking
 * on its own thread and is driven only through the binder's start and stop.
 */
public class SocksService extends Service {

    static private final String TAG = "SocksService";

    /**
     * socks5服务线程
     */
    @Nullable
    private Thread socks5Thread;

    /**
     * dns服务线程
     */
    @Nullable
    private Thread dnsThread;

    @NonNull
    private final ISocksInterface.Stub mBinder = new ISocksInterface.Stub() {
        @Override
        public void start(String userName, String password) {
            startSocksServerThread(userName, password);

        }

        @Override
        public void stop() {
            stopSocksServerThread();
        }
    };

    static {
        // If the library fails to load, the error is only logged, and later native calls will
        // throw.
        try {
            System.loadLibrary("ECSocksServer");
        } catch (Throwable e) {
            L.e(TAG, e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        L.d(TAG, "onCreate()");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        L.d(TAG, "onBind()");
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        L.d(TAG, "onStartCommand()");
        // Not restarted by the system after being killed; its lifetime follows the binding.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        L.d(TAG, "onDestroy()");
        stopSocksServerThread();
        super.onDestroy();
    }

    /**
     * 开启socks5服务(binder的start调用)
     */
    private void startSocksServerThread(@Nullable String userName, @Nullable String password) {
        synchronized (this) {
            // A start while a server thread is still alive is ignored. New credentials therefore
            // take effect only after a stop.
            if (socks5Thread == null || !socks5Thread.isAlive()) {
                socks5Thread = new Thread(() -> {
                    L.e(TAG, "begin startSocks5 ");
                    // startSocks5 blocks until stopSocks5 is called, and its return value is
                    // logged when the thread ends.
                    L.e(TAG, "end   startSocks5 ret:" + startSocks5(10923, userName, password));
                }, "socks5");
                socks5Thread.start();
            }

            if (dnsThread == null || !dnsThread.isAlive()){
                dnsThread = new Thread(() -> {
                    L.e(TAG, "begin startDnsServer ");
                    L.e(TAG, "end   startDnsServer ret:" + startDnsServer(10924));
                }, "dns");
                dnsThread.start();
            }
        }
    }

    /**
     * 停止socks5服务(binder的stop调用)
     */
    private void stopSocksServerThread() {
        // This holds the same lock as start, so a start cannot interleave with a stop in progress.
        synchronized (this) {
            if (socks5Thread != null) {
                // The native server must be told to stop first; otherwise join would just wait out
                // the full timeout.
                stopSocks5();
                try {
                    // Waits at most 3 s. The reference is dropped even if the thread is still
                    // alive, and the "succeed" log does not confirm that it exited.
                    socks5Thread.join(3 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                socks5Thread = null;
                L.e(TAG, "stopSocks5 succeed");
            }

            if (dnsThread != null){
                stopDnsServer();
                try {
                    dnsThread.join(3 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                dnsThread = null;
                L.e(TAG, "stopDnsServer succeed");
            }
        }
    }

    /**
     * 开启socks5服务 (startSocksServerThread内的线程调用)
     */
    private native int startSocks5(int port, String userName, String password);

    /**
     * 停止socks5服务 (stopSocksServerThread时调用)
     */
    private native void stopSocks5();


    /**
     * 开启dns服务(startSocksServerThread时调用)
     */
    private native int startDnsServer(int port);

    /**
     * 关闭dns服务(stopSocksServerThread时调用)
     */
    private native void stopDnsServer();
}
