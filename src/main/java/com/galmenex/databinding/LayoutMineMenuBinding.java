/*
 * Binds the layout_mine_menu screen, a ScrollView root whose descendants include ConstraintLayout
 * containers, FrameLayouts, a constraint Group, image views, linear layouts and text views, to
 * typed final fields. inflate creates the tree and defers to bind, which resolves 37 child views
 * by id in a fixed order, stops at the first absent one, and otherwise passes them all to the
 * private constructor.
 */
package com.galmenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.galmenex.R;
import com.galmenex.ui.view.CircleImageView;

public final class LayoutMineMenuBinding implements ViewBinding {
  /**
   * Named rootView like bind's parameter; inside the static bind, rootView always means the
   * parameter, not this field.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Looked up by R.id.cl_mine_user_info; the field name omits the mine_ segment, as do most fields
   * below.
   */
  @NonNull
  public final ConstraintLayout clUserInfo;

  @NonNull
  public final ConstraintLayout clVipGuideCard;

  /**
   * flStrategy1 and flStrategy2 pair with ivStrategy1/2, tvStrategyTitle1/2 and
   * tvStrategySubtitle1/2 by their trailing digit, matching the _1 and _2 suffixes of their ids.
   */
  @NonNull
  public final FrameLayout flStrategy1;

  @NonNull
  public final FrameLayout flStrategy2;

  /**
   * A ConstraintLayout Group is itself a View, so findViewById returns it; setting its visibility
   * affects the views it references in the layout.
   */
  @NonNull
  public final Group groupUserVip;

  @NonNull
  public final ImageView ivStrategy1;

  @NonNull
  public final ImageView ivStrategy2;

  /**
   * Typed as the app's CircleImageView, so the element with id iv_mine_user_heads must be that
   * class or a subclass for bind to succeed.
   */
  @NonNull
  public final CircleImageView ivUserHeads;

  @NonNull
  public final ImageView ivVipGuide;

  /**
   * Its id, iv_user_back, has no mine_ segment, like iv_user_vip_bg, iv_user_vip_label and
   * tv_version_name.
   */
  @NonNull
  public final ImageView ivUserBack;

  @NonNull
  public final ImageView ivUserVipBg;

  @NonNull
  public final ImageView ivUserVipLabel;

  /**
   * From ll_mine_menu; the settings rows that follow share the ll_mine_settings_ prefix.
   */
  @NonNull
  public final LinearLayout llMenu;

  @NonNull
  public final LinearLayout llSettingsAbout;

  @NonNull
  public final LinearLayout llSettingsAccount;

  @NonNull
  public final LinearLayout llSettingsFeedback;

  @NonNull
  public final LinearLayout llSettingsOffering;

  @NonNull
  public final LinearLayout llSettingsRanking;

  @NonNull
  public final LinearLayout llSettingsShare;

  @NonNull
  public final LinearLayout llSettingsVersion;

  @NonNull
  public final LinearLayout llStrategy;

  @NonNull
  public final TextView tvAreaName;

  @NonNull
  public final TextView tvAreaRank;

  @NonNull
  public final TextView tvMeritToday;

  @NonNull
  public final TextView tvMeritTotal;

  /**
   * Its id carries a settings_ segment, tv_mine_settings_version_latest, that the field name
   * drops.
   */
  @NonNull
  public final TextView tvVersionLatest;

  @NonNull
  public final TextView tvVersionNew;

  @NonNull
  public final TextView tvStrategySubtitle1;

  @NonNull
  public final TextView tvStrategySubtitle2;

  @NonNull
  public final TextView tvStrategyTitle1;

  @NonNull
  public final TextView tvStrategyTitle2;

  /**
   * Its id is spelled tv_mine_user_subTitle with a capital T, unlike the field's lower-case t.
   */
  @NonNull
  public final TextView tvUserSubtitle;

  @NonNull
  public final TextView tvUserTitle;

  @NonNull
  public final TextView tvVipEnter;

  @NonNull
  public final TextView tvVipGuideSubtitle;

  @NonNull
  public final TextView tvVipGuideTitle;

  @NonNull
  public final TextView tvVersionName;

