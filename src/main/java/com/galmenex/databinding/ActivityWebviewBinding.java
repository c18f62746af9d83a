/*
 * Binds the views of the activity_webview layout into typed fields so callers avoid repeated
 * lookups. The inflate overloads create the layout and hand its root to bind. bind looks up each
 * required id beneath that root in a fixed order, wraps the loading and network-error views in
 * their own bindings, and builds the instance only after every lookup succeeds. A missing view
 * aborts bind with a NullPointerException naming the first absent id, so a returned binding never
 * holds a null field.
 */
package com.galmenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galmenex.R;
import com.galmenex.ui.view.WebProgressBar;

public final class ActivityWebviewBinding implements ViewBinding {
  /**
   * This is the same object as the view passed to bind, kept under its RelativeLayout type;
   * getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final WebProgressBar progressBar;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView titleText;

  /**
   * Holds the nested binding built from the view with id v_loading, not that view itself.
   */
  @NonNull
  public final ViewWebviewLoadingBinding loadingBinding;

  @NonNull
  public final ViewNetworkErrorBinding networkErrorBinding;

  @NonNull
  public final WebView webView;

  /**
   * Private, so bind is the only way to get an instance, and bind passes only non-null views.
   */
  private ActivityWebviewBinding(@NonNull RelativeLayout rootLayout,
      @NonNull FrameLayout flContent, @NonNull ImageView ivBack,
      @NonNull WebProgressBar progressBar, @NonNull RelativeLayout titleBar,
      @NonNull TextView titleText, @NonNull ViewWebviewLoadingBinding loadingBinding,
      @NonNull ViewNetworkErrorBinding networkErrorBinding, @NonNull WebView webView) {
    this.rootLayout = rootLayout;
    this.flContent = flContent;
    this.ivBack = ivBack;
    this.progressBar = progressBar;
    this.titleBar = titleBar;
    this.titleText = titleText;
    this.loadingBinding = loadingBinding;
    this.networkErrorBinding = networkErrorBinding;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root, which bind
    // needs; a given parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // Ids are checked in this order, and the first missing one is the one reported.
      id = R.id.fl_content;
      FrameLayout flContent = rootView.findViewById(id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.pb;
      WebProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rl_title_bar;
      RelativeLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.v_loading;
      View vLoading = rootView.findViewById(id);
      if (vLoading == null) {
        break missingId;
      }
      // The nested bind runs as soon as its container is found, so any exception from it
      // propagates before v_network_error and wv are checked.
      ViewWebviewLoadingBinding loadingBinding = ViewWebviewLoadingBinding.bind(vLoading);

      id = R.id.v_network_error;
      View vNetworkError = rootView.findViewById(id);
      if (vNetworkError == null) {
        break missingId;
      }
      ViewNetworkErrorBinding networkErrorBinding = ViewNetworkErrorBinding.bind(vNetworkError);

      id = R.id.wv;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActivityWebviewBinding((RelativeLayout) rootView, flContent, ivBack, progressBar,
          titleBar, titleText, loadingBinding, networkErrorBinding, webView);
    }
    // Only a break reaches this line. getResourceName gives the package:type/entry form, so a
    // missing wv yields a message ending in id/wv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
