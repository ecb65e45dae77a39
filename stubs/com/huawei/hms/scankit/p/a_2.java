// Stand-in for HMS ScanKit's internal "not found / bad format" exception (com.huawei.hms.scankit.p),
// thrown by the repo's scankit table class z7 when no symbol size matches.
package com.huawei.hms.scankit.p;

public final class a_2 extends Exception {
    private static final a_2 INSTANCE = new a_2();

    private a_2() {
        super(null, null, false, false);
    }

    public static a_2 a() {
        return INSTANCE;
    }
}
