package com.brinorix.digitalkey.provider;

import android.util.Base64;

import com.brinorix.common.utils.AESUtils;
import com.brinorix.common.utils.LogUtils;
import com.brinorix.common.utils.SPUtils;
import com.brinorix.digitalkey.DigitalKeyService;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** A per-user RSA key pair, made on first use and kept in the SDK's preferences. */
public class PkiProvider implements IPkiProvider {
    private static final String TAG = "PkiProvider";
    private final String userId;
    private KeyPair keyPair;

    public PkiProvider(String userId) {
        this.userId = userId;
    }

    private synchronized KeyPair keyPair() {
        if (keyPair != null) return keyPair;
        SPUtils sp = new SPUtils(DigitalKeyService.getInstance().getContext());
        String pubName = "pki_pub_" + userId, priName = "pki_pri_" + userId;
        try {
            KeyFactory kf = KeyFactory.getInstance("RSA");
            String pub = (String) sp.get(pubName, "");
            String pri = (String) sp.get(priName, "");
            if (!pub.isEmpty() && !pri.isEmpty()) {
                PublicKey publicKey = kf.generatePublic(new X509EncodedKeySpec(Base64.decode(pub, Base64.NO_WRAP)));
                PrivateKey privateKey = kf.generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(pri, Base64.NO_WRAP)));
                return keyPair = new KeyPair(publicKey, privateKey);
            }
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            keyPair = generator.generateKeyPair();
            sp.put(pubName, Base64.encodeToString(keyPair.getPublic().getEncoded(), Base64.NO_WRAP));
            sp.put(priName, Base64.encodeToString(keyPair.getPrivate().getEncoded(), Base64.NO_WRAP));
        } catch (Exception e) {
            LogUtils.exception(TAG, "keyPair", e);
        }
        return keyPair;
    }

    @Override
    public byte[] getPhonePublicKey() {
        KeyPair kp = keyPair();
        return kp == null ? new byte[0] : kp.getPublic().getEncoded();
    }

    @Override
    public byte[] decrypt(byte[] data, String alg, byte[] iv) {
        try {
            Cipher cipher = Cipher.getInstance(alg);
            cipher.init(Cipher.DECRYPT_MODE, keyPair().getPrivate());
            return cipher.doFinal(data);
        } catch (Exception e) {
            LogUtils.exception(TAG, "decrypt", e, alg);
            return null;
        }
    }

    @Override
    public byte[] decrypt(byte[] key, byte[] data, String alg, byte[] iv) {
        return AESUtils.decrypt(new SecretKeySpec(key, "AES"), data, alg, iv);
    }
}
