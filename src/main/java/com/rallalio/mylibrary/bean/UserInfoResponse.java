/*
 * id and username are parsed but have no getters; only is_vip is read, through getIs_vip.
 */
package com.rallalio.mylibrary.bean;

/** The logged-in user. */
public class UserInfoResponse {
    private int id;
    private String username;
    private boolean is_vip;

    public boolean getIs_vip() {
        return is_vip;
    }
}
