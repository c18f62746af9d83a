/*
 * Holds a typed reference to each view in the fragment_tab_settings layout so callers do not have
 * to call findViewById again. Callers either inflate the layout through one of the two inflate
 * methods, both of which end in bind, or pass an already inflated root straight to bind. bind
 * looks up every id in a fixed order, stops at the first one it cannot find, and throws an
 * exception naming that id's resource. Only when all lookups succeed does it pass the views to the
 * private constructor. Every field is final and is set once there, and getRoot returns the root
 * view that was bound.
 */
package com.galmenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.galmenex.R;
import com.galmenex.ui.view.SeekBarWidget;
import com.galmenex.ui.view.SwitchButton;
import com.galmenex.ui.view.TabSelectorView;

public final class FragmentTabSettingsBinding implements ViewBinding {
  /**
   * The view that was passed to bind, cast to LinearLayout. This is what getRoot returns, and it
   * is not necessarily the same view as llRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is final and non-null once an instance exists. The only constructor is
   * private, and bind calls it only after every lookup has returned a view.
   */
  @NonNull
  public final EditText fixTimeBeatTimesInput;

  @NonNull
  public final EditText floatTextInput;

  @NonNull
  public final FrameLayout settingsTimerModeLayout;

  /**
   * Bound from R.id.hsv. The field name and the id differ, so search the layout for hsv when
   * changing this view.
   */
  @NonNull
  public final HorizontalScrollView woodenFishSkinLayout;

  /**
   * Bound from R.id.iv_demo_wooden_fish. Like every other field, it is required: a layout without
   * this id makes bind throw.
   */
  @NonNull
  public final ImageView demoWoodenFish;

  /**
   * This field and the four vipFish fields after it are looked up separately from the woodenFish
   * ImageViews. bind throws if any single one of them is missing from the layout.
   */
  @NonNull
  public final ImageView vipFishCaixukun;

  @NonNull
  public final ImageView vipFishGold;

  @NonNull
  public final ImageView vipFishMaorongrong;

  @NonNull
  public final ImageView vipFishSquirrel;

  @NonNull
  public final ImageView vipFishWhite;

  /**
   * This field and the nine woodenFish ImageViews after it each come from an iv_wooden_fish_* id.
   * The matching rl_wooden_fish_* rows further down are independent lookups, so removing only an
   * image or only a row still fails bind.
   */
  @NonNull
  public final ImageView woodenFishBlueLine;

  @NonNull
  public final ImageView woodenFishCaixukun;

  @NonNull
  public final ImageView woodenFishDefault;

  @NonNull
  public final ImageView woodenFishDouyin;

  @NonNull
  public final ImageView woodenFishGold;

  @NonNull
  public final ImageView woodenFishMaorongrong;

  @NonNull
  public final ImageView woodenFishPink;

  @NonNull
  public final ImageView woodenFishPinkLine;

  @NonNull
  public final ImageView woodenFishSquirrel;

  @NonNull
  public final ImageView woodenFishWhite;

  /**
   * Bound from R.id.lav. The field is typed as the Lottie library's animation view, so the layout
   * must declare that class under this id, or the cast in bind fails.
   */
  @NonNull
  public final LottieAnimationView lottieAnimation;

  @NonNull
  public final LinearLayout beatIntervalLayout;

  @NonNull
  public final LinearLayout fixTimeEndTimeLayout;

  @NonNull
  public final LinearLayout fixTimesBeatTimesLayout;

  /**
   * Bound from R.id.ll_root. findViewById also checks the view it is called on, so if the root
   * itself carries this id, this field and getRoot() are the same object.
   */
  @NonNull
  public final LinearLayout llRoot;

  /**
   * Bound from R.id.ll_skin_container. The field name drops the ll prefix that the id keeps.
   */
  @NonNull
  public final LinearLayout skinContainer;

  /**
   * Bound from R.id.ll_sound_container, even though the field name says beatSoundContainer.
   */
  @NonNull
  public final LinearLayout beatSoundContainer;

