/*
 * Base for fragment-hosting screens. onCreate applies the theme and system bar style, inflates the
 * layout, passes any intent extras to handleIntentExtras and then calls initViews. A main-thread
 * Handler serves the post helpers and is cleared and dropped in onDestroy.
 */
package app.nav;

import app.env.EnvConfigHolder;
import app.env.util.StatusBarHelper;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public abstract class BaseActivity2 extends FragmentActivity {
  /**
   * Set to null in onDestroy, after which both post helpers silently drop their runnables.
   */
  public Handler mainHandler = new Handler(Looper.getMainLooper());

  @LayoutRes
  public abstract int getLayoutResId();

  public abstract void initViews();

  public void handleIntentExtras(@NonNull Bundle bundle) {
  }

  public void replaceFragment(Fragment fragment, @IdRes int containerViewId) {
    replaceFragmentWithBackStack(fragment, containerViewId, false);
  }

  public void postToMainThread(Runnable runnable) {
    if (mainHandler != null) {
      mainHandler.post(runnable);
    }
  }

  public void replaceFragmentWithBackStack(Fragment fragment, @IdRes int containerViewId, boolean addToBackStack) {
    try {
      FragmentManager manager = getSupportFragmentManager();
      FragmentTransaction transaction = manager.beginTransaction();
      transaction.replace(containerViewId, fragment);
      if (addToBackStack) {
        // The null name means the entry can only be popped by position, not by a name.
        transaction.addToBackStack(null);
      }
      // Allows committing after the state has been saved, at the cost of losing this change if the
      // activity is restored; any exception is printed and swallowed.
      transaction.commitAllowingStateLoss();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void postToMainThreadDelayed(Runnable runnable, long delayMillis) {
    if (mainHandler != null) {
      mainHandler.postDelayed(runnable, delayMillis);
    }
  }

  public void applySystemBarStyle() {
    StatusBarHelper.setTransparentStatusBar(this);
    StatusBarHelper.setStatusBarDarkMode(this, EnvConfigHolder.getConfig().isDarkMode());
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    // The theme must be set before super.onCreate and before setContentView so the views inflate
    // with it.
    setTheme(EnvConfigHolder.getConfig().getTheme());
    super.onCreate(savedInstanceState);
    applySystemBarStyle();
    // A layout id of -1 means the subclass supplies no layout and no content view is set.
    if (getLayoutResId() != -1) {
      setContentView(getLayoutResId());
    }
    Bundle bundle = getIntent().getExtras();
    // Extras are handled before initViews, so views can be set up from the parsed values.
    if (bundle != null) {
      handleIntentExtras(bundle);
    }
    initViews();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (mainHandler != null) {
      // Removes every pending post and delayed post so none run against a destroyed activity.
      mainHandler.removeCallbacksAndMessages(null);
      mainHandler = null;
    }
  }
}
