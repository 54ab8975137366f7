/*
 * Shows a three-column grid of items for the pid passed in the intent, loading them page by page
 * from the server as the user scrolls. Tapping an item opens a preview dialog over the whole
 * loaded list. When BuildConfigUtil.isShowTime() is true, though, items past the first three
 * require login and VIP status. Login is offered through a bottom dialog with WeChat, phone and QQ
 * options. The WeChat API is created up front, and a receiver re-registers the app id with WeChat
 * until the activity is destroyed.
 */
package com.rallalio.resume;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.liys.dialoglib.LDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.rallalio.mylibrary.base.BaseActivity;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.resume.adapter.PPTListAdapter;
import com.rallalio.resume.bean.HomeCourseBean;
import com.rallalio.resume.databinding.ActivityPptListBinding;
import com.rallalio.resume.login.LoginActivity;
import com.rallalio.resume.net.HttpEngine;
import com.rallalio.resume.ui.preview.PreviewDialog;
import com.rallalio.resume.util.BuildConfigUtil;
import com.rallalio.resume.util.QqUtils;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class PPTListActivity extends BaseActivity<ActivityPptListBinding> {

    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Next page to request. It starts at 1 and only advances after a successful response for a
     * page that is not the last.
     */
    private int mPageIndex = 1;
    private PPTListAdapter pptListAdapter;

    /**
     * Callers pass the screen title and the id sent with every list request; a missing pid reads
     * as 0 in initData.
     */
    public static void goToPPTListActivity(Context context, String title, int pid) {
        Intent intent = new Intent(context, PPTListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("pid", pid);
        context.startActivity(intent);
    }
    private int pid;

    /**
     * Order matters: the adapter must exist before getListData, initListener and initLoadMore use
     * it, and pid must be read before the first request.
     */
    @Override
    protected void initData() {
        String title = getIntent().getStringExtra("title");
        pid = getIntent().getIntExtra("pid", 0);
        binding.title.setText(title);
        regToWx();
        initRecycleView();
        getListData();
        initListener();
        initLoadMore();
    }

    private void initLoadMore() {
        pptListAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        // With auto load and load-if-not-full-page both enabled, the next page is requested when
        // the end of the list is reached, even if the first page does not fill the screen.
        pptListAdapter.getLoadMoreModule().setAutoLoadMore(true);
        pptListAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
    }

    /**
     * Load-more simply repeats getListData, which reads the current mPageIndex.
     */
    private void loadMore() {
        getListData();
    }

    private void initListener() {
        binding.imgBack.setOnClickListener(view -> finish());
        pptListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
                // Gating example with isShowTime true: positions 0 to 2 always open the preview.
                // Position 5 opens the login dialog for a guest, the preview for a VIP and the VIP
                // center for anyone else.
                if (!BuildConfigUtil.isShowTime()) {
                    showDetailDialog(position);
                    return;
                }
                if (position<3){
                    showDetailDialog(position);
                    return;
                }
                if (!SPUtils.isLogin(PPTListActivity.this)) {
                    login();
                } else {
                    if (SPUtils.isVip(PPTListActivity.this)) {
                        showDetailDialog(position);
                    } else {
                        startActivity(new Intent(PPTListActivity.this, VipCenterActivity.class));
                    }
                }
            }
        });
    }

    private void showDetailDialog(int position) {
        PreviewDialog dialog = new PreviewDialog();
        // The dialog receives the adapter's whole current list along with the tapped index.
        dialog.setDataBeanList(pptListAdapter.getData());
        dialog.setCurrentPosition(position);
        dialog.show(getSupportFragmentManager(), "aa");
    }

    private void initRecycleView() {
        pptListAdapter = new PPTListAdapter();
        binding.recycleView.setLayoutManager(new GridLayoutManager(this, 3));
        binding.recycleView.setAdapter(pptListAdapter);
    }

    private void getListData() {
        // Worked example with last_page 3: page 1 replaces the list and sets mPageIndex to 2. Page
        // 2 is appended and sets it to 3. Page 3 is appended and ends loading, leaving mPageIndex
        // at 3.
        HttpEngine.getHomeCourseList(mPageIndex, pid, new BaseObserver<HomeCourseBean>() {
            @Override
            public void onSuccess(HomeCourseBean response) {
                List<HomeCourseBean.InfoBean.DataBean> data = response.getInfo().getData();
                if (response.getInfo().getCurrent_page() == 1) {
                    pptListAdapter.setList(data);
                } else {
                    pptListAdapter.addData(data);
                }
                if (response.getInfo().getCurrent_page() == response.getInfo().getLast_page()) {
                    pptListAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    pptListAdapter.getLoadMoreModule().loadMoreComplete();
                    mPageIndex = response.getInfo().getCurrent_page() + 1;
                }
                pptListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String message) {
                // mPageIndex is unchanged on failure, so the next load attempt asks for the same
                // page again.
                pptListAdapter.getLoadMoreModule().loadMoreFail();
            }
        });
    }

    private IWXAPI api;
    private BroadcastReceiver broadcastReceiver;

    /**
     * Creates the WeChat API and re-registers the app id whenever WeChat broadcasts its refresh
     * action, until the activity is destroyed.
     */
    public void regToWx() {
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        //将应用的appId注册到微信
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                //建议动态监听微信启动广播进行注册到微信
                api.registerApp(WX_APP_ID);
            }
        };
        //监听微信启动广播
        registerReceiver(broadcastReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    @Override
    protected void onDestroy() {
        // Pairs the registerReceiver call in regToWx; the receiver is unregistered before the
        // superclass teardown.
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    /**
     * Held in a field so the click listener can dismiss the dialog it was built into.
     */
    LDialog dialog;

    public void login() {
        dialog = LDialog.newInstance(this, R.layout.login_dialog)
                .setGravity(Gravity.BOTTOM)
                .setOnClickListener(new LDialog.DialogOnClickListener() {
                    @Override
                    public void onClick(View v, LDialog lDialog) {
                        // Each of the three options starts its login flow and then dismisses the
                        // dialog; any other click is ignored.
                        switch (v.getId()) {
                            case R.id.wxLogin:
                                wxLogin();
                                dialog.dismiss();
                                break;
                            case R.id.phoneLogin:
                                startActivity(new Intent(PPTListActivity.this, LoginActivity.class));
                                dialog.dismiss();
                                break;
                            case R.id.qqLogin:
                                QqUtils.getInstance().login(PPTListActivity.this);
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                }, R.id.wxLogin, R.id.phoneLogin, R.id.qqLogin);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        QqUtils.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void wxLogin() {
        // Without the WeChat client installed, only a toast is shown. Otherwise an authorization
        // request for user info is sent to WeChat.
        if (!api.isWXAppInstalled()) {
            //提醒用户没有安装微信客户端
            Toast.makeText(this, "您还未安装微信客户端！", Toast.LENGTH_LONG).show();
        } else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            api.sendReq(req);
        }
    }
}
