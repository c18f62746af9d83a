/*
 * Binds one music row layout, exposing its download progress ring, selected marker, apply and name
 * labels, and wave view. inflate creates the row, and the three-argument form lets a list pass
 * itself as parent. bind resolves all five children before the private constructor stores them,
 * and any missing child stops binding with an exception that names its id.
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
import com.galmenex.ui.view.DonutProgress;
import com.galmenex.ui.view.voicewave.VoiceWaveView;

public final class ItemBackgroundMusicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from the dp_download id. The field name differs from both the id and the constructor
   * parameter, so search by id when tracing a view back to the layout.
   */
  @NonNull
  public final DonutProgress downloadProgress;

  @NonNull
  public final ImageView ivMusicSelected;

  @NonNull
  public final TextView tvApply;

  @NonNull
  public final TextView tvName;

  /**
   * Filled from the vwv_music id under a different field name.
   */
  @NonNull
  public final VoiceWaveView musicWaveView;

  /**
   * Parameter names follow the layout ids while the fields use other names; this constructor is
   * the only place that maps one to the other.
   */
  private ItemBackgroundMusicBinding(@NonNull RelativeLayout rootView,
      @NonNull DonutProgress dpDownload, @NonNull ImageView ivMusicSelected,
      @NonNull TextView tvApply, @NonNull TextView tvName, @NonNull VoiceWaveView vwvMusic) {
    this.rootView = rootView;
    this.downloadProgress = dpDownload;
    this.ivMusicSelected = ivMusicSelected;
    this.tvApply = tvApply;
    this.tvName = tvName;
    this.musicWaveView = vwvMusic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBackgroundMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If used for RecyclerView rows, pass the list as parent with attachToParent false, because
   * RecyclerView adds its row views itself and addView here would attach the row twice.
   */
  @NonNull
  public static ItemBackgroundMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_background_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBackgroundMusicBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing breaks out with its id.
    int id;
    // After a break, id names the first missing child in this order.
    missingId: {
      id = R.id.dp_download;
      DonutProgress dpDownload = rootView.findViewById(id);
      if (dpDownload == null) {
        break missingId;
      }

      id = R.id.iv_music_selected;
      ImageView ivMusicSelected = rootView.findViewById(id);
      if (ivMusicSelected == null) {
        break missingId;
      }

      id = R.id.tv_apply;
      TextView tvApply = rootView.findViewById(id);
      if (tvApply == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.vwv_music;
      VoiceWaveView vwvMusic = rootView.findViewById(id);
      if (vwvMusic == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, so a different root type throws
      // ClassCastException after all five lookups pass.
      return new ItemBackgroundMusicBinding((RelativeLayout) rootView, dpDownload, ivMusicSelected,
          tvApply, tvName, vwvMusic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
