/*
 * Holds the root and four child views of the item_tab_vip layout: an image view, a relative layout
 * and two text views. inflate builds the tree and hands it to bind, which resolves every child in
 * order and throws on the first one missing, so every public field is non-null.
 */
package com.galmenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galmenex.R;

public final class ItemTabVipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivVipLabel;

  /**
   * A nested RelativeLayout found by R.id.rl_item_content, distinct from the FrameLayout root.
   */
  @NonNull
  public final RelativeLayout rlItemContent;

  @NonNull
  public final TextView tvItemBg;

  @NonNull
  public final TextView tvItemName;

  private ItemTabVipBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivVipLabel,
      @NonNull RelativeLayout rlItemContent, @NonNull TextView tvItemBg,
      @NonNull TextView tvItemName) {
    this.rootView = rootView;
    this.ivVipLabel = ivVipLabel;
    this.rlItemContent = rlItemContent;
    this.tvItemBg = tvItemBg;
    this.tvItemName = tvItemName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTabVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTabVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so parent only supplies layout parameters. The addView below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_tab_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTabVipBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the ID about to be looked up, so a break makes the message name the first missing
    // view. With iv_vip_label and rl_item_content present but tv_item_bg absent, it names
    // tv_item_bg.
    missingId: {
      id = R.id.iv_vip_label;
      ImageView ivVipLabel = (ImageView) rootView.findViewById(id);
      if (ivVipLabel == null) {
        break missingId;
      }

      id = R.id.rl_item_content;
      RelativeLayout rlItemContent = (RelativeLayout) rootView.findViewById(id);
      if (rlItemContent == null) {
        break missingId;
      }

      id = R.id.tv_item_bg;
      TextView tvItemBg = (TextView) rootView.findViewById(id);
      if (tvItemBg == null) {
        break missingId;
      }

      id = R.id.tv_item_name;
      TextView tvItemName = (TextView) rootView.findViewById(id);
      if (tvItemName == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException if the root is another type.
      return new ItemTabVipBinding((FrameLayout) rootView, ivVipLabel, rlItemContent, tvItemBg,
          tvItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
