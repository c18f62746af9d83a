/*
 * Wraps an inflated share-screen layout and holds direct references to its root and nine text
 * views plus one linear layout, so callers can fill them without repeated lookups. Both inflate
 * methods turn the layout resource into a view tree and hand it to bind, which looks up each child
 * by id in a fixed order. If any lookup fails, bind stops at the first missing id and throws with
 * that id's resource name, so a binding object is only built when every view exists.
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

public final class ViewShareMeditationCompleteBinding implements ViewBinding {
  /**
   * Root of the inflated tree, stored as the RelativeLayout that bind casts it to and returned
   * unchanged by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvMeditationCount;

  @NonNull
  public final TextView tvMeditationDuration;

  @NonNull
  public final TextView tvMeditationMode;

  @NonNull
  public final TextView tvMode;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvTodayCount;

  @NonNull
  public final TextView tvWeek;

  private ViewShareMeditationCompleteBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llBottom, @NonNull TextView tvDate, @NonNull TextView tvDuration,
      @NonNull TextView tvMeditationCount, @NonNull TextView tvMeditationDuration,
      @NonNull TextView tvMeditationMode, @NonNull TextView tvMode, @NonNull TextView tvText,
      @NonNull TextView tvTodayCount, @NonNull TextView tvWeek) {
    this.rootView = rootView;
    this.llBottom = llBottom;
    this.tvDate = tvDate;
    this.tvDuration = tvDuration;
    this.tvMeditationCount = tvMeditationCount;
    this.tvMeditationDuration = tvMeditationDuration;
    this.tvMeditationMode = tvMeditationMode;
    this.tvMode = tvMode;
    this.tvText = tvText;
    this.tvTodayCount = tvTodayCount;
    this.tvWeek = tvWeek;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShareMeditationCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and nothing attached, so the root view gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShareMeditationCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; passing parent only lets it build layout params for
    // the root, and attaching is done by the explicit addView below when requested.
    View root = inflater.inflate(R.layout.view_share_meditation_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a layout lacking any expected id fails the same way as a
    // direct bind call.
    return bind(root);
  }

  @NonNull
  public static ViewShareMeditationCompleteBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so the code after the block can report exactly which
    // view was absent.
    int id;
    // Each failed lookup breaks out of this labelled block, which skips the constructor call and
    // falls through to the exception below.
    missingId: {
      id = R.id.ll_bottom;
      LinearLayout llBottom = rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_meditation_count;
      TextView tvMeditationCount = rootView.findViewById(id);
      if (tvMeditationCount == null) {
        break missingId;
      }

      id = R.id.tv_meditation_duration;
      TextView tvMeditationDuration = rootView.findViewById(id);
      if (tvMeditationDuration == null) {
        break missingId;
      }

      id = R.id.tv_meditation_mode;
      TextView tvMeditationMode = rootView.findViewById(id);
      if (tvMeditationMode == null) {
        break missingId;
      }

      id = R.id.tv_mode;
      TextView tvMode = rootView.findViewById(id);
      if (tvMode == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tv_today_count;
      TextView tvTodayCount = rootView.findViewById(id);
      if (tvTodayCount == null) {
        break missingId;
      }

      id = R.id.tv_week;
      TextView tvWeek = rootView.findViewById(id);
      if (tvWeek == null) {
        break missingId;
      }

      // The cast assumes the given root is a RelativeLayout; binding any other view type throws a
      // ClassCastException here, after all lookups have succeeded.
      return new ViewShareMeditationCompleteBinding((RelativeLayout) rootView, llBottom, tvDate,
          tvDuration, tvMeditationCount, tvMeditationDuration, tvMeditationMode, tvMode, tvText,
          tvTodayCount, tvWeek);
    }
    // Turns the numeric id into its full resource name, for example a missing tv_week yields a
    // message ending in "id/tv_week".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
