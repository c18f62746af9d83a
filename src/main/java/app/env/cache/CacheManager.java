/*
 * Lazily created singleton in front of a key-value cache backed by SharedPrefsCacheService. Each
 * getter and putter checks for a service and catches failures. A failed setup therefore turns
 * reads into default values and writes into no-ops rather than crashes.
 */
package app.env.cache;

import android.content.Context;

import app.env.AppContext;

import com.galdetix.env.cache.ICacheService;

public class CacheManager {

    public ICacheService service;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public static volatile CacheManager instance;

    public CacheManager(Context context) {
        try {
            // Catching Throwable leaves service null on any setup failure, so getInstance still
            // returns an instance.
            service = new SharedPrefsCacheService().initialize(context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    // Before EnvFacade.init, AppContext.getContext throws here and instance stays
                    // null, so the next call tries again.
                    instance = new CacheManager(AppContext.getContext());
                }
            }
        }
        return instance;
    }

    public String getString(String key, String defaultValue) {
        try {
            if (service != null) {
                return service.get(key, defaultValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns defaultValue when the service is missing or throws.
        return defaultValue;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        try {
            if (service != null) {
                return service.get(key, defaultValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * Catches Throwable, unlike the getters and putBoolean, which catch only Exception.
     */
    public void putString(String key, String value) {
        try {
            if (service != null) {
                service.save(key, value);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void putBoolean(String key, boolean value) {
        try {
            if (service != null) {
                service.save(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
