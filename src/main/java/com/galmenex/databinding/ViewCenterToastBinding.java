/*
 * Inflates or binds the view_center_toast layout, keeping its RelativeLayout root, the inner
 * LinearLayout and its TextView. The one-argument inflate builds it detached and the
 * three-argument one can add it to a parent. Both hand the root to bind, which either fills every
 * field or throws NullPointerException with the resource name of the missing id.
 */
package com.galmenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galmenex.R;

public final class ViewCenterToastBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout toastLayout;

  @NonNull
  public final TextView toastText;

  private ViewCenterToastBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout toastLayout, @NonNull TextView toastText) {
    this.rootView = rootView;
    this.toastLayout = toastLayout;
    this.toastText = toastText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCenterToastBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent no layout params come from a container, so the caller sizes and attaches
    // getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCenterToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching after inflation keeps root as the toast layout itself rather than parent. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.view_center_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCenterToastBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names it in the error.
    int id;
    missingId: {
      id = R.id.ll_toast;
      LinearLayout toastLayout = rootView.findViewById(id);
      if (toastLayout == null) {
        break missingId;
      }

      id = R.id.tv_toast;
      TextView toastText = rootView.findViewById(id);
      if (toastText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new ViewCenterToastBinding((RelativeLayout) rootView, toastLayout, toastText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
