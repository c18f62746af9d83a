/*
 * Holds typed references to the views of R.layout.activity_login so callers reach each child
 * without doing their own lookups. Bindings are built only by bind, and both inflate methods call
 * it after inflating the layout. bind looks up every required id under the root and, at the first
 * one missing, throws with that id's resource name instead of returning a partly filled object.
 * The root must be a RelativeLayout, and it is exposed both through getRoot and through
 * rootRelativeLayout. All fields are final and set once in the private constructor, so a binding
 * never changes after it is built.
 */
package com.galmenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galmenex.R;
import com.galmenex.ui.view.PhoneEditView;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * The inflated layout's root, returned by getRoot; it is the same object as rootRelativeLayout
   * because bind casts the one rootView for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as the custom PhoneEditView, so the view with id et_phone must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final PhoneEditView etPhone;

  @NonNull
  public final EditText etVerifyCode;

  @NonNull
  public final FrameLayout flLogin;

  @NonNull
  public final FrameLayout flPrivacyCheck;

  @NonNull
  public final FrameLayout flPrivacyCheckPhone;

  @NonNull
  public final ImageView ivAppIcon;

  @NonNull
  public final ImageView ivAppIconPhone;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPrivacyCheck;

  @NonNull
  public final ImageView ivPrivacyCheckPhone;

  @NonNull
  public final LinearLayout llLoginPrivacy;

  @NonNull
  public final LinearLayout llLoginPrivacyPhone;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field can never be
   * reported missing.
   */
  @NonNull
  public final RelativeLayout rootRelativeLayout;

  @NonNull
  public final LinearLayout llVerifyCode;

  @NonNull
  public final RelativeLayout rlPhone;

  @NonNull
  public final RelativeLayout rlWechat;

  @NonNull
  public final TextView tvAppNamePhone;

  @NonNull
  public final TextView tvLoginPrivacy;

  @NonNull
  public final TextView tvLoginPrivacyPhone;

  @NonNull
  public final TextView tvPhoneLogin;

  @NonNull
  public final TextView tvRequestVerifyCode;

  @NonNull
  public final TextView tvSwitchPhoneLogin;

  /**
   * Private, so bind is the only way to build a binding, and every argument has been found
   * non-null before it is stored.
   */
  private ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull PhoneEditView etPhone,
      @NonNull EditText etVerifyCode, @NonNull FrameLayout flLogin,
      @NonNull FrameLayout flPrivacyCheck, @NonNull FrameLayout flPrivacyCheckPhone,
      @NonNull ImageView ivAppIcon, @NonNull ImageView ivAppIconPhone, @NonNull ImageView ivBack,
      @NonNull ImageView ivPrivacyCheck, @NonNull ImageView ivPrivacyCheckPhone,
      @NonNull LinearLayout llLoginPrivacy, @NonNull LinearLayout llLoginPrivacyPhone,
      @NonNull RelativeLayout rootRelativeLayout, @NonNull LinearLayout llVerifyCode,
      @NonNull RelativeLayout rlPhone, @NonNull RelativeLayout rlWechat,
      @NonNull TextView tvAppNamePhone, @NonNull TextView tvLoginPrivacy,
      @NonNull TextView tvLoginPrivacyPhone, @NonNull TextView tvPhoneLogin,
      @NonNull TextView tvRequestVerifyCode, @NonNull TextView tvSwitchPhoneLogin) {
    this.rootView = rootView;
    this.etPhone = etPhone;
    this.etVerifyCode = etVerifyCode;
    this.flLogin = flLogin;
    this.flPrivacyCheck = flPrivacyCheck;
    this.flPrivacyCheckPhone = flPrivacyCheckPhone;
    this.ivAppIcon = ivAppIcon;
    this.ivAppIconPhone = ivAppIconPhone;
    this.ivBack = ivBack;
    this.ivPrivacyCheck = ivPrivacyCheck;
    this.ivPrivacyCheckPhone = ivPrivacyCheckPhone;
    this.llLoginPrivacy = llLoginPrivacy;
    this.llLoginPrivacyPhone = llLoginPrivacyPhone;
    this.rootRelativeLayout = rootRelativeLayout;
    this.llVerifyCode = llVerifyCode;
    this.rlPhone = rlPhone;
    this.rlWechat = rlWechat;
    this.tvAppNamePhone = tvAppNamePhone;
    this.tvLoginPrivacy = tvLoginPrivacy;
    this.tvLoginPrivacyPhone = tvLoginPrivacyPhone;
    this.tvPhoneLogin = tvPhoneLogin;
    this.tvRequestVerifyCode = tvRequestVerifyCode;
    this.tvSwitchPhoneLogin = tvSwitchPhoneLogin;
  }

  /**
   * Returns the narrowed RelativeLayout type rather than View, so callers can use layout methods
   * on the root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and attaches nothing; without a parent the inflater does not turn the
   * root's XML layout attributes into LayoutParams.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, when given, only supplies LayoutParams because attachToRoot is always false; the root
   * is added separately afterwards, so parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Does no inflating itself, so it can bind any view tree that has a RelativeLayout root and all
   * the listed ids, including one inflated by other code.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Labeled block: a null lookup breaks out to the throw below with id still holding the failing
    // id, while a full pass returns from inside the block, so the code after it runs only on
    // failure. Lookups run in declaration order, so if both et_verify_code and fl_login are
    // missing, only et_verify_code is named.
    missingId: {
      id = R.id.et_phone;
      // findViewById searches rootView and its descendants, and the result is cast to the declared
      // type on assignment; a view with the right id but the wrong class throws ClassCastException
      // instead of breaking out.
      PhoneEditView etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_verify_code;
      EditText etVerifyCode = rootView.findViewById(id);
      if (etVerifyCode == null) {
        break missingId;
      }

      id = R.id.fl_login;
      FrameLayout flLogin = rootView.findViewById(id);
      if (flLogin == null) {
        break missingId;
      }

      id = R.id.fl_privacy_check;
      FrameLayout flPrivacyCheck = rootView.findViewById(id);
      if (flPrivacyCheck == null) {
        break missingId;
      }

      id = R.id.fl_privacy_check_phone;
      FrameLayout flPrivacyCheckPhone = rootView.findViewById(id);
      if (flPrivacyCheckPhone == null) {
        break missingId;
      }

      id = R.id.iv_app_icon;
      ImageView ivAppIcon = rootView.findViewById(id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = R.id.iv_app_icon_phone;
      ImageView ivAppIconPhone = rootView.findViewById(id);
      if (ivAppIconPhone == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_privacy_check;
      ImageView ivPrivacyCheck = rootView.findViewById(id);
      if (ivPrivacyCheck == null) {
        break missingId;
      }

      id = R.id.iv_privacy_check_phone;
      ImageView ivPrivacyCheckPhone = rootView.findViewById(id);
      if (ivPrivacyCheckPhone == null) {
        break missingId;
      }

      id = R.id.ll_login_privacy;
      LinearLayout llLoginPrivacy = rootView.findViewById(id);
      if (llLoginPrivacy == null) {
        break missingId;
      }

      id = R.id.ll_login_privacy_phone;
      LinearLayout llLoginPrivacyPhone = rootView.findViewById(id);
      if (llLoginPrivacyPhone == null) {
        break missingId;
      }

      // The root is cast rather than looked up, and no id is set for it; a root that is not a
      // RelativeLayout throws ClassCastException here rather than the missing-view exception.
      RelativeLayout rootRelativeLayout = (RelativeLayout) rootView;

      id = R.id.ll_verify_code;
      LinearLayout llVerifyCode = rootView.findViewById(id);
      if (llVerifyCode == null) {
        break missingId;
      }

      id = R.id.rl_phone;
      RelativeLayout rlPhone = rootView.findViewById(id);
      if (rlPhone == null) {
        break missingId;
      }

      id = R.id.rl_wechat;
      RelativeLayout rlWechat = rootView.findViewById(id);
      if (rlWechat == null) {
        break missingId;
      }

      id = R.id.tv_app_name_phone;
      TextView tvAppNamePhone = rootView.findViewById(id);
      if (tvAppNamePhone == null) {
        break missingId;
      }

      id = R.id.tv_login_privacy;
      TextView tvLoginPrivacy = rootView.findViewById(id);
      if (tvLoginPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_login_privacy_phone;
      TextView tvLoginPrivacyPhone = rootView.findViewById(id);
      if (tvLoginPrivacyPhone == null) {
        break missingId;
      }

      id = R.id.tv_phone_login;
      TextView tvPhoneLogin = rootView.findViewById(id);
      if (tvPhoneLogin == null) {
        break missingId;
      }

      id = R.id.tv_request_verify_code;
      TextView tvRequestVerifyCode = rootView.findViewById(id);
      if (tvRequestVerifyCode == null) {
        break missingId;
      }

      id = R.id.tv_switch_phone_login;
      TextView tvSwitchPhoneLogin = rootView.findViewById(id);
      if (tvSwitchPhoneLogin == null) {
        break missingId;
      }

      // The same root is cast again for the rootView field, so rootView and rootRelativeLayout
      // always refer to one object.
      return new ActivityLoginBinding((RelativeLayout) rootView, etPhone, etVerifyCode, flLogin,
          flPrivacyCheck, flPrivacyCheckPhone, ivAppIcon, ivAppIconPhone, ivBack, ivPrivacyCheck,
          ivPrivacyCheckPhone, llLoginPrivacy, llLoginPrivacyPhone, rootRelativeLayout,
          llVerifyCode, rlPhone, rlWechat, tvAppNamePhone, tvLoginPrivacy, tvLoginPrivacyPhone,
          tvPhoneLogin, tvRequestVerifyCode, tvSwitchPhoneLogin);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/entry name, so a missing fl_login is reported by the name of R.id.fl_login
    // rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception also escapes both inflate methods, so inflating a layout that lacks any of
    // these ids throws instead of returning a binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
