/*
 * Binds the settings screen, activity_settings, to its root LinearLayout and five views: the title
 * bar, a PagerSlidingTabStrip, two TextViews and a ViewPager. inflate produces the tree and passes
 * it to bind. bind checks the ids in order and builds the instance only when all of them are
 * found.
 */
package com.galmenex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.galmenex.R;
import com.galmenex.ui.view.PagerSlidingTabStrip;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final RelativeLayout titleBarLayout;

  /**
   * Bound from tl_settings, so the field name does not follow the id.
   */
  @NonNull
  public final PagerSlidingTabStrip settingsTabStrip;

  @NonNull
  public final TextView completeText;

  @NonNull
  public final TextView topSpaceText;

  @NonNull
  public final ViewPager settingsViewPager;

  private ActivitySettingsBinding(@NonNull LinearLayout rootLayout,
      @NonNull RelativeLayout titleBarLayout, @NonNull PagerSlidingTabStrip settingsTabStrip,
      @NonNull TextView completeText, @NonNull TextView topSpaceText,
      @NonNull ViewPager settingsViewPager) {
    this.rootLayout = rootLayout;
    this.titleBarLayout = titleBarLayout;
    this.settingsTabStrip = settingsTabStrip;
    this.completeText = completeText;
    this.topSpaceText = topSpaceText;
    this.settingsViewPager = settingsViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout parameters only; attaching happens next and needs parent
    // to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The first null lookup breaks out with id naming that view. For example, if
    // tv_setting_complete is missing, rl_title_bar and tl_settings have already passed and the
    // message names tv_setting_complete.
    missingId: {
      id = R.id.rl_title_bar;
      RelativeLayout titleBarLayout = rootView.findViewById(id);
      if (titleBarLayout == null) {
        break missingId;
      }

      id = R.id.tl_settings;
      PagerSlidingTabStrip settingsTabStrip = rootView.findViewById(id);
      if (settingsTabStrip == null) {
        break missingId;
      }

      id = R.id.tv_setting_complete;
      TextView completeText = rootView.findViewById(id);
      if (completeText == null) {
        break missingId;
      }

      id = R.id.tv_settings_top_space;
      TextView topSpaceText = rootView.findViewById(id);
      if (topSpaceText == null) {
        break missingId;
      }

      id = R.id.vp_settings;
      ViewPager settingsViewPager = rootView.findViewById(id);
      if (settingsViewPager == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type fails this cast with ClassCastException
      // after all five lookups succeed.
      return new ActivitySettingsBinding((LinearLayout) rootView, titleBarLayout, settingsTabStrip,
          completeText, topSpaceText, settingsViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
