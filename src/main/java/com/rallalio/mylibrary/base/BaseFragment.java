/*
 * Reuses BaseActivity.bindingClass but calls the three-argument inflate(LayoutInflater, ViewGroup,
 * boolean) and returns the binding root; init() runs from onViewCreated, after the view exists.
 */
package com.rallalio.mylibrary.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

/** Fragment that inflates its view binding T through T's static inflate, then calls init(). */
public abstract class BaseFragment<T extends ViewBinding> extends Fragment {
    protected T binding;

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Passing the container gives the root its layout params, and false leaves attaching
            // to the fragment machinery, which adds the returned view itself.
            binding = (T) BaseActivity.bindingClass(getClass())
                    .getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, inflater, container, false);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    protected abstract void init();
}
