/*
 * A two-button dialog on the dialog_vip_detain layout that reports taps through
 * DialogClickInterface. initView caches the buttons and initData applies any custom labels and
 * wires the clicks. Text setters and the callback are plain field writes, so labels take effect
 * only if set before initData reads them.
 */
package com.rallalio.resume.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rallalio.mylibrary.base.BaseDialog;
import com.rallalio.resume.R;

public class NoVipTipsDialog extends BaseDialog {

    private TextView cancelButton;
    private TextView sureButton;
    private String sureText;
    private String cancelText;
    private DialogClickInterface dialogClickInterface;

    @Override
    protected void initView(View view) {
        cancelButton = view.findViewById(R.id.cancelButton);
        sureButton = view.findViewById(R.id.sureButton);
    }

    public void setDialogClickInterface(DialogClickInterface dialogClickInterface) {
        this.dialogClickInterface = dialogClickInterface;
    }

    @Override
    protected void initData() {
        // A null or empty label keeps the text the layout defines for that button.
        if (!TextUtils.isEmpty(sureText)) sureButton.setText(sureText);
        if (!TextUtils.isEmpty(cancelText)) cancelButton.setText(cancelText);
        // Cancel closes the dialog whether or not a callback is set.
        cancelButton.setOnClickListener(view -> {
            if (dialogClickInterface != null) dialogClickInterface.cancelIsClick();
            dismissAllowingStateLoss();
        });
        sureButton.setOnClickListener(view -> {
            // Sure dismisses only inside this check, so a tap with no callback set leaves the
            // dialog open.
            if (dialogClickInterface != null) {
                dialogClickInterface.sureIsClick();
                dismissAllowingStateLoss();
            }
        });
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setSureText(String sureText) {
        this.sureText = sureText;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_vip_detain;
    }

    public interface DialogClickInterface {
        void cancelIsClick();

        void sureIsClick();
    }
}
