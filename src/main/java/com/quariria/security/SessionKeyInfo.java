package com.quariria.security;

/** Keys of one secure-session message: the session key, the MAC key and the IV for this message. */
final class SessionKeyInfo {
    byte[] ciphertext;
    byte[] signature;
    byte[] iv;
}
