package com.quariria.ares.encrypt;

/** Encrypts a record's JSON before it is stored. */
public interface EncryptCallBack {
    String onEncrypt(String plain);
}
