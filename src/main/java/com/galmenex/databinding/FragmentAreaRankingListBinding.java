/*
 * Inflates or wraps the area ranking layout and looks up its 23 views by id, failing at once if
 * one is absent. inflate creates the view and passes it to bind. bind fills a View array in the
 * order of its id list, and the private constructor casts each slot to its field's type. The id
 * list and the constructor's indices must therefore stay in step, and the root must be the
 * layout's LinearLayout.
 */
package com.galmenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galmenex.R;

/** Binding for fragment_area_ranking_list: every view the fragment reads. */
public final class FragmentAreaRankingListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final LinearLayout loadingLayout;
  @NonNull
  public final LinearLayout rankingListErrorLayout;
  @NonNull
  public final TextView retryButton;
  @NonNull
  public final LinearLayout rankingListContentLayout;
  @NonNull
  public final LinearLayout areaLayout;
  @NonNull
  public final TextView areaText;
  @NonNull
  public final TextView areaUnderlineText;
  /**
   * Places 1 to 3 each take five slots: the place's layout, then its rank, number, name and
   * beat-count texts. Together they fill views[7] to views[21].
   */
  @NonNull
  public final LinearLayout bottomRank1Layout;
  @NonNull
  public final TextView topRank1Text;
  @NonNull
  public final TextView top1NumText;
  @NonNull
  public final TextView top1NameText;
  @NonNull
  public final TextView top1BeatTimesCountText;
  @NonNull
  public final LinearLayout bottomRank2Layout;
  @NonNull
  public final TextView topRank2Text;
  @NonNull
  public final TextView top2NumText;
  @NonNull
  public final TextView top2NameText;
  @NonNull
  public final TextView top2BeatTimesCountText;
  @NonNull
  public final LinearLayout bottomRank3Layout;
  @NonNull
  public final TextView topRank3Text;
  @NonNull
  public final TextView top3NumText;
  @NonNull
  public final TextView top3NameText;
  @NonNull
  public final TextView top3BeatTimesCountText;
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * views holds bind's 23 views in id order. Index 7 is bottom_rank_1_layout, the eighth id; each
   * place spans five slots, so place 2 starts at 12 and place 3 at 17. A slot holding a view of
   * another class throws ClassCastException here.
   */
  private FragmentAreaRankingListBinding(@NonNull LinearLayout rootView, @NonNull View[] views) {
    this.rootView = rootView;
    this.loadingLayout = (LinearLayout) views[0];
    this.rankingListErrorLayout = (LinearLayout) views[1];
    this.retryButton = (TextView) views[2];
    this.rankingListContentLayout = (LinearLayout) views[3];
    this.areaLayout = (LinearLayout) views[4];
    this.areaText = (TextView) views[5];
    this.areaUnderlineText = (TextView) views[6];
    this.bottomRank1Layout = (LinearLayout) views[7];
    this.topRank1Text = (TextView) views[8];
    this.top1NumText = (TextView) views[9];
    this.top1NameText = (TextView) views[10];
    this.top1BeatTimesCountText = (TextView) views[11];
    this.bottomRank2Layout = (LinearLayout) views[12];
    this.topRank2Text = (TextView) views[13];
    this.top2NumText = (TextView) views[14];
    this.top2NameText = (TextView) views[15];
    this.top2BeatTimesCountText = (TextView) views[16];
    this.bottomRank3Layout = (LinearLayout) views[17];
    this.topRank3Text = (TextView) views[18];
    this.top3NumText = (TextView) views[19];
    this.top3NameText = (TextView) views[20];
    this.top3BeatTimesCountText = (TextView) views[21];
    this.recyclerView = (RecyclerView) views[22];
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The inflated or given root view, which ViewBinding hands out as the whole layout.
    return rootView;
  }

  @NonNull
  public static FragmentAreaRankingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that root is the layout itself rather than the parent;
    // it is then added by hand. That step needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_area_ranking_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAreaRankingListBinding bind(@NonNull View rootView) {
    // Position i in this list becomes views[i] in the constructor, so reordering ids means
    // reordering the constructor's casts too.
    int[] ids = {
        R.id.loading_layout, R.id.ranking_list_error_layout, R.id.retry_button, R.id.ranking_list_content_layout, R.id.area_layout, R.id.area_text, R.id.area_underline_text, R.id.bottom_rank_1_layout, R.id.top_rank_1_text, R.id.top_1_num_text, R.id.top_1_name_text, R.id.top_1_beat_times_count_text, R.id.bottom_rank_2_layout, R.id.top_rank_2_text, R.id.top_2_num_text, R.id.top_2_name_text, R.id.top_2_beat_times_count_text, R.id.bottom_rank_3_layout, R.id.top_rank_3_text, R.id.top_3_num_text, R.id.top_3_name_text, R.id.top_3_beat_times_count_text, R.id.recycler_view
    };
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = rootView.findViewById(ids[i]);
      if (views[i] == null) {
        // A missing view fails here rather than later as a null field; the message names the id's
        // resource entry.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
      }
    }
    // rootView must be a LinearLayout; any other root fails this cast.
    return new FragmentAreaRankingListBinding((LinearLayout) rootView, views);
  }
}
