/*
 * Parsed login answer holding the access token and a nested ClientBean with the client's numeric
 * id and VIP flag; the fields have getters only and no setters.
 */
package com.rallalio.mylibrary.bean;

/** A login's token and client. */
public class LoginResponse {
    private String access_token;
    private ClientBean client;

    public String getAccess_token() {
        return access_token;
    }

    public ClientBean getClient() {
        return client;
    }

    public static class ClientBean {
        private int id;
        private boolean is_vip;

        public int getId() {
            return id;
        }

        public boolean getIs_vip() {
            return is_vip;
        }
    }
}
