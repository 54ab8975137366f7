/*
 * Two private string fields, qq and wechat, with no accessors or setters.
 */
package com.rallalio.mylibrary.bean;

/** Customer-service contacts. */
public class CustomerServiceResponse {
    private String qq;
    private String wechat;
}
