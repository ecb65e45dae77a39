package com.quariria.security;

/**
 * A simple name and value pair. Both fields are public and may be null.
 */
public final class NamedValue {
    public String name;
    public String value;
}
