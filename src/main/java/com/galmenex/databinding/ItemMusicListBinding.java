/*
 * Exposes the views of item_music_list: the root itself and two children found by ID. Both inflate
 * overloads pass the inflated root to bind. bind checks rrpb and then tv_name, and either builds
 * the holder or throws, naming the first missing ID.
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
import com.galmenex.ui.view.RoundRectProgressBar;

public final class ItemMusicListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView, held under a second name. bind takes it from the cast root rather
   * than a lookup, so it is never reported missing.
   */
  @NonNull
  public final RelativeLayout itemLayout;

  /**
   * Field names differ from the IDs: progressBar holds the view with ID rrpb, and nameText holds
   * the one with ID tv_name.
   */
  @NonNull
  public final RoundRectProgressBar progressBar;

  @NonNull
  public final TextView nameText;

  private ItemMusicListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemLayout, @NonNull RoundRectProgressBar rrpb,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.progressBar = rrpb;
    this.nameText = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMusicListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMusicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind needs for its
    // cast. Attaching happens separately below.
    View root = inflater.inflate(R.layout.item_music_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMusicListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID kept for the error message.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another type throws ClassCastException
      // even when both children exist.
      RelativeLayout itemLayout = (RelativeLayout) rootView;

      id = R.id.rrpb;
      RoundRectProgressBar rrpb = rootView.findViewById(id);
      if (rrpb == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // itemLayout and the first argument are the same view cast twice, so getRoot() and
      // itemLayout return one object.
      return new ItemMusicListBinding((RelativeLayout) rootView, itemLayout, rrpb, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
