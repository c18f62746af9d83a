/*
 * Binds the settings dialog layout to typed references so callers can reach its controls without
 * doing their own lookups. A caller either inflates the layout through one of the two inflate
 * overloads, which both end in bind, or passes an already inflated root straight to bind. bind
 * resolves eighteen children by id and takes the container from the root itself. The private
 * constructor only stores what bind found, so every public field of a finished binding holds a
 * view. The root must be a LinearLayout, because bind casts it to that type.
 */
package com.galmenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galmenex.R;
import com.galmenex.ui.view.SeekBarWidget;
import com.galmenex.ui.view.SwitchButton;

public final class DialogSettingsBinding implements ViewBinding {
  /**
   * The root view returned by getRoot; bind stores this same object in llContainer as well.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etFloatText;

  @NonNull
  public final ImageView ivBlueLineWoodenFish;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDefaultWoodenFish;

  @NonNull
  public final ImageView ivDouyinWoodenFish;

  @NonNull
  public final ImageView ivPinkLineWoodenFish;

  @NonNull
  public final ImageView ivPinkWoodenFish;

  @NonNull
  public final LinearLayout llBeatInterval;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final RelativeLayout rlAboutUs;

  @NonNull
  public final RelativeLayout rlClearTimesCount;

  @NonNull
  public final RelativeLayout rlSwitchMusic;

  @NonNull
  public final RelativeLayout rlVibrant;

  @NonNull
  public final SwitchButton sbVibrant;

  @NonNull
  public final SeekBarWidget sbwBeatInterval;

  @NonNull
  public final TextView tvBeatInterval;

  @NonNull
  public final TextView tvBeatIntervalHint;

  @NonNull
  public final TextView tvHandOperation;

  @NonNull
  public final TextView tvMachineOperation;

  /**
   * Private, so the only way to get an instance is through bind, after each argument has passed
   * its null check.
   */
  private DialogSettingsBinding(@NonNull LinearLayout rootView, @NonNull EditText etFloatText,
      @NonNull ImageView ivBlueLineWoodenFish, @NonNull ImageView ivClose,
      @NonNull ImageView ivDefaultWoodenFish, @NonNull ImageView ivDouyinWoodenFish,
      @NonNull ImageView ivPinkLineWoodenFish, @NonNull ImageView ivPinkWoodenFish,
      @NonNull LinearLayout llBeatInterval, @NonNull LinearLayout llContainer,
      @NonNull RelativeLayout rlAboutUs, @NonNull RelativeLayout rlClearTimesCount,
      @NonNull RelativeLayout rlSwitchMusic, @NonNull RelativeLayout rlVibrant,
      @NonNull SwitchButton sbVibrant, @NonNull SeekBarWidget sbwBeatInterval,
      @NonNull TextView tvBeatInterval, @NonNull TextView tvBeatIntervalHint,
      @NonNull TextView tvHandOperation, @NonNull TextView tvMachineOperation) {
    this.rootView = rootView;
    this.etFloatText = etFloatText;
    this.ivBlueLineWoodenFish = ivBlueLineWoodenFish;
    this.ivClose = ivClose;
    this.ivDefaultWoodenFish = ivDefaultWoodenFish;
    this.ivDouyinWoodenFish = ivDouyinWoodenFish;
    this.ivPinkLineWoodenFish = ivPinkLineWoodenFish;
    this.ivPinkWoodenFish = ivPinkWoodenFish;
    this.llBeatInterval = llBeatInterval;
    this.llContainer = llContainer;
    this.rlAboutUs = rlAboutUs;
    this.rlClearTimesCount = rlClearTimesCount;
    this.rlSwitchMusic = rlSwitchMusic;
    this.rlVibrant = rlVibrant;
    this.sbVibrant = sbVibrant;
    this.sbwBeatInterval = sbwBeatInterval;
    this.tvBeatInterval = tvBeatInterval;
    this.tvBeatIntervalHint = tvBeatIntervalHint;
    this.tvHandOperation = tvHandOperation;
    this.tvMachineOperation = tvMachineOperation;
  }

