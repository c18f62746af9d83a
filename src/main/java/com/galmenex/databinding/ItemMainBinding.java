/*
 * Gives typed access to the twenty-five child views of the item_main layout plus its
 * RelativeLayout root. The inflate overloads create the layout and hand the root to bind. bind
 * resolves every child by ID, one after another, and either passes all of them to the private
 * constructor or throws, naming the first ID that had no view. The resulting object only holds
 * references: it sets no listeners and no content on the views it exposes.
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

/**
 * The twenty-five view fields break down into one FrameLayout, five ImageViews, five
 * LinearLayouts, five RelativeLayouts and nine TextViews. The private constructor means bind is
 * the only way to build an instance.
 */
public final class ItemMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Fields are ordered alphabetically by view ID, and bind checks them in the same order. That
   * order decides which ID an error names when several are absent.
   */
  @NonNull
  public final FrameLayout flRipple;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivMask;

  @NonNull
  public final ImageView ivResetTimesCount;

  @NonNull
  public final ImageView ivWoodenFish;

  @NonNull
  public final ImageView ivWoodenFishShadow;

  @NonNull
  public final LinearLayout llBtn;

  @NonNull
  public final LinearLayout llFixTimesOrFixTime;

  @NonNull
  public final LinearLayout llHint;

  @NonNull
  public final LinearLayout llTodayBeatTimes;

  @NonNull
  public final LinearLayout llTryBackground;

  @NonNull
  public final RelativeLayout rlDesc;

  @NonNull
  public final RelativeLayout rlFloatText;

  @NonNull
  public final RelativeLayout rlHint;

  @NonNull
  public final RelativeLayout rlMask;

  @NonNull
  public final RelativeLayout rlWoodenFish;

  @NonNull
  public final TextView tvActivateVip;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvFixTimesOrFixTime;

  @NonNull
  public final TextView tvFixTimesOrFixTimeAfterHint;

  @NonNull
  public final TextView tvLookAll;

  @NonNull
  public final TextView tvTimesCount;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTodayBeatTimesAfterHint;

  @NonNull
  public final TextView tvTodayBeatTimesBeforeHint;

  /**
   * Takes views that are already resolved and does no checking of its own. Its private access
   * keeps it reachable only through bind, which has already rejected nulls.
   */
  private ItemMainBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flRipple,
      @NonNull ImageView ivBackground, @NonNull ImageView ivMask,
      @NonNull ImageView ivResetTimesCount, @NonNull ImageView ivWoodenFish,
      @NonNull ImageView ivWoodenFishShadow, @NonNull LinearLayout llBtn,
      @NonNull LinearLayout llFixTimesOrFixTime, @NonNull LinearLayout llHint,
      @NonNull LinearLayout llTodayBeatTimes, @NonNull LinearLayout llTryBackground,
      @NonNull RelativeLayout rlDesc, @NonNull RelativeLayout rlFloatText,
      @NonNull RelativeLayout rlHint, @NonNull RelativeLayout rlMask,
      @NonNull RelativeLayout rlWoodenFish, @NonNull TextView tvActivateVip,
      @NonNull TextView tvDesc, @NonNull TextView tvFixTimesOrFixTime,
      @NonNull TextView tvFixTimesOrFixTimeAfterHint, @NonNull TextView tvLookAll,
      @NonNull TextView tvTimesCount, @NonNull TextView tvTitle,
      @NonNull TextView tvTodayBeatTimesAfterHint, @NonNull TextView tvTodayBeatTimesBeforeHint) {
    this.rootView = rootView;
    this.flRipple = flRipple;
    this.ivBackground = ivBackground;
    this.ivMask = ivMask;
    this.ivResetTimesCount = ivResetTimesCount;
    this.ivWoodenFish = ivWoodenFish;
    this.ivWoodenFishShadow = ivWoodenFishShadow;
    this.llBtn = llBtn;
    this.llFixTimesOrFixTime = llFixTimesOrFixTime;
    this.llHint = llHint;
    this.llTodayBeatTimes = llTodayBeatTimes;
    this.llTryBackground = llTryBackground;
    this.rlDesc = rlDesc;
    this.rlFloatText = rlFloatText;
    this.rlHint = rlHint;
    this.rlMask = rlMask;
    this.rlWoodenFish = rlWoodenFish;
    this.tvActivateVip = tvActivateVip;
    this.tvDesc = tvDesc;
    this.tvFixTimesOrFixTime = tvFixTimesOrFixTime;
    this.tvFixTimesOrFixTimeAfterHint = tvFixTimesOrFixTimeAfterHint;
    this.tvLookAll = tvLookAll;
    this.tvTimesCount = tvTimesCount;
    this.tvTitle = tvTitle;
    this.tvTodayBeatTimesAfterHint = tvTodayBeatTimesAfterHint;
    this.tvTodayBeatTimesBeforeHint = tvTodayBeatTimesBeforeHint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Overrides ViewBinding.getRoot with a narrower return type, so callers get the RelativeLayout
    // without a cast.
    return rootView;
  }

  @NonNull
  public static ItemMainBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated with no parent and is not attached, so the caller must put getRoot()
    // into a hierarchy. Without a parent, no LayoutParams come from the layout's root attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes the inflater return the layout root rather than the parent. That
    // matters because bind searches from the view it receives and casts it to RelativeLayout.
    View root = inflater.inflate(R.layout.item_main, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID kept for the error message.
    int id;
    missingId: {
      // Each lookup searches the whole subtree below rootView, and the root itself, so a child can
      // sit at any depth. The first miss stops the block, and later IDs are not checked.
      id = R.id.fl_ripple;
      FrameLayout flRipple = rootView.findViewById(id);
      if (flRipple == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ImageView ivBackground = rootView.findViewById(id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_mask;
      ImageView ivMask = rootView.findViewById(id);
      if (ivMask == null) {
        break missingId;
      }

      id = R.id.iv_reset_times_count;
      ImageView ivResetTimesCount = rootView.findViewById(id);
      if (ivResetTimesCount == null) {
        break missingId;
      }

      // iv_wooden_fish and iv_wooden_fish_shadow are separate IDs. Finding one proves nothing
      // about the other, so each needs its own view.
      id = R.id.iv_wooden_fish;
      ImageView ivWoodenFish = rootView.findViewById(id);
      if (ivWoodenFish == null) {
        break missingId;
      }

      id = R.id.iv_wooden_fish_shadow;
      ImageView ivWoodenFishShadow = rootView.findViewById(id);
      if (ivWoodenFishShadow == null) {
        break missingId;
      }

      id = R.id.ll_btn;
      LinearLayout llBtn = rootView.findViewById(id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.ll_fix_times_or_fix_time;
      LinearLayout llFixTimesOrFixTime = rootView.findViewById(id);
      if (llFixTimesOrFixTime == null) {
        break missingId;
      }

      id = R.id.ll_hint;
      LinearLayout llHint = rootView.findViewById(id);
      if (llHint == null) {
        break missingId;
      }

      id = R.id.ll_today_beat_times;
      LinearLayout llTodayBeatTimes = rootView.findViewById(id);
      if (llTodayBeatTimes == null) {
        break missingId;
      }

      id = R.id.ll_try_background;
      LinearLayout llTryBackground = rootView.findViewById(id);
      if (llTryBackground == null) {
        break missingId;
      }

      id = R.id.rl_desc;
      RelativeLayout rlDesc = rootView.findViewById(id);
      if (rlDesc == null) {
        break missingId;
      }

      id = R.id.rl_float_text;
      RelativeLayout rlFloatText = rootView.findViewById(id);
      if (rlFloatText == null) {
        break missingId;
      }

      id = R.id.rl_hint;
      RelativeLayout rlHint = rootView.findViewById(id);
      if (rlHint == null) {
        break missingId;
      }

      id = R.id.rl_mask;
      RelativeLayout rlMask = rootView.findViewById(id);
      if (rlMask == null) {
        break missingId;
      }

      id = R.id.rl_wooden_fish;
      RelativeLayout rlWoodenFish = rootView.findViewById(id);
      if (rlWoodenFish == null) {
        break missingId;
      }

      id = R.id.tv_activate_vip;
      TextView tvActivateVip = rootView.findViewById(id);
      if (tvActivateVip == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_fix_times_or_fix_time;
      TextView tvFixTimesOrFixTime = rootView.findViewById(id);
      if (tvFixTimesOrFixTime == null) {
        break missingId;
      }

      // findViewById matches whole IDs, not prefixes. This view is distinct from
      // tv_fix_times_or_fix_time and must exist on its own.
      id = R.id.tv_fix_times_or_fix_time_after_hint;
      TextView tvFixTimesOrFixTimeAfterHint = rootView.findViewById(id);
      if (tvFixTimesOrFixTimeAfterHint == null) {
        break missingId;
      }

      id = R.id.tv_look_all;
      TextView tvLookAll = rootView.findViewById(id);
      if (tvLookAll == null) {
        break missingId;
      }

      id = R.id.tv_times_count;
      TextView tvTimesCount = rootView.findViewById(id);
      if (tvTimesCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // after_hint is checked before before_hint because the lookups follow alphabetical ID order.
      // With both absent, the error names tv_today_beat_times_after_hint.
      id = R.id.tv_today_beat_times_after_hint;
      TextView tvTodayBeatTimesAfterHint = rootView.findViewById(id);
      if (tvTodayBeatTimesAfterHint == null) {
        break missingId;
      }

      id = R.id.tv_today_beat_times_before_hint;
      TextView tvTodayBeatTimesBeforeHint = rootView.findViewById(id);
      if (tvTodayBeatTimesBeforeHint == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups succeeded. The cast requires the inflated root
      // to be a RelativeLayout, and any other type fails here with ClassCastException instead of
      // the missing-view error.
      return new ItemMainBinding((RelativeLayout) rootView, flRipple, ivBackground, ivMask,
          ivResetTimesCount, ivWoodenFish, ivWoodenFishShadow, llBtn, llFixTimesOrFixTime, llHint,
          llTodayBeatTimes, llTryBackground, rlDesc, rlFloatText, rlHint, rlMask, rlWoodenFish,
          tvActivateVip, tvDesc, tvFixTimesOrFixTime, tvFixTimesOrFixTimeAfterHint, tvLookAll,
          tvTimesCount, tvTitle, tvTodayBeatTimesAfterHint, tvTodayBeatTimesBeforeHint);
    }
    // id still holds the failed lookup's ID, so a missing fl_ripple yields "Missing required view
    // with ID: <package>:id/fl_ripple".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
