/*
 * Reads and writes Android system properties by looking up the hidden android.os.SystemProperties
 * class and its methods through reflection, resolving both again on every call. Reflection errors
 * are logged and turned into a fallback value instead of being thrown: an empty string, the
 * caller's default, or false from set.
 */
package com.galtator.core.utils;

import android.annotation.SuppressLint;

import com.galtator.logger.VMOSLogger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 通过反射访问android.os.SystemProperties的工具类
 */

public class SystemProperties {
    /**
     * Returns the property value, or an empty string if the reflective lookup or call fails.
     */
    @SuppressLint("PrivateApi")
    public static String get(String key) {
        String ret = "";
        try {
            Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
            Method get = SystemProperties.getMethod("get", String.class);
            get.setAccessible(true);
            // invoke takes null as the receiver because the looked-up methods are static.
            ret = (String) get.invoke(null, key);
        } catch (ClassNotFoundException e) {
            VMOSLogger.e("get error() " + e);
        } catch (NoSuchMethodException e) {
            VMOSLogger.e("get error() " + e);
        } catch (IllegalAccessException e) {
            VMOSLogger.e("get error() " + e);
        } catch (IllegalArgumentException e) {
            VMOSLogger.e("get error() " + e);
        } catch (InvocationTargetException e) {
            VMOSLogger.e("get error() " + e);
        }
        return ret;
    }

    /**
     * On failure this returns an empty string, not def; def is only passed through to the platform
     * method.
     */
    @SuppressLint("PrivateApi")
    public static String get(String key, String def) {
        String ret = "";
        try {
            Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
            Method get = SystemProperties.getMethod("get", String.class, String.class);
            get.setAccessible(true);
            ret = (String) get.invoke(null, key, def);
        } catch (ClassNotFoundException e) {
            VMOSLogger.e("get error() " + e);
        } catch (NoSuchMethodException e) {
            VMOSLogger.e("get error() " + e);
        } catch (IllegalAccessException e) {
            VMOSLogger.e("get error() " + e);
        } catch (IllegalArgumentException e) {
            VMOSLogger.e("get error() " + e);
        } catch (InvocationTargetException e) {
            VMOSLogger.e("get error() " + e);
        }
        return ret;
    }

    /**
     * Starts from def so any caught failure returns the caller's default; the cast unboxes the
     * Integer that invoke returns.
     */
    public static int getInt(String key, int def) {
        int ret = def;
        try {
            Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
            Method get = SystemProperties.getMethod("getInt", String.class, int.class);
            get.setAccessible(true);
            ret = (int) get.invoke(null, key, def);
        } catch (ClassNotFoundException e) {
            VMOSLogger.e("get error() " + e);
        } catch (NoSuchMethodException e) {
            VMOSLogger.e("get error() " + e);
        } catch (IllegalAccessException e) {
            VMOSLogger.e("get error() " + e);
        } catch (IllegalArgumentException e) {
            VMOSLogger.e("get error() " + e);
        } catch (InvocationTargetException e) {
            VMOSLogger.e("get error() " + e);
        }
        return ret;
    }

    /**
     * Same pattern for long: the boxed Long from invoke is unboxed, and failures keep def.
     */
    public static long getLong(String key, long def) {
        long l = def;
        try {
            Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
            Method get = SystemProperties.getMethod("getLong", String.class, long.class);
            get.setAccessible(true);
            l = (Long) get.invoke(null, key, def);
        } catch (ClassNotFoundException e) {
            VMOSLogger.e("get error() " + e);
        } catch (NoSuchMethodException e) {
            VMOSLogger.e("get error() " + e);
        } catch (IllegalAccessException e) {
            VMOSLogger.e("get error() " + e);
        } catch (IllegalArgumentException e) {
            VMOSLogger.e("get error() " + e);
        } catch (InvocationTargetException e) {
            VMOSLogger.e("get error() " + e);
        }
        return l;
    }

    /**
     * Same pattern for booleans; failures keep def.
     */
    public static boolean getBoolean(String key, boolean def) {
        boolean value = def;
        try {
            Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
            Method get = SystemProperties.getMethod("getBoolean", String.class, boolean.class);
            get.setAccessible(true);
            value = (Boolean) get.invoke(null, key, def);
        } catch (ClassNotFoundException e) {
            VMOSLogger.e("get error() " + e);
        } catch (NoSuchMethodException e) {
            VMOSLogger.e("get error() " + e);
        } catch (IllegalAccessException e) {
            VMOSLogger.e("get error() " + e);
        } catch (IllegalArgumentException e) {
            VMOSLogger.e("get error() " + e);
        } catch (InvocationTargetException e) {
            VMOSLogger.e("get error() " + e);
        }
        return value;
    }

    /**
     * Returns true only when the reflective call completes; if the platform rejects the write, the
     * exception arrives wrapped in InvocationTargetException and the method logs it with the same
     * get error text and returns false.
     */
    public static boolean set(String key, String value) {
        try {
            Class SystemProperties = Class.forName("android.os.SystemProperties");
            Method set = SystemProperties.getMethod("set", String.class, String.class);
            set.setAccessible(true);
            set.invoke(null, key, value);
            return true;
        } catch (ClassNotFoundException e) {
            VMOSLogger.e("get error() " + e);
        } catch (NoSuchMethodException e) {
            VMOSLogger.e("get error() " + e);
        } catch (IllegalAccessException e) {
            VMOSLogger.e("get error() " + e);
        } catch (IllegalArgumentException e) {
            VMOSLogger.e("get error() " + e);
        } catch (InvocationTargetException e) {
            VMOSLogger.e("get error() " + e);
        }
        return false;
    }
}
