// Stand-in for FreeReflection (me.weishu.reflection): lifting the platform's hidden-API restriction is a
// device-level hack that is not rebuilt; unseal does nothing and answers -1 (not unsealed).
package me.weishu.reflection;

import android.content.Context;

public class Reflection {
    public static int unseal(Context context) {
        return -1;
    }
}
