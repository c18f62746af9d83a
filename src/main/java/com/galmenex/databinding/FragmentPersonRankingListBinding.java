/*
 * Inflates or wraps the personal ranking layout and looks up its 26 views by id, failing on the
 * first one missing. inflate builds the view without attaching it and hands it to bind. bind
 * gathers the views in the order of its id list, which the private constructor relies on when it
 * casts each index to a field. The root must be a LinearLayout.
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

/** Binding for fragment_person_ranking_list: every view the fragment reads. */
public final class FragmentPersonRankingListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  /**
   * The first five slots, views[0] to views[4], are the login, error, retry, empty and content
   * views.
   */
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
   * Places 1 to 3 each use five slots in the same order: layout, ranking text, avatar, name and
   * number. They cover views[5] to views[19].
   */
  @NonNull
  public final LinearLayout layoutRanking1;
  @NonNull
  public final TextView tvRanking1;
  @NonNull
  public final ImageView ivAvatar1;
  @NonNull
  public final TextView tvName1;
  @NonNull
  public final TextView tvNum1;
  @NonNull
  public final LinearLayout layoutRanking2;
  @NonNull
  public final TextView tvRanking2;
  @NonNull
  public final ImageView ivAvatar2;
  @NonNull
  public final TextView tvName2;
  @NonNull
  public final TextView tvNum2;
  @NonNull
  public final LinearLayout layoutRanking3;
  @NonNull
  public final TextView tvRanking3;
  @NonNull
  public final ImageView ivAvatar3;
  @NonNull
  public final TextView tvName3;
  @NonNull
  public final TextView tvNum3;
  @NonNull
  public final RecyclerView rvRankingList;
  /**
   * The user's own row takes views[21] to views[25], in the same five-view order as a podium
   * place.
   */
  @NonNull
  public final LinearLayout layoutSelf;
  @NonNull
  public final TextView tvSelfRanking;
  @NonNull
  public final ImageView ivSelfAvatar;
  @NonNull
  public final TextView tvSelfName;
  @NonNull
  public final TextView tvSelfNum;

  /**
   * Slots follow bind's id order. For example, views[20] is rv_ranking_list cast to RecyclerView,
   * and views[23] is iv_self_avatar cast to ImageView. A mismatched view class throws
   * ClassCastException.
   */
  private FragmentPersonRankingListBinding(@NonNull LinearLayout rootView, @NonNull View[] views) {
    this.rootView = rootView;
    this.layoutLogin = (LinearLayout) views[0];
    this.layoutError = (LinearLayout) views[1];
    this.btnRetry = (TextView) views[2];
    this.layoutEmpty = (LinearLayout) views[3];
    this.layoutContent = (LinearLayout) views[4];
    this.layoutRanking1 = (LinearLayout) views[5];
    this.tvRanking1 = (TextView) views[6];
    this.ivAvatar1 = (ImageView) views[7];
    this.tvName1 = (TextView) views[8];
    this.tvNum1 = (TextView) views[9];
    this.layoutRanking2 = (LinearLayout) views[10];
    this.tvRanking2 = (TextView) views[11];
    this.ivAvatar2 = (ImageView) views[12];
    this.tvName2 = (TextView) views[13];
    this.tvNum2 = (TextView) views[14];
    this.layoutRanking3 = (LinearLayout) views[15];
    this.tvRanking3 = (TextView) views[16];
    this.ivAvatar3 = (ImageView) views[17];
    this.tvName3 = (TextView) views[18];
    this.tvNum3 = (TextView) views[19];
    this.rvRankingList = (RecyclerView) views[20];
    this.layoutSelf = (LinearLayout) views[21];
    this.tvSelfRanking = (TextView) views[22];
    this.ivSelfAvatar = (ImageView) views[23];
    this.tvSelfName = (TextView) views[24];
    this.tvSelfNum = (TextView) views[25];
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The root LinearLayout that bind was given.
    return rootView;
  }

  @NonNull
  public static FragmentPersonRankingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that root is the layout rather than the parent. When attachToParent
    // is true it is added by hand, so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_person_ranking_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonRankingListBinding bind(@NonNull View rootView) {
    // Position i here becomes views[i]; changing this order means changing the constructor's
    // indices too.
    int[] ids = {
        R.id.layout_login, R.id.layout_error, R.id.btn_retry, R.id.layout_empty, R.id.layout_content, R.id.layout_ranking_1, R.id.tv_ranking_1, R.id.iv_avatar_1, R.id.tv_name_1, R.id.tv_num_1, R.id.layout_ranking_2, R.id.tv_ranking_2, R.id.iv_avatar_2, R.id.tv_name_2, R.id.tv_num_2, R.id.layout_ranking_3, R.id.tv_ranking_3, R.id.iv_avatar_3, R.id.tv_name_3, R.id.tv_num_3, R.id.rv_ranking_list, R.id.layout_self, R.id.tv_self_ranking, R.id.iv_self_avatar, R.id.tv_self_name, R.id.tv_self_num
    };
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = rootView.findViewById(ids[i]);
      if (views[i] == null) {
        // The first missing id aborts binding with its resource name, so no field is ever left
        // null.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
      }
    }
    // Throws ClassCastException unless rootView is a LinearLayout.
    return new FragmentPersonRankingListBinding((LinearLayout) rootView, views);
  }
}
