/*
 * Base fragment for view-binding screens that adds a sign-in flow: a dialog at the bottom of the
 * screen offering WeChat, phone or QQ login. WeChat login depends on regToWx having run first,
 * because that call creates the API handle and registers a receiver on the activity. onDestroyView
 * unregisters that receiver. wxLogin checks that WeChat is installed, then sends an authorization
 * request with the userinfo scope.
 */
package com.rallalio.resume.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.viewbinding.ViewBinding;

import com.liys.dialoglib.LDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.rallalio.mylibrary.base.BaseFragment;
import com.rallalio.resume.R;
import com.rallalio.resume.login.LoginActivity;
import com.rallalio.resume.util.QqUtils;

public abstract class MyBaseFragment<T extends ViewBinding> extends BaseFragment<T> {

    /**
     * Null until regToWx runs.
     */
    private IWXAPI api;
    /**
     * Kept so onDestroyView can unregister the same receiver that was registered on the activity.
     */
    private BroadcastReceiver receiver;
    /**
     * Held in a field so the click listener can dismiss the dialog that is showing.
     */
    LDialog dialog;


    /**
     * Must run before wxLogin, which uses api and throws NullPointerException if it is unset. It
     * registers a receiver on the activity, until this view is destroyed, which registers the app
     * again whenever WeChat broadcasts its refresh action.
     */
    public void regToWx() {
        // 通过 WXAPIFactory 工厂，获取 IWXAPI 示例
        api = WXAPIFactory.createWXAPI(requireActivity(), "YOUR_WX_APP_ID", true);

//建议动态监听微信启动广播进行注册到微信
        requireActivity().registerReceiver(receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                api.registerApp("YOUR_WX_APP_ID");
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // regToWx may never have run, and unregistering a receiver that is not registered throws
        // IllegalArgumentException. Clearing the field keeps a later call from unregistering it a
        // second time.
        if (receiver != null) {
            requireActivity().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * The dialog is assigned inside the expression before show(), so the field is already set when
     * a click calls dismiss. Only the three ids listed at the end get this listener.
     */
    public void login() {
        (dialog = LDialog.newInstance(requireActivity(), R.layout.login_dialog)
                .setGravity(Gravity.BOTTOM)
                .setOnClickListener(new LDialog.DialogOnClickListener() {
                                        @Override
                                        public void onClick(View view, LDialog lDialog) {
                                            // Each branch starts its sign-in and then closes the
                                            // dialog. Any other id is ignored and the dialog stays
                                            // open.
                                            switch (view.getId()) {
                                                case R.id.wxLogin:
                                                    wxLogin();
                                                    dialog.dismiss();
                                                    break;
                                                case R.id.phoneLogin:
                                                    startActivity(new Intent(requireActivity(), LoginActivity.class));
                                                    dialog.dismiss();
                                                    break;
                                                case R.id.qqLogin:
                                                    QqUtils.getInstance().login(requireActivity());
                                                    dialog.dismiss();
                                                    break;
                                            }
                                        }
                                    }
                        , R.id.wxLogin, R.id.phoneLogin, R.id.qqLogin)).show();
    }

    /**
     * Needs regToWx to have set api first.
     */
    public void wxLogin() {
        // Shows a long toast telling the user that the WeChat client is not installed, and sends
        // no request.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(requireActivity(), "您还未安装微信客户端！", Toast.LENGTH_LONG).show();
            return;
        }
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
    }
}
