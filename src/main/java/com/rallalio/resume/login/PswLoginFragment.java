/*
 * Password login fragment: init only calls initListener, whose body is empty, so no listeners are
 * attached.
 */
package com.rallalio.resume.login;

import com.rallalio.mylibrary.base.BaseFragment;
import com.rallalio.resume.databinding.FragmentPswLoginBinding;

public class PswLoginFragment extends BaseFragment<FragmentPswLoginBinding> {
    @Override
    protected void init() {
        initListener();
    }

    private void initListener() {

    }
}
