/*
 * Binds the dialog_music_list layout: three FlowLayout groups with their LinearLayout containers,
 * plus a playing-mode icon and label. inflate creates the layout under a LinearLayout root and
 * calls bind. bind looks up the eight ids in a fixed order and builds the binding only if all are
 * found; the first absent id is reported in a NullPointerException.
 */
package com.galmenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galmenex.R;
import com.galmenex.ui.view.FlowLayout;

public final class DialogMusicListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * The three FlowLayout fields come from ids fl_jingwen, fl_other and fl_qingyin, and each of
   * those views must be a FlowLayout for the assignment in bind to succeed.
   */
  @NonNull
  public final FlowLayout flJingwen;

  @NonNull
  public final FlowLayout flOther;

  @NonNull
  public final FlowLayout flQingyin;

  @NonNull
  public final ImageView ivPlayingMode;

  @NonNull
  public final LinearLayout llJingwen;

  @NonNull
  public final LinearLayout llOther;

  @NonNull
  public final LinearLayout llQingyin;

  @NonNull
  public final TextView tvPlayingMode;

  /**
   * Parameter names differ from the fields: jingwenLayout goes to flJingwen, jingwenContainer to
   * llJingwen, playingModeIcon to ivPlayingMode, and so on. The argument order here must match the
   * call in bind.
   */
  private DialogMusicListBinding(@NonNull LinearLayout rootLayout,
      @NonNull FlowLayout jingwenLayout, @NonNull FlowLayout otherLayout,
      @NonNull FlowLayout qingyinLayout, @NonNull ImageView playingModeIcon,
      @NonNull LinearLayout jingwenContainer, @NonNull LinearLayout otherContainer,
      @NonNull LinearLayout qingyinContainer, @NonNull TextView playingModeText) {
    this.rootLayout = rootLayout;
    this.flJingwen = jingwenLayout;
    this.flOther = otherLayout;
    this.flQingyin = qingyinLayout;
    this.ivPlayingMode = playingModeIcon;
    this.llJingwen = jingwenContainer;
    this.llOther = otherContainer;
    this.llQingyin = qingyinContainer;
    this.tvPlayingMode = playingModeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogMusicListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMusicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the dialog root, which bind casts and stores.
    View root = inflater.inflate(R.layout.dialog_music_list, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMusicListBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // Ids are checked in this order: fl_jingwen, fl_other, fl_qingyin, iv_playing_mode, the
      // three ll containers, then tv_playing_mode. A layout missing both fl_other and
      // tv_playing_mode reports fl_other.
      id = R.id.fl_jingwen;
      FlowLayout jingwenLayout = rootView.findViewById(id);
      if (jingwenLayout == null) {
        break missingId;
      }

      id = R.id.fl_other;
      FlowLayout otherLayout = rootView.findViewById(id);
      if (otherLayout == null) {
        break missingId;
      }

      id = R.id.fl_qingyin;
      FlowLayout qingyinLayout = rootView.findViewById(id);
      if (qingyinLayout == null) {
        break missingId;
      }

      id = R.id.iv_playing_mode;
      ImageView playingModeIcon = rootView.findViewById(id);
      if (playingModeIcon == null) {
        break missingId;
      }

      id = R.id.ll_jingwen;
      LinearLayout jingwenContainer = rootView.findViewById(id);
      if (jingwenContainer == null) {
        break missingId;
      }

      id = R.id.ll_other;
      LinearLayout otherContainer = rootView.findViewById(id);
      if (otherContainer == null) {
        break missingId;
      }

      id = R.id.ll_qingyin;
      LinearLayout qingyinContainer = rootView.findViewById(id);
      if (qingyinContainer == null) {
        break missingId;
      }

      id = R.id.tv_playing_mode;
      TextView playingModeText = rootView.findViewById(id);
      if (playingModeText == null) {
        break missingId;
      }

      // Arguments are matched by position, not by name. Several parameters share a type, so
      // swapping two of them would still compile but would store the wrong views.
      return new DialogMusicListBinding((LinearLayout) rootView, jingwenLayout, otherLayout,
          qingyinLayout, playingModeIcon, jingwenContainer, otherContainer, qingyinContainer,
          playingModeText);
    }
    // Only reached by a break; id still holds the last lookup attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
