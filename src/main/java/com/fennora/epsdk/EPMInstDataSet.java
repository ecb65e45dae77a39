/*
 * Static typed getters that read values from the native EPSDK library, keyed by an EPMInstDataEnum
 * constant.
 */
package com.fennora.epsdk;

public class EPMInstDataSet {

    private static native int native_getInt(int epminstdata);
    private static native String native_getString(int epminstdata);
    private static native long native_getLong(int epminstdata);
    private static native double native_getDouble(int epminstdata);

    public static int getInt(EPMInstDataEnum epminstdata){
        // Only the constant's ordinal crosses to native code, so reordering or inserting enum
        // constants changes which value each key reads.
        return native_getInt(epminstdata.ordinal());
    }

    public static String getString(EPMInstDataEnum epminstdata){
        return native_getString(epminstdata.ordinal());
    }

    public static long getLong(EPMInstDataEnum epminstdata){
        return native_getLong(epminstdata.ordinal());
    }

    public static double getDouble(EPMInstDataEnum epminstdata){
        return native_getDouble(epminstdata.ordinal());
    }
}