  @NonNull
  public final RelativeLayout rlBeatSound;

  @NonNull
  public final RelativeLayout rlFloatText;

  /**
   * Bound from R.id.rl_placeholder_1. The field was renamed, while the second placeholder field
   * keeps the rlPlaceholder2 form of its id.
   */
  @NonNull
  public final RelativeLayout placeholderRow1;

  @NonNull
  public final RelativeLayout rlPlaceholder2;

  @NonNull
  public final RelativeLayout rlVibrant;

  /**
   * This field and the nine row fields after it come from rl_wooden_fish_* ids, each typed as
   * RelativeLayout. A layout that switches one of these rows to another ViewGroup type makes the
   * cast in bind throw a ClassCastException.
   */
  @NonNull
  public final RelativeLayout woodenFishBlueLineRow;

  @NonNull
  public final RelativeLayout woodenFishCaixukunRow;

  @NonNull
  public final RelativeLayout woodenFishDefaultRow;

  @NonNull
  public final RelativeLayout woodenFishDouyinRow;

  @NonNull
  public final RelativeLayout woodenFishGoldRow;

  @NonNull
  public final RelativeLayout woodenFishMaorongrongRow;

  @NonNull
  public final RelativeLayout woodenFishPinkRow;

  @NonNull
  public final RelativeLayout woodenFishPinkLineRow;

  @NonNull
  public final RelativeLayout woodenFishSquirrelRow;

  @NonNull
  public final RelativeLayout woodenFishWhiteRow;

  /**
   * Bound from R.id.sb_vibrant and typed as the project's SwitchButton, not a platform switch.
   */
  @NonNull
  public final SwitchButton vibrantSwitch;

  /**
   * This field and the next one come from the sbw_* ids and are typed as the project's
   * SeekBarWidget.
   */
  @NonNull
  public final SeekBarWidget beatIntervalSeekBar;

  @NonNull
  public final SeekBarWidget fixTimeEndTimeSeekBar;

  /**
   * This field and the next two come from the tsv_settings_* ids, with the settings_ part dropped
   * from the field names.
   */
  @NonNull
  public final TabSelectorView handOperationSelector;

  @NonNull
  public final TabSelectorView textureTypeSelector;

  @NonNull
  public final TabSelectorView timerModeSelector;

  @NonNull
  public final TextView beatIntervalText;

  @NonNull
  public final TextView beatIntervalHint;

  @NonNull
  public final TextView fixTimeEndTimeText;

  @NonNull
  public final TextView fixTimeEndTimeHint;

  @NonNull
  public final TextView fixTimeOrTimesHint;

  @NonNull
  public final TextView fixTimesBeatTimesHint;

  /**
   * Bound from R.id.tv_skin_hint, even though the field is named as a title.
   */
  @NonNull
  public final TextView woodenFishSkinTitle;

  /**
   * Bound from R.id.tv_sound_hint. It is the last lookup in bind, so it is checked only after all
   * other views have been found.
   */
  @NonNull
  public final TextView soundHint;