  /**
   * Returns the LinearLayout that was given to bind, which is the same object as llContainer.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so LayoutInflater ignores the layout params written on the XML root.
   * Whoever attaches the returned view must supply its size.
   */
  @NonNull
  public static DialogSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToParent false and then attaches with addView, so the binding wraps
   * the inflated view itself rather than the parent. When a parent is given, the inflater still
   * uses it to build the root's layout params. Passing true with a null parent throws
   * NullPointerException at addView.
   */
  @NonNull
  public static DialogSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that holds these ids, not only one that came from inflate, because
   * findViewById searches all descendants of rootView. Each typed assignment casts the view it
   * finds, so a view of the wrong class under one of these ids throws ClassCastException instead
   * of reaching the missing-id path.
   */
  @NonNull
  public static DialogSettingsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing breaks out with its id.
    int id;
    // id always holds the id tried last, so after a break it names the view that was absent. When
    // several views are missing, only the first one in this order is reported.
    missingId: {
      id = R.id.et_float_text;
      EditText etFloatText = rootView.findViewById(id);
      if (etFloatText == null) {
        break missingId;
      }

      id = R.id.iv_blue_line_wooden_fish;
      ImageView ivBlueLineWoodenFish = rootView.findViewById(id);
      if (ivBlueLineWoodenFish == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_default_wooden_fish;
      ImageView ivDefaultWoodenFish = rootView.findViewById(id);
      if (ivDefaultWoodenFish == null) {
        break missingId;
      }

      id = R.id.iv_douyin_wooden_fish;
      ImageView ivDouyinWoodenFish = rootView.findViewById(id);
      if (ivDouyinWoodenFish == null) {
        break missingId;
      }

      id = R.id.iv_pink_line_wooden_fish;
      ImageView ivPinkLineWoodenFish = rootView.findViewById(id);
      if (ivPinkLineWoodenFish == null) {
        break missingId;
      }

      id = R.id.iv_pink_wooden_fish;
      ImageView ivPinkWoodenFish = rootView.findViewById(id);
      if (ivPinkWoodenFish == null) {
        break missingId;
      }

      id = R.id.ll_beat_interval;
      LinearLayout llBeatInterval = rootView.findViewById(id);
      if (llBeatInterval == null) {
        break missingId;
      }

      // The container is the root itself, so it needs no lookup and no null check. A root that is
      // not a LinearLayout throws ClassCastException here.
      LinearLayout llContainer = (LinearLayout) rootView;

      id = R.id.rl_about_us;
      RelativeLayout rlAboutUs = rootView.findViewById(id);
      if (rlAboutUs == null) {
        break missingId;
      }

      id = R.id.rl_clear_times_count;
      RelativeLayout rlClearTimesCount = rootView.findViewById(id);
      if (rlClearTimesCount == null) {
        break missingId;
      }

      id = R.id.rl_switch_music;
      RelativeLayout rlSwitchMusic = rootView.findViewById(id);
      if (rlSwitchMusic == null) {
        break missingId;
      }

      id = R.id.rl_vibrant;
      RelativeLayout rlVibrant = rootView.findViewById(id);
      if (rlVibrant == null) {
        break missingId;
      }

      id = R.id.sb_vibrant;
      SwitchButton sbVibrant = rootView.findViewById(id);
      if (sbVibrant == null) {
        break missingId;
      }

      id = R.id.sbw_beat_interval;
      SeekBarWidget sbwBeatInterval = rootView.findViewById(id);
      if (sbwBeatInterval == null) {
        break missingId;
      }

      id = R.id.tv_beat_interval;
      TextView tvBeatInterval = rootView.findViewById(id);
      if (tvBeatInterval == null) {
        break missingId;
      }

      id = R.id.tv_beat_interval_hint;
      TextView tvBeatIntervalHint = rootView.findViewById(id);
      if (tvBeatIntervalHint == null) {
        break missingId;
      }

      id = R.id.tv_hand_operation;
      TextView tvHandOperation = rootView.findViewById(id);
      if (tvHandOperation == null) {
        break missingId;
      }

      id = R.id.tv_machine_operation;
      TextView tvMachineOperation = rootView.findViewById(id);
      if (tvMachineOperation == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view.
      return new DialogSettingsBinding((LinearLayout) rootView, etFloatText, ivBlueLineWoodenFish,
          ivClose, ivDefaultWoodenFish, ivDouyinWoodenFish, ivPinkLineWoodenFish, ivPinkWoodenFish,
          llBeatInterval, llContainer, rlAboutUs, rlClearTimesCount, rlSwitchMusic, rlVibrant,
          sbVibrant, sbwBeatInterval, tvBeatInterval, tvBeatIntervalHint, tvHandOperation,
          tvMachineOperation);
    }
    // Turns the numeric id into its resource name, in the package:type/entry form, so the message
    // says which layout entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
