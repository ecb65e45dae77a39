/*
 * Holds one shared instance that sets up the AMap map and search SDKs once per successful run and
 * remembers the context it was given. initialize passes the application context to the map SDK,
 * then marks the privacy notice as shown and agreed for both the map SDK and the search services,
 * and only then sets hasInit. getContext returns whatever context initialize last stored. sHA1 is
 * a separate static helper that formats the app's signing-certificate SHA-1 digest as
 * colon-separated uppercase hex.
 */
package com.dalviren.map.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.RemoteException;
import android.util.Log;

import com.amap.api.maps.MapsInitializer;
import com.amap.api.services.core.ServiceSettings;
import com.dalviren.map.api.IMapConfiguration;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public final class AMapConfigurationImpl implements IMapConfiguration {
    public static final String TAG = "AMapConfigurationImpl";
    /**
     * Created when the class loads; getInstance always hands back this same object.
     */
    public static final AMapConfigurationImpl instance = new AMapConfigurationImpl();

    public Context initContext = null;
    public boolean hasInit = false;

    public static AMapConfigurationImpl getInstance() {
        return instance;
    }

    /**
     * 初始化全局SDK
     *
     * @param context
     */
    @Override
    public void initialize(Context context) {
        // After one successful run, later calls return here without replacing initContext, so
        // getContext keeps the first context.
        if (hasInit) {
            return;
        }
        // Stored before the try, so even a failed attempt leaves this context visible through
        // getContext.
        initContext = context;
        try {
            MapsInitializer.initialize(initContext.getApplicationContext());
            // Both flags are passed as true, so privacy consent is recorded without asking the
            // user here.
            MapsInitializer.updatePrivacyShow(context,true,true);
            MapsInitializer.updatePrivacyAgree(context,true);
            // the search SDK (geocoding, places) keeps a consent of its own
            ServiceSettings.updatePrivacyShow(context,true,true);
            ServiceSettings.updatePrivacyAgree(context,true);

            // Set only when all the calls succeed, so a RemoteException leaves hasInit false and
            // the next call retries.
            hasInit = true;

        } catch (RemoteException e) {
            Log.e(TAG, "initialize: amap error-----", e);
            e.printStackTrace();
        }
    }

    /**
     * 获取初始化的Context
     */
    public Context getContext(){
        return this.initContext;
    }

    /**
     * Reads the first signature of this package, digests it with SHA-1 and writes each byte as two
     * hex digits joined by colons, for example bytes 0x0A, 0xFF give "0A:FF"; returns null if the
     * package or the algorithm is not found.
     */
    public static String sHA1(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] cert = info.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(cert);
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < publicKey.length; i++) {
                String appendString = Integer.toHexString(0xFF & publicKey[i])
                        .toUpperCase(Locale.US);
                // toHexString drops leading zeros, so 0x0A gives "A" and needs the padding to
                // become "0A".
                if (appendString.length() == 1)
                    hexString.append("0");
                hexString.append(appendString);
                hexString.append(":");
            }
            String result = hexString.toString();
            // Drops the trailing colon that the loop leaves after the last byte.
            return result.substring(0, result.length()-1);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }
}
