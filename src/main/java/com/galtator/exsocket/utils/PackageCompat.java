/*
 * Reaches hidden per-user package-manager calls through reflection so callers can list installed
 * applications, look up package or application info, and get a PackageInstaller for a given user
 * id. Most methods catch any exception, log it and return null instead of throwing, so callers
 * must handle a null result. A user id of -1 selects the plain public API in the two methods that
 * check for it.
 */
package com.galtator.exsocket.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.List;

public class PackageCompat {

    /**
     * Gives the same result as getInstalledApplicationsCompat, including null when the reflective
     * call fails.
     */
    public static List<ApplicationInfo> getInstalledApplicationsAsUser(Context context, int userId) {
        return getInstalledApplicationsCompat(context, userId);
    }

    public static List<ApplicationInfo> getInstalledApplicationsCompat(Context context, int userId){
        List<ApplicationInfo> pkgs = null;
        try {
            // The first int is the flags argument, fixed at 0, and the second is the target user
            // id. Any failure leaves pkgs null.
            pkgs = (List<ApplicationInfo>) ReflectionHelper2.invokeMethod(PackageManager.class,
                    context.getPackageManager(), "getInstalledApplicationsAsUser",
                    new Class<?>[] { int.class, int.class },
                    new Object[] { 0, userId });
        } catch (Exception e) {
            Log.e("exvmosR", "getInstallApp", e);
        }
        return pkgs;
    }

    /**
     * Asks the process-wide package manager object returned by ActivityThread's static
     * getPackageManager instead of a Context-bound PackageManager, so no Context is needed.
     */
    public static List<ApplicationInfo> getInstalledApplicationsByActivityThread(int userId){
        List<ApplicationInfo> pkgs = null;
        try {
            Class<?> ActivityThreadClazz = Class.forName("android.app.ActivityThread");

            // A null receiver and null argument arrays are passed because the target is a static
            // method with no arguments.
            Object mPackageManagerObj = ReflectionHelper2.invokeMethod(ActivityThreadClazz,
                    null, "getPackageManager",null,null);
            // 返回值为 ParceledListSlice，通过 getList 取出列表
            Object parceledListSlicePkgs = ReflectionHelper2.invokeMethod(mPackageManagerObj.getClass(),
                    mPackageManagerObj, "getInstalledApplications",
                    new Class<?>[] { int.class, int.class },
                    new Object[] { 0, userId });
            // A null reply leaves pkgs null instead of calling getList on it.
            if (parceledListSlicePkgs != null) {
                pkgs = (List<ApplicationInfo>) ReflectionHelper2.invokeMethod(parceledListSlicePkgs.getClass(),
                        parceledListSlicePkgs, "getList",null,null);
            }
        } catch (Exception e) {
            Log.e("exvmosR", "getInstallApp", e);
        }
        return pkgs;
    }

    public static PackageInfo getPackageInfoAsUser(Context context, String pkgName, int userId) {
        PackageInfo info = null;
        try {
            info = (PackageInfo) ReflectionHelper2.invokeMethod(PackageManager.class,
                    context.getPackageManager(), "getPackageInfoAsUser",
                    new Class<?>[] { String.class, int.class, int.class },
                    new Object[] { pkgName, 0, userId });
        } catch (Exception e) {
            Log.e("exvmosR", "getPackageInfoAsUser", e);
        }
        return info;
    }

    /**
     * A userId of -1 takes the public getApplicationInfo path for the calling user. Any other
     * value goes through the hidden getApplicationInfoAsUser with the same flag. A missing package
     * is logged and yields null.
     */
    public static ApplicationInfo getApplicationInfoAsUser(PackageManager pm, String pkgName, int flag, int userId) {
        ApplicationInfo appInfo = null;
        try {
            if (userId == -1) {
                appInfo = pm.getApplicationInfo(pkgName, flag);
            } else {
                appInfo = (ApplicationInfo) ReflectionHelper2.invokeMethod(PackageManager.class,
                        pm, "getApplicationInfoAsUser",
                        new Class<?>[] { String.class, int.class, int.class },
                        new Object[] { pkgName, flag, userId });
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            Log.e("exvmosR", "getApplicationInfoAsUser", ignored);
        }
        return appInfo;
    }

    /**
     * With a userid of -1 the public installer is returned. Otherwise a PackageInstaller is built
     * by hand around the installer object from the mPM field, the caller's package name and the
     * requested user.
     */
    @SuppressLint("NewApi")
    public static PackageInstaller getPackageInstaller(PackageManager packageManager, Context context, int userid) {
        try {
            if (userid == -1) {
                return packageManager.getPackageInstaller();
            }
            Class<?> iPackageInstallerClazz = Class.forName("android.content.pm.IPackageInstaller");

            // mPM is read from the concrete PackageManager implementation. If it cannot be read,
            // the exception ends in the catch and null is returned.
            Object mPm = ReflectionHelper2.getField(packageManager.getClass(), packageManager, "mPM");
            Object mPackInst = ReflectionHelper2.invokeMethod(mPm.getClass(), mPm, "getPackageInstaller", null, null);

            // The constructor is looked up by these three parameter types in this order, and the
            // arguments must line up with them.
            return (PackageInstaller) ReflectionHelper2.newInstance(PackageInstaller.class,
                    new Class<?>[] {iPackageInstallerClazz, String.class, int.class}, new Object[] {mPackInst, context.getPackageName(), userid});
        } catch (Exception e) {
            Log.e("exvmosR", "getPackageInstaller error ", e);
        }
        return null;
    }

}
