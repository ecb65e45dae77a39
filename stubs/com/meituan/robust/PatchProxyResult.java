// Stand-in for Meituan Robust (hot-fix runtime): the answer of PatchProxy.proxy.
package com.meituan.robust;

public class PatchProxyResult {
    /** True only when a patch took over the call; never the case here. */
    public boolean isSupported = false;
    /** The patched method's return value; unused while isSupported is false. */
    public Object result;
}
