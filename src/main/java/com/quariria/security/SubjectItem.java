package com.quariria.security;

/** One attribute of a certificate request subject, such as "CN" with its value. */
final class SubjectItem {
    final String key;
    final String value;

    SubjectItem(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
