/*
 * Copies each OkHttp Cookie field by field into a CookieWrapper that can be stored. It rebuilds a
 * Cookie from a stored wrapper through Cookie.Builder, so the two methods form a round trip.
 */
package com.rj.http.wrap;

import com.rj.http.cookie.CookieWrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

/** Converts between OkHttp's cookies and the cache's CookieWrapper. */
public class CookieTransformer {

    public Collection<CookieWrapper> transform2WrapperList(List<Cookie> cookies) {
        List<CookieWrapper> wrappers = new ArrayList<>();
        for (Cookie cookie : cookies) {
            CookieWrapper wrapper = new CookieWrapper();
            wrapper.name = cookie.name();
            wrapper.value = cookie.value();
            wrapper.expiresAt = cookie.expiresAt();
            wrapper.domain = cookie.domain();
            wrapper.path = cookie.path();
            wrapper.secure = cookie.secure();
            wrapper.httpOnly = cookie.httpOnly();
            wrapper.hostOnly = cookie.hostOnly();
            wrapper.persistent = cookie.persistent();
            wrappers.add(wrapper);
        }
        return wrappers;
    }

    public Cookie transform(CookieWrapper wrapper) {
        Cookie.Builder builder = new Cookie.Builder()
                .name(wrapper.name)
                .value(wrapper.value)
                .path(wrapper.path);
        // Only a persistent cookie gets its expiry. OkHttp's builder marks a cookie persistent
        // only when expiresAt is set, so a session cookie is rebuilt as a session cookie again.
        if (wrapper.persistent) {
            builder.expiresAt(wrapper.expiresAt);
        }
        // hostOnlyDomain restores a cookie that matches its exact host only, while domain lets it
        // match subdomains too, so the flag survives the round trip.
        if (wrapper.hostOnly) {
            builder.hostOnlyDomain(wrapper.domain);
        } else {
            builder.domain(wrapper.domain);
        }
        if (wrapper.secure) {
            builder.secure();
        }
        if (wrapper.httpOnly) {
            builder.httpOnly();
        }
        return builder.build();
    }
}
