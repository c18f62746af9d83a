/*
 * Binds the activity_account_settings layout to typed fields. Either inflate overload builds the
 * tree and passes its root to bind. bind finds four children by id and returns a binding holding
 * them with the root, or throws NullPointerException naming the first missing id. getRoot returns
 * the LinearLayout root for use as the screen's content view.
 */
package com.galmenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galmenex.R;

public final class ActivityAccountSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llAccountLogoff;

  @NonNull
  public final LinearLayout llAccountLogout;

  @NonNull
  public final RelativeLayout rlTitleBar;

  /**
   * Reached only from bind, once all four lookups have returned non-null views.
   */
  private ActivityAccountSettingsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull LinearLayout llAccountLogoff, @NonNull LinearLayout llAccountLogout,
      @NonNull RelativeLayout rlTitleBar) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.llAccountLogoff = llAccountLogoff;
    this.llAccountLogout = llAccountLogout;
    this.rlTitleBar = rlTitleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching.
   */
  @NonNull
  public static ActivityAccountSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToParent false and adding the root by hand means bind always receives the
   * layout's own root, not the parent. A true flag with a null parent fails inside addView.
   */
  @NonNull
  public static ActivityAccountSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_account_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores its id before the lookup, so a break carries exactly the id that failed.
    // For example, if ll_account_logout is absent, iv_back and ll_account_logoff pass and the
    // message names ll_account_logout.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_account_logoff;
      LinearLayout llAccountLogoff = rootView.findViewById(id);
      if (llAccountLogoff == null) {
        break missingId;
      }

      id = R.id.ll_account_logout;
      LinearLayout llAccountLogout = rootView.findViewById(id);
      if (llAccountLogout == null) {
        break missingId;
      }

      id = R.id.rl_title_bar;
      RelativeLayout rlTitleBar = rootView.findViewById(id);
      if (rlTitleBar == null) {
        break missingId;
      }

      // Casting assumes the layout root is a LinearLayout; any other root type raises
      // ClassCastException here.
      return new ActivityAccountSettingsBinding((LinearLayout) rootView, ivBack, llAccountLogoff,
          llAccountLogout, rlTitleBar);
    }
    // Only reached through a break, so id always holds the failed lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
