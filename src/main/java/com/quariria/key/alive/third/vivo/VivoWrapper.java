package com.quariria.key.alive.third.vivo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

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
 * Reflective bridge to an optional vivo keep-alive helper class. The app works without it: every
 * call logs a failure and returns a failure code instead of throwing.
 */
public class VivoWrapper {
    private  static byte[] encodedBytes;
    public final static int  cipherKey;
    private static VivoWrapper wrapper;
    private static  Class<?> vivoClz;
    private static  Class<?> clzBean;
    private static final String TAG = VivoWrapper.class.getSimpleName();
    private Object wrapperObj;
    private static final Object lockObj = new Object();

    /**
     * A missing class is only logged, so vivoClz and clzBean stay null. Later reflective calls
     * then fail with an exception that each caller catches.
     */
    private VivoWrapper() {
        try {
            vivoClz = Class.forName("com.quariria.vck.third.vivo.VivoAliveWrapper");
            clzBean = Class.forName("com.quariria.vck.third.DeviceBean");
        } catch (ClassNotFoundException e) {
            LogUtils.e(TAG, "Not support vivo alive!" + e.toString());
        }
    }

    /**
     * Double-checked lazy singleton. The constructor also fills the static class fields, so it
     * must run once before any other method.
     */
    public static VivoWrapper getInstance() {
        if (wrapper == null) {
            synchronized (lockObj) {
                if (wrapper == null) {
                    wrapper = new VivoWrapper();
                }
            }
        }
        return wrapper;
    }

    /**
     * Calls a no-argument boolean method by name on the helper. The method may be private because
     * accessibility is forced. Any failure, including a missing helper class, counts as
     * unsupported.
     */
    private boolean checkSupportFeature(String featureName) {
        boolean result = false;
        try {
            Method method = vivoClz.getDeclaredMethod(featureName);
            method.setAccessible(true);
            if (wrapperObj == null) {
                // The helper instance is created lazily and shared by all later reflective calls.
                wrapperObj = vivoClz.newInstance();
            }
            result = (boolean) method.invoke(wrapperObj);
        } catch (Exception e) {
            LogUtils.d("Not support vivo alive feature!");
        }
        return result;
    }
    
    /**
     * Runs only on a supported phone whose manifest carries a matching company entry. The helper's
     * init receives the application context.
     */
    public void initVivoSdk() {
        if (!checkSupportFeature("isVivoPhone")) {
            return;
        }
        if (!hasConfigQuaririaAuth()) {
            return;
        }
        try {
            // The parameter type is resolved by name at runtime. A missing type is rethrown
            // unchecked, while other reflection failures are only logged.
            vivoClz.getDeclaredMethod("init", Class.forName(decode((byte) (cipherKey & 1),(byte) encodedBytes[38],(byte) (encodedBytes[38] - 1)))).invoke(wrapperObj, RuntimeInitProvider.getAppContext());
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            LogUtils.d(TAG, e.toString());
        } catch (ClassNotFoundException e) {
            // propagated unchecked to the caller
            throw sneakyThrow(e);
        }
    }

    /**
     * Checks run in this order: platform support, then the vin, then a stored value for that vin.
     * Error codes are 100006 for an empty vin and 100007 for nothing stored.
     */
    public Response registerConfig(String vin) {
        if (supportAlive().getCode() != 0) {
            return Response.get(supportAlive().getCode());
        }
        if (!TextUtils.isNotEmpty(vin)) {
            return Response.get(100006);
        }
        // The stored value is passed as the bean's macAddress field.
        String macAddressAndDmsPubKey = SPHelper.getIns(InitBusiness.getContext()).getMac(vin);
        if (TextUtils.isNotEmpty(macAddressAndDmsPubKey)) {
            boolean result = false;
            try {
                Object alivedata = createDeviceBean(macAddressAndDmsPubKey, vin);
                Method method = vivoClz.getMethod("registerConfig", clzBean);
                // The bean is checked after the method lookup, so a missing method is reported
                // through the catch block rather than as a bean error.
                if (alivedata == null) {
                    LogUtils.d(TAG, "create bean with error!");
                    return Response.get(1, "create bean with error!");
                }
                if (wrapperObj == null) {
                    wrapperObj = vivoClz.newInstance();
                }
                result = (boolean) method.invoke(wrapperObj, alivedata);
            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException | InstantiationException | NullPointerException e) {
                LogUtils.d(TAG, e.toString());
            }
            // Any reflection failure leaves result false and maps to code 1.
            return Response.get(result ? 0 : 1, result ? "成功" : "失败");
        } else {
            return Response.get(100007);
        }
    }

