/*
 * Runs phone-number login with an SMS code. init starts an asynchronous fetch of the two agreement
 * values, builds the tappable agreement sentence and wires the click listeners, in that order.
 * Getting a code checks for an 11-character number and asks the server for an SMS; on success it
 * starts a 60 s countdown that locks the button. Logging in checks that phone, code and the
 * agreement toggle are all set. On success it broadcasts a LoginResponse event, stores the token,
 * uid and VIP flag, and finishes the host activity.
 */
package com.rallalio.resume.login;

import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.rallalio.mylibrary.base.BaseFragment;
import com.rallalio.mylibrary.bean.AgreeMentResponse;
import com.rallalio.mylibrary.bean.LoginResponse;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.net.observer.MyObserver;
import com.rallalio.mylibrary.net.util.NetWorkUtil;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.mylibrary.util.ToastUtils;
import com.rallalio.resume.H5Activity;
import com.rallalio.resume.R;
import com.rallalio.resume.bean.PhoneLoginResponse;
import com.rallalio.resume.databinding.FragmentPhoneLoginBinding;
import com.rallalio.resume.net.HttpEngine;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class PhoneLoginFragment extends BaseFragment<FragmentPhoneLoginBinding> {

    /**
     * Both values are written only by getAgreementInfo's success callback and handed to H5Activity
     * when the matching link is tapped; until that request succeeds they stay null.
     */
    private String privavyPolicy;//隐私政策
    private String userAgreement;//用户协议

    /**
     * Building the agreement text before the agreement request returns works because the spans
     * read the fields when tapped, not when the text is built.
     */
    @Override
    protected void init() {
        //1.获取协议内容
        getAgreementInfo();
        //2.初始化协议
        initAgreeMent();
        initListener();
    }

    /**
     * Holds the most recent timer so onDestroyView can cancel it; each startCountdown call
     * replaces the reference with a new timer.
     */
    private CountDownTimer countDownTimer;

    /**
     * Each call starts a new 60 s timer that ticks every 1 s; the get-code button stays disabled
     * until it finishes, and the timer is cancelled with the view.
     */
    final void startCountdown() {
        //倒计时60s 每隔1s更新一次TextView的内容
        binding.getCodeTv.setEnabled(false);
        countDownTimer = new CountDownTimer(60000, 1000) {
            // l is the remaining milliseconds and integer division truncates, so l = 42,700 shows
            // 还剩42秒.
            @Override
            public void onTick(long l) {
                //每隔1000ms调用一次, 剩余多少时间
                binding.getCodeTv.setText("还剩" + l / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                // Restores the label and re-enables the button so another code can be requested.
                binding.getCodeTv.setText("获取!!!");
                binding.getCodeTv.setEnabled(true);
            }
        };
        countDownTimer.start();//启动倒计时

    }

    /**
     * Cancelling here stops onTick and onFinish from writing to binding views after the view is
     * gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 初始化协议内容
     */
    private void initAgreeMent() {
        // Each start and end index is read from the builder length just before and after a
        // bracketed title is appended, so each span covers exactly that title.
        SpannableStringBuilder codeSpannable = new SpannableStringBuilder();
        codeSpannable.append("我已阅读并同意");
        codeSpannable.append(getString(R.string.app_name));
        // Example: the 7-character prefix plus a 4-character app name gives start 11, and the
        // 6-character 《用户协议》 ends at 17.
        int agreementStartIndex = codeSpannable.length();
        codeSpannable.append("《用户协议》");
        int agreementStartEnd = codeSpannable.length();
        codeSpannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Without a connection the tap only shows a toast and the page is not opened.
                if (!NetWorkUtil.currentNetConn(requireActivity())) {
                    ToastUtils.show("请确认网络连接");
                    return;
                }
                H5Activity.startH5Activity(requireActivity(), "用户协议", userAgreement);
            }
        }, agreementStartIndex, agreementStartEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // EXCLUSIVE_EXCLUSIVE keeps text appended later at either edge, such as 和, out of the
        // click and colour ranges.
        codeSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_color)), agreementStartIndex, agreementStartEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        codeSpannable.append("和");
        // Continuing the example, 和 takes index 17, so the privacy title spans 18 to 24.
        int privacyPolicyStartIndex = codeSpannable.length();
        codeSpannable.append("《隐私协议》");
        int privacyPolicyStartEnd = codeSpannable.length();
        codeSpannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (!NetWorkUtil.currentNetConn(requireActivity())) {
                    ToastUtils.show("请确认网络连接");
                    return;
                }
                H5Activity.startH5Activity(requireActivity(), "隐私协议", privavyPolicy);
            }
        }, privacyPolicyStartIndex, privacyPolicyStartEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        codeSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_color)), privacyPolicyStartIndex, privacyPolicyStartEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.userTipsTv.setText(codeSpannable);
        // LinkMovementMethod routes taps to the ClickableSpans; without it the coloured titles
        // would not respond.
        binding.userTipsTv.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * 获取协议内容
     */
    private void getAgreementInfo() {
        // onSuccess only stores the two strings and onFail does nothing, so after a failure the
        // fields keep their previous values.
        HttpEngine.getAgreementInfo(new BaseObserver<AgreeMentResponse>() {
            @Override
            public void onSuccess(AgreeMentResponse response) {
                privavyPolicy = response.getPrivacy_policy();
                userAgreement = response.getUser_agreement();
            }

            @Override
            public void onFail(String msg) {

            }
        });

    }

    private void initListener() {
        // The agreement toggle is tracked with the view's selected state, flipped on each click;
        // the login handler reads isSelected.
        binding.agreeCheck.setOnClickListener(view -> {
            binding.agreeCheck.setSelected(!binding.agreeCheck.isSelected());
        });
        //点击获取验证码
        binding.getCodeTv.setOnClickListener(view -> {
            if (TextUtils.isEmpty(binding.phoneEdit.getText())) {
                ToastUtils.show("请输入手机号");
                return;
            }
            // Only the character count is checked, so for example 12 characters is rejected.
            if (binding.phoneEdit.getText().toString().length() != 11) {
                ToastUtils.show("请输入正确手机号");
                return;
            }

            // The countdown starts only from onSuccess, so the button stays enabled while the
            // request is pending and after a failure.
            HttpEngine.getCode(binding.phoneEdit.getText().toString(), new MyObserver<List<Object>>(requireActivity()) {
                @Override
                public void onFail(String msg) {
                    ToastUtils.show(msg);
                }

                @Override
                public void onSuccess(List<Object> response) {
                    ToastUtils.show("发送成功");
                    startCountdown();
                }
            });

        });
        //登录
        binding.loginTv.setOnClickListener(view -> {
            // Checks run in order phone, code, agreement, and the first failing one shows its
            // toast; the 11-character rule of the code request is not applied here.
            if (TextUtils.isEmpty(binding.phoneEdit.getText().toString())) {
                ToastUtils.show("请输入手机号");
                return;
            }
            if (TextUtils.isEmpty(binding.codeEdit.getText().toString())) {
                ToastUtils.show("请输入验证码");
                return;
            }
            if (!binding.agreeCheck.isSelected()) {
                ToastUtils.show("请同意相关用户协议");
                return;
            }
            // On success the login event is posted, then the session is saved, then the host
            // activity is finished; a failure shows the message passed to onFail.
            HttpEngine.phoneLogin(binding.phoneEdit.getText().toString(), binding.codeEdit.getText().toString(), new MyObserver<PhoneLoginResponse>(requireActivity()) {
                @Override
                public void onSuccess(PhoneLoginResponse response) {
                    ToastUtils.show("登陆成功");
                    EventBus.getDefault().post(new LoginResponse());
                    saveLoginUser(response);
                    requireActivity().finish();
                }

                @Override
                public void onFail(String msg) {
                    ToastUtils.show(msg);
                }
            });
        });
    }

    /**
     * Persists the session via SPUtils: login flag, access token, client id and VIP flag;
     * getClient() must return non-null or this throws.
     */
    private void saveLoginUser(PhoneLoginResponse loginResponse) {
        SPUtils.setHasLogin(requireActivity(), true);
        SPUtils.setAccessToken(requireActivity(), loginResponse.getAccess_token());
        SPUtils.setUid(requireActivity(), loginResponse.getClient().getId());
        SPUtils.setVip(requireActivity(), loginResponse.getClient().getIs_vip());

    }

}
