package com.quariria.key.crypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.quariria.key.components.implementation.log.LogUtils;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the SDK's request parameters and stored values: AES-GCM with a random key made once per
 * installation; the text form is Base64 of IV and ciphertext.
 */
public final class ResponseDecryptor {
    private static final String TAG = "ResponseDecryptor";
    private static final String PREFS = "quariria_secure_store";
    private static final String KEY_NAME = "storage_key";
    private static final int IV_LEN = 12;
    private static volatile ResponseDecryptor instance;
    private SecretKeySpec key;

    private ResponseDecryptor() {
    }

    public static ResponseDecryptor getInstance() {
        if (instance == null) {
            synchronized (ResponseDecryptor.class) {
                if (instance == null) instance = new ResponseDecryptor();
            }
        }
        return instance;
    }

    public static ResponseDecryptor getIns() {
        return getInstance();
    }

    private synchronized SecretKeySpec key() {
        if (key != null) return key;
        Context context = appContext();
        byte[] raw = null;
        SharedPreferences sp = context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (sp != null) {
            String saved = sp.getString(KEY_NAME, null);
            if (saved != null) raw = Base64.decode(saved, Base64.NO_WRAP);
        }
        if (raw == null) {
            raw = new byte[32];
            new SecureRandom().nextBytes(raw);
            if (sp != null) sp.edit().putString(KEY_NAME, Base64.encodeToString(raw, Base64.NO_WRAP)).apply();
        }
        return key = new SecretKeySpec(raw, "AES");
    }

    /** The running application, as the platform reports it. */
    private static Context appContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    /** Null for null input; the input unchanged if encryption fails. */
    public String encrypt(String plain) {
        if (plain == null) return null;
        try {
            byte[] iv = new byte[IV_LEN];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key(), new GCMParameterSpec(128, iv));
            byte[] enc = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[IV_LEN + enc.length];
            System.arraycopy(iv, 0, out, 0, IV_LEN);
            System.arraycopy(enc, 0, out, IV_LEN, enc.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtils.e(TAG, "encrypt failed: " + e);
            return plain;
        }
    }

    /** Null when the text is not something encrypt made with this installation's key. */
    public String decrypt(String encrypted) {
        if (TextUtils.isEmpty(encrypted)) return encrypted;
        try {
            byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
            if (in.length <= IV_LEN) return null;
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key(), new GCMParameterSpec(128, in, 0, IV_LEN));
            return new String(cipher.doFinal(in, IV_LEN, in.length - IV_LEN), StandardCharsets.UTF_8);
        } catch (Exception e) {
            LogUtils.e(TAG, "decrypt failed: " + e);
            return null;
        }
    }
}
