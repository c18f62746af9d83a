/*
 * Binds the item_setting_bg layout, a FrameLayout root holding two image views and a title text
 * view, to typed final fields. inflate builds the view tree and hands it to bind, which looks up
 * each child by id in turn and returns a binding only when all are present.
 */
package com.galmenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galmenex.R;

public final class ItemSettingBgBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final ImageView ivBgImage;

  @NonNull
  public final ImageView ivTopRight;

  @NonNull
  public final TextView tvBgTitle;

  /**
   * Private so instances come only from bind, after its null checks.
   */
  private ItemSettingBgBinding(@NonNull FrameLayout rootLayout, @NonNull ImageView ivBgImage,
      @NonNull ImageView ivTopRight, @NonNull TextView tvBgTitle) {
    this.rootLayout = rootLayout;
    this.ivBgImage = ivBgImage;
    this.ivTopRight = ivTopRight;
    this.tvBgTitle = tvBgTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemSettingBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_setting_bg, parent, false);
    // The single-argument inflate passes a null parent with false here, so the view stays detached
    // and the caller adds it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingBgBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns any missing child into one exit; the first null lookup breaks out
    // and later ids are not checked.
    missingId: {
      id = R.id.iv_bg_image;
      ImageView ivBgImage = rootView.findViewById(id);
      if (ivBgImage == null) {
        break missingId;
      }

      id = R.id.iv_top_right;
      ImageView ivTopRight = rootView.findViewById(id);
      if (ivTopRight == null) {
        break missingId;
      }

      id = R.id.tv_bg_title;
      TextView tvBgTitle = rootView.findViewById(id);
      if (tvBgTitle == null) {
        break missingId;
      }

      return new ItemSettingBgBinding((FrameLayout) rootView, ivBgImage, ivTopRight, tvBgTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
