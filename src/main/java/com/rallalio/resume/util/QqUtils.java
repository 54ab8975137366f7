/*
 * Runs QQ sign-in through the Tencent SDK and then signs the user in to the app's own server. A
 * single shared instance acts as its own SDK listener: login starts the SDK flow, the host
 * activity must forward onActivityResult so the SDK can deliver the result, and onComplete takes
 * the token and openid and then asks for the user's profile. Once a nickname and avatar URL are
 * known, loginServer sends them with the openid. A success posts the LoginResponse on EventBus and
 * stores the login state through SPUtils. The activity, openid and profile fields carry state
 * between these callbacks.
 */
package com.rallalio.resume.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.connect.UserInfo;
import com.tencent.open.utils.HttpUtils;
import com.tencent.tauth.IRequestListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.rallalio.mylibrary.bean.LoginResponse;
import com.rallalio.mylibrary.net.observer.MyObserver;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.mylibrary.util.ToastUtils;
import com.rallalio.resume.App;
import com.rallalio.resume.R;
import com.rallalio.resume.net.HttpEngine;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class QqUtils implements IUiListener, IRequestListener {
    private static QqUtils qqUtils;
    private Tencent tencent;
    private Activity mActivity;
    private String appId;
    /**
     * Profile fields filled across onComplete calls; both must be non-empty before loginServer
     * runs.
     */
    String figureurl_2;
    String openId, nickname;

    private QqUtils() {
        // Created once with the app id from resources, and it lives as long as the singleton.
        tencent = Tencent.createInstance(App.getInstance().getString(R.string.qq_id), App.getInstance(), "com.rallalio.resume");
    }

    public static QqUtils getInstance() {
        // Double-checked creation: the lock is only taken while no instance exists yet.
        if (qqUtils == null) {
            synchronized (QqUtils.class) {
                if (qqUtils == null) {
                    qqUtils = new QqUtils();
                }
            }
        }
        return qqUtils;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (tencent != null) {
            // Results go to the SDK only while the app has no stored login, so once a login is
            // saved they are ignored.
            if (!SPUtils.isLogin(App.getInstance())) {
                Tencent.onActivityResultData(requestCode, resultCode, data, this);
            }
        }
    }

    public void login(Activity activity) {
        mActivity = activity;
        // The user info of an earlier login must not go out with the new openid.
        nickname = null;
        figureurl_2 = null;
        // Clears any SDK session before a new login with the full scope "all".
        tencent.logout(activity);
        tencent.login(activity, "all", this);
    }

    @Override
    public void onComplete(Object response) {
        try {
            // Handles both the login reply and the profile reply from getUserInfo, since both
            // arrive here. Each field is taken only when present, so values from an earlier pass
            // are kept.
            JSONObject result = new JSONObject(response.toString());
            if (result.has("openid")) {
                openId = result.getString("openid");
            }
            if (result.has("nickname")) {
                nickname = result.getString("nickname");
            }
            if (result.has("figureurl_2")) {
                figureurl_2 = result.getString("figureurl_2");
            }
            try {
                // getString throws when a key is missing. The inner catch turns that into the
                // failure path without leaving the method, so the profile check below still runs.
                String access_token = result.getString("access_token");
                String expires_in = result.getString("expires_in");
                if (TextUtils.isEmpty(access_token) || TextUtils.isEmpty(expires_in) || TextUtils.isEmpty(openId)) {
                    toast();
                } else {
                    tencent.setAccessToken(access_token, expires_in);
                    tencent.setOpenId(openId);
                    appId = openId;
                    UserInfo userInfo = new UserInfo(App.getInstance(), tencent.getQQToken());
                    // Asks for the profile asynchronously; its reply comes back to
                    // onComplete(Object) carrying nickname and figureurl_2.
                    userInfo.getUserInfo(this);
                }

            } catch (Exception e) {
                e.printStackTrace();
                toast();
            }

            // Runs on whichever pass first has both profile fields, using the openid kept from the
            // login pass.
            if (!TextUtils.isEmpty(nickname) && !TextUtils.isEmpty(figureurl_2)) {
                loginServer(nickname, figureurl_2, openId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            toast();
        }
    }

    private void loginServer(String nickname, String figureurl_2, String openId) {
        // MyObserver gets mActivity, which is the activity passed to login.
        HttpEngine.qqLogin(nickname, figureurl_2, openId, new MyObserver<LoginResponse>(mActivity) {
            @Override
            public void onSuccess(LoginResponse loginResponse) {
                ToastUtils.show("登陆成功");
                EventBus.getDefault().post(loginResponse);
                saveLoginUser(loginResponse);
            }

            @Override
            public void onFail(String errorMsg) {
                ToastUtils.show(errorMsg);
            }
        });
    }

    /**
     * Stores the login flag, the server access token, the client id and the VIP flag. The login
     * flag also stops onActivityResult from forwarding further SDK results.
     */
    private void saveLoginUser(LoginResponse loginResponse) {
        SPUtils.setHasLogin(mActivity, true);
        SPUtils.setAccessToken(mActivity, loginResponse.getAccess_token());
        SPUtils.setUid(mActivity, loginResponse.getClient().getId());
        SPUtils.setVip(mActivity, loginResponse.getClient().getIs_vip());
    }


    @Override
    public void onError(UiError uiError) {
        toast();
        Log.i("devlog", "  onError   " + uiError.errorMessage);
    }

    @Override
    public void onCancel() {
        // A cancelled login only logs; no field is reset.
        Log.i("devlog", "  onCancel   ");
    }

    @Override
    public void onWarning(int i) {
        Log.i("devlog", "  onWarning   " + i);
    }

    @Override
    public void onComplete(JSONObject jsonObject) {
        // Request-listener callback that only logs the JSON it receives.
        Log.i("devlog", " 获取到用户信息    " + jsonObject.toString());
    }

    @Override
    public void onIOException(IOException e) {
        // The request failures below go to toast(), apart from the connect-timeout handler, which
        // does nothing.
        toast();
    }

    @Override
    public void onMalformedURLException(MalformedURLException e) {
        toast();
    }

    @Override
    public void onJSONException(JSONException e) {
        toast();
    }

    @Override
    public void onConnectTimeoutException(ConnectTimeoutException e) {

    }

    @Override
    public void onSocketTimeoutException(SocketTimeoutException e) {
        toast();
    }

    @Override
    public void onNetworkUnavailableException(HttpUtils.NetworkUnavailableException e) {
        toast();
    }

    @Override
    public void onHttpStatusException(HttpUtils.HttpStatusException e) {
        toast();
    }

    @Override
    public void onUnknowException(Exception e) {
        toast();
    }

    private void toast() {
    }
}