  /**
   * The 38 parameters must stay in the same order as bind's constructor call; many share a type,
   * so swapping two TextViews or LinearLayouts still compiles and silently wires fields to the
   * wrong views.
   */
  private LayoutMineMenuBinding(@NonNull ScrollView rootView, @NonNull ConstraintLayout clUserInfo,
      @NonNull ConstraintLayout clVipGuideCard, @NonNull FrameLayout flStrategy1,
      @NonNull FrameLayout flStrategy2, @NonNull Group groupUserVip, @NonNull ImageView ivStrategy1,
      @NonNull ImageView ivStrategy2, @NonNull CircleImageView ivUserHeads,
      @NonNull ImageView ivVipGuide, @NonNull ImageView ivUserBack,
      @NonNull ImageView ivUserVipBg, @NonNull ImageView ivUserVipLabel,
      @NonNull LinearLayout llMenu, @NonNull LinearLayout llSettingsAbout,
      @NonNull LinearLayout llSettingsAccount, @NonNull LinearLayout llSettingsFeedback,
      @NonNull LinearLayout llSettingsOffering, @NonNull LinearLayout llSettingsRanking,
      @NonNull LinearLayout llSettingsShare, @NonNull LinearLayout llSettingsVersion,
      @NonNull LinearLayout llStrategy, @NonNull TextView tvAreaName,
      @NonNull TextView tvAreaRank, @NonNull TextView tvMeritToday,
      @NonNull TextView tvMeritTotal, @NonNull TextView tvVersionLatest,
      @NonNull TextView tvVersionNew, @NonNull TextView tvStrategySubtitle1,
      @NonNull TextView tvStrategySubtitle2, @NonNull TextView tvStrategyTitle1,
      @NonNull TextView tvStrategyTitle2, @NonNull TextView tvUserSubtitle,
      @NonNull TextView tvUserTitle, @NonNull TextView tvVipEnter,
      @NonNull TextView tvVipGuideSubtitle, @NonNull TextView tvVipGuideTitle,
      @NonNull TextView tvVersionName) {
    // Assignments only; all validation already happened in bind.
    this.rootView = rootView;
    this.clUserInfo = clUserInfo;
    this.clVipGuideCard = clVipGuideCard;
    this.flStrategy1 = flStrategy1;
    this.flStrategy2 = flStrategy2;
    this.groupUserVip = groupUserVip;
    this.ivStrategy1 = ivStrategy1;
    this.ivStrategy2 = ivStrategy2;
    this.ivUserHeads = ivUserHeads;
    this.ivVipGuide = ivVipGuide;
    this.ivUserBack = ivUserBack;
    this.ivUserVipBg = ivUserVipBg;
    this.ivUserVipLabel = ivUserVipLabel;
    this.llMenu = llMenu;
    this.llSettingsAbout = llSettingsAbout;
    this.llSettingsAccount = llSettingsAccount;
    this.llSettingsFeedback = llSettingsFeedback;
    this.llSettingsOffering = llSettingsOffering;
    this.llSettingsRanking = llSettingsRanking;
    this.llSettingsShare = llSettingsShare;
    this.llSettingsVersion = llSettingsVersion;
    this.llStrategy = llStrategy;
    this.tvAreaName = tvAreaName;
    this.tvAreaRank = tvAreaRank;
    this.tvMeritToday = tvMeritToday;
    this.tvMeritTotal = tvMeritTotal;
    this.tvVersionLatest = tvVersionLatest;
    this.tvVersionNew = tvVersionNew;
    this.tvStrategySubtitle1 = tvStrategySubtitle1;
    this.tvStrategySubtitle2 = tvStrategySubtitle2;
    this.tvStrategyTitle1 = tvStrategyTitle1;
    this.tvStrategyTitle2 = tvStrategyTitle2;
    this.tvUserSubtitle = tvUserSubtitle;
    this.tvUserTitle = tvUserTitle;
    this.tvVipEnter = tvVipEnter;
    this.tvVipGuideSubtitle = tvVipGuideSubtitle;
    this.tvVipGuideTitle = tvVipGuideTitle;
    this.tvVersionName = tvVersionName;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView itself, the view to add to a hierarchy when inflate was called
    // without attaching.
    return rootView;
  }

