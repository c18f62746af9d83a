/*
 * Wraps the item_select_area layout in an object whose fields hold its image and text children,
 * looked up once. Both inflate overloads end in bind, which builds an instance only after every
 * required child is found, so each public field is non-null once a binding exists.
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

public final class ItemSelectAreaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ImageView ivAreaSelected;

  @NonNull
  public final TextView tvArea;

  private ItemSelectAreaBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ImageView ivAreaSelected, @NonNull TextView tvArea) {
    this.rootLayout = rootLayout;
    this.ivAreaSelected = ivAreaSelected;
    this.tvArea = tvArea;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemSelectAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent
    // without adding the view; attaching happens below, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.item_select_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectAreaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_area_selected;
      ImageView ivAreaSelected = rootView.findViewById(id);
      if (ivAreaSelected == null) {
        break missingId;
      }

      id = R.id.tv_area;
      TextView tvArea = rootView.findViewById(id);
      if (tvArea == null) {
        break missingId;
      }

      return new ItemSelectAreaBinding((RelativeLayout) rootView, ivAreaSelected, tvArea);
    }
    // id still holds the lookup that failed, e.g. with tv_area absent it is R.id.tv_area and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
