package com.rj.http.cookie;

import java.util.Collection;

/** The cookies the client keeps between requests. */
public interface CookieCache extends Iterable<CookieWrapper> {
    void addAll(Collection<CookieWrapper> cookies);

    void clear();
}
