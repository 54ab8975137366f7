package com.tencent.tauth;

/** Stand-in for the QQ SDK: the answer of a login or user-info call. */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
