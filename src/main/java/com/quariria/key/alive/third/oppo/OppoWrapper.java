/*
 * Bridges the SDK to an optional OPPO keep-alive plugin that is reached only through reflection.
 * The constructor loads the plugin's wrapper class and its device-bean class. Each public call
 * first runs the same gate chain as supportAlive: the phone must be an OPPO phone, the auth
 * meta-data must mention oppo, the company-id meta-data must be set, and the region must be
 * supported. Only then does the call reflect into the plugin. One lazily created plugin instance,
 * wrapperObj, is shared across all calls, and some class and method names are produced at runtime
 * by decodeString from a static byte table.
 */
package com.quariria.key.alive.third.oppo;

import android.content.Context;
import android.content.pm.PackageManager;

import com.quariria.key.alive.third.Response;
import com.quariria.key.business.InitBusiness;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.runtime.RuntimeInitProvider;
import com.quariria.key.tools.SPHelper;
import com.quariria.key.util.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class OppoWrapper {

    /**
     * Lazily created singleton; getInstance is its only creator.
     */
    private static OppoWrapper wrapper;
    private static final String TAG = OppoWrapper.class.getSimpleName();
    /**
     * Monitor used for the double-checked creation in getInstance.
     */
    private static final Object lockObj = new Object();
    /**
     * These static class fields are set in the constructor and stay null when the plugin classes
     * are absent, so later reflective calls throw and are caught into false or error results.
     */
    private static Class<?> oppoClz;
    private static Class<?> clzBean;
    /**
     * Plugin instance shared by every call; it is created on first need by checkSupportFeature,
     * bindDevice or unBindDevice.
     */
    private Object wrapperObj;

    private OppoWrapper() {
        try {

            // A ClassNotFoundException here is only logged, so the singleton still exists, just
            // without plugin support.
            oppoClz = Class.forName("com.quariria.vck.third.oppo.OppoAliveWrapper");
            clzBean = Class.forName("com.quariria.vck.third.DeviceBean");
        } catch (ClassNotFoundException e) {
            LogUtils.e(TAG, "Not support oppo alive!" + e.toString());
        }
    }

    /**
     * 单例模式
     * 获取插件{@link OppoWrapper}类
     *
     * @return OppoWrapper
     */
    public static OppoWrapper getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each constructing one.
        if (null == wrapper) {
            synchronized (lockObj) {
                if (null == wrapper) {
                    wrapper = new OppoWrapper();
                }
            }
        }
        return wrapper;
    }

    /**
     * 是否支持OPPO铃铛特性
     *
     * @param name 特性名
     * @return true:支持该特性,false:不支持
     */
    private boolean checkSupportFeature(String name) {
        // Stays false on any failure, including a null plugin class, so a missing plugin reads as
        // unsupported.
        boolean isSupport = false;
        try {
            // The feature name is looked up as a no-argument method of the plugin class, and its
            // Boolean result is unboxed.
            Method isOppoPhone = oppoClz.getDeclaredMethod(name);
            isOppoPhone.setAccessible(true);

            // The first feature check creates the shared instance that later calls such as
            // hasIssuedCard invoke on.
            if (wrapperObj == null) {
                wrapperObj = oppoClz.newInstance();
            }
            isSupport = (Boolean) isOppoPhone.invoke(wrapperObj);
        } catch (Exception e) {
            LogUtils.d("Not support oppo alive feature!");
        }
        return isSupport;
    }

    /**
     * 初始化OPPO铃铛
     */
    public void initOppoSdk() {

        // Applies the same first three gates as supportAlive, but a failure returns silently
        // instead of producing a code.
        if (!checkSupportFeature("isOppoPhone")) {
            return;
        }

        if (!hasConfigQuaririaAuth()) {
            return;
        }

        if (!hasConfigOppoAlive()) {
            return;
        }

        try {
            Object[] className = new Object[1];
            // The parameter type of the plugin's init is a class whose name decodeString builds
            // from the table, using the same arguments as resolvePackageName.
            decodeString((byte) (stringTable[5] - 1), stringTable[38], (byte) (stringTable[38] + 1), className);
            Method init = oppoClz.getDeclaredMethod("init", Class.forName((String) className[0]));
            init.invoke(wrapperObj, RuntimeInitProvider.getAppContext());
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            LogUtils.d(TAG, e.toString());
        } catch (ClassNotFoundException e) {
            // A missing parameter class is rethrown unchecked rather than logged, unlike the
            // reflection failures above.
            throw rethrow(e);
        }
    }

    /**
     * 绑定唤醒的车辆
     *
     * @param vin 车辆VIN码
     * @return 唤醒绑定的车辆结果
     * 0:绑定成功
     */
    public Response bindDevice(String vin) {
        // Any nonzero gate code ends the call, and that code is returned with the message taken
        // from the error-code description.
        Response response = supportAlive();
        if (response.getCode() != 0) {
            return Response.get(supportAlive().getCode());
        }

        // Returns 100004 while the plugin reports isInitComplete as false.
        if (!checkSupportFeature("isInitComplete")) {
            return Response.get(100004);
        }

        if (!TextUtils.isNotEmpty(vin)) {
            return Response.get(100006);
        }

        // The MAC address is read from preferences stored per VIN; if none is stored, the call
        // returns 100007 before any reflection.
        String mac = SPHelper.getIns(InitBusiness.getContext()).getMac(vin);
        if (!TextUtils.isNotEmpty(mac)) {
            return Response.get(100007);
        }

        boolean result = false;
        try {
            // getMethod finds only public methods, unlike the getDeclaredMethod lookups elsewhere
            // in this class.
            Method bindDevice = oppoClz.getMethod("bindDevice", clzBean);
            Object bean = createDeviceBean(mac, vin);
            if (bean == null) {
                final String msg = "create bean with error!";
                LogUtils.d(TAG, msg);
                // A failed bean creation returns code 1 with this message instead of the default
                // text.
                return Response.get(RESULT_ERROR, msg);
            }

            if (wrapperObj == null) {
                wrapperObj = oppoClz.newInstance();
            }
            // Caught reflection failures leave result false, so they surface as code 1 rather than
            // as an exception.
            result = (boolean) bindDevice.invoke(wrapperObj, bean);
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException | InstantiationException e) {
            LogUtils.d(TAG, e.toString());
        }
        // Worked example: the plugin returns true, giving Response(0, "成功"); a false return or any
        // caught exception gives (1, "失败").
        return Response.get(result ? RESULT_SUCCESS : RESULT_ERROR, result ? "成功" : "失败");
    }

    /**
     * 查询车钥匙是否已开通
     *
     * @param vin 车辆VIN码
     * @return 车钥匙开通状态
     * 0:已开通
     */
    public Response hasIssuedCard(String vin) {
        Response response = supportAlive();
        if (response.getCode() != 0) {
            return Response.get(supportAlive().getCode());
        }

        if (!checkSupportFeature("isInitComplete")) {
            return Response.get(100004);
        }

        if (!TextUtils.isNotEmpty(vin)) {
            return Response.get(100006);
        }

        boolean result = false;
        try {
            Method isIssuedCard = oppoClz.getDeclaredMethod("isIssuedCard", String.class, String.class);
            // Passes the OPPO company id from the manifest meta-data and the VIN, in that order.
            result = (boolean) isIssuedCard.invoke(wrapperObj, getCompanyIdFromMetaInfo(), vin);
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            LogUtils.d(TAG, e.toString());
        }
        return Response.get(result ? RESULT_SUCCESS : RESULT_ERROR, result ? "已经开通" : "未开通");
    }

    /**
     * 跳钱包
     *
     * @param vin 车辆VIN码
     * @return 跳转钱包结果
     */
    public Response forwardToWallet(String vin) {
        Response response = supportAlive();
        if (response.getCode() != 0) {
            return Response.get(supportAlive().getCode());
        }

        if (!checkSupportFeature("isInitComplete")) {
            return Response.get(100004);
        }

        if (!TextUtils.isNotEmpty(vin)) {
            return Response.get(100006);
        }

        try {
            Method forwardToWallet = oppoClz.getDeclaredMethod("forwardToWallet", String.class);
            forwardToWallet.invoke(wrapperObj, vin);
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            LogUtils.d(TAG, e.toString());
        }
        // Returns code 0 whenever the gates pass, even if the reflective call failed and was only
        // logged.
        return Response.get(0);
    }

    /**
     * 解绑(注销)车辆
     *
     * @param vin 车辆VIN码
     * @return 注销车辆的结果
     * 0:注销成功
     */
    public Response unBindDevice(String vin) {
        Response response = supportAlive();
        if (response.getCode() != 0) {
            return Response.get(supportAlive().getCode());
        }
        if (!checkSupportFeature("isInitComplete")) {
            return Response.get(100004);
        }
        if (!TextUtils.isNotEmpty(vin)) {
            return Response.get(100006);
        }
        String mac = SPHelper.getIns(InitBusiness.getContext()).getMac(vin);
        if (!TextUtils.isNotEmpty(mac)) {
            return Response.get(100007);
        }
        // Same flow as bindDevice, except the instance is created before the bean is checked and
        // every Exception is caught.
        boolean result = false;
        try {
            Method unbindDevice = oppoClz.getMethod("unbindDevice", clzBean);
            Object bean = createDeviceBean(mac, vin);

            if (wrapperObj == null) {
                wrapperObj = oppoClz.newInstance();
            }
            if (bean == null) {
                final String msg = "create bean with error!";
                LogUtils.d(TAG, msg);
                return Response.get(RESULT_ERROR, msg);
            }
            result = (boolean) unbindDevice.invoke(wrapperObj, bean);
        } catch (Exception e) {
            LogUtils.d(TAG, e.toString());
        }
        // Worked example: true gives (0, "已注销"); false or any failure gives (1, "注销失败").
        return Response.get(result ? RESULT_SUCCESS : RESULT_ERROR, result ? "已注销" : "注销失败");
    }

    /**
     * 从应用meta-data获取OPPO的公司ID
     *
     * @return OPPO的公司ID
     */
    private String getCompanyIdFromMetaInfo() {
        // Returns an empty string when the key is absent or any lookup fails; hasConfigOppoAlive
        // treats empty as not configured.
        String companyFromMeta = "";
        try {
            PackageManager packageManager = RuntimeInitProvider.getAppContext().getPackageManager();
            Context context = RuntimeInitProvider.getAppContext();
            String pkgName = resolvePackageName(context);

            // metaData is null when the app declares none; the resulting exception is caught, so
            // the result stays "".
            Object oppoCompanyId = packageManager
                    .getApplicationInfo(pkgName, PackageManager.GET_META_DATA)
                    .metaData.get("oplus.app.carlink.sdk.companyid");
            if (null != oppoCompanyId) {
                companyFromMeta = oppoCompanyId.toString();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e.toString());
        }
        return companyFromMeta;
    }

    /**
     * Same lookup as getCompanyIdFromMetaInfo but for a different key; hasConfigQuaririaAuth
     * requires its value to contain "oppo".
     */
    private String getQuaririaAliveAuth() {
        String companyFromMeta = "";
        try {
            PackageManager packageManager = RuntimeInitProvider.getAppContext().getPackageManager();
            Context context = RuntimeInitProvider.getAppContext();
            String pkgName = resolvePackageName(context);

            Object oppoCompanyId = packageManager
                    .getApplicationInfo(pkgName, PackageManager.GET_META_DATA)
                    .metaData.get("com.quariria.alive.third.company");
            if (null != oppoCompanyId) {
                companyFromMeta = oppoCompanyId.toString();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e.toString());
        }
        return companyFromMeta;
    }

    /**
     * 通过编码表中的类名和方法名反射调用context,失败时抛出原始异常
     */
    private static String resolvePackageName(Context context) {
        try {
            Object[] className = new Object[1];
            // Decodes a class name, then a method name, and invokes that method with no arguments
            // on the context, casting the result to String.
            decodeString((byte) (stringTable[5] - 1), stringTable[38], (byte) (stringTable[38] + 1), className);
            Class<?> contextClass = Class.forName((String) className[0]);
            Object[] methodName = new Object[1];
            decodeString(stringTable[38], (byte) (stringTable[38] + 1), stringTable[38], methodName);
            return (String) contextClass.getMethod((String) methodName[0], (Class<?>[]) null)
                    .invoke(context, (Object[]) null);
        } catch (Throwable e) {
            // When the failure wraps a cause, such as an InvocationTargetException, the cause is
            // rethrown instead; otherwise the failure itself is rethrown, both unchecked.
            Throwable cause = e.getCause();
            if (cause != null) {
                throw rethrow(cause);
            }
            throw rethrow(e);
        }
    }

    private boolean hasConfigOppoAlive() {
        // Lowercasing does not change emptiness, so only the presence of the meta-data value
        // matters.
        String oppoCompanyId = getCompanyIdFromMetaInfo().toLowerCase();

        return TextUtils.isNotEmpty(oppoCompanyId);
    }

    private boolean hasConfigQuaririaAuth() {
        // Reads the meta-data twice; for example "Oppo-Key" lowercases to contain "oppo" and gives
        // true, while "" gives false.
        return TextUtils.isNotEmpty(getQuaririaAliveAuth()) && getQuaririaAliveAuth().toLowerCase().contains("oppo");
    }

    /**
     * 构建唤醒车辆需要传入的bean
     *
     * @return bean
     */
    private Object createDeviceBean(String mac, String vin) {
        Object obj = null;
        try {
            // Only a failed instantiation yields null; if setting a later field fails, the partly
            // filled bean is still returned.
            obj = clzBean.newInstance();
            clzBean.getField("macAddress").set(obj, mac);
            // The BLE service UUID comes from the SDK configuration, not from the arguments.
            clzBean.getField("serviceUUID").set(obj, SDKConfigManager.getBleServiceUUID());
            clzBean.getField("companyId").set(obj, getCompanyIdFromMetaInfo());
            clzBean.getField("vin").set(obj, vin);
        } catch (Exception e) {
            LogUtils.d(e.toString());
        }
        return obj;
    }

    /**
     * 是否支持OPPO Alive功能
     * 0：支持
     *
     * @return 错误码
     */
    public Response supportAlive() {
        // The gates run in this order, and the first failure returns its code: 100002, then
        // 100005, then 100001, then 100003.
        if (!checkSupportFeature("isOppoPhone")) {
            return Response.get(ERROR_CODE_NOT_OPPO);
        }

        if (!hasConfigQuaririaAuth()) {
            return Response.get(ERROR_CODE_AUTH_INFO_NOT_OPPO);
        }

        if (!hasConfigOppoAlive()) {
            return Response.get(ERROR_CODE_INCOMPLETE_CONFIG);
        }

        if (!checkSupportFeature("isSupportAlive")) {
            return Response.get(ERROR_CODE_IS_NOT_AVAILABLE_AREA);
        }

        // The empty message falls through to the error-code description for code 0.
        return Response.get(ERROR_CODE_NOT_SPECIFY, "");
    }

    /*执行成功*/
    private final static int RESULT_SUCCESS = 0;
    /*执行失败*/
    private final static int RESULT_ERROR = 1;
    /* 没有指定的错误号 */
    private final static int ERROR_CODE_NOT_SPECIFY = 0;
    /*非OPPO机器*/
    private final static int ERROR_CODE_NOT_OPPO = 100002;
    /*配置不全*/
    private final static int ERROR_CODE_INCOMPLETE_CONFIG = 100001;
    /*鉴权信息没配置 OPPO*/
    private final static int ERROR_CODE_AUTH_INFO_NOT_OPPO = 100005;
    /*不支持Alive的地区*/
    private final static int ERROR_CODE_IS_NOT_AVAILABLE_AREA = 100003;

    /**
     * Filled by initStatics from the static initializer before any decodeString call.
     */
    private static byte[] stringTable;
    public static int tableSeed;

    /**
     * Public, so it can be called again to reset both the seed and the table.
     */
    public static void initStatics() {
        tableSeed = 112;
        stringTable = new byte[]{16, -53, -51, -75, -21, 2, -22, -5, -2, -3, 46, -61, -20, -7, -14, 7, -17, -14, 62, -29, -52, -7,
                -14, 7, -27, -4, -6, -23, 28, -25, -10, -16, 2, -14, -6, 15, -27, -20, 0};
    }

    static {
        initStatics();
    }

    /**
     * 从编码表中解出字符串,结果写入objArr[0]
     */
    private static void decodeString(byte b, byte b1, short s,
            Object[] objArr) {
        // The output length is s*9+14 bytes; for example, s=0 gives 14 bytes.
        byte[] result = new byte[(s * 9) + 14];
        int length = result.length - 1;
        // The first byte is 97+b1*6, and each later byte subtracts (next table byte + 8) from the
        // previous one. Table reading starts at index 26-b*22, so b=1 starts at index 4.
        int i3 = 97 + (b1 * 6);
        int i = 0;
        int i4 = 26 - (b * 22);
        if (stringTable == null) {
            i4 += 1 + 0;
            i3 -= (length + 8);
        }
        while (true) {
            result[i] = (byte) i3;
            if (i == length) {
                // With a high byte of 0, this String constructor maps each byte to a char in the
                // range 0 to 255.
                objArr[0] = new String(result, 0);
                return;
            }
            int i2 = i + 1;
            byte b2 = stringTable[i4];
            i4 += 1;
            i3 -= (b2 + 8);
            i = i2;
        }
    }

    /**
     * The generic cast is erased, so any Throwable, checked ones included, is thrown without being
     * declared. The return type lets callers write throw rethrow(e) so their method still visibly
     * ends there.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