  /**
   * Private, so bind is the only way to build an instance, and every argument has already passed
   * its null check there. Arguments are matched by position. Many neighbouring parameters share a
   * type, such as the long ImageView and RelativeLayout runs. Swapping two of them in the call
   * from bind would still compile but would store the wrong view in a field.
   */
  private FragmentTabSettingsBinding(@NonNull LinearLayout rootView, @NonNull EditText etFixTimeBeatTimes,
      @NonNull EditText etFloatText, @NonNull FrameLayout flSettingsTimerMode,
      @NonNull HorizontalScrollView hsv, @NonNull ImageView ivDemoWoodenFish,
      @NonNull ImageView ivVipFishCaixukun, @NonNull ImageView ivVipFishGold,
      @NonNull ImageView ivVipFishMaorongrong, @NonNull ImageView ivVipFishSquirrel,
      @NonNull ImageView ivVipFishWhite, @NonNull ImageView ivWoodenFishBlueLine,
      @NonNull ImageView ivWoodenFishCaixukun, @NonNull ImageView ivWoodenFishDefault,
      @NonNull ImageView ivWoodenFishDouyin, @NonNull ImageView ivWoodenFishGold,
      @NonNull ImageView ivWoodenFishMaorongrong, @NonNull ImageView ivWoodenFishPink,
      @NonNull ImageView ivWoodenFishPinkLine, @NonNull ImageView ivWoodenFishSquirrel,
      @NonNull ImageView ivWoodenFishWhite, @NonNull LottieAnimationView lav,
      @NonNull LinearLayout llBeatInterval, @NonNull LinearLayout llFixTimeEndTime,
      @NonNull LinearLayout llFixTimesBeatTimes, @NonNull LinearLayout llRoot,
      @NonNull LinearLayout llSkinContainer, @NonNull LinearLayout llSoundContainer,
      @NonNull RelativeLayout rlBeatSound, @NonNull RelativeLayout rlFloatText,
      @NonNull RelativeLayout rlPlaceholder1, @NonNull RelativeLayout rlPlaceholder2,
      @NonNull RelativeLayout rlVibrant, @NonNull RelativeLayout rlWoodenFishBlueLine,
      @NonNull RelativeLayout rlWoodenFishCaixukun, @NonNull RelativeLayout rlWoodenFishDefault,
      @NonNull RelativeLayout rlWoodenFishDouyin, @NonNull RelativeLayout rlWoodenFishGold,
      @NonNull RelativeLayout rlWoodenFishMaorongrong, @NonNull RelativeLayout rlWoodenFishPink,
      @NonNull RelativeLayout rlWoodenFishPinkLine, @NonNull RelativeLayout rlWoodenFishSquirrel,
      @NonNull RelativeLayout rlWoodenFishWhite,
      @NonNull SwitchButton sbVibrant, @NonNull SeekBarWidget sbwBeatInterval,
      @NonNull SeekBarWidget sbwFixTimeEndTime, @NonNull TabSelectorView tsvSettingsHandOperation,
      @NonNull TabSelectorView tsvSettingsTextureType, @NonNull TabSelectorView tsvSettingsTimerMode,
      @NonNull TextView tvBeatInterval, @NonNull TextView tvBeatIntervalHint,
      @NonNull TextView tvFixTimeEndTime, @NonNull TextView tvFixTimeEndTimeHint,
      @NonNull TextView tvFixTimeOrFixTimesHint, @NonNull TextView tvFixTimesBeatTimesHint,
      @NonNull TextView tvSkinHint, @NonNull TextView tvSoundHint) {
    // Each parameter is stored in exactly one field. The field name differs from the parameter
    // name in many places, so match them by position, not by name.
    this.rootView = rootView;
    this.fixTimeBeatTimesInput = etFixTimeBeatTimes;
    this.floatTextInput = etFloatText;
    this.settingsTimerModeLayout = flSettingsTimerMode;
    // Example of a renamed pair: the parameter hsv, found under R.id.hsv, becomes
    // woodenFishSkinLayout.
    this.woodenFishSkinLayout = hsv;
    this.demoWoodenFish = ivDemoWoodenFish;
    this.vipFishCaixukun = ivVipFishCaixukun;
    this.vipFishGold = ivVipFishGold;
    this.vipFishMaorongrong = ivVipFishMaorongrong;
    this.vipFishSquirrel = ivVipFishSquirrel;
    this.vipFishWhite = ivVipFishWhite;
    this.woodenFishBlueLine = ivWoodenFishBlueLine;
    this.woodenFishCaixukun = ivWoodenFishCaixukun;
    this.woodenFishDefault = ivWoodenFishDefault;
    this.woodenFishDouyin = ivWoodenFishDouyin;
    this.woodenFishGold = ivWoodenFishGold;
    this.woodenFishMaorongrong = ivWoodenFishMaorongrong;
    this.woodenFishPink = ivWoodenFishPink;
    this.woodenFishPinkLine = ivWoodenFishPinkLine;
    this.woodenFishSquirrel = ivWoodenFishSquirrel;
    this.woodenFishWhite = ivWoodenFishWhite;
    // The parameter lav, found under R.id.lav, becomes lottieAnimation.
    this.lottieAnimation = lav;
    this.beatIntervalLayout = llBeatInterval;
    this.fixTimeEndTimeLayout = llFixTimeEndTime;
    this.fixTimesBeatTimesLayout = llFixTimesBeatTimes;
    this.llRoot = llRoot;
    this.skinContainer = llSkinContainer;
    this.beatSoundContainer = llSoundContainer;
    this.rlBeatSound = rlBeatSound;
    this.rlFloatText = rlFloatText;
    // rlPlaceholder1 becomes placeholderRow1, while rlPlaceholder2 keeps its name on the next
    // line.
    this.placeholderRow1 = rlPlaceholder1;
    this.rlPlaceholder2 = rlPlaceholder2;
    this.rlVibrant = rlVibrant;
    this.woodenFishBlueLineRow = rlWoodenFishBlueLine;
    this.woodenFishCaixukunRow = rlWoodenFishCaixukun;
    this.woodenFishDefaultRow = rlWoodenFishDefault;
    this.woodenFishDouyinRow = rlWoodenFishDouyin;
    this.woodenFishGoldRow = rlWoodenFishGold;
    this.woodenFishMaorongrongRow = rlWoodenFishMaorongrong;
    this.woodenFishPinkRow = rlWoodenFishPink;
    this.woodenFishPinkLineRow = rlWoodenFishPinkLine;
    this.woodenFishSquirrelRow = rlWoodenFishSquirrel;
    this.woodenFishWhiteRow = rlWoodenFishWhite;
    // sbVibrant becomes vibrantSwitch. The sb prefix here is unrelated to the sbw prefix of the
    // two SeekBarWidget parameters that follow.
    this.vibrantSwitch = sbVibrant;
    this.beatIntervalSeekBar = sbwBeatInterval;
    this.fixTimeEndTimeSeekBar = sbwFixTimeEndTime;
    this.handOperationSelector = tsvSettingsHandOperation;
    this.textureTypeSelector = tsvSettingsTextureType;
    this.timerModeSelector = tsvSettingsTimerMode;
    this.beatIntervalText = tvBeatInterval;
    this.beatIntervalHint = tvBeatIntervalHint;
    this.fixTimeEndTimeText = tvFixTimeEndTime;
    this.fixTimeEndTimeHint = tvFixTimeEndTimeHint;
    this.fixTimeOrTimesHint = tvFixTimeOrFixTimesHint;
    this.fixTimesBeatTimesHint = tvFixTimesBeatTimesHint;
    // tvSkinHint becomes woodenFishSkinTitle.
    this.woodenFishSkinTitle = tvSkinHint;
    this.soundHint = tvSoundHint;
  }

