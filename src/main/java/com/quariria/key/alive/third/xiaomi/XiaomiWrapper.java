package com.quariria.key.alive.third.xiaomi;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.quariria.key.alive.third.Response;
import com.quariria.key.business.InitBusiness;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.runtime.RuntimeInitProvider;
import com.quariria.key.tools.SPHelper;
import com.quariria.key.util.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reflective bridge to an optional Xiaomi keep-alive helper. Failures are logged and turned into
 * failure codes.
 */
public class XiaomiWrapper {
    private  static byte[] encodedBytes;

    public static int cipherKey=0;
    private static XiaomiWrapper wrapper;
    private static  Class<?> xiaomiClz;
    private static  Class<?> clzBean;
    private static final String TAG = XiaomiWrapper.class.getSimpleName();
    private Object wrapperObj;
    private static final Object lockObj = new Object();

    /**
     * If the helper class is missing, xiaomiClz and clzBean stay null. Each caller catches the
     * exception that follows.
     */
    private XiaomiWrapper() {
        try {
            xiaomiClz = Class.forName("com.quariria.vck.third.xiaomi.XiaoMiAliveWrapper");
            clzBean = Class.forName("com.quariria.vck.third.DeviceBean");
        } catch (ClassNotFoundException e) {
            LogUtils.e(TAG, "Not support xiaomi alive!" + e.toString());
        }
    }

    /**
     * Double-checked lazy singleton. The constructor populates the static class fields.
     */
    public static XiaomiWrapper getInstance() {
        if (wrapper == null) {
            synchronized (lockObj) {
                if (wrapper == null) {
                    wrapper = new XiaomiWrapper();
                }
            }
        }
        return wrapper;
    }

    /**
     * The feature name is not used. Support is an exact brand match "xiaomi", while supportAlive
     * uses contains.
     */
    private boolean checkSupportFeature(String featureName) {
        boolean result = false;
        try {
            result = Build.BRAND.toLowerCase().equals("xiaomi");
            if (wrapperObj == null) {
                // Creating the helper here also means a missing class counts as unsupported,
                // because the exception is caught.
                wrapperObj = xiaomiClz.newInstance();
            }
        } catch (Exception e) {
            result = false;
            LogUtils.d("Not support xiaomi alive feature!");
        }
        Log.d("xiaomi", "xiaomi support is" + result);
        return result;
    }
    
    /**
     * Runs only on a supported phone whose manifest carries a matching company entry.
     */
    public void initXiaomiSdk() {
        if (!checkSupportFeature("isXiaomiPhone")) {
            return ;
        }
        if (!hasConfigQuaririaAuth()) {
            return;
        }
        try {
            // A missing parameter type is rethrown unchecked. Other reflection errors are only
            // logged.
            xiaomiClz.getDeclaredMethod("init", Class.forName(decode((byte)(encodedBytes[38]-1),(byte)encodedBytes[38],(byte)(encodedBytes[38]+1)))).invoke(wrapperObj, RuntimeInitProvider.getAppContext());
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            LogUtils.d(TAG, e.toString());
        } catch (ClassNotFoundException e) {
            // propagated unchecked to the caller
            throw sneakyThrow(e);
        }
    }

    /**
     * Checks run in this order: support, then the vin (100006 if empty), then the stored value for
     * the vin (100007 if missing).
     */
    public Response registerConfig(String vin) {
        if (supportAlive().getCode() != 0) {
            return Response.get(supportAlive().getCode());
        }
        if (!TextUtils.isNotEmpty(vin)) {
            return Response.get(100006);
        }
        String macAddressAndDmsPubKey = SPHelper.getIns(InitBusiness.getContext()).getMac(vin);
        if (TextUtils.isNotEmpty(macAddressAndDmsPubKey)) {
            boolean result = false;
            try {
                Object alivedata = createDeviceBean(macAddressAndDmsPubKey, vin);
                Method method = xiaomiClz.getMethod("registerConfig", clzBean);
                // The bean is checked after the method lookup, so a missing method is reported in
                // the catch block.
                if (alivedata == null) {
                    LogUtils.d(TAG, "create bean with error!");
                    return Response.get(1, "create bean with error!");
                }
                if (wrapperObj == null) {
                    wrapperObj = xiaomiClz.newInstance();
                }
                result = (boolean) method.invoke(wrapperObj, alivedata);
            } catch (Exception e) {
                LogUtils.d(TAG, e.toString());
            }
            // Any reflective failure leaves result false, which becomes code 1.
            return Response.get(result ? 0 : 1, result ? "成功" : "失败");
        } else {
            return Response.get(100007);
        }
    }

