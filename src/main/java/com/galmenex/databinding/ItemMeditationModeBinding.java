/*
 * Holds the root and five child views of the item_meditation_mode layout: an avatar, two image
 * views and two text views. inflate creates the tree and passes it to bind, which finds each child
 * once and throws if any is absent, so every public field is non-null once built.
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
import com.galmenex.ui.view.CircleImageView;

public final class ItemMeditationModeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView civAvatar;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final TextView tvModeDesc;

  @NonNull
  public final TextView tvModeName;

  private ItemMeditationModeBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView civAvatar, @NonNull ImageView ivSelected, @NonNull ImageView ivVip,
      @NonNull TextView tvModeDesc, @NonNull TextView tvModeName) {
    this.rootView = rootView;
    this.civAvatar = civAvatar;
    this.ivSelected = ivSelected;
    this.ivVip = ivVip;
    this.tvModeDesc = tvModeDesc;
    this.tvModeName = tvModeName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeditationModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeditationModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the parent only lends layout parameters. The addView below attaches
    // it and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_meditation_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeditationModeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order civ_avatar, iv_selected, iv_vip, tv_mode_desc, tv_mode_name, and id
    // is set before each one. The exception therefore names the first ID in that order whose view
    // is missing.
    missingId: {
      id = R.id.civ_avatar;
      CircleImageView civAvatar = (CircleImageView) rootView.findViewById(id);
      if (civAvatar == null) {
        break missingId;
      }

      id = R.id.iv_selected;
      ImageView ivSelected = (ImageView) rootView.findViewById(id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = (ImageView) rootView.findViewById(id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.tv_mode_desc;
      TextView tvModeDesc = (TextView) rootView.findViewById(id);
      if (tvModeDesc == null) {
        break missingId;
      }

      id = R.id.tv_mode_name;
      TextView tvModeName = (TextView) rootView.findViewById(id);
      if (tvModeName == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; a root that is not a RelativeLayout fails the
      // cast with ClassCastException.
      return new ItemMeditationModeBinding((RelativeLayout) rootView, civAvatar, ivSelected, ivVip,
          tvModeDesc, tvModeName);
    }
    // getResourceName turns the numeric ID into its resource name so the message is readable; it
    // runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
