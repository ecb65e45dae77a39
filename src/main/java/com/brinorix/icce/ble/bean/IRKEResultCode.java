package com.brinorix.icce.ble.bean;

/** Result byte of a remote keyless (RKE) command answer. */
public interface IRKEResultCode {
    int RKE_SUCCESS = 0x00;
    int RKE_SUCCESS_WITH_TIP = 0x01;
    int RKE_FAIL = 0x02;
    int RKE_REFUSED = 0x03;
    int RKE_UNSUPPORTED = 0x04;
    int RKE_TIMEOUT = 0x05;
    int RKE_EXECUTING = 0x06;
}