  @NonNull
  public static LayoutMineMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent with false leaves the root unattached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMineMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the inflater still reads parent to build layout params
    // for the ScrollView, and attaching happens only through addView below.
    View root = inflater.inflate(R.layout.layout_mine_menu, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree contains these ids, such as one inflated elsewhere; the root
   * itself must be a ScrollView.
   */
  @NonNull
  public static LayoutMineMenuBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its id to id before searching, so a break leaves id pointing at the view
    // that was not found.
    missingId: {
      // Lookups follow field declaration order; adding a field means adding a lookup here, a
      // constructor parameter and an argument in the final call.
      id = R.id.cl_mine_user_info;
      ConstraintLayout clUserInfo = rootView.findViewById(id);
      if (clUserInfo == null) {
        break missingId;
      }

      id = R.id.cl_mine_vip_guide_card;
      ConstraintLayout clVipGuideCard = rootView.findViewById(id);
      if (clVipGuideCard == null) {
        break missingId;
      }

      id = R.id.fl_mine_strategy_1;
      FrameLayout flStrategy1 = rootView.findViewById(id);
      if (flStrategy1 == null) {
        break missingId;
      }

      id = R.id.fl_mine_strategy_2;
      FrameLayout flStrategy2 = rootView.findViewById(id);
      if (flStrategy2 == null) {
        break missingId;
      }

      id = R.id.group_mine_user_vip;
      Group groupUserVip = rootView.findViewById(id);
      if (groupUserVip == null) {
        break missingId;
      }

      id = R.id.iv_mine_strategy_1;
      ImageView ivStrategy1 = rootView.findViewById(id);
      if (ivStrategy1 == null) {
        break missingId;
      }

      id = R.id.iv_mine_strategy_2;
      ImageView ivStrategy2 = rootView.findViewById(id);
      if (ivStrategy2 == null) {
        break missingId;
      }

      // The generic findViewById casts on assignment; a plain ImageView with this id throws
      // ClassCastException instead of reaching the null check.
      id = R.id.iv_mine_user_heads;
      CircleImageView ivUserHeads = rootView.findViewById(id);
      if (ivUserHeads == null) {
        break missingId;
      }

      id = R.id.iv_mine_vip_guide;
      ImageView ivVipGuide = rootView.findViewById(id);
      if (ivVipGuide == null) {
        break missingId;
      }

      id = R.id.iv_user_back;
      ImageView ivUserBack = rootView.findViewById(id);
      if (ivUserBack == null) {
        break missingId;
      }

      id = R.id.iv_user_vip_bg;
      ImageView ivUserVipBg = rootView.findViewById(id);
      if (ivUserVipBg == null) {
        break missingId;
      }

      id = R.id.iv_user_vip_label;
      ImageView ivUserVipLabel = rootView.findViewById(id);
      if (ivUserVipLabel == null) {
        break missingId;
      }

      id = R.id.ll_mine_menu;
      LinearLayout llMenu = rootView.findViewById(id);
      if (llMenu == null) {
        break missingId;
      }

      // The settings rows from ll_mine_settings_about to ll_mine_settings_version are looked up in
      // alphabetical order, which is also their field order.
      id = R.id.ll_mine_settings_about;
      LinearLayout llSettingsAbout = rootView.findViewById(id);
      if (llSettingsAbout == null) {
        break missingId;
      }

      id = R.id.ll_mine_settings_account;
      LinearLayout llSettingsAccount = rootView.findViewById(id);
      if (llSettingsAccount == null) {
        break missingId;
      }

      id = R.id.ll_mine_settings_feedback;
      LinearLayout llSettingsFeedback = rootView.findViewById(id);
      if (llSettingsFeedback == null) {
        break missingId;
      }

      id = R.id.ll_mine_settings_offering;
      LinearLayout llSettingsOffering = rootView.findViewById(id);
      if (llSettingsOffering == null) {
        break missingId;
      }

      id = R.id.ll_mine_settings_ranking;
      LinearLayout llSettingsRanking = rootView.findViewById(id);
      if (llSettingsRanking == null) {
        break missingId;
      }

      id = R.id.ll_mine_settings_share;
      LinearLayout llSettingsShare = rootView.findViewById(id);
      if (llSettingsShare == null) {
        break missingId;
      }

      id = R.id.ll_mine_settings_version;
      LinearLayout llSettingsVersion = rootView.findViewById(id);
      if (llSettingsVersion == null) {
        break missingId;
      }

      id = R.id.ll_mine_strategy;
      LinearLayout llStrategy = rootView.findViewById(id);
      if (llStrategy == null) {
        break missingId;
      }

      // The text views are checked last; a layout missing only a text view fails after all
      // container and image lookups have already succeeded.
      id = R.id.tv_mine_area_name;
      TextView tvAreaName = rootView.findViewById(id);
      if (tvAreaName == null) {
        break missingId;
      }

      id = R.id.tv_mine_area_rank;
      TextView tvAreaRank = rootView.findViewById(id);
      if (tvAreaRank == null) {
        break missingId;
      }

      id = R.id.tv_mine_merit_today;
      TextView tvMeritToday = rootView.findViewById(id);
      if (tvMeritToday == null) {
        break missingId;
      }

      id = R.id.tv_mine_merit_total;
      TextView tvMeritTotal = rootView.findViewById(id);
      if (tvMeritTotal == null) {
        break missingId;
      }

      // Both version labels are required; a layout that drops either fails at bind, not when the
      // label is first used.
      id = R.id.tv_mine_settings_version_latest;
      TextView tvVersionLatest = rootView.findViewById(id);
      if (tvVersionLatest == null) {
        break missingId;
      }

      id = R.id.tv_mine_settings_version_new;
      TextView tvVersionNew = rootView.findViewById(id);
      if (tvVersionNew == null) {
        break missingId;
      }

      // Strategy subtitles are looked up before titles, so if both _1 views are absent the message
      // names tv_mine_strategy_subtitle_1.
      id = R.id.tv_mine_strategy_subtitle_1;
      TextView tvStrategySubtitle1 = rootView.findViewById(id);
      if (tvStrategySubtitle1 == null) {
        break missingId;
      }

      id = R.id.tv_mine_strategy_subtitle_2;
      TextView tvStrategySubtitle2 = rootView.findViewById(id);
      if (tvStrategySubtitle2 == null) {
        break missingId;
      }

      id = R.id.tv_mine_strategy_title_1;
      TextView tvStrategyTitle1 = rootView.findViewById(id);
      if (tvStrategyTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_mine_strategy_title_2;
      TextView tvStrategyTitle2 = rootView.findViewById(id);
      if (tvStrategyTitle2 == null) {
        break missingId;
      }

      // Searched by the mixed-case id; renaming it in the layout to all lower case means changing
      // this reference too, or R.id.tv_mine_user_subTitle no longer exists and this class fails to
      // compile.
      id = R.id.tv_mine_user_subTitle;
      TextView tvUserSubtitle = rootView.findViewById(id);
      if (tvUserSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_mine_user_title;
      TextView tvUserTitle = rootView.findViewById(id);
      if (tvUserTitle == null) {
        break missingId;
      }

      id = R.id.tv_mine_vip_enter;
      TextView tvVipEnter = rootView.findViewById(id);
      if (tvVipEnter == null) {
        break missingId;
      }

      id = R.id.tv_mine_vip_guide_subtitle;
      TextView tvVipGuideSubtitle = rootView.findViewById(id);
      if (tvVipGuideSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_mine_vip_guide_title;
      TextView tvVipGuideTitle = rootView.findViewById(id);
      if (tvVipGuideTitle == null) {
        break missingId;
      }

      // Last lookup; getting past its check means all 37 views were found.
      id = R.id.tv_version_name;
      TextView tvVersionName = rootView.findViewById(id);
      if (tvVersionName == null) {
        break missingId;
      }

      // The ScrollView cast is the final check; a different root element throws ClassCastException
      // after every child lookup has passed.
      return new LayoutMineMenuBinding((ScrollView) rootView, clUserInfo, clVipGuideCard,
          flStrategy1, flStrategy2, groupUserVip, ivStrategy1, ivStrategy2, ivUserHeads,
          ivVipGuide, ivUserBack, ivUserVipBg, ivUserVipLabel, llMenu, llSettingsAbout,
          llSettingsAccount, llSettingsFeedback, llSettingsOffering, llSettingsRanking,
          llSettingsShare, llSettingsVersion, llStrategy, tvAreaName, tvAreaRank, tvMeritToday,
          tvMeritTotal, tvVersionLatest, tvVersionNew, tvStrategySubtitle1, tvStrategySubtitle2,
          tvStrategyTitle1, tvStrategyTitle2, tvUserSubtitle, tvUserTitle, tvVipEnter,
          tvVipGuideSubtitle, tvVipGuideTitle, tvVersionName);
    }
    // getResourceName yields the full name with package and type, e.g. a missing tv_version_name
    // reports com.galmenex:id/tv_version_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
