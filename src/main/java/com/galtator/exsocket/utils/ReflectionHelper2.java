package com.galtator.exsocket.utils;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 反射操作类
 */
public class ReflectionHelper2 {

    /**
     * Looks up only methods declared on itfClass itself, not inherited ones. Any failure,
     * including an exception thrown by the target, is logged and turns into null, so null cannot
     * tell "failed" apart from a void or null result.
     */
    public static Object invokeMethod(Class itfClass, Object obj, String methodName, Class<?>[] parameterTypes, Object[] args) {
        try {
            Method method = itfClass.getDeclaredMethod(methodName, parameterTypes);
            method.setAccessible(true);
            return method.invoke(obj, args);
        } catch (Exception e) {
            Log.e("exvmosR", "invokeMethod ", e);
            return null;
        }
    }

    /**
     * Declared constructors include private ones, which setAccessible opens. Returns null on any
     * failure.
     */
    public static Object newInstance(Class itfClass, Class<?>[] parameterTypes, Object[] args) {
        try {
            Constructor con = itfClass.getDeclaredConstructor(parameterTypes);
            con.setAccessible(true);
            return con.newInstance(args);
        } catch (Exception e) {
            Log.e("exvmosR", "newInstance", e);
        }
        return null;
    }

    /**
     * Tries itfClass first, then exactly one superclass level. A field two levels up is not found
     * and the failure is only logged.
     */
    public static void setField(Class itfClass, Object targetObj, String fieldName, Object value) {
        try {
            Field field = null;
            try {
                field = itfClass.getDeclaredField(fieldName);
            } catch (NoSuchFieldException ex) {
                ex.printStackTrace();
            }
            if (field == null) {
                field = itfClass.getSuperclass().getDeclaredField(fieldName);
            }
            field.setAccessible(true);
            field.set(targetObj, value);
        } catch (Exception e) {
            Log.e("exvmosR", "setField", e);
        }
    }

    /**
     * Same two-level lookup as setField. A missing field and a field that holds null both give
     * null.
     */
    public static Object getField(Class itfClass, Object targetObj, String fieldName) {
        try {
            Field field = null;
            try {
                field = itfClass.getDeclaredField(fieldName);
            } catch (NoSuchFieldException ex) {
                ex.printStackTrace();
            }
            if (field == null) {
                field = itfClass.getSuperclass().getDeclaredField(fieldName);
            }
            field.setAccessible(true);
            return field.get(targetObj);
        } catch (Exception e) {
            Log.e("exvmosR", "getField", e);
            return null;
        }
    }
}
