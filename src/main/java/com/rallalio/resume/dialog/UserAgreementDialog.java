/*
 * A user agreement dialog that shows caller-supplied text and two buttons. Constructor arguments
 * are held until initView puts the content on screen. initData wires each button to dismiss and
 * then notify the listener.
 */
package com.rallalio.resume.dialog;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.rallalio.mylibrary.base.BaseDialog;
import com.rallalio.resume.R;

/**
 * 用户协议
 */
public class UserAgreementDialog extends BaseDialog {


    private OnClickListener onClickListener;

    private TextView cancel;

    private TextView sure;
    private CharSequence showContent;
    private TextView tvContent;


    public UserAgreementDialog(CharSequence content, OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        this.showContent = content;
    }

    @Override
    protected void initView(View view) {
        tvContent = view.findViewById(R.id.tv_content);
        cancel = view.findViewById(R.id.tv_cancel);
        sure = view.findViewById(R.id.tv_sure);
        tvContent.setText(showContent);
        // LinkMovementMethod makes clickable spans in the content respond to taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void initData() {
        cancel.setOnClickListener(view -> {
            // The dialog is dismissed before the listener runs. A null listener given to the
            // constructor throws here on the first tap.
            dismiss();
            onClickListener.cancelClick();
        });
        sure.setOnClickListener(view -> {
            dismiss();
            onClickListener.sureClick();
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_user_agreement;
    }


    public interface OnClickListener {
        void cancelClick();

        void sureClick();
    }

}
