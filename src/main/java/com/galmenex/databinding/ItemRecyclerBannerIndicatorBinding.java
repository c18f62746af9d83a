/*
 * Holds the root and the single image view of the item_recycler_banner_indicator layout. inflate
 * builds the tree, and bind finds the image view and throws if it is absent.
 */
package com.galmenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galmenex.R;

public final class ItemRecyclerBannerIndicatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDot;

  private ItemRecyclerBannerIndicatorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDot) {
    this.rootView = rootView;
    this.ivDot = ivDot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecyclerBannerIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecyclerBannerIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so parent only lends layout parameters; attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.item_recycler_banner_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecyclerBannerIndicatorBinding bind(@NonNull View rootView) {
    // With only one child there is no labeled block. The ID is used directly, both for the lookup
    // and, on failure, for the resource name in the message.
    ImageView ivDot = (ImageView) rootView.findViewById(R.id.iv_dot);
    if (ivDot == null) {
      String missingId = rootView.getResources().getResourceName(R.id.iv_dot);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The LinearLayout cast throws ClassCastException if the root is another type.
    return new ItemRecyclerBannerIndicatorBinding((LinearLayout) rootView, ivDot);
  }
}
