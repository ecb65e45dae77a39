/*
 * Response body whose data object carries TLS and device key material as strings. The device
 * certificate can be parsed into an X509Certificate, which is cached on the Data instance, and its
 * serial number read as hex.
 */
package com.pribenia.megasdk.entity.certificate;

import com.google.gson.annotations.SerializedName;
import com.pribenia.megasdk.entity.http.response.BaseResponse;
import com.pribenia.megasdk.utils.logger.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class CertificateResponse extends BaseResponse {

    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("tls_private_key")
        public String key;
        @SerializedName("tls_cert")
        public String cert;

        @SerializedName("device_cert")
        public String deviceCert;
        @SerializedName("device_private_key")
        public String devicePrivateKey;

        /**
         * Parsed form of deviceCert, filled lazily by getX509CertificateForVKey.
         */
        private X509Certificate mX509Certificate;

        /**
         * Parses deviceCert once with the standard X.509 factory, which accepts DER or PEM encoded
         * bytes. On a parse or stream error it logs and returns null, and the cache stays empty so
         * the next call tries again.
         */
        private X509Certificate getX509CertificateForVKey() {
            CertificateFactory certificatefactory;
            InputStream inputStream;
            if (mX509Certificate == null) {
                try {
                    certificatefactory = CertificateFactory.getInstance("X.509");
                    inputStream = new ByteArrayInputStream(deviceCert.getBytes());
                    mX509Certificate = (X509Certificate) certificatefactory.generateCertificate(inputStream);
                    inputStream.close();
                } catch (CertificateException e) {
                    e.printStackTrace();
                    LogUtil.e("getX509CertificateForVKey error:", e);
                } catch (IOException e) {
                    e.printStackTrace();
                    LogUtil.e("getX509CertificateForVKey error:", e);
                }
            }
            return mX509Certificate;
        }

        public String getSerialNumberForVKey() {
            // BigInteger.toString(16) gives lowercase hex with no leading zeros, so a serial of
            // 255 reads "ff".
            return getX509CertificateForVKey().getSerialNumber().toString(16);
        }
    }
}
