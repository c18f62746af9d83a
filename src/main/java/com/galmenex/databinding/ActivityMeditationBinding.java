/*
 * Wraps the activity_meditation layout, giving typed access to nineteen child views, one of them a
 * SeekBarWidget from the app's own ui.view package. The two inflate overloads build the tree and
 * pass it to bind. bind resolves each child by id in a fixed order, throws on the first miss, and
 * otherwise passes all nineteen views plus the FrameLayout root to the private constructor. Every
 * public field is therefore non-null from construction onward, and getRoot returns the same root
 * that was inflated or bound.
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
import com.galmenex.ui.view.SeekBarWidget;

public final class ActivityMeditationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flCountdown;

  @NonNull
  public final FrameLayout flLottieContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCountdown;

  @NonNull
  public final ImageView ivPause;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivSelectMode;

  @NonNull
  public final ImageView ivSelectSoundScene;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivTerminate;

  @NonNull
  public final LinearLayout llControl;

  @NonNull
  public final LinearLayout llPlayOrTerminate;

  @NonNull
  public final LinearLayout llPrepare;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final RelativeLayout rlWorking;

  @NonNull
  public final SeekBarWidget sbwMusic;

  @NonNull
  public final TextView tvModeMusicProgress;

  @NonNull
  public final TextView tvPrepare;

  @NonNull
  public final TextView tvTitle;

  private ActivityMeditationBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flCountdown, @NonNull FrameLayout flLottieContainer,
      @NonNull ImageView ivBack, @NonNull ImageView ivCountdown, @NonNull ImageView ivPause,
      @NonNull ImageView ivPlay, @NonNull ImageView ivSelectMode,
      @NonNull ImageView ivSelectSoundScene, @NonNull ImageView ivShare,
      @NonNull ImageView ivTerminate, @NonNull LinearLayout llControl,
      @NonNull LinearLayout llPlayOrTerminate, @NonNull LinearLayout llPrepare,
      @NonNull RelativeLayout rlTitleBar, @NonNull RelativeLayout rlWorking,
      @NonNull SeekBarWidget sbwMusic, @NonNull TextView tvModeMusicProgress,
      @NonNull TextView tvPrepare, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flCountdown = flCountdown;
    this.flLottieContainer = flLottieContainer;
    this.ivBack = ivBack;
    this.ivCountdown = ivCountdown;
    this.ivPause = ivPause;
    this.ivPlay = ivPlay;
    this.ivSelectMode = ivSelectMode;
    this.ivSelectSoundScene = ivSelectSoundScene;
    this.ivShare = ivShare;
    this.ivTerminate = ivTerminate;
    this.llControl = llControl;
    this.llPlayOrTerminate = llPlayOrTerminate;
    this.llPrepare = llPrepare;
    this.rlTitleBar = rlTitleBar;
    this.rlWorking = rlWorking;
    this.sbwMusic = sbwMusic;
    this.tvModeMusicProgress = tvModeMusicProgress;
    this.tvPrepare = tvPrepare;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the result has no parent and no layout params from
   * one.
   */
  @NonNull
  public static ActivityMeditationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeditationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can derive the root's layout params.
    // attachToRoot stays false so the returned view is the layout root, which bind needs, rather
    // than the parent.
    View root = inflater.inflate(R.layout.activity_meditation, parent, false);
    // A true flag with a null parent fails at addView, so callers asking for attachment must
    // supply a container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeditationBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      // Each step overwrites id before calling findViewById, which searches rootView and all its
      // descendants. The order fixes which id is reported when several are missing: with both
      // iv_play and tv_title absent, iv_play is checked first and is the one named.
      id = R.id.fl_countdown;
      FrameLayout flCountdown = rootView.findViewById(id);
      if (flCountdown == null) {
        break missingId;
      }

      id = R.id.fl_lottie_container;
      FrameLayout flLottieContainer = rootView.findViewById(id);
      if (flLottieContainer == null) {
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

      id = R.id.iv_pause;
      ImageView ivPause = rootView.findViewById(id);
      if (ivPause == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_select_mode;
      ImageView ivSelectMode = rootView.findViewById(id);
      if (ivSelectMode == null) {
        break missingId;
      }

      id = R.id.iv_select_sound_scene;
      ImageView ivSelectSoundScene = rootView.findViewById(id);
      if (ivSelectSoundScene == null) {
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

      id = R.id.ll_control;
      LinearLayout llControl = rootView.findViewById(id);
      if (llControl == null) {
        break missingId;
      }

      id = R.id.ll_play_or_terminate;
      LinearLayout llPlayOrTerminate = rootView.findViewById(id);
      if (llPlayOrTerminate == null) {
        break missingId;
      }

      id = R.id.ll_prepare;
      LinearLayout llPrepare = rootView.findViewById(id);
      if (llPrepare == null) {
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

      id = R.id.sbw_music;
      // findViewById is generic, so the result is cast to SeekBarWidget at this assignment. A view
      // of another class under sbw_music raises ClassCastException rather than taking the
      // missing-view path.
      SeekBarWidget sbwMusic = rootView.findViewById(id);
      if (sbwMusic == null) {
        break missingId;
      }

      id = R.id.tv_mode_music_progress;
      TextView tvModeMusicProgress = rootView.findViewById(id);
      if (tvModeMusicProgress == null) {
        break missingId;
      }

      id = R.id.tv_prepare;
      TextView tvPrepare = rootView.findViewById(id);
      if (tvPrepare == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Cast of the root to FrameLayout. A layout whose root is another type fails here even after
      // all child lookups succeed.
      return new ActivityMeditationBinding((FrameLayout) rootView, flCountdown, flLottieContainer,
          ivBack, ivCountdown, ivPause, ivPlay, ivSelectMode, ivSelectSoundScene, ivShare,
          ivTerminate, llControl, llPlayOrTerminate, llPrepare, rlTitleBar, rlWorking, sbwMusic,
          tvModeMusicProgress, tvPrepare, tvTitle);
    }
    // The id left by the last assignment before the break is resolved to its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown although nothing null was dereferenced; the message carries
    // the fixed prefix plus that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
