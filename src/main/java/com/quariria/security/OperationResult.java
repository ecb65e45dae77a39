package com.quariria.security;

/**
 * Generic result holder. data and errorMessage may be null.
 */
public class OperationResult {
    public int resultCode;
    public String errorMessage;
    public byte[] data;
}
