/*
 * Holds the root and four child views of the item_meditation_sound_scene layout, including a
 * LottieAnimationView from the Lottie library. inflate builds the view tree and passes it to bind,
 * which looks up each child once, checks it and stores it in a final field.
 */
package com.galmenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.galmenex.R;

public final class ItemMeditationSoundSceneBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBgImage;

  @NonNull
  public final ImageView ivTopRight;

  @NonNull
  public final LottieAnimationView lav;

  @NonNull
  public final TextView tvBgTitle;

  private ItemMeditationSoundSceneBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivBgImage, @NonNull ImageView ivTopRight,
      @NonNull LottieAnimationView lav, @NonNull TextView tvBgTitle) {
    this.rootView = rootView;
    this.ivBgImage = ivBgImage;
    this.ivTopRight = ivTopRight;
    this.lav = lav;
    this.tvBgTitle = tvBgTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeditationSoundSceneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeditationSoundSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only provides layout parameters. Attaching is left to
    // the addView below, which needs a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.item_meditation_sound_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeditationSoundSceneBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so when a break leaves this block the exception below
    // reports the first missing view. For example, it reports lav if both images are found but the
    // animation view is not.
    missingId: {
      id = R.id.iv_bg_image;
      ImageView ivBgImage = (ImageView) rootView.findViewById(id);
      if (ivBgImage == null) {
        break missingId;
      }

      id = R.id.iv_top_right;
      ImageView ivTopRight = (ImageView) rootView.findViewById(id);
      if (ivTopRight == null) {
        break missingId;
      }

      id = R.id.lav;
      LottieAnimationView lav = (LottieAnimationView) rootView.findViewById(id);
      if (lav == null) {
        break missingId;
      }

      id = R.id.tv_bg_title;
      TextView tvBgTitle = (TextView) rootView.findViewById(id);
      if (tvBgTitle == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException when the layout's root is another type.
      return new ItemMeditationSoundSceneBinding((FrameLayout) rootView, ivBgImage, ivTopRight, lav,
          tvBgTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
