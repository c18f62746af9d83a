/*
 * Binds the area selection screen, activity_select_area, exposing its root LinearLayout and twelve
 * views. These are a back button, title bar, content layout, a RecyclerView, current-location
 * text, and icon-and-text groups for the empty and network-error layouts. inflate builds the tree
 * and forwards it to bind, which resolves all twelve ids in a fixed order and constructs the
 * instance only if none is missing. The binding sets no visibility or content; it only stores
 * references for the code that holds it.
 */
package com.galmenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galmenex.R;

/**
 * All twelve public fields are final and non-null once an instance is built, so callers may use
 * them without null checks.
 */
public final class ActivitySelectAreaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final ImageView networkErrorIcon;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RelativeLayout emptyLayout;

  @NonNull
  public final RelativeLayout networkErrorLayout;

  @NonNull
  public final RelativeLayout titleBarLayout;

  /**
   * Bound from the short id rv.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView currentLocationText;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView networkErrorText;

  @NonNull
  public final TextView networkErrorHintText;

  /**
   * The parameters are positional, so their order must match the argument list in bind's return
   * statement.
   */
  private ActivitySelectAreaBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView backButton,
      @NonNull ImageView emptyIcon, @NonNull ImageView networkErrorIcon,
      @NonNull LinearLayout contentLayout, @NonNull RelativeLayout emptyLayout,
      @NonNull RelativeLayout networkErrorLayout, @NonNull RelativeLayout titleBarLayout,
      @NonNull RecyclerView recyclerView, @NonNull TextView currentLocationText,
      @NonNull TextView emptyText, @NonNull TextView networkErrorText,
      @NonNull TextView networkErrorHintText) {
    this.rootLayout = rootLayout;
    this.backButton = backButton;
    this.emptyIcon = emptyIcon;
    this.networkErrorIcon = networkErrorIcon;
    this.contentLayout = contentLayout;
    this.emptyLayout = emptyLayout;
    this.networkErrorLayout = networkErrorLayout;
    this.titleBarLayout = titleBarLayout;
    this.recyclerView = recyclerView;
    this.currentLocationText = currentLocationText;
    this.emptyText = emptyText;
    this.networkErrorText = networkErrorText;
    this.networkErrorHintText = networkErrorHintText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivitySelectAreaBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not derived from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root's layout parameters fit it; attaching is done separately
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_select_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectAreaBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // A lookup that comes back null breaks out of the block with id still set to that view's id,
    // and the remaining lookups are skipped. For example, if rl_empty and rv are both absent, only
    // rl_empty is reported, because it is checked first.
    missingId: {
      id = R.id.iv_back;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView emptyIcon = rootView.findViewById(id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.iv_network_error;
      ImageView networkErrorIcon = rootView.findViewById(id);
      if (networkErrorIcon == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.rl_empty;
      RelativeLayout emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.rl_network_error;
      RelativeLayout networkErrorLayout = rootView.findViewById(id);
      if (networkErrorLayout == null) {
        break missingId;
      }

      id = R.id.rl_title_bar;
      RelativeLayout titleBarLayout = rootView.findViewById(id);
      if (titleBarLayout == null) {
        break missingId;
      }

      id = R.id.rv;
      // findViewById matches anywhere under rootView, including views inside nested layouts.
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_current_location;
      TextView currentLocationText = rootView.findViewById(id);
      if (currentLocationText == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView emptyText = rootView.findViewById(id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.tv_network_error;
      TextView networkErrorText = rootView.findViewById(id);
      if (networkErrorText == null) {
        break missingId;
      }

      id = R.id.tv_network_error_hint;
      TextView networkErrorHintText = rootView.findViewById(id);
      if (networkErrorHintText == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivitySelectAreaBinding((LinearLayout) rootView, backButton, emptyIcon,
          networkErrorIcon, contentLayout, emptyLayout, networkErrorLayout, titleBarLayout,
          recyclerView, currentLocationText, emptyText, networkErrorText, networkErrorHintText);
    }
    // Turns the numeric id back into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
