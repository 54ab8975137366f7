/*
 * Login activity bound to ActivityLoginBinding through BaseActivity; it keeps a NavController
 * field and leaves its initData hook empty.
 */
package com.rallalio.resume.login;

import androidx.navigation.NavController;

import com.rallalio.mylibrary.base.BaseActivity;
import com.rallalio.resume.databinding.ActivityLoginBinding;

public class LoginActivity extends BaseActivity<ActivityLoginBinding> {
    private NavController navController;

    @Override
    protected void initData() {
    }

}
