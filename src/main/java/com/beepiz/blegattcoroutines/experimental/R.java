package com.beepiz.blegattcoroutines.experimental;

public final class R {

    public static final class string {
        public static final int app_name=0x7f1301eb;

    }

}
