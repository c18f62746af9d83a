/*
 * Gives typed access to the views of item_person_ranking_list, including an avatar of the app's
 * CircleImageView type. The inflate overloads build the layout and pass the root to bind. bind
 * resolves nine children by ID in alphabetical order and either constructs the holder or throws,
 * naming the first ID with no view. All fields are final and fixed once construction succeeds.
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
import androidx.viewbinding.ViewBinding;

import com.galmenex.R;
import com.galmenex.ui.view.CircleImageView;

public final class ItemPersonRankingListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The view under iv_item_head_avatar must be a CircleImageView or a subclass of it.
   * findViewById's generic return is cast on assignment in bind, so a plain ImageView there throws
   * ClassCastException.
   */
  @NonNull
  public final CircleImageView ivItemHeadAvatar;

  @NonNull
  public final ImageView ivMe;

  @NonNull
  public final LinearLayout llHeadAvatar;

  @NonNull
  public final LinearLayout llInner;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final TextView tvBeatTimesCount;

  @NonNull
  public final TextView tvFullName;

  @NonNull
  public final TextView tvRanking;

  @NonNull
  public final View vFooter;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private ItemPersonRankingListBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView ivItemHeadAvatar, @NonNull ImageView ivMe,
      @NonNull LinearLayout llHeadAvatar, @NonNull LinearLayout llInner,
      @NonNull RelativeLayout rlRoot, @NonNull TextView tvBeatTimesCount,
      @NonNull TextView tvFullName, @NonNull TextView tvRanking, @NonNull View vFooter) {
    this.rootView = rootView;
    this.ivItemHeadAvatar = ivItemHeadAvatar;
    this.ivMe = ivMe;
    this.llHeadAvatar = llHeadAvatar;
    this.llInner = llInner;
    this.rlRoot = rlRoot;
    this.tvBeatTimesCount = tvBeatTimesCount;
    this.tvFullName = tvFullName;
    this.tvRanking = tvRanking;
    this.vFooter = vFooter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonRankingListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the caller must add getRoot() to a hierarchy, and no
    // LayoutParams come from the layout root's attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonRankingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the layout root instead of the parent, which bind relies
    // on for its lookups and its cast.
    View root = inflater.inflate(R.layout.item_person_ranking_list, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonRankingListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID kept for the error message.
    int id;
    missingId: {
      // The avatar is checked first. If both iv_item_head_avatar and v_footer are absent, only
      // iv_item_head_avatar is reported.
      id = R.id.iv_item_head_avatar;
      CircleImageView ivItemHeadAvatar = rootView.findViewById(id);
      if (ivItemHeadAvatar == null) {
        break missingId;
      }

      id = R.id.iv_me;
      ImageView ivMe = rootView.findViewById(id);
      if (ivMe == null) {
        break missingId;
      }

      id = R.id.ll_head_avatar;
      LinearLayout llHeadAvatar = rootView.findViewById(id);
      if (llHeadAvatar == null) {
        break missingId;
      }

      id = R.id.ll_inner;
      LinearLayout llInner = rootView.findViewById(id);
      if (llInner == null) {
        break missingId;
      }

      // findViewById also matches the view it is called on, so rlRoot can be the layout root
      // itself when the root carries the rl_root ID.
      id = R.id.rl_root;
      RelativeLayout rlRoot = rootView.findViewById(id);
      if (rlRoot == null) {
        break missingId;
      }

      id = R.id.tv_beat_times_count;
      TextView tvBeatTimesCount = rootView.findViewById(id);
      if (tvBeatTimesCount == null) {
        break missingId;
      }

      id = R.id.tv_full_name;
      TextView tvFullName = rootView.findViewById(id);
      if (tvFullName == null) {
        break missingId;
      }

      id = R.id.tv_ranking;
      TextView tvRanking = rootView.findViewById(id);
      if (tvRanking == null) {
        break missingId;
      }

      id = R.id.v_footer;
      View vFooter = rootView.findViewById(id);
      if (vFooter == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout. Any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new ItemPersonRankingListBinding((RelativeLayout) rootView, ivItemHeadAvatar, ivMe,
          llHeadAvatar, llInner, rlRoot, tvBeatTimesCount, tvFullName, tvRanking, vFooter);
    }
    // The message carries the package-qualified name, e.g. "Missing required view with ID:
    // <package>:id/tv_ranking" when the ranking text is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
