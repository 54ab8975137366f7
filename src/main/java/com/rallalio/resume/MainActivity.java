/*
 * Hosts the bottom-navigation screens and, on launch, runs three independent steps: it shows a
 * dialog ad over the decor view, fetches the user-agreement and privacy-policy URLs, and, on first
 * open, shows a consent dialog. The consent text carries two tappable titles that open those URLs
 * in an in-app web page, so the titles only lead somewhere once the fetch has filled the fields.
 * Agreeing clears the first-open flag; cancelling closes the activity. Exiting with Back takes two
 * presses within two seconds, and activity results are also handed to the QQ helper.
 */
package com.rallalio.resume;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rallalio.mylibrary.bean.AgreeMentResponse;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.net.util.NetWorkUtil;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.mylibrary.util.ToastUtils;
import com.rallalio.resume.databinding.ActivityMainBinding;
import com.rallalio.resume.dialog.UserAgreementDialog;
import com.rallalio.resume.net.HttpEngine;
import com.rallalio.resume.util.AdView;
import com.rallalio.resume.util.MyKeepStateNavigator;
import com.rallalio.resume.util.QqUtils;

public class MainActivity extends AppCompatActivity {

    private ActivityMainBinding binding;
    private UserAgreementDialog coustermDialog;
    /**
     * Set by getAgreementInfo on success, as is privavyPolicy; both are null until then and stay
     * null if the request fails.
     */
    private String userAgreement;
    private String privavyPolicy;
    private long firstTime = 0;//声明一个long类型变量：用于存放上一点击“返回键”的时刻

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        BottomNavigationView navView = findViewById(R.id.nav_view);
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.navigation_home, R.id.navigation_dashboard, R.id.navigation_notifications)
                .build();
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_activity_main);
        NavHostFragment fragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main);

        // The custom navigator works on the host fragment's child manager, the same manager the
        // NavHostFragment uses for its destinations.
        MyKeepStateNavigator keepStateNavigator = new MyKeepStateNavigator(this,fragment.getChildFragmentManager(), R.id.nav_host_fragment_activity_main);

        // This is registered before setGraph so the navigator is already available when the graph
        // is inflated.
        navController.getNavigatorProvider().addNavigator(keepStateNavigator);
        navController.setGraph(R.navigation.mobile_navigation);
        NavigationUI.setupWithNavController(navView, navController);
        loadAd();
        getAgreementInfo();
        // The consent dialog shows only while the stored first-open flag is set; sureClick clears
        // it.
        if (SPUtils.getIsFirstOpen(this)){
            showDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also handed to the shared QQ helper singleton.
        QqUtils.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    private void loadAd() {
        // Passes the window's root decor view as the container for the dialog ad.
        AdView.loadDialogAd(this,(ViewGroup) getWindow().getDecorView());
    }

    private void showDialog(){
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("\u3000\u672c\u4ea7\u54c1\u5c0a\u91cd\u5e76\u4fdd\u62a4\u6240\u6709\u4f7f\u7528\u672c\u4ea7\u54c1\u7684\u7528\u6237\u7684\u4e2a\u4eba\u4fe1\u606f\u53ca\u4e2a\u4eba\u9690\u79c1\u3002\n");
        builder.append("\u3000\u6211\u4eec\u627f\u8bfa\uff1a").append("\u6211\u4eec\u56de\u4e25\u683c\u6309\u7167\u300a\u7f51\u7edc\u5b89\u5168\u6cd5\u300b\uff0c\u300a\u4fe1\u606f\u7f51\u7edc\u4f20\u64ad\u4fdd\u62a4\u6761\u4f8b\u300b\u7b49\u4fdd\u62a4\u60a8\u7684\u4e2a\u4eba\u4fe1\u606f\u3002\u5728\u672a\u5f81\u5f97\u60a8\u4e8b\u5148\u8bb8\u53ef\u7684\u60c5\u51b5\u4e0b\uff0c\u672c\u4ea7\u54c1\u4e0d\u4f1a\u5c06\u8fd9\u4e9b\u4fe1\u606f\u5bf9\u5916\u900f\u6f0f\u6216\u5411\u7b2c\u4e09\u65b9\u63d0\u4f9b\u3002\n");
        builder.append("\u4e3a\u4fdd\u969c\u6211\u4eec\u7684APP\u6b63\u5e38\u529f\u80fd\u4f7f\u7528\uff0c\u6211\u4eec\u5c06\u4f1a\u7533\u8bf7\uff1a\u5b58\u50a8\u6743\u9650\uff0c\u6444\u50cf\u5934\u6743\u9650\uff0c\u76f8\u518c\u6743\u9650\u3002\n");
        builder.append("\u3000\u5728\u4f7f\u7528\u672c\u4ea7\u54c1\u4e4b\u524d\uff0c\u8bf7\u60a8\u9605\u8bfb\u672c\u4ea7\u54c1\u7684");
        // start and end bracket exactly the title appended between them, so the click and colour
        // spans cover only that text.
        int start = builder.length();
        builder.append("\u300a\u7528\u6237\u534f\u8bae\u300b");
        int end = builder.length();
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over text appended right after it.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // Without a connection, a tap only shows a toast. Otherwise the agreement URL is
                // opened, and it may still be null.
                if (!NetWorkUtil.currentNetConn(MainActivity.this)){
                    ToastUtils.show("请确认网络连接");
                    return;
                }
                H5Activity.startH5Activity(MainActivity.this,"用户协议",userAgreement);
            }
        },start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置文字颜色
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_color)),start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.append("和");

        // The second title uses the same span pattern. Its offsets are taken after the joining
        // character has been appended.
        int start2 = builder.length();
        builder.append("《隐私协议》");
        int end2 = builder.length();

        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (!NetWorkUtil.currentNetConn(MainActivity.this)){
                    ToastUtils.show("请确认网络连接");
                    return;
                }
                H5Activity.startH5Activity(MainActivity.this,"隐私协议",privavyPolicy);
            }
        },start2,end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置文字颜色
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_color)),start2,end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append("，点击“同意”表示您已同意我们按照本协议来收集，存储，使用，共享和保护您的个人信息。");
        // Cancel finishes the activity. Agree only stores false for the first-open flag, so the
        // dialog is not shown on later launches.
        coustermDialog = new UserAgreementDialog(builder, new UserAgreementDialog.OnClickListener() {
            @Override
            public void cancelClick() {
                finish();
            }

            @Override
            public void sureClick() {
                SPUtils.setIsFirstOpen(MainActivity.this,false);
            }
        });
        // The commit uses commitAllowingStateLoss, so it does not throw if the activity state has
        // already been saved.
        getSupportFragmentManager().beginTransaction().add(coustermDialog,"dialog").commitAllowingStateLoss();
    }

    private void getAgreementInfo() {
        // The request runs asynchronously, so the consent dialog may already be visible before
        // these fields are set.
        HttpEngine.getAgreementInfo(new BaseObserver<AgreeMentResponse>() {
            @Override
            public void onSuccess(AgreeMentResponse response) {
                privavyPolicy = response.getPrivacy_policy();
                userAgreement = response.getUser_agreement();
            }

            // A failure is ignored, which leaves both URLs null.
            @Override
            public void onFail(String message) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        //记录用户点击返回键的时间
        long secondTime = System.currentTimeMillis();
        // firstTime starts at 0, so the first press always shows the hint. Example: a press at
        // 10000 ms stores 10000. A press at 11500 (gap 1500) finishes the activity, while a press
        // at 12500 (gap 2500) shows the hint again and resets firstTime.
        if (secondTime - firstTime > 2000) {
            //如果两次按键时间间隔大于2秒，则不退出
            Toast.makeText(this, getString(R.string.exit_hint), Toast.LENGTH_SHORT).show();
            firstTime = secondTime;//更新firstTime
        } else {
            //两次按键小于2秒时，退出应用
            finish();
        }
    }
}
