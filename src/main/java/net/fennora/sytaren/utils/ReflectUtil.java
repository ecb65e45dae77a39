/*
 * Forwards connection events and requests to non-public methods of EcManager, EcSettings and
 * TwinSpaceManager. Each target is found with getDeclaredMethod by name and exact parameter types,
 * made accessible and invoked on an instance from EcManager's static getters. Any Exception is
 * caught and logged under "ReflectUtil", and the two boolean methods then answer false. Several
 * targets share a one-letter name and differ only by parameter list.
 */
package net.fennora.sytaren.utils;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import java.lang.reflect.Method;

import net.fennora.sytaren.config.EcConfig;
import net.fennora.sytaren.ec.EcManager;
import net.fennora.sytaren.ec.settings.EcSettings;
import net.fennora.sytaren.ec.twinspace.TwinSpaceManager;

/**
 * 用于SDK aar中统调方法使用，
 * 通过反射方式进行调用。
 * */

public class ReflectUtil {

    // 返回反射调用的布尔结果，失败时为false
    public static boolean onReceiveAuthConnect(String authContent, String desContent) {
        // getDeclaredMethod sees only methods declared on EcManager itself, not inherited ones,
        // and a renamed or retyped target raises NoSuchMethodException, which ends up as false.
        try {
            Method validConnectTypeMethod = EcManager.class.getDeclaredMethod("a",
                    String.class, String.class);
            validConnectTypeMethod.setAccessible(true);
            Object result = validConnectTypeMethod.invoke(EcManager.getManager(), authContent, desContent);
            // invoke boxes a boolean return into Boolean; a void target returns null and any other
            // type fails this check, both giving false.
            if (result instanceof Boolean) {
                return (Boolean) result;
            }
        } catch (Exception exception) {
            L.e("ReflectUtil", exception);
        }
        return false;
    }

    public static void onReceiveTransportType(int transportMode) {
        try {
            // The int.class parameter type selects the a(int) overload; invoke boxes the int
            // argument and unboxes it again for the call.
            Method validConnectTypeMethod = EcManager.class.getDeclaredMethod("a",
                    int.class);
            validConnectTypeMethod.setAccessible(true);
            validConnectTypeMethod.invoke(EcManager.getManager(), transportMode);
        } catch (Exception exception) {
            L.e("ReflectUtil", exception);
        }
    }
    public static boolean isRequestMirrorProjection() {
        try {
            Method validConnectTypeMethod = EcManager.class.getDeclaredMethod("b");
            validConnectTypeMethod.setAccessible(true);
            // Exceptions thrown inside the target arrive wrapped in InvocationTargetException and
            // are caught below.
            Object result = validConnectTypeMethod.invoke(EcManager.getManager());
            if (result instanceof Boolean) {
                return (Boolean) result;
            }
        } catch (Exception exception) {
            L.e("ReflectUtil", exception);
        }
        return false;
    }

    public static void ecStartPXCByAccessory(){
        try{
            Method validConnectTypeMethod = EcManager.class.getDeclaredMethod("j");
            if (validConnectTypeMethod != null) {
                validConnectTypeMethod.setAccessible(true);
                // If EcManager.getManager() returns null and j is an instance method, invoke
                // throws NullPointerException, which the catch logs.
                validConnectTypeMethod.invoke(EcManager.getManager());
            }
        }catch (Exception e){
            L.e("ReflectUtil", e);
        }
    }

    public static void ecPreInit(Application application,String config, String configEx){
        // Fills businessId with an empty string and ecConfig with null.
        ecPreInit(application, config, configEx, "", null);
    }

    public static void ecPreInit(Application application,String config, String configEx, String businessId, EcConfig ecConfig){
        try{
            // Matches only the five-parameter a(Application, String, String, String, EcConfig)
            // overload, so the argument order below must stay aligned with it.
            Method validConnectTypeMethod = EcManager.class.getDeclaredMethod("a",
                    Application.class, String.class,String.class, String.class, EcConfig.class);
            if (validConnectTypeMethod != null) {
                validConnectTypeMethod.setAccessible(true);
                validConnectTypeMethod.invoke(EcManager.getManager(),application,config, configEx, businessId,ecConfig);
            }
        }catch (Exception e){
            L.e("ReflectUtil", e);
        }
    }

    public static void ecUploadNetLinkInfo(boolean isConnect, int netType) {
        try{
            // Looked up on EcSettings by name but invoked on the instance returned by
            // EcManager.getEcSettings().
            Method method = EcSettings.class.getDeclaredMethod("callbackNetLinkInfoStatus",
                    boolean.class, int.class);
            if (method != null) {
                method.setAccessible(true);
                method.invoke(EcManager.getEcSettings(), isConnect, netType);
            }
        }catch (Exception e){
            L.e("ReflectUtil", e);
        }
    }

