/*
 * Passes file descriptors to native fstat and readlink calls. The FileDescriptor overload reads
 * the raw integer descriptor through the reflective getInt$ method and then calls the native int
 * overload.
 */
package com.galtator.exsocket.utils;

import android.util.Log;

import java.io.FileDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class LibcoreUtils {

    public static long fstat(FileDescriptor fd) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        Log.d("lchlibcore", "fdInt>>>>>>:");
        Method fdInt = FileDescriptor.class.getMethod("getInt$");
        fdInt.setAccessible(true);
        int fdV = (int) fdInt.invoke(fd);
        Log.d("lchlibcore", "fdInt>>>>>>:" + fdV);
        return fstat(fdV);
    }

    public static native long fstat(int fd);


    public static native String readlink(String path);
}
