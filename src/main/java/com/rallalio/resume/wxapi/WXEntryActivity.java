/*
 * Receives WeChat SDK callbacks: onCreate and onNewIntent pass each incoming intent to the API,
 * which calls back into onResp. A successful authorization response carries a code that HttpEngine
 * exchanges for a login. The result is stored through SPUtils and posted on the default EventBus.
 * Each branch of onResp ends with finish.
 */
package com.rallalio.resume.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.rallalio.mylibrary.bean.LoginResponse;
import com.rallalio.mylibrary.net.observer.MyObserver;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.mylibrary.util.ToastUtils;
import com.rallalio.resume.net.HttpEngine;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/** Receives WeChat's answer to the login request and trades its code for a login. */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        // handleIntent parses the launching intent and calls onReq or onResp on this activity.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent when the activity is reused rather
        // than re-created.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Cancelled or failed authorizations and responses of other kinds only close the screen.
        if (!(resp instanceof SendAuth.Resp) || resp.errCode != BaseResp.ErrCode.ERR_OK) {
            finish();
            return;
        }
        HttpEngine.getAccessToken(((SendAuth.Resp) resp).code, new MyObserver<LoginResponse>(this) {
            @Override
            public void onSuccess(LoginResponse loginResponse) {
                // Login flag, token, uid and VIP status are all written before the event is
                // posted.
                SPUtils.setHasLogin(WXEntryActivity.this, true);
                SPUtils.setAccessToken(WXEntryActivity.this, loginResponse.getAccess_token());
                SPUtils.setUid(WXEntryActivity.this, loginResponse.getClient().getId());
                SPUtils.setVip(WXEntryActivity.this, loginResponse.getClient().getIs_vip());
                // Subscribers on the default bus receive the whole LoginResponse.
                EventBus.getDefault().post(loginResponse);
                ToastUtils.show("登陆成功");
                finish();
            }

            @Override
            public void onFail(String message) {
                ToastUtils.show(message);
                finish();
            }
        });
    }
}
