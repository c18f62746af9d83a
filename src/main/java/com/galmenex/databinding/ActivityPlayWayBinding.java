/*
 * Wraps the play screen layout, activity_play_way, in an object that holds typed, final references
 * to its root RelativeLayout and nineteen views inside it, so callers avoid repeated lookups.
 * Either inflate overload turns the layout resource into a view tree and passes it to bind. bind
 * looks up each required id in a fixed order and builds the instance through the private
 * constructor. bind can also be called directly on a tree inflated elsewhere. Every reference is
 * assigned once at construction and never changes, so the binding stays tied to the one tree it
 * was built from.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.galmenex.R;
import com.galmenex.ui.view.HorizontalProgressBar;

/**
 * Each public field is non-null once an instance exists, because bind refuses to build one when
 * any lookup fails.
 */
public final class ActivityPlayWayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ConstraintLayout loadingLayout;

  @NonNull
  public final FrameLayout flProgressBorder;

  @NonNull
  public final HorizontalProgressBar progressBar;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView resetTimesIcon;

  @NonNull
  public final ImageView settingsIcon;

  @NonNull
  public final LottieAnimationView animationView;

  /**
   * Bound from ll_fix_times_or_fix_time; the constructor parameter is named fixTimesContainer
   * while the field is fixTimesLayout.
   */
  @NonNull
  public final LinearLayout fixTimesLayout;

  @NonNull
  public final LinearLayout todayBeatTimesContainer;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RelativeLayout floatTextLayout;

  @NonNull
  public final RelativeLayout titleBarLayout;

  @NonNull
  public final RelativeLayout woodenFishLayout;

  @NonNull
  public final TextView fixTimesText;

  @NonNull
  public final TextView fixTimesAfterHintText;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView timesCountText;

  @NonNull
  public final TextView timesCountAfterHintText;

  @NonNull
  public final TextView timesCountBeforeHintText;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded; the
   * parameters are positional, so their order must match the argument list at the end of bind and
   * change together with it.
   */
  private ActivityPlayWayBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ConstraintLayout clProgress, @NonNull FrameLayout flProgressBorder,
      @NonNull HorizontalProgressBar progressBar, @NonNull ImageView backButton,
      @NonNull ImageView resetTimesIcon, @NonNull ImageView settingsIcon,
      @NonNull LottieAnimationView animationView, @NonNull LinearLayout fixTimesContainer,
      @NonNull LinearLayout todayBeatTimesContainer, @NonNull RelativeLayout contentLayout,
      @NonNull RelativeLayout floatTextLayout, @NonNull RelativeLayout titleBarLayout,
      @NonNull RelativeLayout woodenFishLayout, @NonNull TextView fixTimesText,
      @NonNull TextView fixTimesAfterHintText, @NonNull TextView progressText,
      @NonNull TextView timesCountText, @NonNull TextView timesCountAfterHintText,
      @NonNull TextView timesCountBeforeHintText) {
    this.rootLayout = rootLayout;
    // Maps the clProgress parameter onto the loadingLayout field.
    this.loadingLayout = clProgress;
    this.flProgressBorder = flProgressBorder;
    this.progressBar = progressBar;
    this.backButton = backButton;
    this.resetTimesIcon = resetTimesIcon;
    this.settingsIcon = settingsIcon;
    this.animationView = animationView;
    this.fixTimesLayout = fixTimesContainer;
    this.todayBeatTimesContainer = todayBeatTimesContainer;
    this.contentLayout = contentLayout;
    this.floatTextLayout = floatTextLayout;
    this.titleBarLayout = titleBarLayout;
    this.woodenFishLayout = woodenFishLayout;
    this.fixTimesText = fixTimesText;
    this.fixTimesAfterHintText = fixTimesAfterHintText;
    this.progressText = progressText;
    this.timesCountText = timesCountText;
    this.timesCountAfterHintText = timesCountAfterHintText;
    this.timesCountBeforeHintText = timesCountBeforeHintText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view that was handed to bind, so after inflate it is the freshly inflated
    // tree the caller must attach or set as content.
    return rootLayout;
  }

  @NonNull
  public static ActivityPlayWayBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout parameters from a container, and the caller
    // must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false while still passing parent, so the root's layout
    // parameters are built for the parent's type without attaching it; attaching, if asked for,
    // happens just below. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_play_way, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so if a required view is missing, the exception is
    // thrown with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPlayWayBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path. id is updated
    // before every findViewById, so it still holds the failing id after the break. For example, if
    // iv_back and iv_settings were both absent, the block stops at iv_back and only that name is
    // reported.
    missingId: {
      id = R.id.cl_progress;
      // findViewById searches rootView and all its descendants, so each view may sit at any depth.
      ConstraintLayout clProgress = rootView.findViewById(id);
      if (clProgress == null) {
        break missingId;
      }

      id = R.id.fl_progress_border;
      FrameLayout flProgressBorder = rootView.findViewById(id);
      if (flProgressBorder == null) {
        break missingId;
      }

      id = R.id.hpb;
      HorizontalProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.iv_reset_times_count;
      ImageView resetTimesIcon = rootView.findViewById(id);
      if (resetTimesIcon == null) {
        break missingId;
      }

      id = R.id.iv_settings;
      ImageView settingsIcon = rootView.findViewById(id);
      if (settingsIcon == null) {
        break missingId;
      }

      id = R.id.lav;
      LottieAnimationView animationView = rootView.findViewById(id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.ll_fix_times_or_fix_time;
      LinearLayout fixTimesContainer = rootView.findViewById(id);
      if (fixTimesContainer == null) {
        break missingId;
      }

      id = R.id.ll_today_beat_times;
      LinearLayout todayBeatTimesContainer = rootView.findViewById(id);
      if (todayBeatTimesContainer == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RelativeLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.rl_float_text;
      RelativeLayout floatTextLayout = rootView.findViewById(id);
      if (floatTextLayout == null) {
        break missingId;
      }

      id = R.id.rl_title_bar;
      RelativeLayout titleBarLayout = rootView.findViewById(id);
      if (titleBarLayout == null) {
        break missingId;
      }

      id = R.id.rl_wooden_fish;
      RelativeLayout woodenFishLayout = rootView.findViewById(id);
      if (woodenFishLayout == null) {
        break missingId;
      }

      id = R.id.tv_fix_times_or_fix_time;
      TextView fixTimesText = rootView.findViewById(id);
      if (fixTimesText == null) {
        break missingId;
      }

      id = R.id.tv_fix_times_or_fix_time_after_hint;
      TextView fixTimesAfterHintText = rootView.findViewById(id);
      if (fixTimesAfterHintText == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView progressText = rootView.findViewById(id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.tv_times_count;
      TextView timesCountText = rootView.findViewById(id);
      if (timesCountText == null) {
        break missingId;
      }

      id = R.id.tv_times_count_after_hint;
      TextView timesCountAfterHintText = rootView.findViewById(id);
      if (timesCountAfterHintText == null) {
        break missingId;
      }

      id = R.id.tv_times_count_before_hint;
      TextView timesCountBeforeHintText = rootView.findViewById(id);
      if (timesCountBeforeHintText == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after all nineteen lookups pass; a root of another
      // type throws ClassCastException here rather than the missing-view error.
      return new ActivityPlayWayBinding((RelativeLayout) rootView, clProgress, flProgressBorder,
          progressBar, backButton, resetTimesIcon, settingsIcon, animationView, fixTimesContainer,
          todayBeatTimesContainer, contentLayout, floatTextLayout, titleBarLayout,
          woodenFishLayout, fixTimesText, fixTimesAfterHintText, progressText, timesCountText,
          timesCountAfterHintText, timesCountBeforeHintText);
    }
    // getResourceName gives the id in its full package:type/entry form, so the message names the
    // exact layout id to check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
