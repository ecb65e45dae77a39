package com.lanrifen.sharesdk.bean;

/**
 * A WeChat pay request built from the order service's answer: the same fields as
 * {@link WXPayBean}.
 */
public class WxPayRequest extends WXPayBean {
}
