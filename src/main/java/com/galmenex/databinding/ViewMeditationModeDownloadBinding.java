/*
 * Holds the root of the view_meditation_mode_download layout and the
 * MeditationModeDownloadProgressBar inside it. inflate builds the tree and passes it to bind,
 * which looks up only the progress bar and throws if it is absent.
 */
package com.galmenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galmenex.R;
import com.galmenex.ui.view.MeditationModeDownloadProgressBar;

public final class ViewMeditationModeDownloadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final MeditationModeDownloadProgressBar mmdpb;

  /**
   * Parameter order is rootView, mmdpb, contentLayout, unlike the field order; bind is the only
   * caller.
   */
  private ViewMeditationModeDownloadBinding(@NonNull RelativeLayout rootView,
      @NonNull MeditationModeDownloadProgressBar mmdpb,
      @NonNull RelativeLayout contentLayout) {
    this.rootView = rootView;
    this.mmdpb = mmdpb;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMeditationModeDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMeditationModeDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only lends layout parameters; the addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_meditation_mode_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMeditationModeDownloadBinding bind(@NonNull View rootView) {
    MeditationModeDownloadProgressBar mmdpb =
        (MeditationModeDownloadProgressBar) rootView.findViewById(R.id.mmdpb);
    // The progress bar is checked before the root is cast, so a missing bar gives the
    // NullPointerException even when the root is not a RelativeLayout.
    if (mmdpb == null) {
      String missingId = rootView.getResources().getResourceName(R.id.mmdpb);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root view doubles as the content layout.
    RelativeLayout contentLayout = (RelativeLayout) rootView;
    // The cast above throws ClassCastException if the root is another type; otherwise getRoot()
    // and contentLayout return the same object.
    return new ViewMeditationModeDownloadBinding(contentLayout, mmdpb, contentLayout);
  }
}
