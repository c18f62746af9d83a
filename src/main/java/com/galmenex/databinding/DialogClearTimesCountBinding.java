/*
 * Maps the dialog_clear_times_count layout's title, message, cancel and confirm text views onto
 * final fields. Either inflate overload produces the root and passes it to bind. bind checks the
 * four ids in turn and throws on the first one absent, so callers get a binding only when all four
 * exist.
 */
package com.galmenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galmenex.R;

public final class DialogClearTimesCountBinding implements ViewBinding {
  /**
   * Holds the same view bind received; getRoot exposes it.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  private DialogClearTimesCountBinding(@NonNull RelativeLayout rootLayout,
      @NonNull TextView cancelText, @NonNull TextView confirmText, @NonNull TextView messageText,
      @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.cancelText = cancelText;
    this.confirmText = confirmText;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogClearTimesCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogClearTimesCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root rather than parent; a given
    // parent only provides layout params.
    View root = inflater.inflate(R.layout.dialog_clear_times_count, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogClearTimesCountBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // The order is cancel, confirm, message, title; if both tv_confirm and tv_title are missing,
      // the message names tv_confirm.
      id = R.id.tv_cancel;
      TextView cancelText = rootView.findViewById(id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView confirmText = rootView.findViewById(id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView messageText = rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new DialogClearTimesCountBinding((RelativeLayout) rootView, cancelText, confirmText,
          messageText, titleText);
    }
    // getResourceName turns the remembered int into its package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
