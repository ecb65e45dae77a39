/*
 * Groups IV, wrapped key and payload bytes as one mutable holder.
 */
package com.quariria.security;

class EncryptedPayload {
    public byte[] iv;
    public byte[] wrappedKey;
    public byte[] payload;

    public EncryptedPayload() {
    }
}
