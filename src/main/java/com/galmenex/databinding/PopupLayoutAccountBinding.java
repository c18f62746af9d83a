/*
 * Binds the account popup layout: an avatar, the nickname label, and three icon-and-label pairs
 * for changing the avatar, changing the nickname and logging out. inflate builds the view tree and
 * hands it to bind. bind resolves eight children by id in a fixed order, then casts the root to
 * RelativeLayout for the private constructor. Any missing child stops binding with a
 * NullPointerException that names that id.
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

public final class PopupLayoutAccountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as CircleImageView, so the view under iv_head must be that class or a subclass;
   * otherwise bind throws ClassCastException at the lookup.
   */
  @NonNull
  public final CircleImageView ivHead;

  @NonNull
  public final ImageView ivLogout;

  @NonNull
  public final ImageView ivModifyHeadAvatar;

  @NonNull
  public final ImageView ivModifyNickname;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvModifyHeadAvatar;

  @NonNull
  public final TextView tvModifyNickname;

  @NonNull
  public final TextView tvNickname;

  /**
   * Only bind calls this, so every argument has already been checked for null.
   */
  private PopupLayoutAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView ivHead, @NonNull ImageView ivLogout,
      @NonNull ImageView ivModifyHeadAvatar, @NonNull ImageView ivModifyNickname,
      @NonNull TextView tvLogout, @NonNull TextView tvModifyHeadAvatar,
      @NonNull TextView tvModifyNickname, @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.ivLogout = ivLogout;
    this.ivModifyHeadAvatar = ivModifyHeadAvatar;
    this.ivModifyNickname = ivModifyNickname;
    this.tvLogout = tvLogout;
    this.tvModifyHeadAvatar = tvModifyHeadAvatar;
    this.tvModifyNickname = tvModifyNickname;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout params on the XML root are ignored, so whatever hosts this view
   * must give it a size.
   */
  @NonNull
  public static PopupLayoutAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is attached with addView only when attachToParent is true, and that case needs a
   * non-null parent. The returned binding always wraps the inflated root, never the parent.
   */
  @NonNull
  public static PopupLayoutAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_layout_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLayoutAccountBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing breaks out with its id.
    int id;
    // After a break, id holds the first absent id in this order, and that is the id the error
    // reports.
    missingId: {
      id = R.id.iv_head;
      CircleImageView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_logout;
      ImageView ivLogout = rootView.findViewById(id);
      if (ivLogout == null) {
        break missingId;
      }

      id = R.id.iv_modify_head_avatar;
      ImageView ivModifyHeadAvatar = rootView.findViewById(id);
      if (ivModifyHeadAvatar == null) {
        break missingId;
      }

      id = R.id.iv_modify_nickname;
      ImageView ivModifyNickname = rootView.findViewById(id);
      if (ivModifyNickname == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      TextView tvLogout = rootView.findViewById(id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tv_modify_head_avatar;
      TextView tvModifyHeadAvatar = rootView.findViewById(id);
      if (tvModifyHeadAvatar == null) {
        break missingId;
      }

      id = R.id.tv_modify_nickname;
      TextView tvModifyNickname = rootView.findViewById(id);
      if (tvModifyNickname == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views; a root that is not a RelativeLayout
      // throws ClassCastException here.
      return new PopupLayoutAccountBinding((RelativeLayout) rootView, ivHead, ivLogout,
          ivModifyHeadAvatar, ivModifyNickname, tvLogout, tvModifyHeadAvatar, tvModifyNickname,
          tvNickname);
    }
    // Resolves the failing id to its resource name so the message identifies the missing layout
    // entry rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
