/*
 * Pairs a content string with an int type, both public fields without accessors.
 */
package com.lanrifen.nioapp.bean;

public class QrScanModel {
    public String content;
    public int type;
}
