/*
 * The lifecycle order is onCreateView, onViewCreated, onStart, so the view exists before initView
 * and initData run, and window sizing waits until the dialog is shown.
 */
package com.rallalio.mylibrary.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/** DialogFragment that inflates getLayout(), then calls initView(View) and initData(); its window spans the screen's width. */
public abstract class BaseDialog extends DialogFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayout(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subclasses override isCanceledOnTouchOutside to let a tap outside close the dialog; by
        // default it does not.
        getDialog().setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        initView(view);
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart has shown the dialog, so this width and height replace the
        // window's defaults.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public boolean isCanceledOnTouchOutside() {
        return false;
    }

    protected abstract int getLayout();

    protected abstract void initView(View view);

    protected abstract void initData();
}
