/*
 * Wraps the activity_breathe layout so callers reach its twelve named child views through typed
 * final fields instead of repeated lookups. Either inflate overload creates the view tree and
 * hands it to bind. bind resolves every child by id, throws at the first one not found, and
 * otherwise builds the binding around the root FrameLayout. A binding is therefore only ever
 * constructed with every field non-null, and getRoot returns the top-level view that was inflated
 * or bound.
 */
package com.galmenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galmenex.R;

public final class ActivityBreatheBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flCountdown;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCountdown;

  @NonNull
  public final ImageView ivRing;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivTerminate;

  @NonNull
  public final LinearLayout llPrepare;

  @NonNull
  public final LinearLayout llSound;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final RelativeLayout rlWorking;

  @NonNull
  public final TextView tvPrepare;

  @NonNull
  public final TextView tvRing;

  /**
   * Private so that instances come only from bind, which has already checked every argument
   * against null.
   */
  private ActivityBreatheBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flCountdown,
      @NonNull ImageView ivBack, @NonNull ImageView ivCountdown, @NonNull ImageView ivRing,
      @NonNull ImageView ivShare, @NonNull ImageView ivTerminate, @NonNull LinearLayout llPrepare,
      @NonNull LinearLayout llSound, @NonNull RelativeLayout rlTitleBar,
      @NonNull RelativeLayout rlWorking, @NonNull TextView tvPrepare, @NonNull TextView tvRing) {
    this.rootView = rootView;
    this.flCountdown = flCountdown;
    this.ivBack = ivBack;
    this.ivCountdown = ivCountdown;
    this.ivRing = ivRing;
    this.ivShare = ivShare;
    this.ivTerminate = ivTerminate;
    this.llPrepare = llPrepare;
    this.llSound = llSound;
    this.rlTitleBar = rlTitleBar;
    this.rlWorking = rlWorking;
    this.tvPrepare = tvPrepare;
    this.tvRing = tvRing;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from any container until it is
   * added somewhere.
   */
  @NonNull
  public static ActivityBreatheBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBreatheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from parent without adding it. The add happens separately below so that bind receives the
    // layout root; with attachToRoot true the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.activity_breathe, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBreatheBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      // id is set before each lookup so that, when the block is left early, it still holds the id
      // that failed. For example, if iv_back is absent, fl_countdown passes, id becomes
      // R.id.iv_back, and the break skips straight to the error path below the block.
      id = R.id.fl_countdown;
      FrameLayout flCountdown = rootView.findViewById(id);
      if (flCountdown == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_countdown;
      ImageView ivCountdown = rootView.findViewById(id);
      if (ivCountdown == null) {
        break missingId;
      }

      id = R.id.iv_ring;
      ImageView ivRing = rootView.findViewById(id);
      if (ivRing == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.iv_terminate;
      ImageView ivTerminate = rootView.findViewById(id);
      if (ivTerminate == null) {
        break missingId;
      }

      id = R.id.ll_prepare;
      LinearLayout llPrepare = rootView.findViewById(id);
      if (llPrepare == null) {
        break missingId;
      }

      id = R.id.ll_sound;
      LinearLayout llSound = rootView.findViewById(id);
      if (llSound == null) {
        break missingId;
      }

      id = R.id.rl_title_bar;
      RelativeLayout rlTitleBar = rootView.findViewById(id);
      if (rlTitleBar == null) {
        break missingId;
      }

      id = R.id.rl_working;
      RelativeLayout rlWorking = rootView.findViewById(id);
      if (rlWorking == null) {
        break missingId;
      }

      id = R.id.tv_prepare;
      TextView tvPrepare = rootView.findViewById(id);
      if (tvPrepare == null) {
        break missingId;
      }

      id = R.id.tv_ring;
      TextView tvRing = rootView.findViewById(id);
      if (tvRing == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout. The root itself is not looked up by id,
      // so a different root type shows up as a ClassCastException here.
      return new ActivityBreatheBinding((FrameLayout) rootView, flCountdown, ivBack, ivCountdown,
          ivRing, ivShare, ivTerminate, llPrepare, llSound, rlTitleBar, rlWorking, tvPrepare,
          tvRing);
    }
    // Reached only through a break. getResourceName turns the numeric id back into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
