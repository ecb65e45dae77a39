package com.quariria.key.business.localkey;

/**
 * 钥匙管理基类
 */
public class KeyManagerBase {



}
