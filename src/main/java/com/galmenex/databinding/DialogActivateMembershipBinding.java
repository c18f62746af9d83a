/*
 * Binds the dialog_activate_membership layout, whose root is a RelativeLayout, to seven typed
 * child views. inflate creates the tree, optionally adds it to a parent, and delegates to bind.
 * bind looks up each child in declaration order and throws on the first absent one; otherwise it
 * constructs the binding, so every field is non-null.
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

public final class DialogActivateMembershipBinding implements ViewBinding {
  /**
   * A RelativeLayout here; getRoot narrows its return type to match, and bind casts the passed
   * view to this type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCardFive;

  @NonNull
  public final ImageView ivCardFour;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RelativeLayout rlBtn;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvTitle;

  private DialogActivateMembershipBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCardFive, @NonNull ImageView ivCardFour, @NonNull ImageView ivClose,
      @NonNull RelativeLayout rlBtn, @NonNull TextView tvBtn, @NonNull TextView tvHint,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCardFive = ivCardFive;
    this.ivCardFour = ivCardFour;
    this.ivClose = ivClose;
    this.rlBtn = rlBtn;
    this.tvBtn = tvBtn;
    this.tvHint = tvHint;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogActivateMembershipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogActivateMembershipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root itself; parent only supplies
    // layout params. Attachment, when requested, is done by the explicit addView below.
    View root = inflater.inflate(R.layout.dialog_activate_membership, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogActivateMembershipBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      // Lookups run in a fixed order, and id always holds the one being tried. If iv_card_four and
      // tv_hint are both missing, iv_card_five passes, iv_card_four fails first, and only
      // iv_card_four is named in the exception.
      id = R.id.iv_card_five;
      ImageView ivCardFive = rootView.findViewById(id);
      if (ivCardFive == null) {
        break missingId;
      }

      id = R.id.iv_card_four;
      ImageView ivCardFour = rootView.findViewById(id);
      if (ivCardFour == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rl_btn;
      RelativeLayout rlBtn = rootView.findViewById(id);
      if (rlBtn == null) {
        break missingId;
      }

      id = R.id.tv_btn;
      TextView tvBtn = rootView.findViewById(id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed. The root is not itself checked
      // by id, so a mismatch gives ClassCastException instead of the missing-view message.
      return new DialogActivateMembershipBinding((RelativeLayout) rootView, ivCardFive, ivCardFour,
          ivClose, rlBtn, tvBtn, tvHint, tvTitle);
    }
    // Only a break from the block above reaches here; the numeric id is turned into its
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
