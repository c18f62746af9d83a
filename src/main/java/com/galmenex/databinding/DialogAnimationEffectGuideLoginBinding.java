/*
 * Binds the five required child views of the dialog_animation_effect_guide_login layout to typed
 * fields. inflate creates the layout detached, optionally adds it to a parent, and passes the root
 * to bind. bind looks up each id under that root and either returns a fully filled binding or
 * throws a NullPointerException naming the first id it could not find.
 */
package com.galmenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galmenex.R;

public final class DialogAnimationEffectGuideLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView giveUpText;

  @NonNull
  public final TextView loginText;

  @NonNull
  public final TextView titleText;

  /**
   * Only bind calls this, after every lookup has returned non-null.
   */
  private DialogAnimationEffectGuideLoginBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ImageView closeIcon, @NonNull ImageView imageView, @NonNull TextView giveUpText,
      @NonNull TextView loginText, @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.closeIcon = closeIcon;
    this.imageView = imageView;
    this.giveUpText = giveUpText;
    this.loginText = loginText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogAnimationEffectGuideLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAnimationEffectGuideLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent shape the root's layout params while
    // inflate still returns the inflated root itself for bind.
    View root = inflater.inflate(R.layout.dialog_animation_effect_guide_login, parent, false);
    if (attachToParent) {
      // This throws if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAnimationEffectGuideLoginBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups are limited to rootView's subtree and run in this order, starting with iv_close,
      // so the id reported is the earliest one missing.
      id = R.id.iv_close;
      ImageView closeIcon = rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tv_give_up;
      TextView giveUpText = rootView.findViewById(id);
      if (giveUpText == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView loginText = rootView.findViewById(id);
      if (loginText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast fails with ClassCastException.
      return new DialogAnimationEffectGuideLoginBinding((RelativeLayout) rootView, closeIcon,
          imageView, giveUpText, loginText, titleText);
    }
    // Only a break lands here, and id still holds the failed lookup; for example, R.id.tv_login
    // becomes a name ending in id/tv_login.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
