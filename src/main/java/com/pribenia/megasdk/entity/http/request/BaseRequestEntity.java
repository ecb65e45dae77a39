package com.pribenia.megasdk.entity.http.request;

import java.io.Serializable;

/**
 * 所有请求类的基类
 */
public class BaseRequestEntity implements Serializable {
}