    public static void ecPXCConnected() {
        try {
            Method ecPxcConnectedMethod = EcManager.class.getDeclaredMethod("f");
            if (ecPxcConnectedMethod != null) {
                ecPxcConnectedMethod.setAccessible(true);
                ecPxcConnectedMethod.invoke(EcManager.getManager());
            }
        } catch (Exception exception) {
            L.e("ReflectUtil", exception);
        }
    }

    public static void ecPXCDisconnected() {
        try {
            Method ecPxcDisConnectedMethod = EcManager.class.getDeclaredMethod("g");
            if (ecPxcDisConnectedMethod != null) {
                ecPxcDisConnectedMethod.setAccessible(true);
                ecPxcDisConnectedMethod.invoke(EcManager.getManager());
            }
        } catch (Exception exception) {
            L.e("ReflectUtil", exception);
        }
    }

    public static void ecVirtualProjectionSuccess() {
        try {
            Method virtualProjectionSuccess = EcManager.class.getDeclaredMethod("h");
            if (virtualProjectionSuccess != null) {
                virtualProjectionSuccess.setAccessible(true);
                virtualProjectionSuccess.invoke(EcManager.getManager());
            }
        } catch (Exception exception) {
            L.e("ReflectUtil", exception);
        }

    }

    public static void ecMirrorProjectionSuccess() {
        try {
            // Looks up and invokes e, although the local variable shares its name with the one for
            // h above.
            Method virtualProjectionSuccess = EcManager.class.getDeclaredMethod("e");
            if (virtualProjectionSuccess != null) {
                virtualProjectionSuccess.setAccessible(true);
                virtualProjectionSuccess.invoke(EcManager.getManager());
            }
        } catch (Exception exception) {
            L.e("ReflectUtil", exception);
        }

    }

    public static void onReceiveHuName(String huName) {
        try {
            // b(String) is a separate overload from the no-argument b used by
            // isRequestMirrorProjection.
            Method sendHuNameToApp = EcManager.class.getDeclaredMethod("b", String.class);
            sendHuNameToApp.setAccessible(true);
            sendHuNameToApp.invoke(EcManager.getManager(), huName);
        } catch (Exception exception) {
            L.e("ReflectUtil", exception);
        }
    }

    public static void onReceiveHuid(String huid) {
        try {
            Method sendHuIDToApp = EcManager.class.getDeclaredMethod("c", String.class);
            sendHuIDToApp.setAccessible(true);
            sendHuIDToApp.invoke(EcManager.getManager(), huid);
        } catch (Exception exception) {
            L.e("ReflectUtil", exception);
        }
    }

    public static void onUpdateLockTimerWhenScreenOff() {
        try {
            Method updateScreenOffTimerMethod = EcManager.class.getDeclaredMethod("k");
            if (updateScreenOffTimerMethod != null) {
                updateScreenOffTimerMethod.setAccessible(true);
                updateScreenOffTimerMethod.invoke(EcManager.getManager());
            }
        } catch (Exception exception) {
            L.e("ReflectUtil", exception);
        }
    }

    public static void onReceiveCarDownloadInstallRom() {
        try {
            // Looked up on TwinSpaceManager and invoked on the instance from
            // EcManager.getTwinSpaceManager().
            Method callbackDownloadInstallRom = TwinSpaceManager.class.getDeclaredMethod("callbackDownloadInstallRom");
            if (callbackDownloadInstallRom != null) {
                callbackDownloadInstallRom.setAccessible(true);
                callbackDownloadInstallRom.invoke(EcManager.getTwinSpaceManager());
            }
        } catch (Exception exception) {
            L.e("ReflectUtil", exception);
        }

    }

    public static void onReceiveCarUninstallRom() {
        try {
            // Looks up callbackUninstallRom; the local variable name is carried over from the
            // install method above.
            Method callbackDownloadInstallRom = TwinSpaceManager.class.getDeclaredMethod("callbackUninstallRom");
            if (callbackDownloadInstallRom != null) {
                callbackDownloadInstallRom.setAccessible(true);
                callbackDownloadInstallRom.invoke(EcManager.getTwinSpaceManager());
            }
        } catch (Exception exception) {
            L.e("ReflectUtil", exception);
        }
    }

    public static void requestMirrorProjection(FragmentActivity activity, boolean moding) {
        try {
            // The FragmentActivity and boolean parameter types pick this a overload; an activity
            // subclass still matches when invoked.
            Method startProjection = EcManager.class.getDeclaredMethod("a",
                    FragmentActivity.class, boolean.class);
            startProjection.setAccessible(true);
            startProjection.invoke(EcManager.getManager(), activity, moding);
        } catch (Exception exception) {
            L.e("ReflectUtil", exception);
        }
    }
}
