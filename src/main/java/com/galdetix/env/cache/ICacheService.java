package com.galdetix.env.cache;

import android.content.Context;

/**
 * A key-value store for the environment switcher: SharedPrefsCacheService and MmkvCacheService.
 */
public interface ICacheService {
    ICacheService initialize(Context context);

    String get(String key, String defaultValue);

    void save(String key, String value);

    boolean get(String key, boolean defaultValue);

    void save(String key, boolean value);
}
