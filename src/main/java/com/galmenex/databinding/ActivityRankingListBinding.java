/*
 * Holds typed references to the ranking list screen's root LinearLayout and five views inside it:
 * back and share icons, a PagerSlidingTabStrip, the title bar and a ViewPager. inflate turns
 * activity_ranking_list into a tree and hands it to bind. bind resolves the ids in a fixed order
 * and builds the instance only when all five are present.
 */
package com.galmenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.galmenex.R;
import com.galmenex.ui.view.PagerSlidingTabStrip;

public final class ActivityRankingListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final PagerSlidingTabStrip tabStrip;

  @NonNull
  public final RelativeLayout titleBarLayout;

  @NonNull
  public final ViewPager rankingViewPager;

  /**
   * Private; only bind calls it, after every lookup has returned non-null.
   */
  private ActivityRankingListBinding(@NonNull LinearLayout rootLayout,
      @NonNull ImageView backButton, @NonNull ImageView shareButton,
      @NonNull PagerSlidingTabStrip tabStrip, @NonNull RelativeLayout titleBarLayout,
      @NonNull ViewPager rankingViewPager) {
    this.rootLayout = rootLayout;
    this.backButton = backButton;
    this.shareButton = shareButton;
    this.tabStrip = tabStrip;
    this.titleBarLayout = titleBarLayout;
    this.rankingViewPager = rankingViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityRankingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRankingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters while attach stays false; adding to parent is done by hand
    // below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ranking_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRankingListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is reassigned before each lookup, so after a break it names the view that failed. For
    // example, with only vp_ranking_list missing, the other four lookups pass and the message
    // names vp_ranking_list.
    missingId: {
      id = R.id.iv_back;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView shareButton = rootView.findViewById(id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.psts;
      PagerSlidingTabStrip tabStrip = rootView.findViewById(id);
      if (tabStrip == null) {
        break missingId;
      }

      id = R.id.rl_title_bar;
      RelativeLayout titleBarLayout = rootView.findViewById(id);
      if (titleBarLayout == null) {
        break missingId;
      }

      id = R.id.vp_ranking_list;
      ViewPager rankingViewPager = rootView.findViewById(id);
      if (rankingViewPager == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout; otherwise the cast throws ClassCastException,
      // which is separate from the missing-view error.
      return new ActivityRankingListBinding((LinearLayout) rootView, backButton, shareButton,
          tabStrip, titleBarLayout, rankingViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
