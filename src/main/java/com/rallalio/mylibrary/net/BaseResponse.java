/*
 * BaseObserver treats code 200 as success and passes data on; otherwise only msg is used.
 */
package com.rallalio.mylibrary.net;

/** The server's envelope {code, msg, data}. */
public class BaseResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
