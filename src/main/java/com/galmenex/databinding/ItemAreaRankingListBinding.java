/*
 * Gives typed access to the views of the item_area_ranking_list layout. Both inflate overloads
 * create the layout and pass its root to bind. bind looks up each child by ID in a fixed order,
 * then either builds an instance holding all of them or throws on the first one it cannot find.
 * Every field is final and set once in the private constructor, so an instance keeps pointing at
 * the same view objects for its whole life.
 */
package com.galmenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galmenex.R;

/**
 * Fields can be non-null only because bind calls the constructor after every lookup has returned a
 * view.
 */
public final class ItemAreaRankingListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivMe;

  @NonNull
  public final RelativeLayout rlInner;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final TextView tvBeatTimesCount;

  @NonNull
  public final TextView tvFullName;

  @NonNull
  public final TextView tvRanking;

  @NonNull
  public final TextView tvSimpleName;

  @NonNull
  public final View vFooter;

  private ItemAreaRankingListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivMe,
      @NonNull RelativeLayout rlInner, @NonNull RelativeLayout rlRoot,
      @NonNull TextView tvBeatTimesCount, @NonNull TextView tvFullName, @NonNull TextView tvRanking,
      @NonNull TextView tvSimpleName, @NonNull View vFooter) {
    this.rootView = rootView;
    this.ivMe = ivMe;
    this.rlInner = rlInner;
    this.rlRoot = rlRoot;
    this.tvBeatTimesCount = tvBeatTimesCount;
    this.tvFullName = tvFullName;
    this.tvRanking = tvRanking;
    this.tvSimpleName = tvSimpleName;
    this.vFooter = vFooter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAreaRankingListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams, and the view
    // is not attached, so the caller must place getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAreaRankingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, which would make it return the parent
    // instead of the layout root. The parent only supplies LayoutParams here, and bind receives
    // the layout's own root.
    View root = inflater.inflate(R.layout.item_area_ranking_list, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAreaRankingListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID kept for the error message.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first miss. If both iv_me and tv_ranking are
      // absent, only iv_me is reported.
      id = R.id.iv_me;
      ImageView ivMe = rootView.findViewById(id);
      if (ivMe == null) {
        break missingId;
      }

      id = R.id.rl_inner;
      RelativeLayout rlInner = rootView.findViewById(id);
      if (rlInner == null) {
        break missingId;
      }

      // rl_root is found by ID like the rest. findViewById also matches the view it is called on,
      // so this can be the root itself when the root carries that ID.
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

      id = R.id.tv_simple_name;
      TextView tvSimpleName = rootView.findViewById(id);
      if (tvSimpleName == null) {
        break missingId;
      }

      id = R.id.v_footer;
      View vFooter = rootView.findViewById(id);
      if (vFooter == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout. Any other root type throws
      // ClassCastException here, not the missing-view error.
      return new ItemAreaRankingListBinding((RelativeLayout) rootView, ivMe, rlInner, rlRoot,
          tvBeatTimesCount, tvFullName, tvRanking, tvSimpleName, vFooter);
    }
    // getResourceName returns the package-qualified form, so a missing footer yields "Missing
    // required view with ID: <package>:id/v_footer".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
