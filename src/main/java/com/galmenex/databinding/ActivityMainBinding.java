/*
 * Gives typed access to the views of R.layout.activity_main, whose root must be a DrawerLayout.
 * inflate hands the new root to bind, which casts the root first and then looks up eighteen child
 * ids in turn. bind either throws with the resource name of the first id that is absent or passes
 * every view to the private constructor. The root appears twice in the finished object, as the
 * private rootView returned by getRoot and as the public drawerLayout field. Two children are
 * custom classes, MineMenuView and MarqueeTextView, and their ids must resolve to those types.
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
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galmenex.R;
import com.galmenex.ui.activity.MineMenuView;
import com.galmenex.ui.view.MarqueeTextView;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Same object as drawerLayout; both are set from the one root passed to bind.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout flAnimationEffectContainer;

  @NonNull
  public final FrameLayout flGuide;

  @NonNull
  public final ImageView ivAnimationEffectThumbnail;

  @NonNull
  public final ImageView ivEye;

  @NonNull
  public final ImageView ivFuCardBeg;

  @NonNull
  public final ImageView ivGuide;

  @NonNull
  public final ImageView ivMineSettings;

  @NonNull
  public final ImageView ivMusicControl;

  @NonNull
  public final ImageView ivSettings;

  @NonNull
  public final ImageView ivToAnimate;

  @NonNull
  public final LinearLayout llFloat;

  /**
   * Declared as MineMenuView even though the id is ll_menu_mine; the lookup result is cast to
   * MineMenuView, so the layout must use that class or a subclass for this id.
   */
  @NonNull
  public final MineMenuView llMenuMine;

  @NonNull
  public final LinearLayout llMusic;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final RecyclerView rv;

  /**
   * A plain TextView under tv_music_name would fail the MarqueeTextView cast in bind.
   */
  @NonNull
  public final MarqueeTextView tvMusicName;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final View v;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull FrameLayout flAnimationEffectContainer, @NonNull FrameLayout flGuide,
      @NonNull ImageView ivAnimationEffectThumbnail, @NonNull ImageView ivEye,
      @NonNull ImageView ivFuCardBeg, @NonNull ImageView ivGuide, @NonNull ImageView ivMineSettings,
      @NonNull ImageView ivMusicControl, @NonNull ImageView ivSettings,
      @NonNull ImageView ivToAnimate, @NonNull LinearLayout llFloat, @NonNull MineMenuView llMenuMine,
      @NonNull LinearLayout llMusic, @NonNull RelativeLayout rlTitleBar, @NonNull RecyclerView rv,
      @NonNull MarqueeTextView tvMusicName, @NonNull TextView tvShare, @NonNull View v) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.flAnimationEffectContainer = flAnimationEffectContainer;
    this.flGuide = flGuide;
    this.ivAnimationEffectThumbnail = ivAnimationEffectThumbnail;
    this.ivEye = ivEye;
    this.ivFuCardBeg = ivFuCardBeg;
    this.ivGuide = ivGuide;
    this.ivMineSettings = ivMineSettings;
    this.ivMusicControl = ivMusicControl;
    this.ivSettings = ivSettings;
    this.ivToAnimate = ivToAnimate;
    this.llFloat = llFloat;
    this.llMenuMine = llMenuMine;
    this.llMusic = llMusic;
    this.rlTitleBar = rlTitleBar;
    this.rv = rv;
    this.tvMusicName = tvMusicName;
    this.tvShare = tvShare;
    this.v = v;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the DrawerLayout root gets no LayoutParams from the inflater and is
   * attached to nothing.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Because attachToRoot is false and the root is added afterwards, the inflated layout itself is
   * returned, not the parent, which bind needs since it casts that root to DrawerLayout.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Cast before any id is assigned: a root that is not a DrawerLayout throws
      // ClassCastException here, before any lookup, and every later break still follows an
      // assignment to id.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.fl_animation_effect_container;
      FrameLayout flAnimationEffectContainer = rootView.findViewById(id);
      if (flAnimationEffectContainer == null) {
        break missingId;
      }

      id = R.id.fl_guide;
      FrameLayout flGuide = rootView.findViewById(id);
      if (flGuide == null) {
        break missingId;
      }

      id = R.id.iv_animation_effect_thumbnail;
      ImageView ivAnimationEffectThumbnail = rootView.findViewById(id);
      if (ivAnimationEffectThumbnail == null) {
        break missingId;
      }

      id = R.id.iv_eye;
      ImageView ivEye = rootView.findViewById(id);
      if (ivEye == null) {
        break missingId;
      }

      id = R.id.iv_fu_card_beg;
      ImageView ivFuCardBeg = rootView.findViewById(id);
      if (ivFuCardBeg == null) {
        break missingId;
      }

      id = R.id.iv_guide;
      ImageView ivGuide = rootView.findViewById(id);
      if (ivGuide == null) {
        break missingId;
      }

      id = R.id.iv_mine_settings;
      ImageView ivMineSettings = rootView.findViewById(id);
      if (ivMineSettings == null) {
        break missingId;
      }

      id = R.id.iv_music_control;
      ImageView ivMusicControl = rootView.findViewById(id);
      if (ivMusicControl == null) {
        break missingId;
      }

      id = R.id.iv_settings;
      ImageView ivSettings = rootView.findViewById(id);
      if (ivSettings == null) {
        break missingId;
      }

      id = R.id.iv_to_animate;
      ImageView ivToAnimate = rootView.findViewById(id);
      if (ivToAnimate == null) {
        break missingId;
      }

      id = R.id.ll_float;
      LinearLayout llFloat = rootView.findViewById(id);
      if (llFloat == null) {
        break missingId;
      }

      id = R.id.ll_menu_mine;
      MineMenuView llMenuMine = rootView.findViewById(id);
      if (llMenuMine == null) {
        break missingId;
      }

      id = R.id.ll_music;
      LinearLayout llMusic = rootView.findViewById(id);
      if (llMusic == null) {
        break missingId;
      }

      id = R.id.rl_title_bar;
      RelativeLayout rlTitleBar = rootView.findViewById(id);
      if (rlTitleBar == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_music_name;
      MarqueeTextView tvMusicName = rootView.findViewById(id);
      if (tvMusicName == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.v;
      View v = rootView.findViewById(id);
      if (v == null) {
        break missingId;
      }

      // rootView is cast a second time for the private field; it is the object already held in
      // drawerLayout.
      return new ActivityMainBinding((DrawerLayout) rootView, drawerLayout, flAnimationEffectContainer,
          flGuide, ivAnimationEffectThumbnail, ivEye, ivFuCardBeg, ivGuide, ivMineSettings,
          ivMusicControl, ivSettings, ivToAnimate, llFloat, llMenuMine, llMusic, rlTitleBar, rv,
          tvMusicName, tvShare, v);
    }
    // For example, if the layout lacks tv_share but has every earlier id, id holds R.id.tv_share
    // here and the message names that resource; later ids such as v are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
