/*
 * onCreate asks bindingClass for the concrete binding class named in the subclass's extends
 * clause, invokes that class's inflate(LayoutInflater) reflectively and sets its root as content
 * before initData(), so subclasses can use binding inside initData; reflection failures are
 * rethrown unchecked.
 */
package com.rallalio.mylibrary.base;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Activity that inflates its view binding T through T's static inflate, then calls initData(). */
public abstract class BaseActivity<T extends ViewBinding> extends AppCompatActivity {
    protected T binding;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            binding = (T) bindingClass(getClass()).getMethod("inflate", LayoutInflater.class).invoke(null, getLayoutInflater());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        setContentView(binding.getRoot());
        initData();
    }

    protected abstract void initData();

    /**
     * Walks from the given class up through its superclasses and returns the first generic
     * superclass whose first type argument is a concrete Class, or null when there is none;
     * BaseFragment reuses it.
     */
    static Class<?> bindingClass(Class<?> c) {
        for (; c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getActualTypeArguments()[0] instanceof Class) {
                return (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0];
            }
        }
        return null;
    }
}
