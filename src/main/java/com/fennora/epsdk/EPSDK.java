/*
 * Java singleton facade over the native EPSDK library, which its static initializer loads when the
 * class is first initialized. Each public method forwards to a native call and returns its int
 * result.
 */
package com.fennora.epsdk;

public class EPSDK {

    public static final String TAG = "epsdk";

    /**
     * Static fields and blocks run in textual order, so this instance exists before the library
     * loads; that works because construction calls no native code.
     */
    public static final EPSDK ourInstance = new EPSDK();

    public static EPSDK getInstance() {
        return ourInstance;
    }

    static
    {
        if(BuildConfig.DEBUG){
            System.loadLibrary("EPSDK");
        }else{
            System.loadLibrary("EPSDK");
        }
    }

    public int initialize(){
        return native_initialize();
    }

    public int destory(){
        return native_destroy();
    }

    public int parseMInstBaseInfo(byte [] data, int len){
        return native_parseMInstBaseInfo(data, len);
    }


    private native int native_initialize();
    private native int native_destroy();
    private native int native_parseMInstBaseInfo(byte [] data, int len);
}
