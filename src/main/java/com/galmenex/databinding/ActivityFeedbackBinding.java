/*
 * Binds the activity_feedback layout to typed fields: an EditText, an ImageView, a RelativeLayout
 * and a TextView, plus the LinearLayout root. inflate builds the tree and delegates to bind. bind
 * checks each id in turn and throws NullPointerException with the resource name of the first one
 * not found. Nothing is rebound after construction, because every field is final.
 */
package com.galmenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galmenex.R;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etFeedbackContent;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final TextView tvFeedbackSubmit;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private ActivityFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etFeedbackContent, @NonNull ImageView ivBack,
      @NonNull RelativeLayout rlTitleBar, @NonNull TextView tvFeedbackSubmit) {
    this.rootView = rootView;
    this.etFeedbackContent = etFeedbackContent;
    this.ivBack = ivBack;
    this.rlTitleBar = rlTitleBar;
    this.tvFeedbackSubmit = tvFeedbackSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload that inflates without a parent, so the root has no container-supplied
   * layout parameters.
   */
  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout parameters to the inflater, while attaching is left to the explicit
   * addView. attachToParent true needs a non-null parent, otherwise addView throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks run in order et_feedback_content, iv_back, rl_title_bar, tv_feedback_submit. For
    // example, a tree lacking only tv_feedback_submit passes three checks before breaking with
    // that id.
    missingId: {
      id = R.id.et_feedback_content;
      EditText etFeedbackContent = rootView.findViewById(id);
      if (etFeedbackContent == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rl_title_bar;
      RelativeLayout rlTitleBar = rootView.findViewById(id);
      if (rlTitleBar == null) {
        break missingId;
      }

      id = R.id.tv_feedback_submit;
      TextView tvFeedbackSubmit = rootView.findViewById(id);
      if (tvFeedbackSubmit == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all lookups
      // succeed.
      return new ActivityFeedbackBinding((LinearLayout) rootView, etFeedbackContent, ivBack,
          rlTitleBar, tvFeedbackSubmit);
    }
    // Converts the id left by the break into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
