/*
 * Converts dp values to whole pixels using the system display metrics, unless a patch returns the
 * result.
 */
package com.m7.imkfsdk.utils;

import android.content.res.Resources;
import android.util.TypedValue;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PixelUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int dp2px(float f) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(f)}, (Object) null, changeQuickRedirect, true, 20268, new Class[]{Float.TYPE}, Integer.TYPE);
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP; the cast truncates, so 1.3 dp at density 2.0
        // gives 2.6, which becomes 2.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : (int) TypedValue.applyDimension(1, f, Resources.getSystem().getDisplayMetrics());
    }
}
