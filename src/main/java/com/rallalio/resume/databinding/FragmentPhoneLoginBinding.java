/*
 * Binds the phone login form: a LinearLayout root with an agreement image, phone and code inputs,
 * a get-code text, a login text and a tips text. inflate builds the tree and hands it to bind.
 * bind fetches all six children by id in a fixed order and returns a binding only if every one is
 * found. Callers then reach the widgets through the public final fields, which never change for
 * the binding's life.
 */
package com.rallalio.resume.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.rallalio.resume.R;

public final class FragmentPhoneLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An ImageView, not a checkable widget, so this binding keeps no checked state for it.
   */
  @NonNull
  public final ImageView agreeCheck;

  @NonNull
  public final EditText codeEdit;

  @NonNull
  public final TextView getCodeTv;

  @NonNull
  public final TextView loginTv;

  @NonNull
  public final EditText phoneEdit;

  @NonNull
  public final TextView userTipsTv;

  private FragmentPhoneLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView agreeCheck,
      @NonNull EditText codeEdit, @NonNull TextView getCodeTv, @NonNull TextView loginTv,
      @NonNull EditText phoneEdit, @NonNull TextView userTipsTv) {
    this.rootView = rootView;
    this.agreeCheck = agreeCheck;
    this.codeEdit = codeEdit;
    this.getCodeTv = getCodeTv;
    this.loginTv = loginTv;
    this.phoneEdit = phoneEdit;
    this.userTipsTv = userTipsTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params but not attached. The add below happens only on
    // request and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_phone_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneLoginBinding bind(@NonNull View rootView) {
    // Lookups run in the order agreeCheck, codeEdit, getCodeTv, loginTv, phoneEdit, userTipsTv,
    // and id tracks the current one. If both codeEdit and phoneEdit are missing, the error names
    // codeEdit, because the block is left at the first failure.
    int id;
    missingId: {
      id = R.id.agreeCheck;
      ImageView agreeCheck = rootView.findViewById(id);
      if (agreeCheck == null) {
        break missingId;
      }

      id = R.id.codeEdit;
      EditText codeEdit = rootView.findViewById(id);
      if (codeEdit == null) {
        break missingId;
      }

      id = R.id.getCodeTv;
      TextView getCodeTv = rootView.findViewById(id);
      if (getCodeTv == null) {
        break missingId;
      }

      id = R.id.loginTv;
      TextView loginTv = rootView.findViewById(id);
      if (loginTv == null) {
        break missingId;
      }

      id = R.id.phoneEdit;
      EditText phoneEdit = rootView.findViewById(id);
      if (phoneEdit == null) {
        break missingId;
      }

      id = R.id.userTipsTv;
      TextView userTipsTv = rootView.findViewById(id);
      if (userTipsTv == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed, so a missing view is reported before
      // a wrong root type.
      return new FragmentPhoneLoginBinding((LinearLayout) rootView, agreeCheck, codeEdit,
          getCodeTv, loginTv, phoneEdit, userTipsTv);
    }
    // Reached only through a break. The missing view's resource name completes the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
