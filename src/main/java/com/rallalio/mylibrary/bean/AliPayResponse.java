package com.rallalio.mylibrary.bean;

/** An Alipay order string. */
public class AliPayResponse {
    private String order_string;

    public String getOrder_string() {
        return order_string;
    }
}
