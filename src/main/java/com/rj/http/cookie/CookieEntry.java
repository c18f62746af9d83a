/*
 * Wraps a CookieWrapper so that cookies compare by their identity fields rather than as objects. A
 * hash set or map of entries therefore holds at most one cookie for each combination of name,
 * domain, path, secure and host-only. fromWrappers and toWrapper move between the two forms.
 */
package com.rj.http.cookie;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

/**
 * A cookie in the cache. Two entries are the same cookie when name, domain, path, secure and
 * host-only agree, so a newer one replaces the older.
 */
public class CookieEntry {
    private final CookieWrapper wrapper;

    public CookieEntry(CookieWrapper wrapper) {
        this.wrapper = wrapper;
    }

    public static Collection<CookieEntry> fromWrappers(Collection<CookieWrapper> wrappers) {
        List<CookieEntry> entries = new ArrayList<>();
        for (CookieWrapper wrapper : wrappers) {
            entries.add(new CookieEntry(wrapper));
        }
        return entries;
    }

    public CookieWrapper toWrapper() {
        return wrapper;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof CookieEntry)) {
            return false;
        }
        // Value, expiry, httpOnly and persistent play no part, so two cookies that differ only in
        // value count as equal.
        CookieWrapper that = ((CookieEntry) other).wrapper;
        return Objects.equals(that.name, wrapper.name)
                && Objects.equals(that.domain, wrapper.domain)
                && Objects.equals(that.path, wrapper.path)
                && that.secure == wrapper.secure
                && that.hostOnly == wrapper.hostOnly;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal entries always land in the
        // same bucket.
        return Objects.hash(wrapper.name, wrapper.domain, wrapper.path, wrapper.secure, wrapper.hostOnly);
    }
}
