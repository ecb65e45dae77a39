package com.brinorix.common.web;

/** Body of every key-server answer: code (YFErrorCode.CODE_SUCCESS on success), message and data. */
public class ResponseResult<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() { return code; }

    public void setCode(int code) { this.code = code; }

    public String getMsg() { return msg; }

    public void setMsg(String msg) { this.msg = msg; }

    public T getData() { return data; }

    public void setData(T data) { this.data = data; }

    @Override
    public String toString() {
        return "ResponseResult{code=" + code + ", msg=" + msg + ", data=" + data + '}';
    }
}
