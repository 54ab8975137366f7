package com.rallalio.resume.bean;

import com.rallalio.mylibrary.bean.LoginResponse;

/** Answer of mobile-login, shaped like LoginResponse. */
public class PhoneLoginResponse extends LoginResponse {
}
