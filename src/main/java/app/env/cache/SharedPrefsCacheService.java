/*
 * ICacheService backed by the private SharedPreferences file "env_pref". initialize opens the file
 * and creates one Editor, which every later save reuses. Each put is applied with apply, so a read
 * in the same process sees the new value at once, while the disk write may still be pending. With
 * a null context both fields stay null, so gets return defaults and saves are dropped.
 */
package app.env.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.galdetix.env.cache.ICacheService;

public class SharedPrefsCacheService implements ICacheService {
    public static final String PREF_NAME = "env_pref";
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    private void applyEditor(SharedPreferences.Editor editor) {
        if (editor == null)
            return;
        editor.apply();
    }

    /**
     * The lint suppression covers creating the editor without committing it here; changes are
     * applied on each save instead.
     */
    @SuppressLint({"CommitPrefEdits"})
    @Override
    public SharedPrefsCacheService initialize(Context context) {
        if (context != null) {
            // Mode 0 is Context.MODE_PRIVATE.
            preferences = context.getSharedPreferences(PREF_NAME, 0);
            editor = preferences.edit();
        }
        return this;
    }

    @Override
    public String get(String key, String defaultValue) {
        return preferences != null ? preferences.getString(key, defaultValue) : defaultValue;
    }

    @Override
    public void save(String key, String value) {
        if (editor != null) {
            applyEditor(editor.putString(key, value));
        }
    }

    @Override
    public boolean get(String key, boolean defaultValue) {
        if (preferences != null) {
            return preferences.getBoolean(key, defaultValue);
        }
        return defaultValue;
    }

    @Override
    public void save(String key, boolean value) {
        if (editor != null) {
            applyEditor(editor.putBoolean(key, value));
        }
    }
}
