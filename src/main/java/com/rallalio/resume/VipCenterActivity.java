/*
 * Plan list and payment screen: onCreate wires up the list, the WeChat API and the pay buttons,
 * then requests the plans and the offered pay types, while onResume refreshes the stored VIP flag.
 * A tap selects one plan, and each pay button sends the selected plan's amount and vip value to
 * HttpEngine, then hands the returned order to the WeChat or Alipay SDK. Back reads the stored VIP
 * flag and, without VIP, shows NoVipTipsDialog, whose cancel button closes the screen.
 */
package com.rallalio.resume;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.rallalio.mylibrary.bean.AliPayResponse;
import com.rallalio.mylibrary.bean.PayConfigResponse;
import com.rallalio.mylibrary.bean.PayType;
import com.rallalio.mylibrary.bean.UserInfoResponse;
import com.rallalio.mylibrary.bean.WeChartPayResponse;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.net.observer.MyObserver;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.mylibrary.util.ToastUtils;
import com.rallalio.resume.adapter.VipDetailAdapter;
import com.rallalio.resume.dialog.NoVipTipsDialog;
import com.rallalio.resume.net.HttpEngine;
import com.rallalio.resume.util.Constants;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

/** VIP plans with WeChat and Alipay payment; leaving without VIP asks to stay. */
public class VipCenterActivity extends AppCompatActivity {
    private VipDetailAdapter adapter;
    private TextView wxPayTv;
    private TextView aliPayTv;
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_center);
        // Routed through onBackPressed so the back image gets the same VIP check as the system
        // back button.
        findViewById(R.id.imgBack).setOnClickListener(view -> onBackPressed());
        wxPayTv = findViewById(R.id.wxPayTv);
        aliPayTv = findViewById(R.id.aliPayTv);
        RecyclerView recyclerView = findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VipDetailAdapter();
        recyclerView.setAdapter(adapter);
        // Selection lives in the beans: the tapped plan, compared by identity, becomes selected
        // and every other plan is cleared, so at most one plan is selected.
        adapter.setOnItemClickListener((a, view, position) -> {
            PayConfigResponse.InfoBean tapped = adapter.getItem(position);
            for (PayConfigResponse.InfoBean plan : adapter.getData()) {
                plan.setSelected(plan == tapped);
            }
            adapter.notifyDataSetChanged();
        });
        // The WeChat API is registered with Constants.APP_ID before either pay button can use it.
        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID, true);
        api.registerApp(Constants.APP_ID);
        wxPayTv.setOnClickListener(view -> wxPay());
        aliPayTv.setOnClickListener(view -> aliPay());
        // Both requests run independently; the plans load behind a loading dialog, the pay types
        // without one.
        getPayConfig();
        getPayType();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, e.g. after coming back from a payment app, so the stored VIP flag
        // follows the server.
        getUserInfo();
    }

    private void getPayConfig() {
        HttpEngine.getPayConfig(new MyObserver<PayConfigResponse>(this) {
            @Override
            public void onSuccess(PayConfigResponse response) {
                adapter.setList(response.getInfo());
            }

            // Failures are ignored, so a failed request leaves the list as it was.
            @Override
            public void onFail(String message) {
            }
        });
    }

    private void getPayType() {
        HttpEngine.getPayType(new BaseObserver<List<PayType>>() {
            @Override
            public void onSuccess(List<PayType> response) {
                boolean hasWx = false;
                boolean hasAli = false;
                // Only "wechat" and "alipay" count and other types are ignored; a button whose
                // type is absent is hidden.
                for (PayType payType : response) {
                    if ("wechat".equals(payType.getPay_type())) {
                        hasWx = true;
                    } else if ("alipay".equals(payType.getPay_type())) {
                        hasAli = true;
                    }
                }
                // The adapter gets the same flags before it redraws.
                adapter.setHasWx(hasWx);
                adapter.setHasAli(hasAli);
                adapter.notifyDataSetChanged();
                wxPayTv.setVisibility(hasWx ? View.VISIBLE : View.GONE);
                aliPayTv.setVisibility(hasAli ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFail(String message) {
            }
        });
    }

    private void getUserInfo() {
        HttpEngine.getUserInfo(new BaseObserver<UserInfoResponse>() {
            @Override
            public void onSuccess(UserInfoResponse response) {
                // Only the stored VIP flag is updated; onBackPressed reads it.
                SPUtils.setVip(VipCenterActivity.this, response.getIs_vip());
            }

            @Override
            public void onFail(String message) {
            }
        });
    }

    /**
     * Returns the first selected plan, or null when none is selected; the tap handler keeps the
     * selection to one plan.
     */
    private PayConfigResponse.InfoBean getSelected() {
        for (PayConfigResponse.InfoBean plan : adapter.getData()) {
            if (plan.isSelected()) {
                return plan;
            }
        }
        return null;
    }

    private void wxPay() {
        // Checked before the plan, so a missing WeChat client shows a toast saying WeChat is not
        // installed even when no plan is chosen.
        if (!api.isWXAppInstalled()) {
            ToastUtils.show("您还未安装微信客户端！");
            return;
        }
        PayConfigResponse.InfoBean selected = getSelected();
        // With no plan selected, both pay buttons do nothing and show no message.
        if (selected == null) {
            return;
        }
        // Sends the plan's WeChat amount string and its vip value; the answer is copied field by
        // field into a PayReq and handed to the WeChat app.
        HttpEngine.pay(selected.getWechat_amount(), selected.getVip(), new MyObserver<WeChartPayResponse>(this) {
            @Override
            public void onSuccess(WeChartPayResponse response) {
                PayReq req = new PayReq();
                req.appId = response.getAppid();
                req.partnerId = response.getPartnerid();
                req.prepayId = response.getPrepayid();
                req.packageValue = response.getPackageValue();
                req.nonceStr = response.getNoncestr();
                req.timeStamp = response.getTimestamp();
                req.sign = response.getSign();
                api.sendReq(req);
            }

            @Override
            public void onFail(String message) {
                ToastUtils.show(message);
            }
        });
    }

    private void aliPay() {
        PayConfigResponse.InfoBean selected = getSelected();
        if (selected == null) {
            return;
        }
        HttpEngine.aliPay(selected.getAlipay_amount(), selected.getVip(), new MyObserver<AliPayResponse>(this) {
            @Override
            public void onSuccess(AliPayResponse response) {
                String orderString = response.getOrder_string();
                // PayTask.payV2 blocks, so it runs on a new thread, and the result is posted back
                // with runOnUiThread before any toast or activity call.
                new Thread(() -> {
                    Map<String, String> result = new PayTask(VipCenterActivity.this).payV2(orderString, true);
                    runOnUiThread(() -> {
                        // A resultStatus of "9000" counts as success: it toasts that payment
                        // succeeded and calls getUserInfo to refresh VIP. Any other status,
                        // including a cancel, toasts that payment failed.
                        if ("9000".equals(result.get("resultStatus"))) {
                            ToastUtils.show("支付成功");
                            getUserInfo();
                        } else {
                            ToastUtils.show("支付失败");
                        }
                    });
                }).start();
            }

            @Override
            public void onFail(String message) {
                ToastUtils.show(message);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A VIP leaves normally; otherwise the dialog's cancel button finishes the screen and its
        // confirm button keeps the user here.
        if (SPUtils.isVip(this)) {
            super.onBackPressed();
            return;
        }
        NoVipTipsDialog dialog = new NoVipTipsDialog();
        dialog.setDialogClickInterface(new NoVipTipsDialog.DialogClickInterface() {
            @Override
            public void cancelIsClick() {
                finish();
            }

            @Override
            public void sureIsClick() {
            }
        });
        dialog.show(getSupportFragmentManager(), "noVipTips");
    }
}
