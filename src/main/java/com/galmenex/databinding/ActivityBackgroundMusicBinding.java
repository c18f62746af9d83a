/*
 * Binds the background music screen layout to typed references: its title bar, two tab labels, two
 * RecyclerView lists, and the panels shown for the empty and network-error states. inflate creates
 * the view tree and passes it to bind, and only bind resolves the children, looking up fourteen
 * ids in a fixed order. None of the children is the root itself. The root must be a LinearLayout,
 * but it is cast only when the binding is built, after all fourteen lookups have succeeded.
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

public final class ActivityBackgroundMusicBinding implements ViewBinding {
  /**
   * Kept apart from the public fields; every public field is a child found by id, and none of them
   * is the root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final ImageView ivNetworkError;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RelativeLayout rlEmpty;

  @NonNull
  public final RelativeLayout rlNetworkError;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final RecyclerView rvJingwen;

  @NonNull
  public final RecyclerView rvQingyin;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvJingwenTab;

  @NonNull
  public final TextView tvNetworkError;

  @NonNull
  public final TextView tvNetworkErrorHint;

  @NonNull
  public final TextView tvQingyinTab;

  /**
   * Private, so instances come only from bind, after every lookup has passed its null check.
   */
  private ActivityBackgroundMusicBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivEmpty, @NonNull ImageView ivNetworkError,
      @NonNull LinearLayout llContent, @NonNull RelativeLayout rlEmpty,
      @NonNull RelativeLayout rlNetworkError, @NonNull RelativeLayout rlTitleBar,
      @NonNull RecyclerView rvJingwen, @NonNull RecyclerView rvQingyin, @NonNull TextView tvEmpty,
      @NonNull TextView tvJingwenTab, @NonNull TextView tvNetworkError,
      @NonNull TextView tvNetworkErrorHint, @NonNull TextView tvQingyinTab) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivEmpty = ivEmpty;
    this.ivNetworkError = ivNetworkError;
    this.llContent = llContent;
    this.rlEmpty = rlEmpty;
    this.rlNetworkError = rlNetworkError;
    this.rlTitleBar = rlTitleBar;
    this.rvJingwen = rvJingwen;
    this.rvQingyin = rvQingyin;
    this.tvEmpty = tvEmpty;
    this.tvJingwenTab = tvJingwenTab;
    this.tvNetworkError = tvNetworkError;
    this.tvNetworkErrorHint = tvNetworkErrorHint;
    this.tvQingyinTab = tvQingyinTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent, so the layout params on the XML root are dropped and the host that
   * attaches the view sets its size.
   */
  @NonNull
  public static ActivityBackgroundMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given, it lets the inflater build layout params for the root. Attaching is
   * done with addView so that the binding still gets the inflated view and not the parent. Passing
   * attachToParent true with a null parent throws at addView.
   */
  @NonNull
  public static ActivityBackgroundMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_background_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Child lookups search the whole subtree under rootView. A view of an unexpected type under one
   * of these ids fails with ClassCastException at its assignment.
   */
  @NonNull
  public static ActivityBackgroundMusicBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing breaks out with its id.
    int id;
    // After a break, id holds the first id in this sequence whose lookup returned null.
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

      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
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

      id = R.id.rv_jingwen;
      RecyclerView rvJingwen = rootView.findViewById(id);
      if (rvJingwen == null) {
        break missingId;
      }

      id = R.id.rv_qingyin;
      RecyclerView rvQingyin = rootView.findViewById(id);
      if (rvQingyin == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_jingwen_tab;
      TextView tvJingwenTab = rootView.findViewById(id);
      if (tvJingwenTab == null) {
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

      id = R.id.tv_qingyin_tab;
      TextView tvQingyinTab = rootView.findViewById(id);
      if (tvQingyinTab == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a LinearLayout but has every id present
      // throws ClassCastException rather than the missing-view error.
      return new ActivityBackgroundMusicBinding((LinearLayout) rootView, ivBack, ivEmpty,
          ivNetworkError, llContent, rlEmpty, rlNetworkError, rlTitleBar, rvJingwen, rvQingyin,
          tvEmpty, tvJingwenTab, tvNetworkError, tvNetworkErrorHint, tvQingyinTab);
    }
    // Converts the failing id to its resource name for the message; the NullPointerException is
    // the only signal that a required view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
