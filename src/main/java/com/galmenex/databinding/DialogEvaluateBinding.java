/*
 * Binds the dialog_evaluate layout, a LinearLayout root holding three TextViews. inflate builds
 * the tree and, if asked, adds it to a parent before calling bind. bind checks the three ids in
 * order, throws on the first absent one, and otherwise returns a binding whose fields are all
 * non-null.
 */
package com.galmenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galmenex.R;

public final class DialogEvaluateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvEvaluateCancel;

  @NonNull
  public final TextView tvEvaluateFeedback;

  @NonNull
  public final TextView tvEvaluateLike;

  private DialogEvaluateBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvEvaluateCancel, @NonNull TextView tvEvaluateFeedback,
      @NonNull TextView tvEvaluateLike) {
    this.rootView = rootView;
    this.tvEvaluateCancel = tvEvaluateCancel;
    this.tvEvaluateFeedback = tvEvaluateFeedback;
    this.tvEvaluateLike = tvEvaluateLike;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEvaluateBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEvaluateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach here, so it returns the layout root; passing parent only lets
    // it create matching layout params.
    View root = inflater.inflate(R.layout.dialog_evaluate, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEvaluateBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      // Checked in the order cancel, feedback, like. For example, if tv_evaluate_feedback is
      // missing, the cancel lookup succeeds, id becomes R.id.tv_evaluate_feedback, the break
      // fires, and that id is the one reported.
      id = R.id.tv_evaluate_cancel;
      TextView tvEvaluateCancel = rootView.findViewById(id);
      if (tvEvaluateCancel == null) {
        break missingId;
      }

      id = R.id.tv_evaluate_feedback;
      TextView tvEvaluateFeedback = rootView.findViewById(id);
      if (tvEvaluateFeedback == null) {
        break missingId;
      }

      id = R.id.tv_evaluate_like;
      TextView tvEvaluateLike = rootView.findViewById(id);
      if (tvEvaluateLike == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without an id lookup; a different root class fails here.
      return new DialogEvaluateBinding((LinearLayout) rootView, tvEvaluateCancel,
          tvEvaluateFeedback, tvEvaluateLike);
    }
    // The id still set from the failed step is mapped to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
