// Stand-in for FreeReflection (me.weishu.reflection): see Reflection; unseal does nothing and answers -1.
package me.weishu.reflection;

import android.content.Context;

public class ReflectionU {
    public static int unseal(Context context) {
        return -1;
    }
}
