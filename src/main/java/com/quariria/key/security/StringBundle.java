/*
 * Plain mutable holder of string values returned by CryptoStrategy.createBundle. It has no logic,
 * and every field stays null until its setter runs.
 */
package com.quariria.key.security;

public final class StringBundle {

    private String name;

    private String serial;

    private String token;

    private String digest;

    private String version;

    /**
     * Getters return null for any field never set, which is the state of the bundle
     * BasicCryptoStrategy creates.
     */
    public final String getToken() {
        return token;
    }

    public final void setToken(String value) {
        token = value;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value;
    }

    public final String getDigest() {
        return digest;
    }

    public final void setDigest(String value) {
        digest = value;
    }

    public final String getVersion() {
        return version;
    }

    public final void setVersion(String value) {
        version = value;
    }

    public final String getSerial() {
        return serial;
    }

    public final void setSerial(String value) {
        serial = value;
    }

}
