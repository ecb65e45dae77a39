/*
 * Turns a fully qualified class name into a module object by calling that class's public static
 * no-argument getInstance through reflection.
 */
package com.lanrifen.nioapp.base;

import com.lanrifen.common.smartmodule.ISmartModule;
import com.tencent.mars.xlog.Log;

public class ModuleFactory {

    public static final String TAG = "ModuleFactory";
    /**
     * The name of the static method that returns the module instance
     */
    public static String INSTANCE_METHOD = "getInstance";

    /**
     * Returns null for a null or empty name and for any reflective failure or wrong type; the
     * error is printed and its cause logged, not rethrown.
     */
    public static ISmartModule getModule(String ClassName) {
        ISmartModule desc = null;
        if (ClassName != null && !ClassName.isEmpty()) {
            try {
                Class<?> clazz = Class.forName(ClassName);
                desc = (ISmartModule) clazz.getMethod(INSTANCE_METHOD).invoke(clazz);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, e.getCause() + "");
            }
        }

        return desc;
    }

}
