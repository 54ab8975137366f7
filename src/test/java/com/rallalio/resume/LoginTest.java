/*
 * Checks the login paths: the sheet of choices a locked row shows to a logged-out user, phone
 * login with its input checks and code countdown, and the answers WeChat and QQ send back. Before
 * each test the backend is set up and this instance is registered on EventBus, so a LoginResponse
 * posted by any path is stored in `event`. loggedIn() then checks the stored session together with
 * that event. down() unregisters the instance, so it stops receiving events after its test.
 */
package com.rallalio.resume;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.liys.dialoglib.LDialog;
import com.rallalio.mylibrary.bean.LoginResponse;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.resume.login.LoginActivity;
import com.rallalio.resume.util.QqUtils;
import com.tencent.tauth.IUiListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The login sheet, phone login with its checks, WeChat's and QQ's answers. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Eleven digits, a number the phone checks accept; phoneChecks drops one digit from it to get
     * the format error.
     */
    static final String PHONE = "13800138000";
    final Context app = RuntimeEnvironment.getApplication();
    /**
     * Null until a LoginResponse is posted; loggedIn() requires it to be set.
     */
    LoginResponse event;

    @Before
    public void up() throws Exception {
        Host.setUp();
        EventBus.getDefault().register(this);
    }

    @After
    public void down() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void on(LoginResponse e) {
        event = e;
    }

    @Test
    public void sheet() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // These are raw adapter positions: on home, header at 0, position 5 is data row 4, past
        // the free rows 0 to 2.
        choices(main, main.findViewById(R.id.recycleView), 5);
        // Built by hand with the same "title" and "pid" extras that a category tap puts in.
        Intent intent = new Intent(app, PPTListActivity.class).putExtra("title", "t").putExtra("pid", 242);
        PPTListActivity list = Robolectric.buildActivity(PPTListActivity.class, intent).setup().get();
        choices(list, list.findViewById(R.id.recycleView), 3);
    }

    private void choices(Activity host, RecyclerView list, int position) throws Exception {
        // The list must hold more than position + 1 items before the row at position is tapped.
        Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position + 1);
        // Toast and log records are cleared, so the assertions below see only what this sequence
        // produced.
        ShadowToast.reset();
        ShadowLog.reset();
        choose(list, position, R.id.wxLogin);
        // The WeChat client is not installed under Robolectric, so the WeChat choice ends in this
        // toast.
        assertEquals("您还未安装微信客户端！", ShadowToast.getTextOfLatestToast());
        choose(list, position, R.id.phoneLogin);
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        choose(list, position, R.id.qqLogin);
        // The QQ choice is expected to log a line containing "onError" under the tag "devlog".
        assertTrue(ShadowLog.getLogsForTag("devlog").stream().anyMatch(log -> log.msg.contains("onError")));
    }

    /**
     * Each choice closes the sheet, so the row is tapped again for every choice.
     */
    private void choose(RecyclerView list, int position, int id) {
        Host.tap(list, position);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof LDialog && sheet.isShowing());
        sheet.findViewById(id).performClick();
        assertFalse(sheet.isShowing());
    }

    @Test
    public void phone() throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView getCode = a.findViewById(R.id.getCodeTv), tips = a.findViewById(R.id.userTipsTv);
        EditText code = a.findViewById(R.id.codeEdit);
        ((EditText) a.findViewById(R.id.phoneEdit)).setText(PHONE);
        getCode.performClick();
        Host.waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()) && getCode.getText().toString().startsWith("还剩"));
        assertFalse(getCode.isEnabled());
        // Moving the looper clock 60 seconds ends the countdown: the button is enabled again and
        // its label is restored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(getCode.isEnabled());
        assertEquals("获取!!!", getCode.getText().toString());
        // A second request after the countdown ends must start a new countdown.
        getCode.performClick();
        Host.waitFor(() -> getCode.getText().toString().startsWith("还剩"));
        a.findViewById(R.id.agreeCheck).performClick();
        // With the agreement ticked, a wrong code gets past the local checks and the backend
        // refuses it.
        code.setText("12345");
        a.findViewById(R.id.loginTv).performClick();
        Host.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // smsCode returns the code the backend issued for PHONE, so this login succeeds and the
        // activity finishes.
        code.setText(Host.backend.smsCode(PHONE));
        a.findViewById(R.id.loginTv).performClick();
        Host.waitFor(a::isFinishing);
        loggedIn();
        List<String> urls = new ArrayList<>();
        // Each clickable span in the tips text starts an activity; its "url" extra is collected in
        // span order.
        for (ClickableSpan span : ((Spanned) tips.getText()).getSpans(0, tips.length(), ClickableSpan.class)) {
            span.onClick(tips);
            urls.add(shadowOf(a).getNextStartedActivity().getStringExtra("url"));
        }
        String pages = Host.backend.baseUrl() + "files/page/";
        assertEquals(List.of(pages + "user_agreement.html", pages + "privacy_policy.html"), urls);
    }

    @Test
    public void phoneChecks() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = a.findViewById(R.id.phoneEdit);
        View getCode = a.findViewById(R.id.getCodeTv), login = a.findViewById(R.id.loginTv);
        // The checks run in a fixed order: phone present, phone format, then for login, phone,
        // code, and agreement. Each case fills in only what the previous check asked for.
        toast(getCode, "请输入手机号");
        phone.setText("1380013800");
        toast(getCode, "请输入正确手机号");
        phone.setText("");
        toast(login, "请输入手机号");
        phone.setText(PHONE);
        toast(login, "请输入验证码");
        ((EditText) a.findViewById(R.id.codeEdit)).setText("123456");
        toast(login, "请同意相关用户协议");
        // None of the failed checks gets as far as showing a dialog.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    private static void toast(View button, String text) {
        button.performClick();
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChat() throws Exception {
        // Host.logIn sends WXEntryActivity a WeChat answer with code "abc"; a code not used before
        // creates a new user.
        Host.logIn("abc");
        loggedIn();
    }

    @Test
    public void qq() throws Exception {
        // An answer in the shape of QQ's login result: openid, token, expiry, nickname and avatar
        // URL.
        JSONObject answer = new JSONObject().put("openid", "qq-1").put("access_token", "t")
                .put("expires_in", "7776000").put("nickname", "QQ用户").put("figureurl_2", "http://q/a.png");
        // login runs first, so QqUtils has an activity when the answer is fed to it directly.
        QqUtils.getInstance().login(Robolectric.buildActivity(LoginActivity.class).setup().get());
        // With the backend down, the first answer ends in a toast and nothing is stored; the
        // finally block brings the backend back up for the retry and for later tests.
        Host.backend.setDown(true);
        try {
            ((IUiListener) QqUtils.getInstance()).onComplete(answer);
            Host.waitFor(() -> ShadowToast.getLatestToast() != null);
        } finally {
            Host.backend.setDown(false);
        }
        assertFalse(SPUtils.isLogin(app));
        ((IUiListener) QqUtils.getInstance()).onComplete(answer);
        Host.waitFor(() -> SPUtils.isLogin(app));
        loggedIn();
    }

    /**
     * A login counts when the flag is set, the token is 32 characters, the uid is positive, VIP is
     * off for the new user and an event was posted.
     */
    private void loggedIn() {
        assertTrue(SPUtils.isLogin(app));
        assertEquals(32, SPUtils.getAccessToken(app).length());
        assertTrue(SPUtils.getUid(app) > 0);
        assertFalse(SPUtils.isVip(app));
        assertNotNull(event);
    }
}
