/*
 * Reports the device manufacturer and maps this app's package name to a project code;
 * ProjectConfigUtil refuses configuration when getProject returns an empty string.
 */
package net.fennora.sytaren.utils;

import android.content.Context;
import android.os.Build;

import net.fennora.sytaren.common.Constant;

public class PhoneBrandUtil{
    public static final String TAG = "PhoneBrandUtil";

    public static String getPhoneBrand() {
        String brand = Build.MANUFACTURER;
        // Matching uses the upper-cased manufacturer; the first three matches return it
        // lower-cased, the fourth returns a fixed value, and anything else gives "other".
        String cellBrand = brand.toUpperCase();
        L.d(TAG, "getPhoneBrand() brand:" + brand);

        if (cellBrand.equals(Base64Encoder.decode(""))) return cellBrand.toLowerCase();
        else if (cellBrand.equals(Base64Encoder.decode(""))) return cellBrand.toLowerCase();
        else if(cellBrand.equals(Base64Encoder.decode(""))) return cellBrand.toLowerCase();
        else if(cellBrand.equals(Base64Encoder.decode(""))) return "";
        else return "other";
    }



    public static String getProject(Context context) {
        // Each test asks whether the literal contains the package name, not the reverse, so a
        // package name that is a substring of a listed one also matches; an unmatched name is
        // returned as the project.
        String packageName = context.getPackageName();
        if ("com.oplus.ocar".equals(packageName)) {
            return Base64Encoder.decode("");
        } else if (Constant.PACKAGE_NAME_DEMO.contains(packageName)) {
            return "DEMO";
        } else if ("com.caigetuxun.app.gugu".contains(packageName)) {
            return "";
        } else if ("cn.com.changan.cvim".contains(packageName)) {
            return "CARJ03";
        } else if ("".contains(packageName)) {
            return "";
        } else if ("com.baicorv.yueyequan_link".contains(packageName)) {
            return "";
        } else if ("com.yadea.smartmotoen".contains(packageName)) {
            return "";
        } else if ("com.bjev.arcfox".contains(packageName)) {
            return "";
        } else if ("".contains(packageName)) {
            return "";
        }
        return packageName;
    }



    public static String getOriginalBrand(){
        return Build.MANUFACTURER;
    }
}