    /**
     * Uses the same flow and codes as registerConfig, but calls the helper's unRegisterConfig.
     */
    public Response unregisterConfig(String vin) {
        if (supportAlive().getCode() != 0) {
            return Response.get(supportAlive().getCode());
        }
        if (!TextUtils.isNotEmpty(vin)) {
            return Response.get(100006);
        }
        String macAddressAndDmsPubKey = SPHelper.getIns(InitBusiness.getContext()).getMac(vin);
        if (TextUtils.isNotEmpty(macAddressAndDmsPubKey)) {
            boolean result = false;
            try {
                Method method = xiaomiClz.getMethod("unRegisterConfig", clzBean);
                Object alivedata = createDeviceBean(macAddressAndDmsPubKey, vin);
                if (wrapperObj == null) {
                    wrapperObj = xiaomiClz.newInstance();
                }
                if (alivedata == null) {
                    LogUtils.d(TAG, "create bean with error!");
                    return Response.get(1, "create bean with error!");
                }
                result = (boolean) method.invoke(wrapperObj, alivedata);
            } catch (Exception e) {
                LogUtils.d(TAG, e.toString());
            }
            return Response.get(result ? 0 : 1, result ? "已注销" : "注销失败");
        } else {
            return Response.get(100007);
        }
    }

    /**
     * True only when the metadata contains "xiaomi" in any case.
     */
    private boolean hasConfigQuaririaAuth() {
        return TextUtils.isNotEmpty(getQuaririaAliveAuth()) && getQuaririaAliveAuth().toLowerCase().contains("xiaomi".toLowerCase());
    }

    /**
     * Returns the company meta-data for this package, or "" on any failure, including missing
     * meta-data.
     */
    private String getQuaririaAliveAuth() {
        String result = "";
        try {
            PackageManager packageManager = RuntimeInitProvider.getAppContext().getPackageManager();
            Context context = RuntimeInitProvider.getAppContext();
            String curApk;
            try {
                // The package name is obtained reflectively from the context.
                curApk = (String) Class.forName(decode((byte)(encodedBytes[38]-1),(byte)encodedBytes[38],(byte)(encodedBytes[38]+1))).getMethod(decode((byte)encodedBytes[4],(byte)(encodedBytes[4]&3),(byte)encodedBytes[38])).invoke(context);
            } catch (Throwable e) {
                // unwrap reflective failures to their cause
                Throwable cause = e.getCause();
                // The wrapped cause is thrown instead of the reflection wrapper. The outer catch
                // logs it.
                if (cause != null) {
                    throw sneakyThrow(cause);
                }
                throw e;
            }
            ApplicationInfo appInfo = packageManager.getApplicationInfo(curApk, PackageManager.GET_META_DATA);
            Object value = appInfo.metaData.get("com.quariria.alive.third.company");
            if (value != null) {
                result = value.toString();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e.toString());
        }
        return result;
    }

    /**
     * Returns null if construction fails. If a field assignment fails afterwards, the bean may be
     * partly filled.
     */
    private Object createDeviceBean(String macAddress, String vin) {
        Object alivedata = null;
        try {
            alivedata = clzBean.newInstance();
            clzBean.getField("macAddress").set(alivedata, macAddress);
            clzBean.getField("serviceUUID").set(alivedata, SDKConfigManager.getBleServiceUUID());
            clzBean.getField("vin").set(alivedata, vin);
        } catch (Exception e) {
            LogUtils.d(e.toString());
        }
        return alivedata;
    }

    /**
     * Codes: 100002 for another brand, 100005 for a missing manifest entry, 0 when supported.
     */
    public Response supportAlive() {
        if (!Build.BRAND.toLowerCase().contains("xiaomi")) {
            return Response.get(100002);
        }
        if (!hasConfigQuaririaAuth()) {
            return Response.get(100005);
        }
        return Response.get(0, "");
    }

    /**
     * Code 1 covers both not registered and any reflective failure.
     */
    public Response hasIssuedRegister(String vin) {
        boolean result = false;
        try {
            Method method = xiaomiClz.getMethod("hasIssuedRegister", String.class);
            result = (boolean) method.invoke(wrapperObj, vin);
        } catch (Exception e) {
            LogUtils.d(TAG, e.toString());
        }
        return Response.get(result ? 0 : 1, result ? "已注册" : "未注册");
    }

    /**
     * Decode callers read index 38, so the table needs at least 39 bytes. The static initializer
     * runs this before any use.
     */
    public static void initEncodedBytes() {
        encodedBytes = new byte[] {
            55,53,101,-52,21,-2,22,5,2,3,
            -46,61,20,7,14,-7,17,14,-62,29,
            52,7,14,-7,27,4,6,23,-28,25,
            10,16,-2,14,6,-15,27,20,0,
        };
        cipherKey = 55;
    }

    /**
     * Decodes an obfuscated string from encodedBytes.
     */
    private static String decode(byte offset, int start, short lengthKey) {
        byte[] bytes = encodedBytes;
        int index = offset + 4;
        int value = start * 6 + 97;
        int length = lengthKey * 9 + 14;
        byte[] out = new byte[length];
        int last = length - 1;
        int pos = 0;
        if (bytes == null) {
            value = index + value - 8;
        }
        while (true) {
            out[pos] = (byte) value;
            index++;
            // The index is advanced before this check, so the last character reads no extra byte.
            if (pos == last) {
                return new String(out, 0);
            }
            value = value + bytes[index] - 8;
            pos++;
        }
    }

    /**
     * Rethrows a checked exception unchecked. The return type exists only for "throw" syntax at
     * call sites.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
    
    static  {
        initEncodedBytes();
    }

}
