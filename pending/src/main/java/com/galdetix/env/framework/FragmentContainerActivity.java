/*
 * Hosts one fragment that is chosen at launch time. launch puts the fragment class and its
 * argument bundle into the start extras, and handleIntentExtras reads them back into the two
 * public fields. initViews then builds the fragment through createFragment and places it in the
 * container view. createFragment reads fragmentClass, so handleIntentExtras must have filled it
 * before initViews runs.
 */
package com.galdetix.env.framework;

import app.nav.ActivityLauncher;
import app.nav.BaseActivity2;
import envkit.ui.base.page.BaseFragment;
import app.nav.EnvSettings;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.galdetix.env.R;

public class FragmentContainerActivity extends BaseActivity2 {
    public static final String EXTRA_FRAGMENT_CLASS = "param_fragment_class";
    public static final String EXTRA_FRAGMENT_EXTRAS = "param_fragment_extras";
    public Class<? extends BaseFragment> fragmentClass;
    public Bundle fragmentExtras;

    /**
     * Delegates with forwardResult set to false.
     */
    public static void launch(Context context, Class<? extends BaseFragment> fragmentClass, Bundle fragmentExtras) {
        launch(context, fragmentClass, false, fragmentExtras);
    }

    public static void launch(Context context, Class<? extends BaseFragment> fragmentClass, boolean forwardResult, Bundle fragmentExtras) {
        ActivityLauncher.startActivityWithHelpers(context, FragmentContainerActivity.class, forwardResult, EnvSettings.builder().putSerializable(EXTRA_FRAGMENT_CLASS, fragmentClass).putBundle(EXTRA_FRAGMENT_EXTRAS, fragmentExtras));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    public void handleIntentExtras(@NonNull Bundle bundle) {
        super.handleIntentExtras(bundle);
        try {
            // Any exception here is printed and leaves the fields unset, so createFragment later
            // returns null and nothing is shown.
            fragmentClass = (Class<? extends BaseFragment>) bundle.getSerializable(EXTRA_FRAGMENT_CLASS);
            fragmentExtras = bundle.getBundle(EXTRA_FRAGMENT_EXTRAS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initViews() {
        // A null fragment means creation failed, and the container then stays empty instead of
        // crashing the activity.
        BaseFragment fragment = createFragment();
        if (fragment != null) {
            replaceFragment(fragment, R.id.activity_container);
        }
    }

    private BaseFragment createFragment() {
        try {
            // Fragment.instantiate creates the class through its no-argument constructor and
            // attaches fragmentExtras as its arguments. If fragmentClass is null, getName throws;
            // that is caught, and the method returns null.
            return (BaseFragment) Fragment.instantiate(this, fragmentClass.getName(), fragmentExtras);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
