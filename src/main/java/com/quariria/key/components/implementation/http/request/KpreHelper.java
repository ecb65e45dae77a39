/*
 * Converts a shared key's kpre into a hex string. It prefers the numeric value and falls back to
 * the byte array when that value equals the all-F sentinel. transStringKpreToLong parses hex text
 * back to a long.
 */
package com.quariria.key.components.implementation.http.request;

import com.quariria.key.business.bean.QuaririaSharedSecureKey;
import com.quariria.key.tools.ByteTools;
import com.quariria.key.tools.DKString;

public class KpreHelper {

    public static long transStringKpreToLong(String kpre) {
        return DKString.toLong(kpre, 16);
    }

    public static String getKpreHexString(QuaririaSharedSecureKey quaririaSharedSecureKey) {
        if (quaririaSharedSecureKey == null) {
            return "FFFFFFFFFFFF";
        }

        // A long that differs from the sentinel is formatted with longToHexString at width 12.
        // Otherwise the byte array decides, and its hex text is cut to the first twelve digits if
        // longer.
        if (quaririaSharedSecureKey.getKpre() != DKString.toLong("FFFFFFFFFFFF", 16)) {
            return DKString.longToHexString(quaririaSharedSecureKey.getKpre(), 12);
        } else {
            if (ByteTools.hexBytes2String(quaririaSharedSecureKey.getKpreArray())
                    .equalsIgnoreCase("FFFFFFFFFFFF")) {
                return "FFFFFFFFFFFF";
            } else {
                String kpreStr = ByteTools.hexBytes2String(quaririaSharedSecureKey.getKpreArray());
                if (kpreStr.length() > 12) {
                    kpreStr = kpreStr.substring(0, 12);
                }
                return kpreStr;
            }
        }
    }
}
