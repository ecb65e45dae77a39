/*
 * Starts hardware service components as foreground services in response to requests on a local
 * socket. startSocketServer runs a named thread that keeps trying to bind the "ManagerService"
 * socket and then accepts connections without end. From each connection it reads one int, passes
 * it on as isZygote64, and starts service classes chosen by index from HWServiceFactory.
 * launchService builds the Intent: every service gets a name, engine type, data directory and ROM
 * root, and only Android 7.1 also gets the zygote and bitness extras.
 */
package com.galtator.core;

import android.content.Context;
import android.content.Intent;
import android.net.LocalServerSocket;
import android.net.LocalSocket;

import com.galtator.core.hwservice.HWServiceFactory;
import com.galtator.model.AndroidVersion;

import java.io.DataInputStream;
import java.io.IOException;

public class HWServiceLauncher {
    public static String TAG = "HWSVC";

    public static void startService(Context ctx, Class serviceClass, int isZygote64, String dataDir, String romRootDir, boolean is64Bit, AndroidVersion version) {
        launchService(ctx, serviceClass, isZygote64, dataDir, romRootDir, is64Bit, version);
    }

    public static <T> void launchService(Context ctx, Class<T> clazz, int isZygote64, String dataDir, String romRootDir, boolean is64Bit, AndroidVersion version) {
        Intent service = new Intent(ctx, clazz);
        // The engine type is 7 for ANDROID_7_1 and stays 5 for every other version.
        int engineType = 5;
        switch (version) {
            case ANDROID_7_1:
                service.putExtra("isZygote64", isZygote64);
                service.putExtra("is64bit", is64Bit);
                engineType = 7;
                break;
            default:
                break;
        }
        service.putExtra("name", "m1");
        service.putExtra("engine", engineType);
        service.putExtra("dataDir", dataDir);
        service.putExtra("romRootDir", romRootDir);
        // Under the platform rules for startForegroundService, each started service must call
        // startForeground soon after it starts.
        ctx.startForegroundService(service);
    }


    public static void startSocketServer(Context context, String dataDir, String romRootDir, boolean is64Bit, AndroidVersion version) {
        Thread socketServer = new Thread() {
            @Override
            public void run() {
                try {
                    boolean switchService = false;
                    LocalServerSocket localServerSocket = null;
                    // Retries with no delay until the name can be bound. While binding fails the
                    // variable stays null, so close throws the NullPointerException that is caught
                    // below.
                    do {
                        try {
                            localServerSocket = new LocalServerSocket("ManagerService");
                            switchService = false;
                        } catch (IOException e) {
                            try {
                                localServerSocket.close();
                            } catch (NullPointerException ex) {

                            }
                            switchService = true;
                        }
                    } while (switchService);
                    // the first request starts services 1-4, each later one starts the next service
                    int requestCount = 1;
                    while (true) {
                        LocalSocket localSocket = localServerSocket.accept();
                        try {
                            DataInputStream inputStream = new DataInputStream(localSocket.getInputStream());
                            // Blocks until four bytes arrive. If the stream ends early, the
                            // IOException is caught before requestCount is incremented, so the
                            // next connection repeats the same step.
                            int isZygote64 = inputStream.readInt();
                            if (requestCount == 1) {
                                HWServiceLauncher.startService(context, HWServiceFactory.getServiceClass(1), isZygote64, dataDir, romRootDir, is64Bit, version);
                                HWServiceLauncher.startService(context, HWServiceFactory.getServiceClass(2), isZygote64, dataDir, romRootDir, is64Bit, version);
                                HWServiceLauncher.startService(context, HWServiceFactory.getServiceClass(3), isZygote64, dataDir, romRootDir, is64Bit, version);
                                HWServiceLauncher.startService(context, HWServiceFactory.getServiceClass(4), isZygote64, dataDir, romRootDir, is64Bit, version);
                            } else {
                                // For example, the second request starts service 5 and the third
                                // starts service 6.
                                HWServiceLauncher.startService(context, HWServiceFactory.getServiceClass(requestCount + 3), isZygote64, dataDir, romRootDir, is64Bit, version);
                            }
                            requestCount++;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (IOException e) {
                    // This outer catch is reached only when binding or accept throws, and it ends
                    // the server thread.
                    e.printStackTrace();
                }
            }
        };
        socketServer.setName("HWService");
        socketServer.start();
    }
}
