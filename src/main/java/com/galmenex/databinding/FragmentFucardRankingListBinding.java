/*
 * Inflates or wraps the fu-card ranking layout and looks up its 26 views by id, stopping at the
 * first one that is absent. inflate always inflates without attaching and then calls bind. bind
 * collects the views in its id order, and the private constructor casts each one by index into the
 * typed fields. An id added, removed or moved in the list must be matched in the constructor, or
 * the casts land on the wrong views.
 */
package com.galmenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galmenex.R;

/** Binding for fragment_fucard_ranking_list: every view the fragment reads. */
public final class FragmentFucardRankingListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TextView tvTitle;
  @NonNull
  public final LinearLayout layoutLogin;
  @NonNull
  public final LinearLayout layoutError;
  @NonNull
  public final TextView btnRetry;
  @NonNull
  public final LinearLayout layoutEmpty;
  @NonNull
  public final LinearLayout layoutContent;
  /**
   * Each of the three podium places takes five slots: its layout, rank text, avatar image, name
   * and count text. First is views[6] to views[10], second 11 to 15, and third 16 to 20.
   */
  @NonNull
  public final LinearLayout layoutFirst;
  @NonNull
  public final TextView tvFirstRank;
  @NonNull
  public final ImageView ivFirstAvatar;
  @NonNull
  public final TextView tvFirstName;
  @NonNull
  public final TextView tvFirstFucardCount;
  @NonNull
  public final LinearLayout layoutSecond;
  @NonNull
  public final TextView tvSecondRank;
  @NonNull
  public final ImageView ivSecondAvatar;
  @NonNull
  public final TextView tvSecondName;
  @NonNull
  public final TextView tvSecondFucardCount;
  @NonNull
  public final LinearLayout layoutThird;
  @NonNull
  public final TextView tvThirdRank;
  @NonNull
  public final ImageView ivThirdAvatar;
  @NonNull
  public final TextView tvThirdName;
  @NonNull
  public final TextView tvThirdFucardCount;
  @NonNull
  public final RecyclerView rvRanking;
  /**
   * The user's own row takes the last four slots, views[22] to views[25]. Unlike the podium
   * places, it has no rank text.
   */
  @NonNull
  public final LinearLayout layoutMine;
  @NonNull
  public final ImageView ivMyAvatar;
  @NonNull
  public final TextView tvMyName;
  @NonNull
  public final TextView tvMyFucardCount;

  /**
   * The array comes from bind in id order. For example, views[8] is iv_first_avatar, the ninth id,
   * cast to ImageView. A view of another class in a slot throws ClassCastException.
   */
  private FragmentFucardRankingListBinding(@NonNull LinearLayout rootView, @NonNull View[] views) {
    this.rootView = rootView;
    this.tvTitle = (TextView) views[0];
    this.layoutLogin = (LinearLayout) views[1];
    this.layoutError = (LinearLayout) views[2];
    this.btnRetry = (TextView) views[3];
    this.layoutEmpty = (LinearLayout) views[4];
    this.layoutContent = (LinearLayout) views[5];
    this.layoutFirst = (LinearLayout) views[6];
    this.tvFirstRank = (TextView) views[7];
    this.ivFirstAvatar = (ImageView) views[8];
    this.tvFirstName = (TextView) views[9];
    this.tvFirstFucardCount = (TextView) views[10];
    this.layoutSecond = (LinearLayout) views[11];
    this.tvSecondRank = (TextView) views[12];
    this.ivSecondAvatar = (ImageView) views[13];
    this.tvSecondName = (TextView) views[14];
    this.tvSecondFucardCount = (TextView) views[15];
    this.layoutThird = (LinearLayout) views[16];
    this.tvThirdRank = (TextView) views[17];
    this.ivThirdAvatar = (ImageView) views[18];
    this.tvThirdName = (TextView) views[19];
    this.tvThirdFucardCount = (TextView) views[20];
    this.rvRanking = (RecyclerView) views[21];
    this.layoutMine = (LinearLayout) views[22];
    this.ivMyAvatar = (ImageView) views[23];
    this.tvMyName = (TextView) views[24];
    this.tvMyFucardCount = (TextView) views[25];
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The LinearLayout that bind received, returned as the layout's root.
    return rootView;
  }

  @NonNull
  public static FragmentFucardRankingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; the view is attached afterwards by addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_fucard_ranking_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFucardRankingListBinding bind(@NonNull View rootView) {
    // Index i of this list fills views[i]; keep it aligned with the constructor's casts.
    int[] ids = {
        R.id.tv_title, R.id.layout_login, R.id.layout_error, R.id.btn_retry, R.id.layout_empty, R.id.layout_content, R.id.layout_first, R.id.tv_first_rank, R.id.iv_first_avatar, R.id.tv_first_name, R.id.tv_first_fucard_count, R.id.layout_second, R.id.tv_second_rank, R.id.iv_second_avatar, R.id.tv_second_name, R.id.tv_second_fucard_count, R.id.layout_third, R.id.tv_third_rank, R.id.iv_third_avatar, R.id.tv_third_name, R.id.tv_third_fucard_count, R.id.rv_ranking, R.id.layout_mine, R.id.iv_my_avatar, R.id.tv_my_name, R.id.tv_my_fucard_count
    };
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = rootView.findViewById(ids[i]);
      if (views[i] == null) {
        // Stops at the first id the layout lacks and names its resource, instead of leaving a null
        // field.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
      }
    }
    // The root must be the layout's LinearLayout; a different root throws ClassCastException.
    return new FragmentFucardRankingListBinding((LinearLayout) rootView, views);
  }
}
