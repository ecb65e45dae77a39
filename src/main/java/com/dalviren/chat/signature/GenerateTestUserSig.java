package com.dalviren.chat.signature;

/** The calling service's app id; this build has none (0), the IM login's signature is used as is. */
public final class GenerateTestUserSig {
    public static final int SDKAPPID = 0;

    private GenerateTestUserSig() {
    }
}
