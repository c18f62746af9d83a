/*
 * Binds the item_sound layout, whose FrameLayout root contains a loading image, a RelativeLayout
 * container and a name text, to typed fields. inflate either leaves the new root detached or adds
 * it to the given parent, then bind resolves each child by id and constructs the binding once all
 * three exist.
 */
package com.galmenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galmenex.R;

public final class ItemSoundBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TextView tvName;

  private ItemSoundBinding(@NonNull FrameLayout rootLayout, @NonNull ImageView ivLoading,
      @NonNull RelativeLayout rlContent, @NonNull TextView tvName) {
    this.rootLayout = rootLayout;
    this.ivLoading = ivLoading;
    this.rlContent = rlContent;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemSoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_sound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSoundBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order: iv_loading, then rl_content, then tv_name; the first absent
      // one decides the exception text.
      id = R.id.iv_loading;
      ImageView ivLoading = rootView.findViewById(id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.rl_content;
      // findViewById is generic, so this assignment casts; an element with this id that is not a
      // RelativeLayout throws ClassCastException rather than reaching the null check.
      RelativeLayout rlContent = rootView.findViewById(id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // Fields are final, so a binding always refers to the views found at bind time; a
      // re-inflated layout needs a new binding.
      return new ItemSoundBinding((FrameLayout) rootView, ivLoading, rlContent, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
