/*
 * onSubscribe and onComplete do nothing, so subclasses implement only onSuccess and onFail;
 * MyObserver overrides the stream methods to add a loading dialog. onFail receives null when the
 * server sends no msg or the throwable has no message.
 */
package com.rallalio.mylibrary.net.observer;

import com.rallalio.mylibrary.net.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** Calls onSuccess(data) for code 200, else onFail(msg); a network error calls onFail(message). */
public abstract class BaseObserver<T> implements Observer<BaseResponse<T>> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        if (response.getCode() == 200) {
            onSuccess(response.getData());
        } else {
            onFail(response.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        onFail(e.getMessage());
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T data);

    public abstract void onFail(String msg);
}
