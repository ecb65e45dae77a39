// Stand-in for Meituan Robust (hot-fix runtime): the type of the per-class patch hook fields. No patch is ever
// loaded in this build, so these fields stay null.
package com.meituan.robust;

public interface ChangeQuickRedirect {
}
