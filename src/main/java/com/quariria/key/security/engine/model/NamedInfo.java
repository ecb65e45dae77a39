package com.quariria.key.security.engine.model;

/** A name and value pair; either may be null. */
public class NamedInfo {
    public String name;
    public String value;
}
