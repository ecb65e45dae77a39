package com.quariria.key.sdk;

/**
 * Holds the SDK's security-type choice, an enum with an AES-based mode and a PKI-based mode.
 */
public final class KeySdkConfig {
    public  enum  SecurityType{
        QuariRiaTA_AES,
        QuariRiaTA_PKI,
    }
}
