/*
 * A confirm-style dialog on the dialog_tips layout with a message and two buttons. The callback
 * comes through the constructor. Message and labels are stored by setters and copied into the
 * views once in initData, after initView has found them.
 */
package com.rallalio.resume.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rallalio.mylibrary.base.BaseDialog;
import com.rallalio.resume.R;

public class TipsDialog extends BaseDialog {

    private TextView tcContent;
    private TextView cancelButton;
    private TextView sureButton;
    private String tipsContent;
    private String cancelText;
    private String sureText;
    private MyDialogInterface myDialogInterface;

    /**
     * Taps are forwarded to this callback. If it is null, neither button does anything, not even
     * dismiss.
     */
    public TipsDialog(MyDialogInterface myDialogInterface) {
        this.myDialogInterface = myDialogInterface;
    }

    @Override
    protected void initView(View view) {
        tcContent = view.findViewById(R.id.tcContent);
        cancelButton = view.findViewById(R.id.cancelButton);
        sureButton = view.findViewById(R.id.sureButton);
    }

    @Override
    protected void initData() {
        // Null or empty strings leave the layout's own text in place. Values set after initData
        // runs are never copied to the views.
        if (!TextUtils.isEmpty(tipsContent)) tcContent.setText(tipsContent);
        if (!TextUtils.isEmpty(cancelText)) cancelButton.setText(cancelText);
        if (!TextUtils.isEmpty(sureText)) sureButton.setText(sureText);
        // The callback runs before the dismiss; both happen only when a callback exists.
        cancelButton.setOnClickListener(view -> {
            if (myDialogInterface != null) {
                myDialogInterface.cancelIsClick();
                dismissAllowingStateLoss();
            }
        });
        sureButton.setOnClickListener(view -> {
            if (myDialogInterface != null) {
                myDialogInterface.sureIsClick();
                dismissAllowingStateLoss();
            }
        });
    }

    public void setTipsContent(String tipsContent) {
        this.tipsContent = tipsContent;
    }

    /**
     * Despite the parameter name, this stores the cancel button's label text.
     */
    public void setCancelButton(String cancelButton) {
        this.cancelText = cancelButton;
    }

    public void setSureText(String sureText) {
        this.sureText = sureText;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_tips;
    }

    public interface MyDialogInterface {
        void cancelIsClick();

        void sureIsClick();
    }
}
