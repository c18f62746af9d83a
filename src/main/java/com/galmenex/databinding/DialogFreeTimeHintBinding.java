/*
 * Binds the dialog_free_time_hint layout: a close icon, a confirm container with its text, and
 * message and title texts. inflate builds the layout with a LinearLayout root and passes it to
 * bind. bind resolves the five ids in order and either builds the binding or throws a
 * NullPointerException naming the first missing id.
 */
package com.galmenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galmenex.R;

public final class DialogFreeTimeHintBinding implements ViewBinding {
  /**
   * Typed as LinearLayout to match the cast in bind and the return type of getRoot.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ImageView closeIcon;

  /**
   * Holds the view with id ll_dialog_free_time_hint_confirm; the assignment in bind requires that
   * view to be a FrameLayout.
   */
  @NonNull
  public final FrameLayout confirmLayout;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  private DialogFreeTimeHintBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView closeIcon,
      @NonNull FrameLayout confirmLayout, @NonNull TextView confirmText,
      @NonNull TextView messageText, @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.closeIcon = closeIcon;
    this.confirmLayout = confirmLayout;
    this.confirmText = confirmText;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogFreeTimeHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFreeTimeHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the layout's root itself; attaching, if requested, happens on the
    // next lines.
    View root = inflater.inflate(R.layout.dialog_free_time_hint, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFreeTimeHintBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_dialog_free_time_hint_close;
      ImageView closeIcon = rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.ll_dialog_free_time_hint_confirm;
      // findViewById takes its result type from this variable, so a view of another class at this
      // id raises ClassCastException here instead of the missing-view error.
      FrameLayout confirmLayout = rootView.findViewById(id);
      if (confirmLayout == null) {
        break missingId;
      }

      id = R.id.tv_dialog_free_time_hint_confirm;
      TextView confirmText = rootView.findViewById(id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.tv_dialog_free_time_hint_message;
      TextView messageText = rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.tv_dialog_free_time_hint_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only after all five lookups return non-null; the root cast throws
      // ClassCastException if the layout root is not a LinearLayout.
      return new DialogFreeTimeHintBinding((LinearLayout) rootView, closeIcon, confirmLayout,
          confirmText, messageText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
