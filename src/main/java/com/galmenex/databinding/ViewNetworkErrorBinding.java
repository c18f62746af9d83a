/*
 * Inflates or binds the view_network_error layout and exposes its icon, message and retry views
 * under the RelativeLayout root. bind looks the three ids up in the order icon, message, retry.
 * The first one that findViewById does not return stops the search, and its resource name goes
 * into the NullPointerException. Both inflate overloads route through bind, so a returned binding
 * never has a null field.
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

public final class ViewNetworkErrorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final TextView retryView;

  private ViewNetworkErrorBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconView,
      @NonNull TextView messageView, @NonNull TextView retryView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.messageView = messageView;
    this.retryView = retryView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNetworkErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNetworkErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards keeps root equal to the inflated
    // layout, which bind casts. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.view_network_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNetworkErrorBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names it in the error.
    int id;
    missingId: {
      id = R.id.iv_network_error;
      ImageView iconView = rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.tv_network_error;
      TextView messageView = rootView.findViewById(id);
      if (messageView == null) {
        break missingId;
      }

      // Retry is checked last, so with message and retry both missing the error reports
      // tv_network_error.
      id = R.id.tv_network_error_retry;
      TextView retryView = rootView.findViewById(id);
      if (retryView == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException on this cast.
      return new ViewNetworkErrorBinding((RelativeLayout) rootView, iconView, messageView, retryView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
