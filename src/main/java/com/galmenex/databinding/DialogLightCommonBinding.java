/*
 * Binds the dialog_light_common layout, a LinearLayout root with a close ImageView, two
 * FrameLayout containers and four TextViews. The inflate overloads create the tree and defer to
 * bind. bind resolves each child by id in order, stops at the first one absent, and reports it by
 * resource name in a NullPointerException. Otherwise it passes all seven views and the root to the
 * private constructor, so a returned binding has no null fields.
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

public final class DialogLightCommonBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the incoming view to LinearLayout to fill it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDialogLightCommonClose;

  /**
   * Named with an ll prefix but typed FrameLayout. bind looks this id up as a FrameLayout, so the
   * layout must use a FrameLayout or subclass here, or the assignment throws ClassCastException.
   */
  @NonNull
  public final FrameLayout llDialogLightCommonCancel;

  @NonNull
  public final FrameLayout llDialogLightCommonConfirm;

  @NonNull
  public final TextView tvDialogLightCommonCancel;

  @NonNull
  public final TextView tvDialogLightCommonConfirm;

  @NonNull
  public final TextView tvDialogLightCommonMessage;

  @NonNull
  public final TextView tvDialogLightCommonTitle;

  /**
   * Reachable only from bind, after each of the seven views has been found.
   */
  private DialogLightCommonBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDialogLightCommonClose,
      @NonNull FrameLayout llDialogLightCommonCancel,
      @NonNull FrameLayout llDialogLightCommonConfirm, @NonNull TextView tvDialogLightCommonCancel,
      @NonNull TextView tvDialogLightCommonConfirm, @NonNull TextView tvDialogLightCommonMessage,
      @NonNull TextView tvDialogLightCommonTitle) {
    this.rootView = rootView;
    this.ivDialogLightCommonClose = ivDialogLightCommonClose;
    this.llDialogLightCommonCancel = llDialogLightCommonCancel;
    this.llDialogLightCommonConfirm = llDialogLightCommonConfirm;
    this.tvDialogLightCommonCancel = tvDialogLightCommonCancel;
    this.tvDialogLightCommonConfirm = tvDialogLightCommonConfirm;
    this.tvDialogLightCommonMessage = tvDialogLightCommonMessage;
    this.tvDialogLightCommonTitle = tvDialogLightCommonTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLightCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLightCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root rather than the parent;
    // parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_light_common, parent, false);
    // When this flag is true, parent must not be null, because addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLightCommonBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      // id is assigned before every lookup so it names the failing view after a break. If both the
      // close icon and the title are missing, the close icon is checked first, so
      // R.id.iv_dialog_light_common_close is the id reported.
      id = R.id.iv_dialog_light_common_close;
      ImageView ivDialogLightCommonClose = rootView.findViewById(id);
      if (ivDialogLightCommonClose == null) {
        break missingId;
      }

      id = R.id.ll_dialog_light_common_cancel;
      // The generic findViewById result is cast to FrameLayout at this assignment, the same type
      // the field declares.
      FrameLayout llDialogLightCommonCancel = rootView.findViewById(id);
      if (llDialogLightCommonCancel == null) {
        break missingId;
      }

      id = R.id.ll_dialog_light_common_confirm;
      FrameLayout llDialogLightCommonConfirm = rootView.findViewById(id);
      if (llDialogLightCommonConfirm == null) {
        break missingId;
      }

      id = R.id.tv_dialog_light_common_cancel;
      TextView tvDialogLightCommonCancel = rootView.findViewById(id);
      if (tvDialogLightCommonCancel == null) {
        break missingId;
      }

      id = R.id.tv_dialog_light_common_confirm;
      TextView tvDialogLightCommonConfirm = rootView.findViewById(id);
      if (tvDialogLightCommonConfirm == null) {
        break missingId;
      }

      id = R.id.tv_dialog_light_common_message;
      TextView tvDialogLightCommonMessage = rootView.findViewById(id);
      if (tvDialogLightCommonMessage == null) {
        break missingId;
      }

      id = R.id.tv_dialog_light_common_title;
      TextView tvDialogLightCommonTitle = rootView.findViewById(id);
      if (tvDialogLightCommonTitle == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout. The root is not looked up by id, so a different
      // root type fails here even when every child was found.
      return new DialogLightCommonBinding((LinearLayout) rootView, ivDialogLightCommonClose,
          llDialogLightCommonCancel, llDialogLightCommonConfirm, tvDialogLightCommonCancel,
          tvDialogLightCommonConfirm, tvDialogLightCommonMessage, tvDialogLightCommonTitle);
    }
    // Only a break from the block above reaches this line; getResourceName maps the stored id to
    // its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException, and its message is the fixed prefix followed by
    // the resource name found above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
