/*
 * Inflates or binds the view_share_item_list layout, holding its LinearLayout root, a GridView and
 * a TextView. bind looks up gv_share first and share_dialog_cancel_view second. Each inflate
 * overload feeds its root to bind, so callers get either a binding with all three views or a
 * NullPointerException naming the first id not found.
 */
package com.galmenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galmenex.R;

public final class ViewShareItemListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView gridView;

  @NonNull
  public final TextView cancelView;

  private ViewShareItemListBinding(@NonNull LinearLayout rootView, @NonNull GridView gridView,
      @NonNull TextView cancelView) {
    this.rootView = rootView;
    this.gridView = gridView;
    this.cancelView = cancelView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShareItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShareItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent gives layout params only. The manual addView below makes attaching optional and needs
    // a non-null parent when it is used.
    View root = inflater.inflate(R.layout.view_share_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShareItemListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names it in the error.
    int id;
    missingId: {
      id = R.id.gv_share;
      GridView gridView = rootView.findViewById(id);
      if (gridView == null) {
        break missingId;
      }

      // Reached only once gv_share was found, so a missing cancel view is the one reported.
      id = R.id.share_dialog_cancel_view;
      TextView cancelView = rootView.findViewById(id);
      if (cancelView == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, otherwise it throws ClassCastException.
      return new ViewShareItemListBinding((LinearLayout) rootView, gridView, cancelView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
