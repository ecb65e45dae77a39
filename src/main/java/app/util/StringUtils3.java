/*
 * Checks strings for null or empty content, and asks the system ConnectivityManager whether any
 * network is connected or connecting.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 字符串工具类
 * 
 * 
 */
public class StringUtils3 {
	
    private static final String NULL_STRING = "null";

    public static boolean isEmptyString(String str) {
    	return isNullString(str, false);
    }
    
    public static boolean isNullString(String str, boolean isNull) {
    	// True for null, an empty string, or the text "null" in any letter case, such as "NULL".
    	return str == null || str.length() == 0 || str.equalsIgnoreCase(NULL_STRING) ? true : false;
    }
    
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

	/**
	 * 判断是否有可用（已连接或正在连接）的网络
	 * 
	 * @param ctx
	 * @return
	 */
	public static boolean isNetworkAvailable(Context ctx) {
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivityManager == null) {
				return false;
			}

			NetworkInfo[] networkInfoArray = connectivityManager.getAllNetworkInfo();
			if (networkInfoArray == null) {
				return false;
			}

			for (NetworkInfo networkInfo : networkInfoArray) {
				// One connected or connecting entry is enough; a null service, a null array or any
				// thrown error ends in false.
				if (networkInfo.isConnectedOrConnecting()) {
					return true;
				}
			}
		} catch (Throwable e) {
		}
		return false;
	}
}
