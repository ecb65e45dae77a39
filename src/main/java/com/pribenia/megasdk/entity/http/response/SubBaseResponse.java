/*
 * Generic envelope like MegaBaseResponse that adds a typed data payload to BaseResponse without an
 * explicit key annotation.
 */
package com.pribenia.megasdk.entity.http.response;

import java.io.Serializable;

/**
 * @FileName:com.pribenia.megasdk.entity.http.response.SubBaseResponse.java
 */
public class SubBaseResponse<T> extends BaseResponse implements Serializable {
    public T data;
}
