/*
 * Keeps cookies in memory as a HashSet of CookieEntry, converting to and from CookieWrapper at the
 * edges. It has no locking of its own; ProxyCookieJar serializes access to it.
 */
package com.rj.http.cookie;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class HashCookieCache implements CookieCache {

    private Set<CookieEntry> cookies = new HashSet<>();

    /**
     * Removing through this iterator removes from the backing set, which is how expired cookies
     * are dropped during a lookup.
     */
    private class CookieIterator implements Iterator<CookieWrapper> {

        private Iterator<CookieEntry> delegate = cookies.iterator();

        public CookieIterator() {
            // no op
        }

        @Override
        public CookieWrapper next() {
            return delegate.next().toWrapper();
        }

        @Override
        public boolean hasNext() {
            return delegate.hasNext();
        }

        @Override
        public void remove() {
            delegate.remove();
        }
    }

    private void replaceCookies(Collection<CookieEntry> fromWrapper) {
        // HashSet.add keeps an existing equal element, so equal entries are removed first to let
        // the new ones, with their new values, take their place.
        cookies.removeAll(fromWrapper);
        cookies.addAll(fromWrapper);
    }


    @Override
    public void addAll(Collection<CookieWrapper> cookies) {
        replaceCookies(CookieEntry.fromWrappers(cookies));
    }

    @Override
    public void clear() {
        cookies.clear();
    }

    @Override
    public Iterator<CookieWrapper> iterator() {
        return new CookieIterator();
    }

}
