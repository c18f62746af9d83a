/*
 * Binds the views of R.layout.activity_logoff, whose root must be a ConstraintLayout, into final
 * typed fields. The inflate methods inflate the layout and hand its root to bind. bind looks up
 * nine child ids in a fixed order and either throws with the first missing id's resource name or
 * builds the binding through the private constructor.
 */
package com.galmenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galmenex.R;

public final class ActivityLogoffBinding implements ViewBinding {
  /**
   * Returned by getRoot; clLogoff is looked up by id like any other child and is not assumed to be
   * this root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clLogoff;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llProtocol;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvLogoff;

  @NonNull
  public final TextView tvProtocol;

  /**
   * Typed only as View, so a view of any class with id v_check satisfies the lookup, and callers
   * get no widget-specific methods without a cast; vShadow is the same.
   */
  @NonNull
  public final View vCheck;

  @NonNull
  public final View vShadow;

  private ActivityLogoffBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLogoff, @NonNull ImageView ivBack,
      @NonNull LinearLayout llProtocol, @NonNull RelativeLayout rlTitleBar, @NonNull TextView tv,
      @NonNull TextView tvLogoff, @NonNull TextView tvProtocol, @NonNull View vCheck,
      @NonNull View vShadow) {
    this.rootView = rootView;
    this.clLogoff = clLogoff;
    this.ivBack = ivBack;
    this.llProtocol = llProtocol;
    this.rlTitleBar = rlTitleBar;
    this.tv = tv;
    this.tvLogoff = tvLogoff;
    this.tvProtocol = tvProtocol;
    this.vCheck = vCheck;
    this.vShadow = vShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogoffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, when given, only supplies LayoutParams during inflation; the root is added to it
   * separately when attachToParent is true, which requires parent to be non-null.
   */
  @NonNull
  public static ActivityLogoffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_logoff, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogoffBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Stops at the first null lookup in order: with tv_logoff and v_shadow both missing, id still
    // holds R.id.tv_logoff when the block is left, so only that one is reported.
    missingId: {
      id = R.id.cl_logoff;
      ConstraintLayout clLogoff = rootView.findViewById(id);
      if (clLogoff == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_protocol;
      LinearLayout llProtocol = rootView.findViewById(id);
      if (llProtocol == null) {
        break missingId;
      }

      id = R.id.rl_title_bar;
      RelativeLayout rlTitleBar = rootView.findViewById(id);
      if (rlTitleBar == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = rootView.findViewById(id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tv_logoff;
      TextView tvLogoff = rootView.findViewById(id);
      if (tvLogoff == null) {
        break missingId;
      }

      id = R.id.tv_protocol;
      TextView tvProtocol = rootView.findViewById(id);
      if (tvProtocol == null) {
        break missingId;
      }

      id = R.id.v_check;
      View vCheck = rootView.findViewById(id);
      if (vCheck == null) {
        break missingId;
      }

      id = R.id.v_shadow;
      View vShadow = rootView.findViewById(id);
      if (vShadow == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, and only after every
      // child lookup has succeeded.
      return new ActivityLogoffBinding((ConstraintLayout) rootView, clLogoff, ivBack, llProtocol,
          rlTitleBar, tv, tvLogoff, tvProtocol, vCheck, vShadow);
    }
    // Reached only through a break, so id is the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
