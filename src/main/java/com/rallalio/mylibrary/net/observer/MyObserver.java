/*
 * The dialog appears in onSubscribe and is dismissed before BaseObserver dispatches a response or
 * error, so it covers exactly the wait for the first event.
 */
package com.rallalio.mylibrary.net.observer;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

import com.rallalio.mylibrary.net.BaseResponse;

import io.reactivex.disposables.Disposable;

/** A BaseObserver that shows a loading dialog on the given context while the request runs. */
public abstract class MyObserver<T> extends BaseObserver<T> {
    private final Context context;
    private Dialog dialog;

    public MyObserver(Context context) {
        this.context = context;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // A new title-less dialog holding a ProgressBar is created for each subscription;
        // onComplete leaves it alone, and only onNext and onError dismiss it.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.show();
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        dialog.dismiss();
        super.onNext(response);
    }

    @Override
    public void onError(Throwable e) {
        dialog.dismiss();
        super.onError(e);
    }
}
