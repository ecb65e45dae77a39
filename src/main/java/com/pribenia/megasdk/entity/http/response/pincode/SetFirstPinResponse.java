/*
 * Reads the reply to setting the first pin, whose data carries two strings, a certificate and a
 * private key, under the keys tls_cert and tls_private_key.
 */
package com.pribenia.megasdk.entity.http.response.pincode;

import com.pribenia.megasdk.entity.http.response.BaseResponse;

public class SetFirstPinResponse extends BaseResponse {
    public Data data;

    public class Data {
        public String tls_cert;
        public String tls_private_key;
    }
}
