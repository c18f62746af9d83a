/*
 * Holds the root and the two child views of the item_app_market layout, looked up once so callers
 * can reuse them. Both inflate overloads end in bind, which is the one place that finds and checks
 * the children.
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

public final class ItemAppMarketBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMarketIcon;

  @NonNull
  public final TextView tvMarketName;

  private ItemAppMarketBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMarketIcon,
      @NonNull TextView tvMarketName) {
    this.rootView = rootView;
    this.ivMarketIcon = ivMarketIcon;
    this.tvMarketName = tvMarketName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppMarketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so parent only lends layout parameters; when attachToParent
    // is true, the addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.item_app_market, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppMarketBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last ID looked up, so a break makes the exception name the first missing view;
    // for example, it names tv_market_name when only the icon is found.
    missingId: {
      id = R.id.iv_market_icon;
      ImageView ivMarketIcon = (ImageView) rootView.findViewById(id);
      if (ivMarketIcon == null) {
        break missingId;
      }

      id = R.id.tv_market_name;
      TextView tvMarketName = (TextView) rootView.findViewById(id);
      if (tvMarketName == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new ItemAppMarketBinding((LinearLayout) rootView, ivMarketIcon, tvMarketName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
