/*
 * Binds the activity_fu_card layout to typed fields: fourteen child views of seven widget types,
 * held with the LinearLayout root. Either inflate overload builds the tree and calls bind. bind
 * looks up all fourteen ids in a fixed order and returns a binding only when each is found.
 * Otherwise it throws NullPointerException carrying the resource name of the first missing one.
 * The fields are public and final and set once in the private constructor, so holders of the
 * binding read the views directly. getRoot returns the root for use as content.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.galmenex.R;
import com.galmenex.ui.view.MeasureGridView;

public final class ActivityFuCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final ImageView ivNetworkError;

  @NonNull
  public final MeasureGridView mgv;

  @NonNull
  public final NestedScrollView nsvContent;

  @NonNull
  public final RelativeLayout rlEmpty;

  @NonNull
  public final RelativeLayout rlNetworkError;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvNetworkError;

  @NonNull
  public final TextView tvNetworkErrorHint;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so the only way to get an instance is through bind, which passes fourteen views
   * already confirmed non-null.
   */
  private ActivityFuCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivEmpty, @NonNull ImageView ivNetworkError,
      @NonNull MeasureGridView mgv, @NonNull NestedScrollView nsvContent,
      @NonNull RelativeLayout rlEmpty, @NonNull RelativeLayout rlNetworkError,
      @NonNull RelativeLayout rlTitleBar, @NonNull TextView tvBack, @NonNull TextView tvEmpty,
      @NonNull TextView tvHint, @NonNull TextView tvNetworkError,
      @NonNull TextView tvNetworkErrorHint, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivEmpty = ivEmpty;
    this.ivNetworkError = ivNetworkError;
    this.mgv = mgv;
    this.nsvContent = nsvContent;
    this.rlEmpty = rlEmpty;
    this.rlNetworkError = rlNetworkError;
    this.rlTitleBar = rlTitleBar;
    this.tvBack = tvBack;
    this.tvEmpty = tvEmpty;
    this.tvHint = tvHint;
    this.tvNetworkError = tvNetworkError;
    this.tvNetworkErrorHint = tvNetworkErrorHint;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the LinearLayout that bind was given, the same object later cast in bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, which suits a tree that will be set as an
   * activity's content.
   */
  @NonNull
  public static ActivityFuCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToParent false to the inflater gives the root layout parameters from
   * the parent without adding it. The explicit addView then attaches it when asked. With
   * attachToParent true and a null parent, addView throws NullPointerException.
   */
  @NonNull
  public static ActivityFuCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_fu_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all fourteen ids and whose root is a LinearLayout.
   */
  @NonNull
  public static ActivityFuCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so breaking out leaves the id of that failed step for
    // the message. The order is fixed, so with several ids absent the earliest is reported. For
    // example, a tree missing mgv and tv_title passes iv_back, iv_empty and iv_network_error, then
    // breaks at mgv; tv_title is never checked.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = rootView.findViewById(id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.iv_network_error;
      ImageView ivNetworkError = rootView.findViewById(id);
      if (ivNetworkError == null) {
        break missingId;
      }

      id = R.id.mgv;
      // findViewById's generic return is assigned to the declared type; a view with this id but of
      // another class fails with ClassCastException, not with the missing-view message.
      MeasureGridView mgv = rootView.findViewById(id);
      if (mgv == null) {
        break missingId;
      }

      id = R.id.nsv_content;
      NestedScrollView nsvContent = rootView.findViewById(id);
      if (nsvContent == null) {
        break missingId;
      }

      id = R.id.rl_empty;
      RelativeLayout rlEmpty = rootView.findViewById(id);
      if (rlEmpty == null) {
        break missingId;
      }

      id = R.id.rl_network_error;
      RelativeLayout rlNetworkError = rootView.findViewById(id);
      if (rlNetworkError == null) {
        break missingId;
      }

      id = R.id.rl_title_bar;
      RelativeLayout rlTitleBar = rootView.findViewById(id);
      if (rlTitleBar == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_network_error;
      TextView tvNetworkError = rootView.findViewById(id);
      if (tvNetworkError == null) {
        break missingId;
      }

      id = R.id.tv_network_error_hint;
      TextView tvNetworkErrorHint = rootView.findViewById(id);
      if (tvNetworkErrorHint == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here; a different root class throws ClassCastException
      // even after every child lookup succeeds.
      return new ActivityFuCardBinding((LinearLayout) rootView, ivBack, ivEmpty, ivNetworkError,
          mgv, nsvContent, rlEmpty, rlNetworkError, rlTitleBar, tvBack, tvEmpty, tvHint,
          tvNetworkError, tvNetworkErrorHint, tvTitle);
    }
    // Only a break reaches this line, so id names the failed lookup; it is turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
