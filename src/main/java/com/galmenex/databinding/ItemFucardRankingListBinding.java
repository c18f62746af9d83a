/*
 * Holds the root of the item_fucard_ranking_list layout and nine child views: a circular avatar,
 * an image view, two linear layouts, an inner relative layout, three text views and a footer view.
 * inflate builds the view tree and hands it to bind. bind resolves every child in a fixed order
 * and fails on the first one that is absent, so a built binding never holds a null field.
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

public final class ItemFucardRankingListBinding implements ViewBinding {
  /**
   * Kept separate from contentLayout: the root is the view passed to bind, while contentLayout is
   * whatever bind finds under R.id.rl_root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView avatarView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final LinearLayout headAvatarLayout;

  @NonNull
  public final LinearLayout innerLayout;

  @NonNull
  public final ImageView meView;

  @NonNull
  public final TextView fucardCountView;

  @NonNull
  public final TextView fullNameView;

  @NonNull
  public final TextView rankingView;

  /**
   * Typed as plain View, so bind only checks that it exists and casts nothing.
   */
  @NonNull
  public final View vFooter;

  /**
   * bind is the only caller and passes arguments in this parameter order, which differs from the
   * field order above. Several parameters share a type, so a swapped pair would still compile.
   */
  private ItemFucardRankingListBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView avatarView, @NonNull ImageView meView,
      @NonNull LinearLayout headAvatarLayout, @NonNull LinearLayout innerLayout,
      @NonNull RelativeLayout contentLayout, @NonNull TextView fucardCountView,
      @NonNull TextView fullNameView, @NonNull TextView rankingView, @NonNull View vFooter) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.meView = meView;
    this.headAvatarLayout = headAvatarLayout;
    this.innerLayout = innerLayout;
    this.contentLayout = contentLayout;
    this.fucardCountView = fucardCountView;
    this.fullNameView = fullNameView;
    this.rankingView = rankingView;
    this.vFooter = vFooter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFucardRankingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFucardRankingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching is done by the addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_fucard_ranking_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFucardRankingListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so a break leaves id pointing at the missing view. If
    // iv_me is absent, the lookups stop there and the message names iv_me, even when later views
    // are also missing.
    missingId: {
      id = R.id.iv_item_head_avatar;
      CircleImageView avatarView = (CircleImageView) rootView.findViewById(id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.iv_me;
      ImageView meView = (ImageView) rootView.findViewById(id);
      if (meView == null) {
        break missingId;
      }

      id = R.id.ll_head_avatar;
      LinearLayout headAvatarLayout = (LinearLayout) rootView.findViewById(id);
      if (headAvatarLayout == null) {
        break missingId;
      }

      id = R.id.ll_inner;
      LinearLayout innerLayout = (LinearLayout) rootView.findViewById(id);
      if (innerLayout == null) {
        break missingId;
      }

      id = R.id.rl_root;
      RelativeLayout contentLayout = (RelativeLayout) rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.tv_fucard_count;
      TextView fucardCountView = (TextView) rootView.findViewById(id);
      if (fucardCountView == null) {
        break missingId;
      }

      id = R.id.tv_full_name;
      TextView fullNameView = (TextView) rootView.findViewById(id);
      if (fullNameView == null) {
        break missingId;
      }

      id = R.id.tv_ranking;
      TextView rankingView = (TextView) rootView.findViewById(id);
      if (rankingView == null) {
        break missingId;
      }

      id = R.id.v_footer;
      View vFooter = rootView.findViewById(id);
      if (vFooter == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException if the layout's root is
      // another type.
      return new ItemFucardRankingListBinding((RelativeLayout) rootView, avatarView, meView,
          headAvatarLayout, innerLayout, contentLayout, fucardCountView, fullNameView, rankingView,
          vFooter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
