/*
 * Binds the item_share layout, a LinearLayout root with a logo image and a title text, to typed
 * fields. Callers either inflate or bind an existing view; bind verifies both children before
 * constructing, and getRoot returns the root view that bind received.
 */
package com.galmenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galmenex.R;

public final class ItemShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ImageView ivShareLogo;

  @NonNull
  public final TextView tvShareTitle;

  private ItemShareBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView ivShareLogo,
      @NonNull TextView tvShareTitle) {
    this.rootLayout = rootLayout;
    this.ivShareLogo = ivShareLogo;
    this.tvShareTitle = tvShareTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater resolves layout params against parent but does not attach; parent.addView
    // follows only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_share_logo;
      ImageView ivShareLogo = rootView.findViewById(id);
      if (ivShareLogo == null) {
        break missingId;
      }

      id = R.id.tv_share_title;
      TextView tvShareTitle = rootView.findViewById(id);
      if (tvShareTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // throws ClassCastException here even if both children were found.
      return new ItemShareBinding((LinearLayout) rootView, ivShareLogo, tvShareTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child surfaces as a NullPointerException carrying the resource's full name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
