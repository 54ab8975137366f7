/*
 * Static getters and setters over the private preferences file mylibrary_sp, one key each for the
 * login flag, access token, uid, VIP flag and first-open flag; setters use apply, so the write to
 * disk is asynchronous while later reads see the new value at once.
 */
package com.rallalio.mylibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Login state and flags kept in one SharedPreferences file. */
public class SPUtils {
    private static final String NAME = "mylibrary_sp";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean isLogin(Context context) {
        return sp(context).getBoolean("is_login", false);
    }

    public static void setHasLogin(Context context, boolean hasLogin) {
        sp(context).edit().putBoolean("is_login", hasLogin).apply();
    }

    public static String getAccessToken(Context context) {
        return sp(context).getString("access_token", "");
    }

    public static void setAccessToken(Context context, String accessToken) {
        sp(context).edit().putString("access_token", accessToken).apply();
    }

    /**
     * Returns 0 when no uid has been stored.
     */
    public static int getUid(Context context) {
        return sp(context).getInt("uid", 0);
    }

    public static void setUid(Context context, int uid) {
        sp(context).edit().putInt("uid", uid).apply();
    }

    /**
     * VipCenterActivity refreshes this flag from the server and reads it to decide whether leaving
     * the screen asks the user to stay.
     */
    public static boolean isVip(Context context) {
        return sp(context).getBoolean("is_vip", false);
    }

    public static void setVip(Context context, boolean vip) {
        sp(context).edit().putBoolean("is_vip", vip).apply();
    }

    /**
     * Defaults to true, so a fresh install reads as a first open until setIsFirstOpen(false) is
     * stored.
     */
    public static boolean getIsFirstOpen(Context context) {
        return sp(context).getBoolean("is_first_open", true);
    }

    public static void setIsFirstOpen(Context context, boolean isFirstOpen) {
        sp(context).edit().putBoolean("is_first_open", isFirstOpen).apply();
    }
}
