/*
 * Abstract class with no members, usable only as a supertype.
 */
package com.bilibili.app.comm.bh.callback;

abstract public class WebViewClientBase {

}
