/*
 * Adds an authentication header to every outgoing OkHttp request, then passes the request on down
 * the chain. The header is built from the app id, a distribution channel and, when the user is
 * logged in, the stored uid and access token.
 */
package com.rallalio.mylibrary.net.intercepter;

import android.text.TextUtils;

import com.rallalio.mylibrary.BuildConfig;
import com.rallalio.mylibrary.MyLibraryApp;
import com.rallalio.mylibrary.channel.WalleChannelReader;
import com.rallalio.mylibrary.util.Base64Utils;
import com.rallalio.mylibrary.util.SPUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    private SPUtils spUtils;


    @Override
    public Response intercept(Chain chain) throws IOException {
        String channel = WalleChannelReader.getChannel(MyLibraryApp.getApplication());
        Request request;
        // An empty channel falls back to a fixed default, so the channel part of the header is
        // never empty.
        if (TextUtils.isEmpty(channel)){
            channel = "vivo";
        }
        if (SPUtils.isLogin(MyLibraryApp.getApplication())){
            String accessToken = SPUtils.getAccessToken(MyLibraryApp.getApplication());
            int uid = SPUtils.getUid(MyLibraryApp.getApplication());
            // Logged-in example: with APP_ID 187, uid 42 and token abc, the encoded text is
            // 187-<channel>-jianli-42-abc. trim runs on the Base64 result, not on the raw text.
            request = chain.request().newBuilder()
                    .addHeader("authentication", "user " + Base64Utils.encodeToString(BuildConfig.APP_ID + "-" + channel + "-" + "jianli"+"-"+uid+"-"+accessToken).trim())
                    .build();
        }else {
            request = chain.request().newBuilder()
                    .addHeader("authentication", "user " + Base64Utils.encodeToString(BuildConfig.APP_ID + "-" + channel + "-" + "jianli").trim())
                    .build();
        }
        return chain.proceed(request);
    }
}
