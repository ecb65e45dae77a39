/*
 * Wraps a single public int carType, 0 unless set.
 */
package com.lanrifen.nioapp.bean;

public class PugcCarType {

    public int carType;
}