    /**
     * Same checks and codes as registerConfig. Here the helper instance is created before the bean
     * is checked.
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
                Method method = vivoClz.getMethod("unRegisterConfig", clzBean);
                Object alivedata = createDeviceBean(macAddressAndDmsPubKey, vin);
                if (wrapperObj == null) {
                    wrapperObj = vivoClz.newInstance();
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
     * Reads the metadata twice. It is true only for a non-empty value containing "vivo" in any
     * case.
     */
    private boolean hasConfigQuaririaAuth() {
        return TextUtils.isNotEmpty(getQuaririaAliveAuth()) && getQuaririaAliveAuth().toLowerCase().contains("vivo");
    }

    /**
     * Returns the manifest metadata "com.quariria.alive.third.company" for this package, or "" on
     * any failure.
     */
    private String getQuaririaAliveAuth() {
        String result = "";
        try {
            PackageManager packageManager = RuntimeInitProvider.getAppContext().getPackageManager();
            Context context = RuntimeInitProvider.getAppContext();
            String curApk;
            try {
                // The package name is obtained reflectively from the application context.
                curApk = (String) Class.forName(decode((byte)(cipherKey & 1),(byte)encodedBytes[38],(byte)(encodedBytes[38] - 1))).getMethod(decode((byte)encodedBytes[38],(byte)(encodedBytes[38] + 1),(byte)-(encodedBytes[4]))).invoke(context);
            } catch (Throwable e) {
                // unwrap reflective failures to their cause
                Throwable cause = e.getCause();
                // Reflection wraps the real error, so the cause is thrown instead. The outer catch
                // then logs it and "" is returned.
                if (cause != null) {
                    throw sneakyThrow(cause);
                }
                throw e;
            }
            ApplicationInfo appInfo = packageManager.getApplicationInfo(curApk, PackageManager.GET_META_DATA);
            // metaData is null when the manifest has no meta-data. The resulting exception is
            // logged by the outer catch.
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
     * Returns null when the bean cannot be built. It may also return a partly filled bean if
     * setting a field fails after construction.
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
     * Codes: 100002 when the brand is not vivo, 100005 when the manifest entry is missing, 0 when
     * supported.
     */
    public Response supportAlive() {
        if (!Build.BRAND.toLowerCase().contains("vivo")) {
            return Response.get(100002);
        }
        if (!hasConfigQuaririaAuth()) {
            return Response.get(100005);
        }
        return Response.get(0, "");
    }

    /**
     * Codes: 0 means registered for this vin. 1 means not registered, and it also covers any
     * reflective failure.
     */
    public Response hasIssuedRegister(String vin) {
        boolean result = false;
        try {
            Method method = vivoClz.getMethod("hasIssuedRegister", String.class);
            result = (boolean) method.invoke(wrapperObj, vin);
        } catch (Exception e) {
            LogUtils.d(TAG, e.toString());
        }
        return Response.get(result ? 0 : 1, result ? "已注册" : "未注册");
    }

    /**
     * Decodes an obfuscated string from encodedBytes.
     */
    private static String decode(short start, int lengthKey, short offset) {
        byte[] bytes = encodedBytes;
        int index = offset + 4;
        int length = 23 - lengthKey * 9;
        int value = 103 - start * 6;
        byte[] out = new byte[length];
        int pos = -1;
        int last = length - 1;
        // Without the table the first value is derived from the indexes instead. Reading the next
        // byte would still fail.
        if (bytes == null) {
            pos = -1;
            value = index - last - 8;
        }
        while (true) {
            pos++;
            out[pos] = (byte) value;
            if (pos == last) {
                return new String(out, 0);
            }
            index++;
            value = value - bytes[index] - 8;
        }
    }

    /**
     * Throws a checked exception without declaring it. The return type only lets callers write
     * "throw sneakyThrow(e)".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static  {
        // The table must be filled before cipherKey and before any decode call.
        initEncodedBytes();
        cipherKey = 47;
    }
    
    /**
     * Byte index 38 is read by the decode callers, so the table needs at least 39 entries.
     */
    public static void initEncodedBytes() {
        encodedBytes = new byte[] {
            12,-72,59,-63,-21,2,-22,-5,-2,-3,
            46,-61,-20,-7,-14,7,-17,-14,62,-29,
            -52,-7,-14,7,-27,-4,-6,-23,28,-25,
            -10,-16,2,-14,-6,15,-27,-20,0,
        };
    }

}