  /**
   * Implements ViewBinding.getRoot by returning the view that bind received, typed as
   * LinearLayout. It returns the same object on every call.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating without a parent. No LayoutParams are generated for the root at inflate
   * time, so its layout_width and layout_height attributes take effect only once the view is added
   * to some parent.
   */
  @NonNull
  public static FragmentTabSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null with attachToParent false avoids the parent.addView call in the other overload,
    // which would otherwise fail on a null parent.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because the method then
   * calls parent.addView. A null parent is allowed only when attachToParent is false.
   */
  @NonNull
  public static FragmentTabSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, LayoutInflater would return the parent instead
    // of the inflated root, and bind would then search from the wrong view and cast the parent to
    // LinearLayout. The parent is still used to build the root's LayoutParams.
    View root = inflater.inflate(R.layout.fragment_tab_settings, parent, false);
    if (attachToParent) {
      // The root is attached by hand before bind runs. The lookups in bind search only the
      // inflated subtree, so attaching first does not change which views are found.
      parent.addView(root);
    }
    // Any failure in bind happens after the view may already have been added to parent.
    return bind(root);
  }

  /**
   * Looks up each required id in a fixed order under rootView. The first id that returns null
   * stops the lookups. A view found under an id but of a different class makes the cast throw a
   * ClassCastException instead. Example: if et_fix_time_beat_times is found but et_float_text is
   * missing, id still holds R.id.et_float_text at the break, and the exception message ends with
   * that id's full resource name.
   */
  @NonNull
  public static FragmentTabSettingsBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id so the error can name it.
    int id;
    // The labelled block makes each break skip the constructor call and fall through to the throw
    // below. The label and the later local String share the name missingId, but Java keeps labels
    // and variables in separate namespaces.
    missingId: {
      // id is reassigned just before each lookup, so at any break it names the lookup that failed.
      // Keep that order if you add a view.
      id = R.id.et_fix_time_beat_times;
      // findViewById checks rootView itself and then its descendants, and returns the first match.
      // If the layout repeats an id, the first view found is bound.
      EditText etFixTimeBeatTimes = (EditText) rootView.findViewById(id);
      if (etFixTimeBeatTimes == null) {
        break missingId;
      }

      id = R.id.et_float_text;
      EditText etFloatText = (EditText) rootView.findViewById(id);
      if (etFloatText == null) {
        break missingId;
      }

      id = R.id.fl_settings_timer_mode;
      FrameLayout flSettingsTimerMode = (FrameLayout) rootView.findViewById(id);
      if (flSettingsTimerMode == null) {
        break missingId;
      }

      id = R.id.hsv;
      HorizontalScrollView hsv = (HorizontalScrollView) rootView.findViewById(id);
      if (hsv == null) {
        break missingId;
      }

      id = R.id.iv_demo_wooden_fish;
      ImageView ivDemoWoodenFish = (ImageView) rootView.findViewById(id);
      if (ivDemoWoodenFish == null) {
        break missingId;
      }

      id = R.id.iv_vip_fish_caixukun;
      ImageView ivVipFishCaixukun = (ImageView) rootView.findViewById(id);
      if (ivVipFishCaixukun == null) {
        break missingId;
      }

      id = R.id.iv_vip_fish_gold;
      ImageView ivVipFishGold = (ImageView) rootView.findViewById(id);
      if (ivVipFishGold == null) {
        break missingId;
      }

      id = R.id.iv_vip_fish_maorongrong;
      ImageView ivVipFishMaorongrong = (ImageView) rootView.findViewById(id);
      if (ivVipFishMaorongrong == null) {
        break missingId;
      }

      id = R.id.iv_vip_fish_squirrel;
      ImageView ivVipFishSquirrel = (ImageView) rootView.findViewById(id);
      if (ivVipFishSquirrel == null) {
        break missingId;
      }

      id = R.id.iv_vip_fish_white;
      ImageView ivVipFishWhite = (ImageView) rootView.findViewById(id);
      if (ivVipFishWhite == null) {
        break missingId;
      }

      id = R.id.iv_wooden_fish_blue_line;
      ImageView ivWoodenFishBlueLine = (ImageView) rootView.findViewById(id);
      if (ivWoodenFishBlueLine == null) {
        break missingId;
      }

      id = R.id.iv_wooden_fish_caixukun;
      ImageView ivWoodenFishCaixukun = (ImageView) rootView.findViewById(id);
      if (ivWoodenFishCaixukun == null) {
        break missingId;
      }

      id = R.id.iv_wooden_fish_default;
      ImageView ivWoodenFishDefault = (ImageView) rootView.findViewById(id);
      if (ivWoodenFishDefault == null) {
        break missingId;
      }

      id = R.id.iv_wooden_fish_douyin;
      ImageView ivWoodenFishDouyin = (ImageView) rootView.findViewById(id);
      if (ivWoodenFishDouyin == null) {
        break missingId;
      }

      id = R.id.iv_wooden_fish_gold;
      ImageView ivWoodenFishGold = (ImageView) rootView.findViewById(id);
      if (ivWoodenFishGold == null) {
        break missingId;
      }

      id = R.id.iv_wooden_fish_maorongrong;
      ImageView ivWoodenFishMaorongrong = (ImageView) rootView.findViewById(id);
      if (ivWoodenFishMaorongrong == null) {
        break missingId;
      }

      id = R.id.iv_wooden_fish_pink;
      ImageView ivWoodenFishPink = (ImageView) rootView.findViewById(id);
      if (ivWoodenFishPink == null) {
        break missingId;
      }

      id = R.id.iv_wooden_fish_pink_line;
      ImageView ivWoodenFishPinkLine = (ImageView) rootView.findViewById(id);
      if (ivWoodenFishPinkLine == null) {
        break missingId;
      }

      id = R.id.iv_wooden_fish_squirrel;
      ImageView ivWoodenFishSquirrel = (ImageView) rootView.findViewById(id);
      if (ivWoodenFishSquirrel == null) {
        break missingId;
      }

      id = R.id.iv_wooden_fish_white;
      ImageView ivWoodenFishWhite = (ImageView) rootView.findViewById(id);
      if (ivWoodenFishWhite == null) {
        break missingId;
      }

      // A view that exists under this id but is not a LottieAnimationView throws
      // ClassCastException here instead of reaching the missing-id path.
      id = R.id.lav;
      LottieAnimationView lav = (LottieAnimationView) rootView.findViewById(id);
      if (lav == null) {
        break missingId;
      }

      id = R.id.ll_beat_interval;
      LinearLayout llBeatInterval = (LinearLayout) rootView.findViewById(id);
      if (llBeatInterval == null) {
        break missingId;
      }

      id = R.id.ll_fix_time_end_time;
      LinearLayout llFixTimeEndTime = (LinearLayout) rootView.findViewById(id);
      if (llFixTimeEndTime == null) {
        break missingId;
      }

      id = R.id.ll_fix_times_beat_times;
      LinearLayout llFixTimesBeatTimes = (LinearLayout) rootView.findViewById(id);
      if (llFixTimesBeatTimes == null) {
        break missingId;
      }

      // Because findViewById matches rootView itself, this lookup succeeds when the root carries
      // ll_root, as well as when some child does.
      id = R.id.ll_root;
      LinearLayout llRoot = (LinearLayout) rootView.findViewById(id);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.ll_skin_container;
      LinearLayout llSkinContainer = (LinearLayout) rootView.findViewById(id);
      if (llSkinContainer == null) {
        break missingId;
      }

      id = R.id.ll_sound_container;
      LinearLayout llSoundContainer = (LinearLayout) rootView.findViewById(id);
      if (llSoundContainer == null) {
        break missingId;
      }

      id = R.id.rl_beat_sound;
      RelativeLayout rlBeatSound = (RelativeLayout) rootView.findViewById(id);
      if (rlBeatSound == null) {
        break missingId;
      }

      id = R.id.rl_float_text;
      RelativeLayout rlFloatText = (RelativeLayout) rootView.findViewById(id);
      if (rlFloatText == null) {
        break missingId;
      }

      id = R.id.rl_placeholder_1;
      RelativeLayout rlPlaceholder1 = (RelativeLayout) rootView.findViewById(id);
      if (rlPlaceholder1 == null) {
        break missingId;
      }

      id = R.id.rl_placeholder_2;
      RelativeLayout rlPlaceholder2 = (RelativeLayout) rootView.findViewById(id);
      if (rlPlaceholder2 == null) {
        break missingId;
      }

      id = R.id.rl_vibrant;
      RelativeLayout rlVibrant = (RelativeLayout) rootView.findViewById(id);
      if (rlVibrant == null) {
        break missingId;
      }

      id = R.id.rl_wooden_fish_blue_line;
      RelativeLayout rlWoodenFishBlueLine = (RelativeLayout) rootView.findViewById(id);
      if (rlWoodenFishBlueLine == null) {
        break missingId;
      }

      id = R.id.rl_wooden_fish_caixukun;
      RelativeLayout rlWoodenFishCaixukun = (RelativeLayout) rootView.findViewById(id);
      if (rlWoodenFishCaixukun == null) {
        break missingId;
      }

      id = R.id.rl_wooden_fish_default;
      RelativeLayout rlWoodenFishDefault = (RelativeLayout) rootView.findViewById(id);
      if (rlWoodenFishDefault == null) {
        break missingId;
      }

      id = R.id.rl_wooden_fish_douyin;
      RelativeLayout rlWoodenFishDouyin = (RelativeLayout) rootView.findViewById(id);
      if (rlWoodenFishDouyin == null) {
        break missingId;
      }

      id = R.id.rl_wooden_fish_gold;
      RelativeLayout rlWoodenFishGold = (RelativeLayout) rootView.findViewById(id);
      if (rlWoodenFishGold == null) {
        break missingId;
      }

      id = R.id.rl_wooden_fish_maorongrong;
      RelativeLayout rlWoodenFishMaorongrong = (RelativeLayout) rootView.findViewById(id);
      if (rlWoodenFishMaorongrong == null) {
        break missingId;
      }

      id = R.id.rl_wooden_fish_pink;
      RelativeLayout rlWoodenFishPink = (RelativeLayout) rootView.findViewById(id);
      if (rlWoodenFishPink == null) {
        break missingId;
      }

      id = R.id.rl_wooden_fish_pink_line;
      RelativeLayout rlWoodenFishPinkLine = (RelativeLayout) rootView.findViewById(id);
      if (rlWoodenFishPinkLine == null) {
        break missingId;
      }

      id = R.id.rl_wooden_fish_squirrel;
      RelativeLayout rlWoodenFishSquirrel = (RelativeLayout) rootView.findViewById(id);
      if (rlWoodenFishSquirrel == null) {
        break missingId;
      }

      id = R.id.rl_wooden_fish_white;
      RelativeLayout rlWoodenFishWhite = (RelativeLayout) rootView.findViewById(id);
      if (rlWoodenFishWhite == null) {
        break missingId;
      }

      // SwitchButton is a project class, so renaming or moving it requires the layout's tag for
      // sb_vibrant to change with it, or this cast fails.
      id = R.id.sb_vibrant;
      SwitchButton sbVibrant = (SwitchButton) rootView.findViewById(id);
      if (sbVibrant == null) {
        break missingId;
      }

      // Both SeekBarWidget lookups use the same project class, and each fails on its own if its id
      // is missing.
      id = R.id.sbw_beat_interval;
      SeekBarWidget sbwBeatInterval = (SeekBarWidget) rootView.findViewById(id);
      if (sbwBeatInterval == null) {
        break missingId;
      }

      id = R.id.sbw_fix_time_end_time;
      SeekBarWidget sbwFixTimeEndTime = (SeekBarWidget) rootView.findViewById(id);
      if (sbwFixTimeEndTime == null) {
        break missingId;
      }

      id = R.id.tsv_settings_hand_operation;
      TabSelectorView tsvSettingsHandOperation = (TabSelectorView) rootView.findViewById(id);
      if (tsvSettingsHandOperation == null) {
        break missingId;
      }

      id = R.id.tsv_settings_texture_type;
      TabSelectorView tsvSettingsTextureType = (TabSelectorView) rootView.findViewById(id);
      if (tsvSettingsTextureType == null) {
        break missingId;
      }

      id = R.id.tsv_settings_timer_mode;
      TabSelectorView tsvSettingsTimerMode = (TabSelectorView) rootView.findViewById(id);
      if (tsvSettingsTimerMode == null) {
        break missingId;
      }

      id = R.id.tv_beat_interval;
      TextView tvBeatInterval = (TextView) rootView.findViewById(id);
      if (tvBeatInterval == null) {
        break missingId;
      }

      id = R.id.tv_beat_interval_hint;
      TextView tvBeatIntervalHint = (TextView) rootView.findViewById(id);
      if (tvBeatIntervalHint == null) {
        break missingId;
      }

      id = R.id.tv_fix_time_end_time;
      TextView tvFixTimeEndTime = (TextView) rootView.findViewById(id);
      if (tvFixTimeEndTime == null) {
        break missingId;
      }

      id = R.id.tv_fix_time_end_time_hint;
      TextView tvFixTimeEndTimeHint = (TextView) rootView.findViewById(id);
      if (tvFixTimeEndTimeHint == null) {
        break missingId;
      }

      id = R.id.tv_fix_time_or_fix_times_hint;
      TextView tvFixTimeOrFixTimesHint = (TextView) rootView.findViewById(id);
      if (tvFixTimeOrFixTimesHint == null) {
        break missingId;
      }

      id = R.id.tv_fix_times_beat_times_hint;
      TextView tvFixTimesBeatTimesHint = (TextView) rootView.findViewById(id);
      if (tvFixTimesBeatTimesHint == null) {
        break missingId;
      }

      id = R.id.tv_skin_hint;
      TextView tvSkinHint = (TextView) rootView.findViewById(id);
      if (tvSkinHint == null) {
        break missingId;
      }

      // The last lookup. Reaching the return below means all lookups before it found a view.
      id = R.id.tv_sound_hint;
      TextView tvSoundHint = (TextView) rootView.findViewById(id);
      if (tvSoundHint == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only after every child lookup has succeeded. A layout
      // with both a missing view and a non-LinearLayout root therefore reports the missing view
      // first. Arguments must stay in the constructor's parameter order.
      return new FragmentTabSettingsBinding((LinearLayout) rootView, etFixTimeBeatTimes, etFloatText,
          flSettingsTimerMode, hsv, ivDemoWoodenFish, ivVipFishCaixukun, ivVipFishGold,
          ivVipFishMaorongrong, ivVipFishSquirrel, ivVipFishWhite, ivWoodenFishBlueLine,
          ivWoodenFishCaixukun, ivWoodenFishDefault, ivWoodenFishDouyin, ivWoodenFishGold,
          ivWoodenFishMaorongrong, ivWoodenFishPink, ivWoodenFishPinkLine, ivWoodenFishSquirrel,
          ivWoodenFishWhite, lav, llBeatInterval, llFixTimeEndTime, llFixTimesBeatTimes, llRoot,
          llSkinContainer, llSoundContainer, rlBeatSound, rlFloatText, rlPlaceholder1,
          rlPlaceholder2, rlVibrant, rlWoodenFishBlueLine, rlWoodenFishCaixukun, rlWoodenFishDefault,
          rlWoodenFishDouyin, rlWoodenFishGold, rlWoodenFishMaorongrong, rlWoodenFishPink,
          rlWoodenFishPinkLine, rlWoodenFishSquirrel, rlWoodenFishWhite, sbVibrant,
          sbwBeatInterval, sbwFixTimeEndTime, tsvSettingsHandOperation, tsvSettingsTextureType,
          tsvSettingsTimerMode, tvBeatInterval, tvBeatIntervalHint, tvFixTimeEndTime,
          tvFixTimeEndTimeHint, tvFixTimeOrFixTimesHint, tvFixTimesBeatTimesHint, tvSkinHint,
          tvSoundHint);
    }
    // Reached only through a break, with id holding the failed lookup. getResourceName gives the
    // package:type/entry form, such as an id/et_float_text entry under the app package.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying the full resource name, so the message points at
    // the one id to restore in the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
