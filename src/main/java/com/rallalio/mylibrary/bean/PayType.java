package com.rallalio.mylibrary.bean;

/** A served payment type, "wechat" or "alipay". */
public class PayType {
    private String pay_type;
    private String name;

    public String getPay_type() {
        return pay_type;
    }
}
