/*
 * Groups seed, wrapped key and digest bytes as one mutable holder.
 */
package com.quariria.security;

class KeyBundle {
    public byte[] seed;
    public byte[] wrappedKey;
    public byte[] digest;

    public KeyBundle() {
    }
}
