/*
 * Opens the customer-service screen through a class found by name at runtime, so this module needs
 * no compile-time link to it. A lazy-holder singleton gives access.
 */
package com.lanrifen.common.communication;

import android.content.Context;
import android.util.Log;

public class CustomServiceUtils {
    private CustomServiceUtils(){};
    /**
     * The JVM creates the instance when SingleHolder is first used.
     */
    public static class SingleHolder{
        public static CustomServiceUtils instance = new CustomServiceUtils();
    }
    public static CustomServiceUtils getInstance(){
        return SingleHolder.instance;
    }

    public void openCustomService(Context context,String assignType){
        // Each call loads the class and makes a new instance with its no-arg constructor.
        String moduleName = ModuleApiImplReflects.mCustomServiceImplNames;
        try {
            Log.e("xyz","moduleName="+moduleName);
            Class cls = Class.forName(moduleName);
            ((ICustomService)cls.newInstance()).openCustomService(context,assignType);
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            // Only these three reflective failures are caught. A class that does not implement
            // ICustomService throws ClassCastException to the caller.
            e.printStackTrace();
            Log.e("xyz",e.toString());
        }
    }

    public void openCustomService(Context context){
        // assignType is passed on as null.
        openCustomService(context,null);
    }

}
